/*
 * Handles a tap on the archive button by hiding the keyboard from that button, then asking the
 * owning details activity to show its leave dialog.
 */
package app.channel.details.di

import android.view.View
import android.widget.Button
import app.chat.attachments.hideKeyboard
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import org.jetbrains.anko.AnkoContext

internal class ArchiveClickListener(
        private val button: Button,
        private val ui: AnkoContext<*>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The keyboard is hidden before the dialog opens; ui.owner must be a
        // ChannelSingleDetailsActivity, or the cast on the next line throws.
        button.hideKeyboard()
        (ui.owner as ChannelSingleDetailsActivity).showLeaveDialog(false)
    }
}
