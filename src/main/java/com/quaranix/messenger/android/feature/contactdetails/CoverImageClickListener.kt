package com.quaranix.messenger.android.feature.contactdetails

import android.view.View
import app.contactdetails.CoverClickListener
import app.contactdetails.CoverImageUploadJob

/**
 * A tap on the cover image itself: in edit mode it opens the same cover dialog as the edit
 * button; outside edit mode it shows the cached cover full-size.
 */
class CoverImageClickListener(private val activity: ContactDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.viewModel.isEditMode.value == true) {
            CoverClickListener(activity).onClick(v)
        } else {
            CoverImageUploadJob(activity)
        }
    }
}
