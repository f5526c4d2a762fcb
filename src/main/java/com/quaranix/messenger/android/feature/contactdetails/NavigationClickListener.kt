package com.quaranix.messenger.android.feature.contactdetails

import android.view.View

/**
 * The toolbar's navigation button: goes back as the back key does, so edit mode is closed first.
 */
class NavigationClickListener(private val observer: ContactDetailsActivity.ContactObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        observer.activity.onBackPressed()
    }
}
