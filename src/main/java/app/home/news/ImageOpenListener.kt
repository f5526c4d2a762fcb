/*
 * Callback that opens an image, given its file id and MIME type.
 */
package app.home.news

interface ImageOpenListener {
    fun openImage(mfileId: String, mimeType: String)
}
