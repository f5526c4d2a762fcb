package app.util

import java.io.File

/**
 * Shrinks an image file before it is uploaded.
 */
interface ImageCompressor {
    fun compress(file: File): File
}
