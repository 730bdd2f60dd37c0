/*
 * Mirrors a ValueAnimator's integer value onto the splash progress bar. When type is anything but
 * 0, each frame also checks whether the loading ad is ready and no longer loading. If it is, and
 * launchDuration has not yet elapsed, splashAnimationJob is launched.
 */
package app.share

import android.animation.ValueAnimator
import com.system.all.alldownloader.ui.activity.SplashActivity
import kotlinx.coroutines.launch
import com.system.all.alldownloader.ui.activity.splashAnimationJob
import adrequest.AdManager
import adrequest.AdPlacement
import com.system.all.alldownloader.ads.AdLoadState
import androidx.lifecycle.lifecycleScope

class SplashProgressListener(private val activity: SplashActivity, private val type: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (type == 0) {
            // The cast requires an animator built with integer values; any other value type
            // throws.
            activity.binding.progressBar.progress = animation.animatedValue as Int
        } else {
            activity.binding.progressBar.progress = animation.animatedValue as Int
            val placement = AdPlacement.loadingI
            // Keep waiting for the loading ad while time is left; once it is ready, skip to the end
            if ((AdManager.isAdReady(placement) && !AdLoadState.isLoading(placement)) && animation.currentPlayTime < activity.launchDuration) {
                // Launching in the activity's lifecycleScope ties the job to the activity, so it
                // is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch { splashAnimationJob(animation, activity) }
            }
        }
    }
}
