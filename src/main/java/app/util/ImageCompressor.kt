package app.util

import id.zelory.compressor.Compressor
import java.io.File

class ImageCompressor(
    private val compressor: Compressor
) : ImageCompressor2 {
    /**
     * Callers should use the returned file from compressToFile.
     */
    override fun compress(file: File): File {
        return compressor.compressToFile(file)
    }

}
