/*
 * Shows a field's value as a toast when its view is tapped.
 */
package app.contactdetails

import android.view.View
import app.messenger.util.toast

class FieldValueToastClickListener(private val fragment: ContactDetailsFragment, private val detailsInfo: DetailsInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        // Values that are empty or whitespace only show no toast.
        if (detailsInfo.value.isNotBlank()) {
            fragment.toast(detailsInfo.value)
        }
    }
}
