package app.ui.binding

import android.widget.LinearLayout

/** The error view of the article, R.id.articleErrorViewContainer. */
val FragmentNewsDetailsBinding.articleErrorViewContainer: LinearLayout
    get() = errorViewContainer
