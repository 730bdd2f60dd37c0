/*
 * Inflates the menu layout and looks up its views once, so the menu screen and its listeners use
 * final fields instead of repeated id lookups. inflate builds the view tree, the private
 * constructor resolves each id against it, and getRoot returns that tree for the activity to set
 * as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alldownloader.speed.app.R;

import binding.ViewBindingHolder;

/** The views of activity_index (the menu) that IndexActivity and its listeners use. */
public final class ActivityBinding implements ViewBindingHolder {
    private final View root;
    public final View indexIns;
    public final View indexTicTok;
    public final View indexMyDownload;
    public final View indexHowToUse;
    public final View redDot;
    public final FrameLayout adContainer;

    /**
     * Each lookup searches the inflated tree by id; an id the layout lacks leaves its field null,
     * and nothing here checks for that.
     */
    private ActivityBinding(View root) {
        this.root = root;
        indexIns = root.findViewById(R.id.indexIns);
        indexTicTok = root.findViewById(R.id.indexTicTok);
        indexMyDownload = root.findViewById(R.id.indexMyDownload);
        indexHowToUse = root.findViewById(R.id.indexHowToUse);
        redDot = root.findViewById(R.id.redDot);
        adContainer = root.findViewById(R.id.adContainer);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached tree, so the root's XML layout
        // attributes are not turned into layout params at this point.
        return new ActivityBinding(inflater.inflate(R.layout.activity_index, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
