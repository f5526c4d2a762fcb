/*
 * Binds the create-item row at the top of a timeline. On each bind it attaches an AvatarObserver
 * to the user LiveData and wires the file and image buttons to the picker handlers given to the
 * constructor.
 */
package app.home.timeline

import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.contact.image.ContactImageLoader
import app.db.migrations.TimelineUIListItem
import app.feed.model.Contact
import app.paging.BindableViewHolder
import app.paging.ListItem
import com.quaranix.zalando.engage.android.R

class TimelineCreateItemViewHolder(
    view: View,
    val imageLoader: ContactImageLoader,
    private val user: LiveData<Contact?>,
    private val onClickFilePicker: TimelineFilePickerClickHandler,
    private val onClickImagePicker: TimelineImagePickerClickHandler
) : BindableViewHolder<View, ListItem?>(view) {

    /**
     * Each bind registers a new AvatarObserver on user, with the view's context as its
     * LifecycleOwner; a context that isn't a LifecycleOwner makes the cast throw.
     */
    override fun bind(item: ListItem?) {
        // A non-null item that isn't a TimelineUIListItem throws ClassCastException here.
        val timelineItem = item as TimelineUIListItem?

        user.observe(this.view.context as LifecycleOwner, AvatarObserver(this))
        // The click handlers come from the constructor, so rebinding attaches the same callbacks
        // again.
        view.findViewById<ImageButton>(R.id.fileAttachmentButton).setOnClickListener {
            onClickFilePicker.openFilePicker()
        }
        view.findViewById<ImageButton>(R.id.imageAttachmentButton).setOnClickListener {
            onClickImagePicker.openImagePicker()
        }
    }
}
