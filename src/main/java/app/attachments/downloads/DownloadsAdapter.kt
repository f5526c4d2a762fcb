/*
 * Shows downloadable widget apps as document attachment rows in a RecyclerView. Callers fill the
 * items list. Each bind turns one WidgetAppResponse into a FileDetails built from the empty
 * template, converts it to an attachment and hands it to the row's attachment view. Item ids come
 * from each entry's id, so rows keep identity when the list changes.
 */
package app.attachments.downloads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.Navigator
import app.ui.binding.AdapterItemDownloadsBinding
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class DownloadsAdapter(private val navigator: Navigator) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly, and every count, id and bind reads it.
     */
    internal val items: MutableList<WidgetAppResponse> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Stable ids are the hash of the entry id, so equal ids keep the same row identity across
        // updates.
        return items[position].id.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DownloadItemViewHolder
        val widgetApp = items[position]
        // Only four fields are overridden on the empty template. When title is null the name
        // doubles as author, so name "setup.apk" with no title shows "setup.apk" twice.
        holder.binding.attachmentDocs.bindAttachment(FileDetails.EMPTY.copy(
            id = widgetApp.id,
            senderId = widgetApp.senderId,
            displayName = widgetApp.name,
            authorName = widgetApp.title ?: widgetApp.name
        ).toAttachment())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DownloadItemViewHolder(
            AdapterItemDownloadsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), navigator
        )
    }

    /**
     * Keeps the inflated binding so that bind reaches the attachment view without lookups.
     */
    class DownloadItemViewHolder(
        val binding: AdapterItemDownloadsBinding, navigator: Navigator
    ) : RecyclerView.ViewHolder(binding.root)
}
