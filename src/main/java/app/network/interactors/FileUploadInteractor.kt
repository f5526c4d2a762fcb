/*
 * Wraps a user's file upload, tagged with an image type, in a Single whose work lives in
 * AvatarUploadOnSubscribe. Nothing runs until the Single is subscribed.
 */
package app.network.interactors

import app.feed.model.FileUpload
import app.sync.AvatarUploadOnSubscribe
import app.sync.FileUploader
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.Single

@OpenForTesting
class FileUploadInteractor(val coyoApiInterface: CoyoApiInterface, val fileUploader: FileUploader) {

    fun uploadFile(userId: String, fileUpload: FileUpload, imageType: MediaPartFactory.ImageType): Single<Unit> =
        Single.create(AvatarUploadOnSubscribe<Unit>(fileUploader, fileUpload, userId, imageType))

}
