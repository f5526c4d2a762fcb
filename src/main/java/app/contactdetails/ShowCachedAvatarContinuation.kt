/*
 * Displays the contact's cached avatar as JPEG, building the cache file from the activity's
 * contact avatar path and id.
 */
package app.contactdetails

class ShowCachedAvatarContinuation(private val controller: ContactDetailsController) {
  suspend operator fun invoke() {
    controller.activity.cacheStore.showImageFile(
      controller.activity.contactImageLoader.buildCacheFile(
        avatarPath = controller.activity.contact.avatar,
        contactId = controller.activity.contact.id,
        newName = "AVATAR"
      ),
      "image/jpg"
    )
  }
}
