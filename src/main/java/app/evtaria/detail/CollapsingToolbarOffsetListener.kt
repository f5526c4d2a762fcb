/*
 * Tracks the app bar's scroll offset and switches the detail activity between collapsed and
 * expanded toolbar looks. It tints the navigation icon and calls onToolbarCollapsed or
 * onToolbarExpanded. The activity's hasPendingLoad flag holds the last state, so the switch runs
 * only when that state changes.
 */
package app.evtaria.detail

import androidx.appcompat.widget.Toolbar
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class CollapsingToolbarOffsetListener(
    private val owner: EvtaRiaDetailActivity.AppBarSetup
) : AppBarLayout.OnOffsetChangedListener {

    constructor(activity: EvtaRiaDetailActivity) : this(EvtaRiaDetailActivity.AppBarSetup(activity))

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsedHeight = owner.activity.findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).height + verticalOffset
        val animationStartHeight =
            owner.activity.findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).minimumHeight
        // The offset is zero when expanded and negative while collapsing. Height 600 and offset
        // -450 give 150, which is below 1.2 times a 140 minimum (168), so it counts as collapsed.
        val isCloseEnoughToAnchor = collapsedHeight < animationStartHeight * 1.2
        owner.activity.run {
            if (hasPendingLoad != isCloseEnoughToAnchor) {
                hasPendingLoad = isCloseEnoughToAnchor
                if (isCloseEnoughToAnchor) {
                    findViewById<Toolbar>(R.id.toolbar).navigationIcon?.setTint(getColor(R.color.action_color))
                    onToolbarCollapsed()
                } else {
                    findViewById<Toolbar>(R.id.toolbar).navigationIcon?.setTint(getColor(R.color.white))
                    onToolbarExpanded()
                }
            }
        }
    }
}
