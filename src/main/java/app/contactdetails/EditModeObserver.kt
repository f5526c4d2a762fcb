/*
 * Switches the contact detail views between reading and editing whenever the edit flag changes.
 * For every section from the view model it recomputes visibility, then for each field restyles its
 * TextInputLayout, sets which inputs accept edits and wires the tap overlay. A field counts as
 * editable only in edit mode and when it is not immutable; that test drives background colour,
 * margins, enabled state and switch visibility alike. Values are read through
 * fragment.fieldIconResolver, so they reflect whatever contact ContactDetailsObserver last stored
 * there.
 */
package app.contactdetails

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.util.dpToPx
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textfield.TextInputLayout

class EditModeObserver(val fragment: ContactDetailsFragment) : Observer<Boolean> {
    override fun onChanged(isInEditMode: Boolean) {
        fragment.viewModel.buildSections()
            ?.forEach { section ->
                fragment.sectionViews[section.key]?.run {
                    // Same rule as in ContactDetailsObserver: read mode shows a section only when
                    // one of its fields has a non-blank value.
                    isVisible = if (!isInEditMode) section.details.map {
                        fragment.fieldIconResolver.fieldValueOf(it.key)
                    }.any { it != null && it.isNotBlank() } else true
                }

                section.details.forEach { field ->
                    fragment.fieldViews[field.key]?.run {
                        // Editable fields always show in edit mode; otherwise, immutable fields
                        // while editing included, a field shows only with a non-blank value, and a
                        // null value hides it.
                        isVisible =
                            if (isInEditMode && !field.immutable) true else fragment.fieldIconResolver.fieldValueOf(
                                    field.key)?.isNotBlank() ?: false

                        if (field.type == ContactFieldType.OPTIONS) {
                            val textInput = findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                                    .apply {
                                        // Editable fields get the n25 box colour and zero top and
                                        // bottom margins; all others get background_white with a
                                        // 1dp top and a -1dp bottom margin.
                                        setBoxBackgroundColor(this@run.context.getColor(
                                                if (isInEditMode && !field.immutable) R.color.n25 else R.color.background_white))
                                        // The cast requires the TextInputLayout to sit in a
                                        // LinearLayout; any other parent throws
                                        // ClassCastException.
                                        layoutParams =
                                            (layoutParams as LinearLayout.LayoutParams).let {
                                                it.setMargins(it.leftMargin,
                                                        if (isInEditMode && !field.immutable) 0 else 1.dpToPx(),
                                                        it.rightMargin,
                                                        if (isInEditMode && !field.immutable) 0 else (-1).dpToPx())
                                                it
                                            }
                                        // Option text is never typed, even in edit mode; it
                                        // changes only through the dialog that the tap overlay
                                        // opens.
                                        editText?.isEnabled = false
                                    }
                            findViewById<View>(R.id.contactDetailsTapOverlay).apply {
                                // The listener is attached in both modes; whether a tap reaches it
                                // depends on the overlay visibility set further down.
                                setOnClickListener(ContactOptionsClickListener(textInput,
                                        this@run,
                                        field,
                                        this@EditModeObserver,
                                        isInEditMode))
                            }
                        }
                        else {
                            findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                                .apply {
                                    setBoxBackgroundColor(
                                        context.getColor(
                                        if (isInEditMode && !field.immutable) R.color.n25 else R.color.background_white
                                    )
                                    )
                                    layoutParams =
                                        (layoutParams as LinearLayout.LayoutParams).let {
                                            it.setMargins(
                                                it.leftMargin,
                                                if (isInEditMode && !field.immutable) 0 else 1.dpToPx(),
                                                it.rightMargin,
                                                if (isInEditMode && !field.immutable) 0 else (-1).dpToPx()
                                            )
                                            it
                                        }

                                }.apply {
                                    // CHECKBOX fields never get an editable text box; they are
                                    // changed through the switch made visible below.
                                    val enabled = isInEditMode && !field.immutable &&
                                            field.type != ContactFieldType.CHECKBOX
                                    val et = editText

                                    if (et != null) {
                                        et.isEnabled = enabled
                                        // the field types at positions 3 and 4 keep their focus settings
                                        when (field.type.ordinal) {
                                            3, 4 -> {
                                            }
                                            else -> {
                                                et.isFocusable = enabled
                                                et.isFocusableInTouchMode = enabled
                                            }
                                        }
                                    }

                                    // enabled already implies edit mode, so the clear button
                                    // appears exactly on editable non-checkbox fields.
                                    endIconMode = if (isInEditMode && enabled) {
                                        TextInputLayout.END_ICON_CLEAR_TEXT
                                    } else {
                                        TextInputLayout.END_ICON_NONE
                                    }
                                    // Assigned after endIconMode so that ic_close replaces the
                                    // icon the mode installs when it is set.
                                    endIconDrawable = context.getDrawable(R.drawable.ic_close)
                                }

                            findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch).apply {
                                isVisible = isInEditMode && !field.immutable &&
                                        field.type == ContactFieldType.CHECKBOX
                            }
                        }

                        // In read mode phone, email and link fields get overlays that call, mail
                        // or open the value; every other type, OPTIONS included, goes through
                        // setOverlayVisibility with false.
                        if (!isInEditMode) {
                            when (field.type) {
                                ContactFieldType.PHONE -> {
                                    fragment.bindTapOverlay(field,
                                            this@run,
                                            PhoneActionCall(this@run,
                                                    field,
                                                    this@EditModeObserver,
                                                    isInEditMode))
                                }
                                ContactFieldType.EMAIL -> {
                                    fragment.bindTapOverlay(field,
                                            this@run,
                                            EmailActionMail(this@run,
                                                    field,
                                                    this@EditModeObserver,
                                                    isInEditMode))
                                }
                                ContactFieldType.LINK -> {
                                    fragment.bindTapOverlay(field,
                                            this@run,
                                            OpenUrlAction(field, this@EditModeObserver, isInEditMode))
                                }
                                else -> fragment.setOverlayVisibility(this@run, isInEditMode)

                            }
                        }
                        else if (field.type == ContactFieldType.OPTIONS) {
                            // In edit mode the OPTIONS overlay is forced visible so taps reach the
                            // ContactOptionsClickListener attached above.
                            findViewById<View>(R.id.contactDetailsTapOverlay).isVisible = true
                        } else {
                            fragment.setOverlayVisibility(this@run, isInEditMode)
                        }
                    }
                }
            }
    }

}
