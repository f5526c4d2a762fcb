/*
 * Two rows are the same item when their keys (the file ids) match. Their contents are equal only
 * when the data classes, with the whole FileDetails, are equal.
 */
package app.documents

import app.paging.ItemDiffCallback

class FileDiffCallback : ItemDiffCallback<FileUIListItem>() {
    override fun areContentsTheSame(oldItem: FileUIListItem, newItem: FileUIListItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: FileUIListItem, newItem: FileUIListItem): Boolean = oldItem.haveSameId(newItem)

    private fun FileUIListItem.haveSameId(other: FileUIListItem) = getKey() == other.getKey()
}
