/*
 * Inflates the TikTok login fragment's layout and finds its WebView, so the fragment holds both
 * the root and the WebView in one object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alldownloader.speed.app.R;

import binding.ViewBindingHolder;

/** The views of fragment_tiktok_login (TikTokLoginFragment). */
public final class TikTokLoginFragmentBinding implements ViewBindingHolder {
    private final View root;
    public final WebView webView;

    private TikTokLoginFragmentBinding(View root) {
        this.root = root;
        this.webView = root.findViewById(R.id.webView);
    }

    /**
     * The parent and the flag go straight to the inflater. With a container and false, as
     * fragments usually pass them, the container supplies layout params but the view is not
     * attached here.
     */
    public static TikTokLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new TikTokLoginFragmentBinding(inflater.inflate(R.layout.fragment_tiktok_login, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
