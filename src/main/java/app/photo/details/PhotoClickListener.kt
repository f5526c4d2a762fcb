package app.photo.details

import android.view.View

/**
 * Toggles the toolbar of the photo screen when the holder's image is tapped.
 */
class PhotoClickListener(
    private val holder: PhotoPagerAdapter.PhotoViewHolder,
    private val listener: ImageClickListener
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.view.isSelected = !holder.view.isSelected
        listener.toggleToolbar(holder.view.isSelected)
    }
}
