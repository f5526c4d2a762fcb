/*
 * Describes a local file waiting to upload, plus a check against a size limit in KiB.
 */
package app.feed.model

import com.quaranix.messenger.android.io.model.UploadState

data class FileUpload(
    val id: String,
    val serverUid: String? = null,
    val localUri: String,
    val filename: String? = null,
    val contentType: String? = null,
    val length: Long? = null,
    val created: Long,
    val uploaded: Long? = null,
    val uploadState: UploadState = UploadState.WAITING,
    var sendOriginalFile: Boolean = false,
) {
    /**
     * Captured once at construction, so later writes to sendOriginalFile do not change
     * isUnderSizeLimit.
     */
    val initialSendOriginalFile = sendOriginalFile

    fun isUnderSizeLimit(): Boolean {
        // Length is integer-divided by 1024: 204799 bytes gives 199, which passes, while 204800
        // gives 200, which fails; a null length counts as 0.
        return initialSendOriginalFile || ((length?.div(1024) ?: 0) < 200)
    }

    companion object {
        val EMPTY: FileUpload by lazy {
            FileUpload(
                id = "",
                localUri = "",
                created = 0
            )
        }

        val VOICE_MESSAGE_PATTERN = Regex("voicemessage.*\\.m4a")
    }
}
