/*
 * Builds upload request bodies from a local file path and compresses images first unless the
 * caller opts out.
 */
package app.network.interactors

import app.chat.attachments.isImageMimeType
import app.sync.ProgressRequestBody
import app.sync.UploadRequestBody
import app.util.ImageCompressor
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import okhttp3.MediaType.Companion.toMediaType
import timber.log.Timber
import java.io.File
import java.io.IOException

@OpenForTesting
class MediaPartFactory(val coyoApiInterface: CoyoApiInterface, val imageCompressor: ImageCompressor) {
    fun createMediaPart(mimeType: String, uri: String, noCompression: Boolean): ProgressRequestBody {
        // Compression applies only to image MIME types other than image/gif, and only when
        // noCompression is false. For example, image/png with noCompression=false is compressed,
        // while image/gif never is.
        return if (mimeType.isImageMimeType() && mimeType != "image/gif" && !noCompression) {
            UploadRequestBody(mimeType.toMediaType(), try {
                imageCompressor.compress(File(uri))
            } catch (e: IOException) {
                Timber.d(e)
                File(uri)
            })
        } else
            UploadRequestBody(
                mimeType.toMediaType(),
                File(uri)
            )
    }

    enum class ImageType {
        AVATAR, COVER
    }
}
