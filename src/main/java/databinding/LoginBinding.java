/*
 * Carries the login screen's back button, toolbar and WebView, found by the activity and passed
 * in. getRoot returns the ConstraintLayout root that the activity shows.
 */
package databinding;

import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingHolder;

/** The views of activity_login (LoginActivity.createBinding looks them up). */
public final class LoginBinding implements ViewBindingHolder {
    private final ConstraintLayout root;
    public final ImageView back;
    public final ConstraintLayout toolbar;
    public final WebView webView;

    /**
     * Views are stored as given; a null argument stays null in its field.
     */
    public LoginBinding(ConstraintLayout root, ImageView back, ConstraintLayout toolbar, WebView webView) {
        this.root = root;
        this.back = back;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
