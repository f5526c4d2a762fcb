/*
 * Supplies a GrayListSeparatorView as the overlay decoration for the contact list. shouldDecorate
 * returns false for every child, and onDecorate clears the separator text.
 */
package app.contactlist.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.OverlayItemDecoration

class ContactSeparatorDecoration(
    context: Context
) : OverlayItemDecoration<GrayListSeparatorView>() {

    /**
     * One view instance, shared by every decorate call.
     */
    private val separatorView = GrayListSeparatorView(context)

    override fun shouldDecorate(child: View, parent: RecyclerView): Boolean = false

    override fun onDecorate(child: View, parent: RecyclerView) {
        separatorView.setText("")
    }

    override val decorView get() = separatorView
}
