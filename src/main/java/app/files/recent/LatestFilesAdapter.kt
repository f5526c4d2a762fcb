package app.files.recent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentTypes
import app.base.Navigator
import app.gartavex.messenger.util.fileIconRes
import app.ui.binding.AdapterItemLatestFilesBinding
import app.util.formatRelativeTime
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class LatestFilesAdapter(
    private val navigator: Navigator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    val items: MutableList<FileDetails> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LatestFileViewHolder
        val fileDetails = items[position]
        val binding = viewHolder.binding

        binding.container.setOnClickListener(LatestFileClickListener(viewHolder, fileDetails))

        binding.icon.also {
            val property = AttachmentTypes.getAttachmentTypeByExtension(fileDetails.displayName)
            it.setImageResource(property.fileIconRes())
        }

        binding.title.text = fileDetails.displayName

        binding.author.visibility = if (fileDetails.authorName == null) View.GONE else View.VISIBLE
        binding.author.text = fileDetails.authorName

        binding.publishDate.text = fileDetails.modified.formatRelativeTime(binding.root.resources)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LatestFileViewHolder(
            AdapterItemLatestFilesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), navigator
        )
    }


    class LatestFileViewHolder(
        val binding: AdapterItemLatestFilesBinding,
        val navigator: Navigator
    ) : RecyclerView.ViewHolder(binding.root)

}
