/*
 * Shows one attachment as a document row. Each bind looks up the AttachmentDocs view in the item
 * layout and hands it the attachment.
 */
package app.home.news

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.zalando.engage.android.R

class AttachmentDocViewHolder(view: View) : BindingViewHolder<Attachment>(view) {

    override fun bind(item: Attachment) {
        val attachmentDocs = itemView.findViewById<AttachmentDocs>(R.id.attachmentDoc)
        attachmentDocs.bindAttachment(item)
    }

}
