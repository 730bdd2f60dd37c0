/*
 * An image view that ignores the size its parent offers and always measures as a square whose side
 * is one third of the full display width, less a small margin.
 */
package com.system.all.alldownloader.View

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.system.all.alldownloader.app.MyApplication
import app.dialog.LinkUtils

class FileItemView(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wm = MyApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        // Example: a display 1080 px wide gives 1080 / 3 = 360, and if LinkUtils.dpToPx(2f)
        // returns 6 the side is 354. Integer division drops any remainder first, so a width of
        // 1081 also gives 360.
        val width = (point.x / 3 - LinkUtils.dpToPx(2f)).toInt()
        setMeasuredDimension(width, width)
    }

    fun getDefaultValue(): Boolean {
        return false
    }

    fun getFallbackValue(): Boolean {
        return false
    }
}
