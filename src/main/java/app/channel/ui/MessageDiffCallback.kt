package app.channel.ui

import androidx.recyclerview.widget.DiffUtil
import app.feed.model.FileUpload

/** Compares two lists of picked files: the same id is the same item, equal content needs no rebind. */
class MessageDiffCallback(
    private val oldItems: List<FileUpload>,
    private val newItems: List<FileUpload>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
