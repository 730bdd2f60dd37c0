package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for Material's {@code BottomAppBar} (Material's resources can't be compiled by Debian's
 * aapt): an appcompat toolbar with the members the bar's animation listeners use. With the button
 * at the end (mode 1) the button moves to the bar's end and an attached menu to its start.
 */
public class BottomAppBar extends Toolbar {
    public static final int FAB_ALIGNMENT_MODE_END = 1;

    public int animatingModeChangeCounter;
    public int pendingMenuResId;
    public Animator modeAnimator;
    public Animator menuAnimator;

    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only counts down; the library also tells its animation listeners once the count reaches
     * zero.
     */
    public void dispatchAnimationEnd() {
        animatingModeChangeCounter--;
    }

    public int getActionMenuViewTranslationX(ActionMenuView actionMenuView, int fabAlignmentMode, boolean fabAttached) {
        return fabAlignmentMode == FAB_ALIGNMENT_MODE_END && fabAttached ? -actionMenuView.getLeft() : 0;
    }

    public float getFabTranslationX(int fabAlignmentMode) {
        return fabAlignmentMode == FAB_ALIGNMENT_MODE_END ? getMeasuredWidth() / 2f : 0;
    }
}
