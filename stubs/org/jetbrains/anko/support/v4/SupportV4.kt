// Stand-in for the Anko library (not served by any registry): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.view.ViewManager
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.nestedScrollView(init: NestedScrollView.() -> Unit): NestedScrollView =
    ankoView({ NestedScrollView(it) }, 0, init)

inline fun ViewManager.swipeRefreshLayout(init: SwipeRefreshLayout.() -> Unit): SwipeRefreshLayout =
    ankoView({ SwipeRefreshLayout(it) }, 0, init)
