/*
 * Shows the contact's cover as a JPEG from the cache file built from its cover and contact id.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

internal inline fun CoverImageUploadJob(activity: ContactDetailsActivity) {
    activity.apply {
        cacheStore.showImageFile(
            contactImageLoader.buildCacheFile(contact.cover, contact.id, "COVER"),
            "image/jpg"
        )
    }
}
