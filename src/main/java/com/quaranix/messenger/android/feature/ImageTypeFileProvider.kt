/*
 * Refines the MIME type that FileProvider reports for a shared file. When the base lookup gives
 * the generic "application/octet-stream", the file is opened and its header is read with Glide's
 * parser. A JPEG, PNG, GIF or WebP header is mapped to an extension and then to a MIME type. Any
 * other type, a file that cannot be opened, or a failure keeps the base result.
 */
package com.quaranix.messenger.android.feature

import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import java.io.FileInputStream

class ImageTypeFileProvider : FileProvider() {
    private val imageHeaderParser: ImageHeaderParser = DefaultImageHeaderParser()

    override fun getType(uri: Uri): String? {
        var type = super.getType(uri)
        // TextUtils.equals accepts null, so a null base type skips the header check and is
        // returned unchanged.
        if (TextUtils.equals(type, "application/octet-stream")) {
            try {
                // If openFile gives no descriptor, the generic octet-stream type is returned as it
                // is.
                val parcelFileDescriptor = openFile(uri, "r") ?: return type

                // Both use blocks close the stream and the descriptor even when parsing throws.
                type = parcelFileDescriptor.use { fileDescriptor ->
                    FileInputStream(fileDescriptor.fileDescriptor).use { fis ->
                        val extension = when (imageHeaderParser.getType(fis)) {
                            ImageType.JPEG -> "jpg"
                            // Example: a PNG with alpha (PNG_A) maps to "png", which MimeTypeMap
                            // turns into "image/png".
                            ImageType.PNG, ImageType.PNG_A -> "png"
                            ImageType.GIF -> "gif"
                            ImageType.WEBP, ImageType.WEBP_A -> "webp"
                            else -> null
                        }

                        if (extension != null) {
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                        } else {
                            type
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return type
    }
}
