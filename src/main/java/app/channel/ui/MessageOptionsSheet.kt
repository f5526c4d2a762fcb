package app.channel.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing the options of a message, one row each with its icon and text. Picking a
 * row runs its action and closes the sheet.
 */
class MessageOptionsSheet : BottomSheetDialogFragment() {

    /** Set before the sheet is shown; a sheet restored by the system has none and closes. */
    var options: List<ItemOption> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            options.forEach { option ->
                addView(TextView(context).apply {
                    setTextAppearance(option.style)
                    setText(option.textResource)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0)
                    compoundDrawablePadding = padding
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        option.clickCallback(it.context)
                        dismiss()
                    }
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (options.isEmpty()) dismiss()
    }
}
