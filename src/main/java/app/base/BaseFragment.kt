package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import binding.ViewBindingHolder

/**
 * The base of every fragment: it inflates the fragment's binding into the container, then runs
 * initViews and observeData once the view exists.
 */
abstract class BaseFragment<VB : ViewBindingHolder> : Fragment() {
    lateinit var binding: VB
        private set

    /**
     * Must not attach to container: onCreateView returns the root itself, and the fragment cannot
     * add a view that already has a parent.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup): ViewBindingHolder

    open fun initViews() {}

    open fun observeData(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fragment added without a container (ViewPager2's pages) is inflated against a bare
        // FrameLayout, which only lends the root its layout params; the pager places the view itself.
        @Suppress("UNCHECKED_CAST")
        binding = createBinding(inflater, container ?: FrameLayout(inflater.context)) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs first, so observers may rely on views it set up.
        initViews()
        observeData(savedInstanceState)
    }
}
