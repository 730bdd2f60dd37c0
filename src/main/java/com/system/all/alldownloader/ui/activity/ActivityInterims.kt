package com.system.all.alldownloader.ui.activity

import androidx.fragment.app.FragmentActivity

// Interim stand-in until the main-screen issue brings back MainActivity.kt from pending/ (delete
// this file then): only what the download code names. The download completion reads MainActivity's
// selected tab (0 = Home), which the real MainActivity keeps in currentPage and must expose as
// currentTab.
class MainActivity : FragmentActivity() {
    var currentTab = 0
}
