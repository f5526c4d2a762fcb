package app.messenger.util

import android.view.View
import android.view.ViewGroup

/**
 * Measures the view at the parent's width (height as needed) and lays it out at the origin, so it
 * can be drawn on a canvas without being attached, e.g. as a list decoration.
 */
fun View.measureAndLayout(parent: ViewGroup) {
    val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
    val width = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT)
    val height = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
    measure(width, height)
    layout(0, 0, measuredWidth, measuredHeight)
}
