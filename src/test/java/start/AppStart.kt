package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import web.WebStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start, not a test: runs the app as a phone would, with Robolectric as the host. The
 * application comes from the manifest, then the manifest's LAUNCHER activity (or, with app.share,
 * the activity that takes a shared text, with the link as EXTRA_TEXT), with the web stand-in
 * running and the proxy settings set. It lets the main looper run for app.seconds (default 20) of
 * app time, opens every activity of the app that gets started, and saves a screenshot of each screen
 * it reaches under target/screens/.
 *
 *     mvn -B -o -q test -Dtest=AppStart -Dapp.start [-Dapp.share=<link>] [-Dapp.seconds=20]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = ArrayDeque<ActivityController<out Activity>>()
    private val dir = File("target/screens")
    private var shots = 0

    @Test
    fun start() {
        // Skips rather than fails without -Dapp.start, so an ordinary test run never starts the
        // app.
        assumeTrue("runs only with -Dapp.start", System.getProperty("app.start") != null)
        WebStandIn.start()
        // Clears the last run's shots, so the numbered files all come from this run.
        dir.deleteRecursively()
        dir.mkdirs()
        val share = System.getProperty("app.share")
        // Throws if the manifest has no LAUNCHER activity. The share intent names no component;
        // open resolves it.
        open(
            if (share == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            else Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share)
                .setPackage(app.packageName)
        )
        val looper = shadowOf(Looper.getMainLooper())
        val end = Duration.ofSeconds(Integer.getInteger("app.seconds", 20).toLong())
        var time = Duration.ZERO
        // Ends early once every screen has closed.
        while (time < end && screens.isNotEmpty()) {
            looper.idleFor(STEP)
            time += STEP
            // Opens every activity started in this step. Each open settles the looper, and
            // anything that starts is taken up here too.
            while (true) open(shadowOf(app).nextStartedActivity ?: break)
            // filter makes a copy, so close can remove from screens while this loop runs.
            for (screen in screens.filter { it.get().isFinishing }) close(screen)
        }
        println("screens: " + dir.list()?.sorted())
    }

    /** Starts the activity the intent names (as the manifest resolves it) over the current one. */
    private fun open(intent: Intent) {
        // An explicit component wins; otherwise the manifest resolves the action.
        val target = intent.component ?: intent.resolveActivity(app.packageManager)
        if (target == null || target.packageName != app.packageName) {
            println("leaves the app: $intent")
            return
        }
        val cls = try {
            Class.forName(target.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("${target.className} (named by the manifest) is not in the build")
            return
        }
        // As on a phone, the one below pauses before the new one is created and stops after it has
        // resumed.
        val below = screens.lastOrNull()
        below?.pause()
        val screen = Robolectric.buildActivity(cls, intent.setComponent(target)).setup()
        below?.stop()
        screens.addLast(screen)
        // Lets posted work run before the shot. This time is not counted toward app.seconds.
        shadowOf(Looper.getMainLooper()).idleFor(SETTLE)
        shoot(screen.get())
    }

    /**
     * A finished activity goes away; the one below comes back to the front. As on a phone, the one
     * below starts before the finished one stops, so the app never seems to leave the foreground.
     */
    private fun close(screen: ActivityController<out Activity>) {
        // Only when the top one closes does the one below come back; a closed one below the top
        // just goes away.
        val wasTop = screen === screens.last()
        screens.remove(screen)
        screen.pause()
        if (wasTop) screens.lastOrNull()?.restart()?.resume()
        screen.stop().destroy()
    }

    private fun shoot(activity: Activity) {
        val root = activity.window.decorView
        // createBitmap rejects a zero size, as before layout, so each side is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example 03-MainActivity.png; the two-digit number keeps the files sorted in order up
        // to 99.
        val file = File(dir, "%02d-%s.png".format(++shots, activity.javaClass.simpleName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        val STEP: Duration = Duration.ofMillis(100)
        val SETTLE: Duration = Duration.ofMillis(500)
    }
}
