/*
 * Draws a section header view over the list child at position 1, but only while the share view
 * model reports an upload in progress.
 */
package app.sharereceiver

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.OverlayItemDecoration

class SectionHeaderDecoration(context: Context, private val viewModel: ShareReceiverViewModel) : OverlayItemDecoration<View>() {

    private val headerView = SectionHeaderView(context)

    override fun shouldDecorate(child: View, parent: RecyclerView): Boolean {
        // A null uploading value counts as false; elvis binds tighter than &&, so the position
        // check still applies.
        return viewModel.uploading.value ?: false && getChildPosition(child) == 1
    }

    override val decorView: View get() {
        return headerView
    }
}
