/*
 * Forwards each new comment count to the CommentsFragment held in the fileDetailsCommentsFragment
 * slot. The cast is non-null, so that fragment must be attached whenever a count arrives.
 */
package app.fileDetails

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.zalando.engage.android.R

class CommentCountObserver(private val activity:FileDetailsActivity): Observer<Int> {

    override fun onChanged(commentCount: Int) {
        val fragmentCommentsFragment =
                activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment
        fragmentCommentsFragment.updateCommentCount(commentCount)
    }

}
