package app.home.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.home.binding.HistoryBinding;
import checks.Preconditions;
import com.system.all.alldownloader.ui.fragment.DownloadFragment;
import entity.DownloadFile;

/**
 * Observes newly added history items and updates the history list.
 * Implements Android Architecture Components Observer interface.
 */
public final class RecentItemObserver implements Observer {
    /**
     * The observer reads and mutates this owner's item list and adapter, so it must only fire
     * while the owner's binding exists.
     */
    public final DownloadFragment fragment;

    /**
     * Handles updates to HistoryItem LiveData.
     *
     * @param t The new HistoryItem data or null if no item
     */
    @Override
    public void onChanged(Object t) {
        DownloadFragment fragment = this.fragment;
        DownloadFile item = (DownloadFile) t;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        if (item != null) {
            // Skipping items already in the list keeps a repeated emission from inserting the same
            // entry twice.
            boolean contains = fragment.items.contains(item);
            // Zero is View.VISIBLE; the empty placeholder shows only when the list ends up with no
            // items.
            int visible = 0;
            // Insert the item at the top when it belongs to this list and is not shown yet
            if (!contains && item.downLoadType == fragment.downloadType) {
                // Inserting at index 0 and notifying a one-item insert at position 0 must stay in
                // step, or the adapter and list disagree.
                fragment.items.add(0, item);
                fragment.getAdapter().notifyItemRangeInserted(0, 1);
                ((HistoryBinding) fragment.getBinding()).recyclerView.smoothScrollToPosition(0);
            }
            // This runs even when nothing was inserted, so an item of another download type still
            // refreshes the placeholder state.
            View emptyContainer = ((HistoryBinding) fragment.getBinding()).emptyContainer;
            Preconditions.checkNotNullExpressionValue(emptyContainer, "binding.emptyContainer");
            // Eight is View.GONE, hiding the placeholder once at least one item is present.
            emptyContainer.setVisibility(!fragment.items.isEmpty() ? 8 : visible);
        }
    }

    /**
     * @param fragment The HistoryViewModel instance to manage
     */
    public RecentItemObserver(DownloadFragment fragment, int i) {
        // The int argument is accepted but never stored or read.
        this.fragment = fragment;
    }
}
