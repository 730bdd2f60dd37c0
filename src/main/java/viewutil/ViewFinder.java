package viewutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up a view by id among a root's children, the way generated bindings do.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The first direct child, or a view inside it, with that id; null when the root has none. */
    public static View findChildViewById(View root, int id) {
        // A plain View has no children, so this gives null even when the view's own id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById searches the child and all its descendants, so a match can sit several
            // levels down.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
