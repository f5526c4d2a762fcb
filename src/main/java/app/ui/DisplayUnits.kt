package app.ui

import android.content.Context

/**
 * Converts density-independent pixels to pixels of the given context's display.
 */
fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
