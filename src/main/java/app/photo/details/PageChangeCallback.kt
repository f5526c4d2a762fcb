package app.photo.details

import androidx.viewpager2.widget.ViewPager2
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity

/**
 * Shows the 1-based position of the selected page in the toolbar.
 */
class PageChangeCallback(private val activity: PhotoDetailActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.updatePageTitle(position + 1)
    }
}
