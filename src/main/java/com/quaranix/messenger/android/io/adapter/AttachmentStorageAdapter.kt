/*
 * Moshi adapter that turns attachment storage strings into AttachmentStorage constants and back.
 * Null or unrecognised values become UNKNOWN instead of failing the parse.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

@Keep
class AttachmentStorageAdapter {
    @FromJson
    fun fromJson(input: String?): AttachmentStorage {
        return input?.let {
            try {
                // Matching uses the exact, case-sensitive constant name. Anything else throws and
                // is logged.
                AttachmentStorage.valueOf(it)
            } catch (e: Exception) {
                Timber.i("Unknown attachment storage: $it")
                AttachmentStorage.UNKNOWN
            }
        } ?: AttachmentStorage.UNKNOWN
    }

    @ToJson
    fun toJson(attachmentStorage: AttachmentStorage?) = attachmentStorage?.name ?: AttachmentStorage.UNKNOWN.name
}
