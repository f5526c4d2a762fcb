/*
 * Lets DiffUtil match comment rows by comment id and redraw a row whenever any field of the item
 * differs.
 */
package app.home.news

import androidx.recyclerview.widget.DiffUtil

class CommentListItemDiffCallback : DiffUtil.ItemCallback<CommentListItem>() {
    override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean =
        oldItem.comment.id == newItem.comment.id
}
