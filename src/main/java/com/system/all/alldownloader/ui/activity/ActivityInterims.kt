package com.system.all.alldownloader.ui.activity

import androidx.fragment.app.FragmentActivity

// Interim stand-ins until the main-screen issue brings back LoginActivity.java and MainActivity.kt
// from pending/ (delete this file then): only what the download code names. The need-login prompt
// opens LoginActivity; the download completion reads MainActivity's selected tab (0 = Home), which
// the real MainActivity keeps in currentPage and must expose as currentTab.
class LoginActivity : FragmentActivity()

class MainActivity : FragmentActivity() {
    var currentTab = 0
}

// Until MyDownloadsActivity.java comes back from pending/.
class MyDownloadsActivity : FragmentActivity()
