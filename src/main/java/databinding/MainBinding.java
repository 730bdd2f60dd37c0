/*
 * Inflates the main screen layout and resolves each of its views by id once, exposing them as
 * final fields for the activity and its listeners. Two of the fields are second names for views
 * already looked up, so code using either name works on the same object. getRoot returns the
 * inflated tree, which the activity sets as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alldownloader.speed.app.R;

import binding.ViewBindingHolder;

/** The views of activity_main (the main screen) that MainActivity and its listeners use. */
public final class MainBinding implements ViewBindingHolder {
    private final View root;
    public final ImageView back;
    public final ImageView rightIcon;
    public final FrameLayout frameLayout;
    public final View home;
    public final View download;
    public final View toolbar;
    public final ImageView homeImage;
    public final TextView homeTextView;
    public final ImageView downloadImage;
    public final TextView downloadTextView;
    public final TextView titleText;
    public final View redDot;
    // The listeners' names for frameLayout and rightIcon.
    public final FrameLayout tabContainer;
    public final ImageView mainIcon;

    /**
     * Every lookup is by id within root; an id missing from the layout leaves its field null.
     */
    private MainBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        rightIcon = root.findViewById(R.id.rightIcon);
        frameLayout = root.findViewById(R.id.frameLayout);
        home = root.findViewById(R.id.home);
        download = root.findViewById(R.id.download);
        toolbar = root.findViewById(R.id.toolbar);
        homeImage = root.findViewById(R.id.homeImage);
        homeTextView = root.findViewById(R.id.homeTextView);
        downloadImage = root.findViewById(R.id.downloadImage);
        downloadTextView = root.findViewById(R.id.downloadTextView);
        titleText = root.findViewById(R.id.titleText);
        redDot = root.findViewById(R.id.redDot);
        // These two assignments copy frameLayout and rightIcon, so they must come after those
        // lookups. A fragment added to tabContainer lands in the same FrameLayout as frameLayout.
        tabContainer = frameLayout;
        mainIcon = rightIcon;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // As with the menu binding, the tree is inflated without a parent and left unattached; the
        // caller attaches the root.
        return new MainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
