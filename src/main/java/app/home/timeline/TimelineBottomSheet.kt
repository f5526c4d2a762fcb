/*
 * Bottom sheet offering copy-link and delete actions for one MoreOption item. show stores the
 * item, the delete permission and the FileItemActions callback, then shows the dialog.
 * onCreateDialog inflates the layout and wires the delete row or hides it. Each row's listener
 * forwards the item to the callback and dismisses, so show must run before the dialog is built.
 */
package app.home.timeline

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.moreoptions.MoreOption
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.zalando.engage.android.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class TimelineBottomSheet : BottomSheetDialogFragment(), KoinComponent {
    override fun getKoin(): Koin = super.getKoin()

    private lateinit var item: MoreOption

    private var deletionAllowed: Boolean = false

    private lateinit var callback: FileItemActions

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(requireContext(), R.layout.bottom_sheet_timeline_item, null)
        dialog.setContentView(contentView)

        contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineCopyLink)
            .setOnClickListener(BottomSheetClickListener(0, this))

        // Read when the dialog is created, so show must assign it before the dialog shows.
        if (deletionAllowed) {
            contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineDeleteItem)
                .setOnClickListener(BottomSheetClickListener(1, this))
        } else {
            // With deletion off, the row is hidden and gets no listener, so index 1 can never fire
            // from it.
            contentView.findViewById<LinearLayout>(R.id.bottomSheetTimelineDeleteItem)
                .apply { visibility = View.GONE }
        }
        return dialog
    }

    /**
     * Index 0 copies the link, 1 deletes the item; both then call dismiss. Any other index does
     * nothing.
     */
    class BottomSheetClickListener(val index: Int, val owner: TimelineBottomSheet) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Guards the lateinit fields: if show never assigned them, a tap only dismisses
            // instead of throwing UninitializedPropertyAccessException.
            if (!owner.hasItemAndCallback()) {
                owner.dismiss()
                return
            }
            when (index) {
                0 -> {
                    owner.callback.copyLink(owner.item)
                    owner.dismiss()
                }
                1 -> {
                    owner.callback.deleteItem(owner.item)
                    owner.dismiss()
                }
            }
        }
    }

    fun <T : MoreOption> show(
        fragmentManager: FragmentManager,
        moreOptionItem: T,
        deletionAllowed: Boolean,
        callback: FileItemActions
    ): TimelineBottomSheet {
        // All fields are assigned before the dialog shows, so onCreateDialog and the click handlers see them.
        this.callback = callback
        item = moreOptionItem
        this.deletionAllowed = deletionAllowed
        // Returning this after showing lets the caller keep a reference to the shown sheet.
        show(fragmentManager, "TimelineBottomSheet")
        return this
    }

    /**
     * isInitialized on the lateinit properties is the only check that reading them will not throw.
     */
    private fun hasItemAndCallback(): Boolean = ::item.isInitialized && ::callback.isInitialized

    override fun onResume() {
        super.onResume()
    }
}
