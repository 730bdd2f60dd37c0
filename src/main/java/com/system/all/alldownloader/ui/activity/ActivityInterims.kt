package com.system.all.alldownloader.ui.activity

import androidx.fragment.app.FragmentActivity

// Interim stand-in until LoginActivity.java comes back from pending/ (delete this file then): the
// need-login prompt opens LoginActivity.
class LoginActivity : FragmentActivity()
