package com.system.all.alldownloader.app

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import anr.AnrDetector
import com.google.firebase.FirebaseApp
import com.system.all.alldownloader.db.AppDatabase

// Only what LinkUtils, the ad code and the history database call for now; the full first-commit
// file waiting in pending/ replaces this
// one (keeping @JvmStatic on instance and @JvmField on appState and currentActivity for the Java callers).
class MyApplication : Application() {
    // Red dots of the two download tabs (first-commit name for the Instagram one; loadingLiveData is
    // the name the other callers use for the TikTok one), and the newest stored download.
    val readyLiveData = MutableLiveData<Boolean?>(null)
    val loadingLiveData = MutableLiveData<Boolean?>(null)
    val stateLiveData = MutableLiveData<entity.DownloadFile?>(null)

    // 1 while the app is in use, 2 after every started activity has stopped
    @JvmField
    var appState = 1

    override fun onCreate() {
        super.onCreate()
        // Set first because other code reaches the application through instance.
        instance = this
        appState = 1
        AppDatabase.appContext = this
        FirebaseApp.initializeApp(this)
        AnrDetector.start()
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication

        // Kotlin callers' name for instance (Java reaches instance as getInstance()).
        @JvmName("getApplication")
        fun getInstance(): MyApplication = instance

        @JvmField
        var currentActivity: Activity? = null
    }
}
