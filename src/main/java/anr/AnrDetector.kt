/*
 * Polls every 500 ms on one background thread for an ANR of this app and reports it. Each run asks
 * ActivityManager for processes in an error state and keeps those marked NOT_RESPONDING with this
 * process's uid. It turns the main thread's current stack into a JSON array string and sends it as
 * an AnrReport when ReportFilter allows and the stack differs from the last one sent. Both the
 * task and the detector return early while CrashShield reports them as crashing, and they hand
 * Throwables to CrashShield.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import report.AnrReport
import report.ReportFilter
import sdk.AppContext
import shield.CrashShield

object AnrDetector {
    private val myUid = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private val checkTask = AnrCheckTask
    private var lastStackTrace: String = ""
    private val started = AtomicBoolean(false)

    /** Runs the check every 500 ms from now on; later calls in the same process do nothing. */
    @JvmStatic
    fun start() {
        if (started.compareAndSet(false, true)) {
            // The fixed delay counts from the end of each run, so runs never overlap on the single
            // thread.
            scheduler.scheduleWithFixedDelay(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        }
    }

    private object AnrCheckTask : Runnable {
        override fun run() {
            if (CrashShield.isObjectCrashing(this)) return
            try {
                val am = AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                reportAnr(am)
            } catch (_: Exception) {
                // 忽略ANR检测相关异常
            } catch (t: Throwable) {
                CrashShield.handleThrowable(t, this)
            }
        }
    }

    private fun reportAnr(am: ActivityManager) {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            val errors = am.processesInErrorState ?: return
            for (proc in errors) {
                if (proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    proc.uid == myUid
                ) {
                    val mainThread = Looper.getMainLooper().thread
                    val stackArr = mainThread.stackTrace
                    val stackTraceStr = JSONArray().apply {
                        for (el in stackArr) put(el.toString())
                    }.toString()
                    // lastStackTrace changes only after a report is sent. A stack the filter
                    // rejected is therefore checked again on later polls, while one already sent
                    // is skipped.
                    if (stackTraceStr == lastStackTrace) continue
                    if (ReportFilter.shouldReport(mainThread)) {
                        lastStackTrace = stackTraceStr
                        AnrReport(proc.shortMsg, stackTraceStr).send()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
