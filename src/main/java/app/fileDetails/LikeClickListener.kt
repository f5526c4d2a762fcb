/*
 * Toggles the like on the displayed file: each tap sends the opposite of the current likedBySender
 * flag, with the current user's id and the file's id.
 */
package app.fileDetails

import android.view.View
import android.widget.TextView
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.zalando.engage.android.R

class LikeClickListener(private val activity:FileDetailsActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val commentCount: TextView? = activity.findViewById(R.id.likeCount)
        // Nothing is sent if the likeCount view is absent or file details have not loaded yet.
        commentCount?.let {
            activity.viewModel.fileDetails.value?.value?.let {
                val item = it
                // With no like count loaded, likedBySender is null and the request likes; a loaded
                // true sends like = false.
                activity.viewModel.likeDislikeItem(
                        like = activity.viewModel.likeCount.value?.likedBySender?.not() ?: true,
                        senderId = activity.permissions.userId,
                        id = item.id
                )
            }
        }
    }

}
