/*
 * More-option data for a document, whose id is its file id.
 */
package app.moreoptions

data class DocumentMoreOption(val fileId: String, val senderId: String, val fileName: String?) : MoreOption {
  override val id: String
    get() = fileId
}
