package app.contactdetails

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout

/**
 * Writes the switch's on or off label into the field's text, so collectFieldValues and the read
 * mode show the new state.
 */
class SwitchCheckListener(
    private val switch: SwitchCompat,
    private val fieldLabel: TextInputLayout,
    private val fragment: ContactDetailsFragment,
    private val field: DetailsInfo,
    private val fieldView: View,
    private val fieldFlags: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fieldLabel.editText?.setText(if (isChecked) switch.textOn else switch.textOff)
    }
}
