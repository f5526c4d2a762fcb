/*
 * Fills the contact details screen each time the observed Contact changes, walking the sections
 * the view model builds and binding the fragment's prebuilt section and field views. The contact
 * is stored as the fragment's fieldIconResolver first, so every later value and icon lookup in
 * this pass, and in EditModeObserver, reads from it. Titles, hints and option labels come from the
 * fragment's stringResolver using upper-cased keys, and field views are bound by type through
 * fragment.bindField with an input type chosen per case.
 */
package app.contactdetails

import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.feed.model.Contact
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class ContactDetailsObserver(
    val fragment: ContactDetailsFragment
) : androidx.lifecycle.Observer<Contact?> {
    override fun onChanged(contact: Contact?) {

        // A null contact falls back to Contact.EMPTY, so the value and icon lookups below never
        // run against null.
        fragment.fieldIconResolver = contact ?: Contact.EMPTY

        // When buildSections returns null the whole binding pass is skipped.
        fragment.viewModel.buildSections()?.forEach { section ->

            // SECTION STUFF
            fragment.sectionViews[section.key]?.run {
                findViewById<TextView>(R.id.contactDetailsSectionTitle)?.text =
                        fragment.stringResolver.translate(
                                "MODULE.PROFILE.GROUP.${section.key}".toUpperCase(Locale.US))
                // Outside edit mode, including while the edit flag is still null, a section shows
                // only if at least one of its fields has a non-blank value; in edit mode it always
                // shows. EditModeObserver applies the same rule, so the two must stay in step.
                isVisible = if (fragment.viewModel.isEditMode.value != true) {
                    section.details.map { fragment.fieldIconResolver.fieldValueOf(it.key) }
                            .any { it != null && it.isNotBlank() }
                } else
                    true
            }

            // DETAIL FIELD STUFF
            section.details.forEach { field ->
                fragment.fieldViews[field.key]?.run {
                    // EditModeObserver writes this same visibility by its own rule, so whichever
                    // observer runs last decides what is shown.
                    isVisible = field.visible
                    when (field.type) {
                        ContactFieldType.LINK -> fragment.bindField(field, this, InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
                        ContactFieldType.PHONE -> fragment.bindField(field, this, InputType.TYPE_CLASS_PHONE)
                        ContactFieldType.EMAIL -> fragment.bindField(field, this, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        ContactFieldType.OPTIONS -> {
                            findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).apply {
                                isVisible = true
                                editText?.let {
                                    // Read straight from the translations map rather than through
                                    // translate, so an unloaded map or a missing key yields null
                                    // here.
                                    it.setText(fragment.stringResolver.translations.value?.get(
                                            "USER.VALUES.${field.key}.${field.value}".toUpperCase(Locale.US)))
                                }
                                hint = fragment.stringResolver.translate("USER.${field.label}".toUpperCase(Locale.US))
                            }
                            fragment.fieldIconResolver.iconResourceFor(field.key)?.let { icon ->
                                findViewById<ImageView>(R.id.contactDetailsFieldIcon)?.run { setImageResource(icon) }
                            }
                        }
                        // the other field types are told apart by their position in ContactFieldType
                        else -> when (field.type.ordinal) {
                            // These ordinals depend on the declaration order in ContactFieldType;
                            // reordering its constants moves field types between these branches.
                            1 -> {
                                fragment.bindField(field, this, InputType.TYPE_CLASS_TEXT)
                                // Taps on fields at position 1 go to FieldValueToastClickListener through the
                                // overlay.
                                findViewById<View>(R.id.contactDetailsTapOverlay)
                                        .setOnClickListener(FieldValueToastClickListener(fragment, field))
                            }
                            2 -> fragment.bindField(field, this, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                            else -> {
                                fragment.bindField(field, this, InputType.TYPE_CLASS_TEXT)
                            }
                        }
                    }
                }
            }
        }
    }
}
