/*
 * Shows a how-to guide with two tabs, Instagram and TikTok, on one screen. createBinding inflates
 * the layout and checks that every required child exists. initViews then draws the starting tab
 * from downloadType and attaches a NavClickListener to each of the two tabs, the back button and
 * the right icon. updateTabs does all the tab switching: it empties the frame container, restyles
 * both tab labels and underlines, inflates the matching guide layout into the container and sets
 * the matching right icon.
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

import base.BaseActivity;
import binding.ViewBindingHolder;
import app.dialog.DownloadType;
import databinding.HowToUseBinding;
import app.share.NavClickListener;
import viewutil.ViewFinder;

public final class HowToUseActivity extends BaseActivity {
    // Read by NavClickListener before each action.
    public static final int DEFAULT_TYPE = 0;
    /**
     * The tab drawn first. initViews passes this value to updateTabs, so the screen opens on the
     * Instagram guide unless the value is changed before then.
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
        // The root is inflated with no parent. It is cast to ConstraintLayout when the binding is
        // built, so a layout with any other root type fails there with a ClassCastException.
        View root = getLayoutInflater().inflate(R.layout.activity_how_to_use, null, false);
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
                                                // This id comes from the com.applovin.sdk R class,
                                                // not the app's own R, so that resource's name is
                                                // what gets reported if the title view is absent.
                                                missingId = com.applovin.sdk.R.id.title;
                                                TextView title = (TextView) ViewFinder.findChildViewById(root,
                                                        com.applovin.sdk.R.id.title);
                                                if (title != null) {
                                                    missingId = R.id.toolbar;
                                                    ConstraintLayout toolbar = (ConstraintLayout) ViewFinder
                                                            .findChildViewById(root, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        return new HowToUseBinding((ConstraintLayout) root, back,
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
        // Example: if back and frameLayout are found but insLayout is not, missingId still holds
        // R.id.insLayout here, and the exception message names that resource.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getToolbarView() {
        // The cast holds because createBinding can only return a HowToUseBinding; on any other
        // outcome it throws.
        return ((HowToUseBinding) getBinding()).toolbar;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The starting guide fills the frame container before the four click listeners below are
        // attached.
        updateTabs(downloadType);
        ((HowToUseBinding) getBinding()).insLayout.setOnClickListener(new NavClickListener(this, 0));
        ((HowToUseBinding) getBinding()).back.setOnClickListener(new NavClickListener(this, 1));
        ((HowToUseBinding) getBinding()).tiktokLayout.setOnClickListener(new NavClickListener(this, 2));
        ((HowToUseBinding) getBinding()).rightIcon.setOnClickListener(new NavClickListener(this, 3));

    }


    /**
     * Any type other than DownloadType.ins, null included, falls to the else branch and shows the
     * TikTok guide. Calling this again is harmless, because the container is cleared first.
     */
    public final void updateTabs(DownloadType type) {
        ((HowToUseBinding) getBinding()).frameLayout.removeAllViews();
        // Clearing first keeps exactly one guide in the container. Without it, each switch would
        // stack another inflated layout on top of the previous one.
        if (type == DownloadType.ins) {
            ((HowToUseBinding) getBinding()).insTextView.setTextColor(Color.parseColor("#5FDAE0"));
            View viewIns = ((HowToUseBinding) getBinding()).insLine;
            viewIns.setVisibility(View.VISIBLE);
            ((HowToUseBinding) getBinding()).tiktokTextView.setTextColor(Color.parseColor("#C6C6C6"));
            View viewTiktok = ((HowToUseBinding) getBinding()).tiktokLine;
            viewTiktok.setVisibility(View.GONE);
            // The guide is inflated without a parent, so its root's layout_ attributes are ignored
            // and addView gives it the frame container's default layout parameters.
            View view = getLayoutInflater().inflate(R.layout.layout_ins_how, null, false);
            ((HowToUseBinding) getBinding()).frameLayout.addView(view);
            ((HowToUseBinding) getBinding()).rightIcon.setImageResource(R.mipmap.main_icon_ins);
        } else {
            ((HowToUseBinding) getBinding()).insTextView.setTextColor(Color.parseColor("#C6C6C6"));
            View viewIns = ((HowToUseBinding) getBinding()).insLine;
            viewIns.setVisibility(View.GONE);
            ((HowToUseBinding) getBinding()).tiktokTextView.setTextColor(Color.parseColor("#5FDAE0"));
            View viewTiktok = ((HowToUseBinding) getBinding()).tiktokLine;
            viewTiktok.setVisibility(View.VISIBLE);
            ((HowToUseBinding) getBinding()).rightIcon.setImageResource(R.mipmap.main_icon_tiktok);
            View view = getLayoutInflater().inflate(R.layout.layout_tictok_how, null, false);
            ((HowToUseBinding) getBinding()).frameLayout.addView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
