package com.system.all.alldownloader.app

import android.app.Activity
import android.app.Application

/**
 * Interim: only the part of the application class the ad code reaches (the instance and the
 * current activity). The first commit's MyApplication.kt, waiting in pending/, replaces this file
 * (delete it then) when the app's start comes back; it then needs @JvmStatic on instance and
 * @JvmField on currentActivity, which Java callers read as MyApplication.getInstance() and
 * MyApplication.currentActivity.
 */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication

        @JvmField
        var currentActivity: Activity? = null
    }
}
