/*
 * Shows a dialog listing a field's selectable options when its tap overlay is clicked, and writes
 * the chosen label into the given text input.
 */
package app.contactdetails

import android.view.View
import com.quaranix.zalando.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class ContactOptionsClickListener(
    private val textInput: TextInputLayout,
    private val view: View,
    private val field: DetailsInfo,
    private val owner: EditModeObserver,
    isInEditMode: Boolean?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val opts = field.options
        val options = if (opts != null) {
            // Each option key is shown as the translation of USER.VALUES.<key>.<option>, in the
            // map's key order; with null options the dialog lists nothing.
            opts.keys.map {
                owner.fragment.stringResolver.translate("USER.VALUES.${field.key}.$it".toUpperCase(
                        Locale.US))
            }.toTypedArray()
        } else
            arrayOf<String>()

        // Uses the context of the view passed to the constructor, not the clicked one; a selection
        // stores the translated label, not the option key.
        MaterialAlertDialogBuilder(this.view.context, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert)
                .setTitle(owner.fragment.getString(R.string.contact_choose_option,
                        owner.fragment.stringResolver.translate("USER.${field.label}".toUpperCase(
                                Locale.US))))
                .setItems(options) { dialog, index ->
                    textInput.editText?.setText(options[index])
                    dialog.dismiss()
                }
                .show()
    }
}
