package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

class AvatarUploadContinuation(private val activity: ContactDetailsActivity) {
  /**
   * Shows the contact's cached avatar file with MIME type "image/jpg".
   */
  suspend operator fun invoke() {
    activity.cacheStore.showImageFile(
      activity.contactImageLoader.buildCacheFile(
        activity.contact.avatar,
        activity.contact.id,
        "AVATAR"
      ),
      "image/jpg"
    )
  }
}
