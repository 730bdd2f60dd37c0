/*
 * A SeekBar that throws away touch input until setCanDrag(true) is called, so users cannot drag it
 * while its progress can still be set in code.
 */
package com.system.all.alldownloader.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class NotDragSeekBar extends SeekBar {
    public boolean canDrag;

    public NotDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	Intrinsics.checkNotNullParameter(event, "event");
        // Short-circuits when canDrag is false, reporting the event as unhandled without passing
        // it to SeekBar.
        return this.canDrag && super.onTouchEvent(event);
    }

    public final void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }
}
