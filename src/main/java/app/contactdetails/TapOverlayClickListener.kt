/*
 * On tap, reads the field's value from the current contact and passes it to callback; a null
 * contact or value skips the callback.
 */
package app.contactdetails

import android.view.View

class TapOverlayClickListener(
        private val fragment: ContactDetailsFragment,
        private val field: DetailsInfo,
        private val callback: (String) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.contact.value?.fieldValueOf(field.key)?.let(callback)
    }
}
