/*
 * Builds the downloads tab's views from fragment_history. The private constructor finds the grid,
 * the empty-state view and the ad slot by id once, and getRoot returns the inflated view.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alldownloader.speed.app.R;

import binding.ViewBindingHolder;

/** The views of fragment_history (the downloads grid) that DownloadFragment uses. */
public final class HistoryBinding implements ViewBindingHolder {
    private final View root;
    public final RecyclerView recyclerView;
    public final View emptyContainer;
    public final FrameLayout adContainer;

    private HistoryBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyContainer = root.findViewById(R.id.emptyContainer);
        adContainer = root.findViewById(R.id.adContainer);
    }

    /**
     * When attachToParent is true, LayoutInflater returns parent rather than the layout's own
     * root, so both the lookups and getRoot start from parent.
     */
    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new HistoryBinding(inflater.inflate(R.layout.fragment_history, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
