/*
 * Pages through previews of downloaded files, one PreviewFragment per path. initViews reads the
 * download type and the path list from the intent, builds a fragment for each path with both as
 * arguments, and gives the list to PreviewPagerAdapter on the ViewPager2. Pressing back logs a
 * type-specific event. It then shows a cached ad if one is available and leaves the rest to the
 * ad's callback, or else finishes at once.
 */
package com.system.all.alldownloader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alldownloader.speed.app.R;

import adrequest.AdManager;
import adrequest.AdPlacement;
import adrequest.AdRequestManager;
import adrequest.AdPlacement2;
import ads.result.AdResult;
import analytics.AnalyticsLogger;
import base.BaseActivity;
import binding.ViewBindingHolder;
import app.dialog.DownloadType;
import databinding.PreviewBinding;
import app.home.ui.PreviewFragment;
import app.share.PreviewAdCloseCallback;
import app.share.PreviewClickListener;
import viewutil.ViewFinder;

import java.io.Serializable;
import java.util.ArrayList;

public final class PreviewActivity extends BaseActivity {
    // Read by PreviewClickListener before it closes the screen.
    public static final int FLAG = 0;

    /**
     * Set from the "downLoadType" extra in initViews. It picks the back event name and is passed
     * to every page.
     */
    public DownloadType downloadType = DownloadType.ins;

    @Override
    public boolean useLightStatusBar() {
        return true;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public ViewBindingHolder createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_preview, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.back;
        ImageView back = (ImageView) ViewFinder.findChildViewById(root, R.id.back);
        if (back != null) {
            missingId = R.id.toolbar;
            ConstraintLayout toolbar = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.toolbar);
            if (toolbar != null) {
                missingId = R.id.viewPager;
                ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(root, R.id.viewPager);
                if (viewPager != null) {
                    return new PreviewBinding((ConstraintLayout) root, back, toolbar, viewPager);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getToolbarView() {
        return ((PreviewBinding) getBinding()).toolbar;
    }

    @Override
    public void initViews() {
        super.initViews();
        ((PreviewBinding) getBinding()).back.setOnClickListener(new PreviewClickListener(this));
        // The extra is accepted only if it is a DownloadType. A null intent, a missing extra or
        // any other Serializable leaves the type at DownloadType.ins.
        Serializable serializable = getIntent() == null ? null : getIntent().getSerializableExtra("downLoadType");
        DownloadType intentType;
        if (serializable instanceof DownloadType) {
            intentType = (DownloadType) serializable;
        } else {
            intentType = null;
        }
        DownloadType resolvedType = intentType;
        if (resolvedType == null) {
            resolvedType = DownloadType.ins;
        }
        this.downloadType = resolvedType;
        ArrayList<String> listFromIntent = getIntent().getStringArrayListExtra("list");
        // With no "list" extra, no adapter is set and the pager stays empty.
        if (listFromIntent != null) {
            ArrayList<PreviewFragment> list = new ArrayList<>();
            // Example: a list of three paths gives three fragments for pages 0 to 2, each with its
            // own "path" and the same "downLoadType".
            for (String path : listFromIntent) {
                DownloadType type = this.downloadType;
                PreviewFragment previewFragment = new PreviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                bundle.putSerializable("downLoadType", type);
                previewFragment.setArguments(bundle);
                list.add(previewFragment);
            }
            PreviewPagerAdapter mAdapter = new PreviewPagerAdapter(this, list);
            ((PreviewBinding) getBinding()).viewPager.setAdapter(mAdapter);
            ((PreviewBinding) getBinding()).viewPager.setOffscreenPageLimit(1);
        }
        AdRequestManager.INSTANCE.request(AdPlacement2.previewBackIPosition, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back is handled entirely here: neither path calls super.onBackPressed(), so the screen
     * closes through finish() or through whatever the ad callback does.
     */
    @Override
    public void onBackPressed() {
        // Any type other than ins, null included, logs the TikTok event.
        if (downloadType == DownloadType.ins) {
            AnalyticsLogger.INSTANCE.logEvent("ins_dl_click_back", null);
        } else {
            AnalyticsLogger.INSTANCE.logEvent("tik_dl_click_back", null);
        }
        AdResult result = AdManager.pollCachedAd$default(AdManager.instance, AdPlacement.switchI, false, false, 6);
        // A non-null result means a cached ad for the switchI placement was available.
        if (result != null) {
            result.show(this);
            result.callback = new PreviewAdCloseCallback(this);
            // With an ad shown, the method returns without finish(), so the screen stays open
            // behind the ad. What happens after the ad is left to PreviewAdCloseCallback.
            return;
        }
        finish();
    }

    /**
     * Serves pre-built fragments: createFragment returns the list entry at the given position, and
     * getItemCount is the list size. The list passed in is kept by reference, not copied.
     */
    public static final class PreviewPagerAdapter extends FragmentStateAdapter {
        public final ArrayList<PreviewFragment> fragments;

        public PreviewPagerAdapter(FragmentActivity activity, ArrayList<PreviewFragment> fragments) {
            super(activity);
            this.fragments = fragments;
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
