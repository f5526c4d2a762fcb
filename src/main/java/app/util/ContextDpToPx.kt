package app.util

import android.content.Context

/** [dp] density-independent pixels in this context's pixels. */
fun Context.dpToPx(dp: Int): Int = app.ui.dpToPx(this, dp)

/** [dp] density-independent pixels in this view's pixels. */
fun android.view.View.dpToPx(dp: Int): Int = context.dpToPx(dp)
