/*
 * Checks the ANR reporting, which the test never starts itself. A shadow of ActivityManager feeds
 * it a chosen list of process error states, and a Timber tree catches the messages that start with
 * "ANR: ". The test blocks the main thread with sleeps. It expects one report for each distinct
 * main-thread stack, carrying the not-responding entry's short message and the blocked frame,
 * while the crashed entry adds nothing.
 */
package anr

import android.app.ActivityManager
import android.app.ActivityManager.ProcessErrorStateInfo
import android.os.Process
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnrDetectorTest.ErrorStateShadow::class])
class AnrDetectorTest {
    /** The system's list of processes in an error state, which the test fills. */
    @Implements(ActivityManager::class)
    class ErrorStateShadow : ShadowActivityManager() {
        @Implementation
        fun getProcessesInErrorState(): List<ProcessErrorStateInfo>? = errors
    }

    companion object {
        /**
         * Volatile because the checks read it from another thread while the main thread sleeps.
         */
        @Volatile
        var errors: List<ProcessErrorStateInfo>? = null
    }

    /**
     * A thread-safe list because the tree's log runs on the checking thread while the test thread
     * reads the list.
     */
    private val reports = CopyOnWriteArrayList<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (message.startsWith("ANR: ")) reports.add(message)
        }
    }

    @After
    fun tearDown() {
        // Clearing the list and uprooting the tree keep the checks quiet for later tests in the
        // same process.
        errors = null
        Timber.uproot(tree)
    }

    @Test
    fun theAppStartsItAndEachNewMainThreadStackIsReportedOnce() {
        Timber.plant(tree)
        errors = listOf(ProcessErrorStateInfo().apply {
            condition = ProcessErrorStateInfo.NOT_RESPONDING
            uid = Process.myUid()
            shortMsg = "Input dispatching timed out"
        }, ProcessErrorStateInfo().apply {
            condition = ProcessErrorStateInfo.CRASHED
            uid = Process.myUid()
            shortMsg = "crash"
        })
        // The main thread (this test's) stays in one place over several checks: one report.
        Thread.sleep(1700)
        assertEquals(1, reports.size)
        assertTrue(reports[0], reports[0].startsWith("ANR: Input dispatching timed out"))
        assertTrue(reports[0].contains("theAppStartsItAndEachNewMainThreadStackIsReportedOnce"))
        // Stuck somewhere else: a new stack, a second report.
        blockElsewhere()
        assertEquals(2, reports.size)
        assertTrue(reports[1].contains("blockElsewhere"))
    }

    /**
     * A separate function gives the blocked stack a frame with its own name, which is what makes
     * the stack new.
     */
    private fun blockElsewhere() = Thread.sleep(1700)
}
