/*
 * Maps an attachment to an AttachmentType either from its MIME type or from the extension at the
 * end of its name. The two lookups are independent and can disagree: zip is FILE by MIME type but
 * ZIP by extension. The MIME lookup first tests exact membership in fixed Office, PDF and zip
 * lists, then falls back to pattern and prefix tests in a set order. Only read-only lists are
 * shared, so calls need no order.
 */
package app.attachment

import app.chat.attachments.isImageMimeType
import com.quaranix.messenger.android.io.model.AttachmentType
import java.util.Locale

object AttachmentTypes {

  private val EXCEL_MIME_TYPES = listOf(
      "application/vnd.ms-excel",
      "application/vnd.ms-excel.addin.macroEnabled.12",
      "application/vnd.ms-excel.sheet.binary.macroEnabled.12",
      "application/vnd.ms-excel.sheet.macroEnabled.12",
      "application/vnd.ms-excel.template.macroEnabled.12",
      "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
      "application/vnd.openxmlformats-officedocument.spreadsheetml.template"
  )

  private val POWERPOINT_MIME_TYPES = listOf(
      "application/vnd.ms-powerpoint",
      "application/vnd.ms-powerpoint.addin.macroEnabled.12",
      "application/vnd.ms-powerpoint.presentation.macroEnabled.12",
      "application/vnd.ms-powerpoint.slideshow.macroEnabled.12",
      "application/vnd.ms-powerpoint.template.macroEnabled.12",
      "application/vnd.openxmlformats-officedocument.presentationml.presentation",
      "application/vnd.openxmlformats-officedocument.presentationml.slideshow",
      "application/vnd.openxmlformats-officedocument.presentationml.template"
  )

  private val WORD_MIME_TYPES = listOf(
      "application/msword",
      "application/vnd.ms-word.document.macroEnabled.12",
      "application/vnd.ms-word.template.macroEnabled.12",
      "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
      "application/vnd.openxmlformats-officedocument.wordprocessingml.template"
  )

  private val ZIP_MIME_TYPES = listOf("application/zip")

  private val PDF_MIME_TYPES = listOf("application/pdf")

  /**
   * Must match the whole string, so "audio/x-m4a" matches while "audio/m4a-extra" does not.
   */
  private val M4A_PATTERN = Regex("audio/.*m4a")

  /**
   * Returns [AttachmentType] based on the MIME type.
   */
  fun getAttachmentTypeByMimeType(mimeType: String?): AttachmentType {
    // A null MIME type is in none of the lists and fails every null check below, so it yields
    // FILE.
    return when(mimeType) {
      in EXCEL_MIME_TYPES -> AttachmentType.EXCEL
      in POWERPOINT_MIME_TYPES -> AttachmentType.POWERPOINT
      in WORD_MIME_TYPES -> AttachmentType.WORD
      in PDF_MIME_TYPES -> AttachmentType.PDF
      in ZIP_MIME_TYPES -> AttachmentType.FILE
      else -> when {
        // Order matters: the m4a test runs before the audio prefix, so "audio/x-m4a" becomes
        // VOICE_MESSAGE while "audio/mpeg" falls through to AUDIO.
        mimeType != null && M4A_PATTERN.matches(mimeType) -> AttachmentType.VOICE_MESSAGE
        mimeType != null && mimeType.startsWith("audio") -> AttachmentType.AUDIO
        mimeType != null && mimeType.isImageMimeType() -> AttachmentType.IMAGE
        mimeType != null && mimeType.startsWith("video") -> AttachmentType.VIDEO
        mimeType != null && mimeType.startsWith("plain") -> AttachmentType.PLAIN
        else -> AttachmentType.FILE
      }
    }
  }

  /**
   * Returns [AttachmentType] based on the extension of an attachments name.
   */
  fun getAttachmentTypeByExtension(extension: String?): AttachmentType {
    // Only the text after the last dot counts, lowercased with the default locale, so
    // "Report.Final.PDF" gives "pdf" and PDF. A name with no dot gives an empty string and null
    // stays null, and both yield UNKNOWN.
    return when(extension?.substringAfterLast('.', "")?.lowercase(Locale.getDefault())) {
      "avi" -> AttachmentType.VIDEO
      "bmp" -> AttachmentType.IMAGE
      "doc" -> AttachmentType.WORD
      "flv" -> AttachmentType.VIDEO
      "gif" -> AttachmentType.IMAGE
      "jpg" -> AttachmentType.IMAGE
      "key" -> AttachmentType.KEY_NOTE
      "m4a" -> AttachmentType.AUDIO
      "mkv" -> AttachmentType.VIDEO
      "mp3" -> AttachmentType.AUDIO
      "mp4" -> AttachmentType.VIDEO
      "mov" -> AttachmentType.VIDEO
      "pdf" -> AttachmentType.PDF
      "png" -> AttachmentType.IMAGE
      "ppt" -> AttachmentType.POWERPOINT
      "rar" -> AttachmentType.RAR
      "txt" -> AttachmentType.TEXT
      "wmv" -> AttachmentType.VIDEO
      "xls" -> AttachmentType.EXCEL
      "zip" -> AttachmentType.ZIP
      "docx" -> AttachmentType.WORD
      "jpeg" -> AttachmentType.IMAGE
      "pages" -> AttachmentType.PAGES
      "pptx" -> AttachmentType.POWERPOINT
      "numbers" -> AttachmentType.NUMBERS
      "sketch" -> AttachmentType.SKETCH
      "webp" -> AttachmentType.IMAGE
      "xlsx" -> AttachmentType.EXCEL
      "folder" -> AttachmentType.FOLDER
      else -> AttachmentType.UNKNOWN
    }
  }
}
