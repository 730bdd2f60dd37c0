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

    /**
     * Unchecked cast: a holder of another class fails only where binding is used as VB.
     */
    @Suppress("UNCHECKED_CAST")
    open fun createBinding(): VB = createViewBinding() as VB

    /** The splash's name for createBinding. */
    open fun createViewBinding(): ViewBindingHolder = throw UnsupportedOperationException("createBinding")

    /** Dark status-bar icons, for a light toolbar. */
    open fun useLightStatusBar(): Boolean = isToolbarVisible()

    /** The content is drawn under a transparent status bar; the toolbar is padded below it. */
    open fun useImmersiveMode(): Boolean = isFullscreen()

    open fun getToolbarView(): View? = createToolbar()

    // The other screens' names for the three hooks above.
    open fun isToolbarVisible(): Boolean = shouldShowBanner()

    open fun shouldShowBanner(): Boolean = false

    open fun isFullscreen(): Boolean = isFullScreen()

    open fun isFullScreen(): Boolean = false

    open fun createToolbar(): View? = createHeaderView()

    open fun createHeaderView(): View? = null

    open fun initViews() {
        initRemoteConfigAndAnalytics()
    }

    /** The splash's name for initViews. */
    open fun initRemoteConfigAndAnalytics() {}

    /** Runs the block on the binding as the given binding class. */
    @Suppress("UNCHECKED_CAST")
    inline fun <T> bindingAs(block: T.() -> Unit) = (binding as T).block()

    open fun initListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding exists before any hook runs, so getToolbarView, initViews and initListeners
        // may read it.
        binding = createBinding()
        setContentView(binding.root)
        var flags = window.decorView.systemUiVisibility
        // The flags are read once, changed and written once, so the light-icon flag keeps the
        // layout flags.
        if (useImmersiveMode()) {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // The status-bar height is looked up by name; if the dimen is not found, the toolbar
            // gets no extra padding.
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            val top = if (id > 0) resources.getDimensionPixelSize(id) else 0
            // Adds to the existing top padding, so repeating it would pad the toolbar twice.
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

    fun navigateTo(cls: Class<out Activity>, finish: Boolean) = openActivity(cls, finish)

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
        // Passing the shown fragment again changes nothing.
        if (fragment === currentFragment) return
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(containerId, fragment)
        // commitNow applies the change before currentFragment moves, so the next call hides the
        // right one. It throws IllegalStateException once state is saved.
        transaction.commitNow()
        currentFragment = fragment
    }
}
