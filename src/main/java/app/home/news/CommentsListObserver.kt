/*
 * Feeds each new paged comment list to the fragment's adapter. It also hands a runnable the scroll
 * state that was captured before the update.
 */
package app.home.news

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.messenger.util.canScrollDown
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.zalando.engage.android.R

class CommentsListObserver<T>(internal val fragment: CommentsFragment): Observer<T> {

    override fun onChanged(t: T) {
        // The observed value must be a paged list; any other type throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val comments = t as PagedList<Any>
        val recyclerView: RecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.commentList)
        // Read before submitting, since the new items can change it: true when the list cannot
        // scroll further down.
        val forceScrollToBottom = !recyclerView.canScrollDown()

        // submit the new list; the callback runs once the list has been committed
        @Suppress("UNCHECKED_CAST")
        (fragment.commentsAdapter as PagedListAdapter<Any, *>).submitList(
            comments,
            CommentListVisibilityRunnable(
                this,
                forceScrollToBottom,
                comments
            )
        )

    }
}
