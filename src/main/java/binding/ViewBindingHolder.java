package binding;

import android.view.View;

/**
 * The one binding type: a screen's or fragment's views, reached from its root view. The binding
 * classes are written by hand with just the views their callers use.
 */
public interface ViewBindingHolder {
    /**
     * The view set as content or returned from onCreateView.
     */
    View getRoot();
}
