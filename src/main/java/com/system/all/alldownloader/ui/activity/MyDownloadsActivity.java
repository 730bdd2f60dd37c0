/*
 * Shows the user's downloads in two tabs, Instagram and TikTok, each backed by its own
 * DownloadFragment. The two fragments are created lazily, once each, by InsDownloadsFactory and
 * TiktokDownloadsFactory, and are reused on later switches. createBinding inflates the layout and
 * checks every required child. initViews opens the Instagram tab and attaches a
 * MyDownloadsClickListener to each tab, the back button and the right icon. selectTab does every
 * switch: it records downloadType, logs a show event, restyles both tabs, sets the right icon and
 * hands the chosen fragment to replaceFragment for the frame container.
 */
package com.system.all.alldownloader.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alldownloader.speed.app.R;

import analytics.AnalyticsLogger;
import base.BaseActivity;
import binding.ViewBindingHolder;
import app.dialog.DownloadType;
import kotlin.Lazy;
import databinding.MyDownloadsBinding;
import com.system.all.alldownloader.ui.fragment.DownloadFragment;
import app.share.MyDownloadsClickListener;
import util.CollectionUtils;
import viewutil.ViewFinder;

public final class MyDownloadsActivity extends BaseActivity {

    /**
     * The current tab as last set by selectTab: ins for position 0 and tiktok for any other
     * position.
     */
    public DownloadType downloadType = DownloadType.ins;
    // Read by the click listener only to load this class.
    public static final int DEFAULT_TYPE = 0;
    /**
     * These are lazy holders. The first getValue in selectTab runs the factory, and later calls
     * return that same fragment, so switching tabs back and forth never builds a second fragment
     * for a tab. Neither fragment exists until its tab is first selected.
     */
    public final Lazy insDownloads = CollectionUtils.lazy(InsDownloadsFactory.INSTANCE);
    public final Lazy tiktokDownloads = CollectionUtils.lazy(TiktokDownloadsFactory.INSTANCE);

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
        // Each lookup below sets missingId before it runs, and the binding is built only when all
        // twelve children are found. The root is cast to ConstraintLayout, so any other root type
        // fails there.
        View root = getLayoutInflater().inflate(R.layout.activity_my_downloads, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.back;
        ImageView back = (ImageView) ViewFinder.findChildViewById(root, R.id.back);
        if (back != null) {
            missingId = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(root, R.id.frameLayout);
            if (frameLayout != null) {
                missingId = R.id.insLayout;
                LinearLayout insLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.insLayout);
                if (insLayout != null) {
                    missingId = R.id.insLine;
                    View insLine = ViewFinder.findChildViewById(root, R.id.insLine);
                    if (insLine != null) {
                        missingId = R.id.insTextView;
                        TextView insTextView = (TextView) ViewFinder.findChildViewById(root, R.id.insTextView);
                        if (insTextView != null) {
                            missingId = R.id.linearLayout;
                            CardView linearLayout = (CardView) ViewFinder.findChildViewById(root, R.id.linearLayout);
                            if (linearLayout != null) {
                                missingId = R.id.rightIcon;
                                ImageView rightIcon = (ImageView) ViewFinder.findChildViewById(root, R.id.rightIcon);
                                if (rightIcon != null) {
                                    missingId = R.id.tiktokLayout;
                                    LinearLayout tiktokLayout = (LinearLayout) ViewFinder.findChildViewById(root,
                                            R.id.tiktokLayout);
                                    if (tiktokLayout != null) {
                                        missingId = R.id.tiktokLine;
                                        View tiktokLine = ViewFinder.findChildViewById(root, R.id.tiktokLine);
                                        if (tiktokLine != null) {
                                            missingId = R.id.tiktokTextView;
                                            TextView tiktokTextView = (TextView) ViewFinder.findChildViewById(root,
                                                    R.id.tiktokTextView);
                                            if (tiktokTextView != null) {
                                                // This id comes from the com.applovin.sdk R class
                                                // rather than the app's R, and that resource's name
                                                // is what gets reported if the title is missing.
                                                missingId = com.applovin.sdk.R.id.title;
                                                TextView title = (TextView) ViewFinder.findChildViewById(root,
                                                        com.applovin.sdk.R.id.title);
                                                if (title != null) {
                                                    missingId = R.id.toolbar;
                                                    ConstraintLayout toolbar = (ConstraintLayout) ViewFinder
                                                            .findChildViewById(root, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        return new MyDownloadsBinding((ConstraintLayout) root, back,
                                                                frameLayout, insLayout, insLine, insTextView,
                                                                linearLayout, rightIcon, tiktokLayout, tiktokLine,
                                                                tiktokTextView, title, toolbar);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every child from back through tiktokLine is found but tiktokTextView is
        // missing, missingId holds R.id.tiktokTextView and the exception message names that
        // resource.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getToolbarView() {
        return ((MyDownloadsBinding) getBinding()).toolbar;
    }

    /**
     * Position 0 picks the Instagram tab, and any other value, such as 1 or -1, picks TikTok.
     * Every call logs a show event, including the first one from initViews and repeat calls for a
     * tab that is already selected.
     */
    public final void selectTab(int position) {
        DownloadFragment viewModel;
        if (position == 0) {
            downloadType = DownloadType.ins;
            AnalyticsLogger.INSTANCE.logEvent("my_ins_show", null);
            ((MyDownloadsBinding) getBinding()).insTextView.setTextColor(Color.parseColor("#5FDAE0"));
            View viewIns = ((MyDownloadsBinding) getBinding()).insLine;
            viewIns.setVisibility(View.VISIBLE);
            ((MyDownloadsBinding) getBinding()).tiktokTextView.setTextColor(Color.parseColor("#C6C6C6"));
            View viewTiktok = ((MyDownloadsBinding) getBinding()).tiktokLine;
            viewTiktok.setVisibility(View.GONE);
            ((MyDownloadsBinding) getBinding()).rightIcon.setImageResource(R.mipmap.main_icon_ins);
            // getValue creates the Instagram fragment on first use and returns the same instance
            // afterwards.
            viewModel = (DownloadFragment) insDownloads.getValue();

        } else {
            downloadType = DownloadType.tiktok;
            AnalyticsLogger.INSTANCE.logEvent("my_tik_show", null);
            ((MyDownloadsBinding) getBinding()).insTextView.setTextColor(Color.parseColor("#C6C6C6"));
            View viewIns = ((MyDownloadsBinding) getBinding()).insLine;
            viewIns.setVisibility(View.GONE);
            ((MyDownloadsBinding) getBinding()).tiktokTextView.setTextColor(Color.parseColor("#5FDAE0"));
            View viewTiktok = ((MyDownloadsBinding) getBinding()).tiktokLine;
            viewTiktok.setVisibility(View.VISIBLE);
            ((MyDownloadsBinding) getBinding()).rightIcon.setImageResource(R.mipmap.main_icon_tiktok);
            viewModel = (DownloadFragment) tiktokDownloads.getValue();
        }
        // Both branches set the fragment, so one replaceFragment call serves both tabs. The frame
        // container's id tells it where the fragment goes.
        replaceFragment(viewModel, ((MyDownloadsBinding) getBinding()).frameLayout.getId());
    }

    @Override
    public void initViews() {
        super.initViews();
        // The Instagram tab is put up before the listeners are attached, so the container already
        // holds a fragment when the first click arrives.
        selectTab(0);
        ((MyDownloadsBinding) getBinding()).insLayout.setOnClickListener(new MyDownloadsClickListener(this, 0));
        ((MyDownloadsBinding) getBinding()).back.setOnClickListener(new MyDownloadsClickListener(this, 1));
        ((MyDownloadsBinding) getBinding()).tiktokLayout.setOnClickListener(new MyDownloadsClickListener(this, 2));
        ((MyDownloadsBinding) getBinding()).rightIcon.setOnClickListener(new MyDownloadsClickListener(this, 3));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
