/*
 * Callback that receives the comment item at the end of the list.
 */
package app.home.news

interface ItemAtEndListener {
    fun onItemAtEnd(commentListItem: CommentListItem)
}
