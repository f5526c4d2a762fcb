/*
 * Drives the sender header of the file details screen from a sender Resource. Loading hides the
 * avatar include and shows the header's progress bar; success shows the avatar and binds the
 * sender as the author of an otherwise default TimelineItem; error shows the avatar and toasts the
 * message. Only success and error call showAvatar.
 */
package app.fileDetails

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.messenger.util.showToastText
import app.feed.model.Sender
import app.feed.model.TimelineItem
import app.repository.Resource
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R

/**
 * Observer for the sender that updates the [TimelineHeaderView] each time
 * it changes.
 */
class TimelineHeaderObserver (private val activity:FileDetailsActivity): Observer<Resource<Sender>> {

    override fun onChanged(senderResource: Resource<Sender>?) {
        if (senderResource is Resource.Success){
            // showAvatar runs before the null check, so a success without a sender still shows the
            // avatar.
            activity.findViewById<TimelineHeaderView>(R.id.senderDetails).showAvatar()
            // A success that carries no sender binds nothing; past this line
            // senderResource.value is the loaded sender.
            val senderResource = LoadedSender(senderResource.value ?: return)
            // Each Sender field is passed positionally to SenderItemResponse, so both must keep
            // the same order, and the sender's created time doubles as the item's created time.
            // The activity fills both trailing arguments of bindItem.
            activity.findViewById<TimelineHeaderView>(R.id.senderDetails).bindItem(
                TimelineItem().copy(
                    author = SenderItemResponse(
                        senderResource.value.id,
                        senderResource.value.slug,
                        senderResource.value.created,
                        senderResource.value.modified,
                        senderResource.value.displayName,
                        senderResource.value.displayNameInitials,
                        senderResource.value.color,
                        senderResource.value.senderIsPublic,
                        senderResource.value.imageUrls,
                        senderResource.value.typeName,
                        senderResource.value.externalWorkspaceMember
                    ),
                    created = senderResource.value.created
                ),activity, activity
            )
        } else if (senderResource is Resource.Loading){
            // Loading only hides the avatar include and shows the spinner; a later success or
            // error is what calls showAvatar.
            activity.findViewById<TimelineHeaderView>(R.id.senderDetails).findViewById<View>(R.id.timelineHeaderAvatarInclude).visibility = View.GONE
            activity.findViewById<TimelineHeaderView>(R.id.senderDetails).findViewById<ProgressBar>(R.id.timelineHeaderProgressBar).visibility = View.VISIBLE
        } else if (senderResource is Resource.Error){
            activity.findViewById<TimelineHeaderView>(R.id.senderDetails).showAvatar()
            // A null error message falls back to the shared unknown error string.
            var errorMessage = senderResource.message ?: activity.getString(R.string.shared_unknown_error)
            activity.showToastText(errorMessage)
        }
    }

}

/** A sender that has loaded. */
private class LoadedSender(val value: Sender)
