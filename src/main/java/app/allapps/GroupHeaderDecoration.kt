/*
 * Draws a group title over the app list at each group boundary, using one shared separator view.
 * shouldDecorate compares an item's group with the group of the item before it in the adapter's
 * list. onDecorate then sets the separator's text from the decorated item's group.
 */
package app.allapps

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.OverlayItemDecoration
import com.quaranix.zalando.engage.android.R
import java.util.Locale

class GroupHeaderDecoration(
    context: Context,
    private val adapter: AppsAdapter
) : OverlayItemDecoration<View>() {

    private val headerView = GroupSeparatorView(context)

    override val decorView: View
        get() = headerView

    // A header goes above the first item and wherever the group changes.
    override fun shouldDecorate(child: View, parent: RecyclerView): Boolean {
        val childPosition = parent.getChildAdapterPosition(child)

        if (childPosition == 0) {
            return true
        }

        val previousItem = if (childPosition > 0) adapter.appsList[childPosition - 1] else null
        val currentItem = if (childPosition >= 0) adapter.appsList[childPosition] else null

        // For example, groups A, A, B give headers at positions 0 and 2 only. A detached child has
        // position -1, so both sides are null and it gets no header.
        return previousItem?.group != currentItem?.group
    }

    override fun onDecorate(child: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(child)
        val item = adapter.appsList[position]
        val text = item.group

        if(text != null) {
          // A blank group is shown under the shared apps title.
          if(text.isBlank()) {
            headerView.setText(
              parent.resources.getString(R.string.shared_apps_navigation_title)
                .toUpperCase(Locale.getDefault())
            )
          } else {
            headerView.setText(
              text.toUpperCase(Locale.getDefault())
            )
          }
        } else {
          // A null group clears the text, so a title left from an earlier child is not shown.
          headerView.setText("")
        }
    }
}
