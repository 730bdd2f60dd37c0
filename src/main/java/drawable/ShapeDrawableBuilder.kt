package drawable

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a GradientDrawable: rounded corners, and a solid colour or a two-colour gradient (colours
 * as "#RRGGBB").
 */
class ShapeDrawableBuilder {
    /**
     * There is one drawable per builder. build hands out this same object, so later setter calls
     * still change it.
     */
    private val drawable = GradientDrawable()

    /** The radius in pixels; topOnly rounds only the two top corners. */
    fun setCornerRadius(radius: Float, topOnly: Boolean) = apply {
        // The eight values are x/y radius pairs, clockwise from top-left. The four trailing zeros
        // leave the bottom corners square.
        if (topOnly) drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        else drawable.cornerRadius = radius
    }

    /** orientation is the GradientDrawable.Orientation ordinal (0 = top to bottom). */
    fun setGradient(orientation: Int, startColor: String, endColor: String) = apply {
        // An ordinal outside 0..7 throws ArrayIndexOutOfBoundsException.
        drawable.orientation = GradientDrawable.Orientation.values()[orientation]
        // parseColor throws IllegalArgumentException for a string it cannot read.
        drawable.colors = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
    }

    fun setSolidColor(color: String) = apply { drawable.setColor(Color.parseColor(color)) }

    fun build(): Drawable = drawable

    // The home screen's names: eight radii (x/y pairs, top-left first), the radius, the colour.
    fun cornerRadii(radii: FloatArray) = apply { drawable.cornerRadii = radii }

    fun cornerRadius(radius: Float, topOnly: Boolean) = setCornerRadius(radius, topOnly)

    fun solidColor(color: String) = setSolidColor(color)
}
