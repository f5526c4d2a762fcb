package app.home.timeline

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.feed.model.Contact
import com.quaranix.zalando.engage.android.R

class AvatarObserver(private val holder: TimelineCreateItemViewHolder) : Observer<Contact?> {
    /**
     * Redraws the avatar on each user change. The loader gets both the image view and the initials
     * view; no contact yet leaves the avatar as it is.
     */
    override fun onChanged(u: Contact?) {
        if (u == null) return
        holder.imageLoader.displayAvatar(
            u,
            holder.view.findViewById<ImageView>(R.id.avatar_view_image),
            holder.view.findViewById<TextView>(R.id.avatar_view_initials_text)
        )
    }
}
