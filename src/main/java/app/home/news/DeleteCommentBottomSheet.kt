/*
 * Shows a bottom sheet with a delete action for a comment. A tap on that action calls the given
 * listener and then closes the sheet.
 */
package app.home.news

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.zalando.engage.android.R

class DeleteCommentBottomSheet(private val deleteClickListener: View.OnClickListener): BottomSheetDialogFragment() {

  // Used by the framework when it recreates the sheet; the listener cannot be restored, so that
  // instance closes itself.
  constructor() : this(View.OnClickListener { })

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    val view = View.inflate(context, R.layout.bottom_sheet_edit_comment, null)
    // The listener runs before dismiss(), so it receives the tapped view while the sheet is still
    // showing.
    view.findViewById<LinearLayout>(R.id.bottomSheetEditCommentDelete).setOnClickListener { v ->
        deleteClickListener.onClick(v)
      dismiss()
    }
    dialog.setContentView(view)
    // This is where a sheet restored from saved state closes itself, after its content has been
    // set.
    if (savedInstanceState != null) dismiss()
    return dialog

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
