/*
 * Runs the zipped contact sync and sends the parsed contacts into the given channel. A zip file
 * already on disk is parsed directly, resuming from the stored updatedId. Otherwise, domains
 * matching a legacy host pattern first try to download the file from a redirect host using a JWT.
 * Every other domain, and any failure of that download, falls back to the regular zip sync.
 */
package app.sync

import app.base.FeatureFlags
import app.contact.sync.ContactsWithSyncMarker
import com.quaranix.messenger.android.io.model.receive.JwtResponse
import com.quaranix.messenger.android.io.network.ZippedContactSyncFailedException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import timber.log.Timber
import java.io.File

suspend fun ZippedContactsSyncer.startSync(
        channel: Channel<ContactsWithSyncMarker>
) {
    val beginSyncTime = System.currentTimeMillis()

    if (ioUtils.fileExists(zipFilePath)) {
        Timber.d("File exists, directly parsing and saving to database")
        val syncedUpdatedId = syncMarkerDaoFactory.markerRangeLoader()()?.updatedId
        // Only a non-null stored updatedId overwrites lastSyncedUpdatedId; otherwise the current
        // value is kept.
        syncedUpdatedId?.let { lastSyncedUpdatedId = it }
        try {
            parseJsonFileAndSaveToDb(zipFilePath, channel)
        } catch (x: ZippedContactSyncFailedException) {
            Timber.w("Something went wrong with the contacts sync, but I'll try again")
            // Closing with the exception passes the failure to the receiver. Deleting the file
            // makes the next run take the download path.
            channel.close(x)
            val zipFileCopy = File(zipFilePath)
            zipFileCopy.delete()
        }
    } else {
        val usesAlternativeSync = FeatureFlags.legacyHosts
                .any { it.matches(sharedPrefsStorage.domain) }
        if (!usesAlternativeSync) {
            startRegularZipFileSync(channel, beginSyncTime)
            return
        }

        val jwtRequest = coyoApiInterface.getJWTToken()
        // A missing token becomes an empty string, and the request is still sent.
        val authToken = jwtRequest.body()?.token?.let {
            it
        } ?: ""
        val builder = "https://" + hostRedirects[sharedPrefsStorage.domain] + "/users"
        val request = buildRequest(builder, authToken, true)
        val response = okHttpClient.newCall(request).execute()
        if (response.isSuccessful) {
            try {
                ioUtils.downloadZip(zipFileName, cacheDir, response.body)
                parseJsonFileAndSaveToDb(zipFilePath, channel)
            } catch (x: Exception) {
                response.close()
                // Cancellation is rethrown after the response is closed, so it never triggers the
                // fallback sync.
                if (x is CancellationException) throw x
                Timber.w("Something went wrong with the alternative DB contacts sync, but I'll try the regular way.")
                startRegularZipFileSync(channel, beginSyncTime)
                return
            }
        } else {
            response.close()
            startRegularZipFileSync(channel, beginSyncTime)
            return
        }
    }
}
