package base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import binding.ViewBindingHolder

/**
 * The base of every screen: it inflates the screen's binding, sets it as the content, applies the
 * status-bar settings the screen asks for, then runs initViews and initListeners.
 */
abstract class BaseActivity<VB : ViewBindingHolder> : FragmentActivity() {
    lateinit var binding: VB
        private set

    /** The fragment replaceFragment last showed. */
    @JvmField
    var currentFragment: Fragment? = null

    abstract fun createBinding(): VB

    /** Dark status-bar icons, for a light toolbar. */
    open fun useLightStatusBar(): Boolean = false

    /** The content is drawn under a transparent status bar; the toolbar is padded below it. */
    open fun useImmersiveMode(): Boolean = false

    open fun getToolbarView(): View? = null

    open fun initViews() {}

    open fun initListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        var flags = window.decorView.systemUiVisibility
        if (useImmersiveMode()) {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            val top = if (id > 0) resources.getDimensionPixelSize(id) else 0
            getToolbarView()?.let { it.setPadding(it.paddingLeft, it.paddingTop + top, it.paddingRight, it.paddingBottom) }
        }
        if (useLightStatusBar()) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
        initViews()
        initListeners()
    }

    fun openActivity(cls: Class<out Activity>, finish: Boolean) {
        startActivity(Intent(this, cls))
        if (finish) finish()
    }

    /** The bundle travels under the extra "arguments". */
    fun openActivityWithExtras(cls: Class<out Activity>, bundle: Bundle, finish: Boolean) {
        startActivity(Intent(this, cls).putExtra("arguments", bundle))
        if (finish) finish()
    }

    /**
     * Shows the fragment in the container and hides the one shown before; each fragment is added
     * once and kept, so switching back shows it again as it was.
     */
    fun replaceFragment(fragment: Fragment, containerId: Int) {
        if (fragment === currentFragment) return
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(containerId, fragment)
        transaction.commitNow()
        currentFragment = fragment
    }
}
