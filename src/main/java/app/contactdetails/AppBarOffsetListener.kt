/*
 * Watches the collapsing app bar's offset and restyles the screen only when its collapsed state
 * actually flips. The toolbar and activity come from the parent observer, and the activity's
 * isCollapsed flag holds the current state between calls; on each flip the navigation icon, status
 * bar and toolbar icons are retinted together.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity.ContactObserver
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(private val parentListener: ContactObserver) : AppBarLayout.OnOffsetChangedListener {


    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        parentListener.collapsingToolbar.apply {
            // verticalOffset is 0 when fully expanded and grows negative as the bar scrolls up, so
            // this is the height still visible.
            val toolbarHeight = height + verticalOffset

            // Example: minimumHeight 100 gives a threshold of 120, so a visible height of 119
            // counts as collapsed.
            val changeCollapsedTo = toolbarHeight < minimumHeight * 1.2

            // Skips work on scroll ticks that do not change the state.
            if (parentListener.activity.isCollapsed != changeCollapsedTo) {

                parentListener.activity.isCollapsed = changeCollapsedTo

                if (changeCollapsedTo) {
                    parentListener.toolbar.navigationIcon?.setTint(parentListener.activity.getColor(R.color.action_color))
                    parentListener.activity.enableLightStatusBar()
                    parentListener.activity.tintToolbarIcons(R.color.action_color)
                } else {
                    parentListener.toolbar.navigationIcon?.setTint(parentListener.activity.getColor(R.color.white))
                    parentListener.activity.disableLightStatusBar()
                    parentListener.activity.tintToolbarIcons(R.color.white)
                }
            }
        }
    }
}
