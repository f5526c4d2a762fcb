package app.profile.avatar

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Dialog to edit the current contact's avatar or cover.
 *
 * @param changeAvatarOrCoverClickListener - [View.OnClickListener] to execute when changing the avatar or cover.
 * @param removeAvatarOrCoverClickListener - [View.OnClickListener] to execute when removing the avatar or cover.
 * @param canDelete - Whether the current contact can delete their avatar or cover or not.
 * @param isAvatar - Whether we are changing the avatar or not.
 */
class EditAvatarOrCoverDialog(
    private val changeAvatarOrCoverClickListener: View.OnClickListener,
    private val removeAvatarOrCoverClickListener: View.OnClickListener,
    private val canDelete: Boolean,
    private val isAvatar: Boolean
) : BottomSheetDialogFragment() {

    // Used by the framework when it recreates the sheet; the listeners cannot be restored, so
    // that instance closes itself.
    constructor() : this(View.OnClickListener { }, View.OnClickListener { }, false, true)

    /**
     * Builds the sheet from the constructor arguments; when savedInstanceState is present the
     * sheet was recreated without its listeners and is dismissed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Inflated without a parent because setContentView below attaches it to the sheet.
        val view = View.inflate(context, R.layout.bottom_sheet_edit_avatar_or_cover_layout, null)

        // Avatar and cover share one layout; only the two labels differ.
        if (isAvatar) {
            view.findViewById<TextView>(R.id.deleteAvatarOrCoverText).text = getString(R.string.contact_delete_avatar)
            view.findViewById<TextView>(R.id.changeAvatarOrCoverText).text = getString(R.string.contact_change_avatar)
        } else {
            view.findViewById<TextView>(R.id.deleteAvatarOrCoverText).text = getString(R.string.contact_delete_cover)
            view.findViewById<TextView>(R.id.changeAvatarOrCoverText).text = getString(R.string.contact_change_cover)
        }

        // The callback runs before dismiss, so it receives the clicked view while the sheet is
        // still showing.
        view.findViewById<LinearLayout>(R.id.changeAvatarOrCoverLayout).setOnClickListener {
            changeAvatarOrCoverClickListener.onClick(it)
            dismiss()
        }
        view.findViewById<LinearLayout>(R.id.deleteAvatarOrCoverLayout).apply {
            setOnClickListener {
                removeAvatarOrCoverClickListener.onClick(it)
                dismiss()
            }
            // GONE also frees the row's space, so the sheet shows only the change option. Its
            // click listener is still set but cannot be reached.
            if (!canDelete) this.visibility = View.GONE
        }
        dialog.setContentView(view)
        if (savedInstanceState != null) dismiss()
        return dialog
    }
}
