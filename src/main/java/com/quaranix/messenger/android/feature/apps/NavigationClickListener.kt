package com.quaranix.messenger.android.feature.apps

import android.app.Activity
import android.view.View

/**
 * The toolbar's up arrow: goes back as the system back button does.
 */
class NavigationClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
