/*
 * Lists recently changed files in a RecyclerView, one row per FileDetails in the public items
 * list. Each bind sets the row's click listener, its type icon, its title, its optional author and
 * its relative change time. The view holder exposes its navigator, so the click listener opens the
 * file through the same navigator the adapter was built with.
 */
package app.files.recent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentTypes
import app.base.Navigator
import app.messenger.util.fileIconRes
import app.ui.binding.LatestFileItemBinding
import app.util.formatRelativeTime
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class LatestFilesAdapter(
    private val navigator: Navigator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    /**
     * Callers fill and change this list. Each count, id and bind reads it as it is at that moment.
     */
    val items: MutableList<FileDetails> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // The id string is hashed into a stable row id.
        return items[position].id.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LatestFileViewHolder
        val fileDetails = items[position]
        val binding = viewHolder.binding

        // A new listener is set on each bind, so a recycled row opens its current file and not the
        // file it showed before.
        binding.latestFileContainer.setOnClickListener(LatestFileClickListener(viewHolder, fileDetails))

        binding.latestFileTypeIcon.also {
            // The type is looked up from the display name's extension, so "notes.pdf" picks the
            // icon for its extension.
            val property = AttachmentTypes.getAttachmentTypeByExtension(fileDetails.displayName)
            it.setImageResource(fileIconRes(property))
        }

        binding.latestFileItemTitle.text = fileDetails.displayName

        // Visibility is set in both cases, because a recycled row may still be hidden or shown
        // from its last file.
        binding.latestFileAuthor.visibility = if (fileDetails.authorName == null) View.GONE else View.VISIBLE
        binding.latestFileAuthor.text = fileDetails.authorName

        // Turns the modified value into relative text using this row's resources.
        binding.latestFilePublishDate.text = formatRelativeTime(fileDetails.modified, binding.root.resources)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LatestFileViewHolder(
            LatestFileItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), navigator
        )
    }


    /**
     * navigator is public because LatestFileClickListener reads it from the holder.
     */
    class LatestFileViewHolder(
        val binding: LatestFileItemBinding,
        val navigator: Navigator
    ) : RecyclerView.ViewHolder(binding.root)

}
