package com.quaranix.messenger.android.io.network

/**
 * The upload of the file named [fileName] failed.
 */
class UploadFailedException(val fileName: String) : Exception("Upload failed: $fileName")
