/*
 * Compresses an image into the configured cache folder, keeping its file name, and blocks the
 * caller until the compressed copy exists.
 */
package app.util

import android.content.Context
import app.imagecache.ImageCacheConfig
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File
import kotlinx.coroutines.runBlocking

class ImageCompressorImpl(
    private val context: Context,
    private val config: ImageCacheConfig
) : ImageCompressor {
    /**
     * Callers should use the returned file, a compressed copy in the configured folder.
     */
    override fun compress(file: File): File = runBlocking {
        Compressor.compress(context, file) {
            default(config.maxWidth, config.maxHeight, config.format, config.quality)
            // Sources with the same name, such as two photo.jpg files from different folders, map
            // to one destination path.
            destination(File(config.directory, file.name))
        }
    }

}
