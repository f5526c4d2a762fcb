package app.sync

import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType

/** Thrown from a request body whose upload was cancelled while it was sent. */
class UploadCancelledException : IOException("Upload cancelled")

/** The file as a request body that reports its upload progress; an unknown type is sent as octet-stream. */
fun File.toProgressRequestBody(mimeType: String?): ProgressRequestBody =
    UploadRequestBody((mimeType?.takeIf { it.isNotBlank() } ?: "application/octet-stream").toMediaType(), this)
