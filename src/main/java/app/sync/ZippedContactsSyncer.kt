/*
 * Downloads a zipped JSON array of contacts, stores it under cacheDir, then streams the archive's
 * first entry with Moshi and passes pages of records to the contact repository. Each resulting
 * ContactsWithSyncMarker is sent through a caller-supplied channel. startRegularZipFileSync is the
 * entry point: it downloads the archive and then calls parseJsonFileAndSaveToDb, which pages
 * records through saveToDatabase. When the sync ends, the channel is closed, either normally or
 * with an exception that marks the feature unavailable or the failure as retryable; cancellation
 * is rethrown without closing it. A session-preference flag records when zip sync need not run
 * again.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import app.base.FeatureFlags
import app.contact.sync.ContactRepository
import app.contact.sync.ContactsWithSyncMarker
import app.contactsync.store.ContactSyncPrefs
import app.db.migrations.SessionPreferences
import app.zip.ZipFiles
import com.quaranix.messenger.android.io.network.ZippedContactSyncFailedException
import com.quaranix.messenger.android.io.network.ZippedContactSyncNotAvailableException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.source
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.io.use

class ZippedContactsSyncer(
  internal val cacheDir: String,
  private val dispatcher: CoroutineContext,
  internal val okHttpClient: OkHttpClient,
  private val moshi: Moshi,
  private val contactRepository: ContactRepository,
  internal val sharedPrefsStorage: SessionPreferences,
  internal val syncMarkerDaoFactory: ContactSyncPrefs,
  internal val ioUtils: ZipFiles,
  internal val featureManager: FeatureFlags,
  internal val coyoApiInterface: CoyoApiInterface
) : CoroutineScope {

  internal val hostRedirects: Map<String, String> = mapOf(
    "node0.chat-backend.example" to "node1.chat-backend.example",
    "intranet.customer.example" to "node1.chat-backend.example"
  )

  /**
   * The coroutine context reads this field each time, so assigning a new job changes the parent
   * for later launches; a supervisor keeps one failing child from cancelling its siblings.
   */
  internal var job: Job = SupervisorJob()
  /**
   * Starts at the smallest Long, so any record whose updatedId is above that minimum counts as new
   * in saveToDatabase.
   */
  internal var lastSyncedUpdatedId = Long.MIN_VALUE

  internal val zipFileName = "users.zip"
  /**
   * Built once at construction from cacheDir, so it always points at the same file that
   * downloadZip writes under zipFileName.
   */
  internal val zipFilePath = "$cacheDir${File.separator}$zipFileName"

  internal fun buildRequest(
    endpoint: String, jwt: String?, isRefreshedTokenNeeded: Boolean
  ): Request {
    val requestBuilder = Request.Builder()

    requestBuilder.url(endpoint)

    // With isRefreshedTokenNeeded false the request carries no Authorization header, whatever jwt
    // holds; startRegularZipFileSync always passes false and null.
    if (isRefreshedTokenNeeded) {
      requestBuilder.addHeader("Authorization", "Bearer $jwt")
    }
    return requestBuilder.build()
  }

  /**
   * A zip file has been received, it is parsed and its contents (users records)
   * are saved to the database.
   *
   */
  internal suspend fun parseJsonFileAndSaveToDb(
    zipFilePath: String, channel: Channel<ContactsWithSyncMarker>
  ) {
    // Records are flushed in pages of this size. For example, 60,000 records are saved as 25,000,
    // then 25,000, then the remaining 10,000 after the loop.
    val totalRecordsToParse = 25000

    try {
      Timber.d("Start parsing users.zip file..")

      ioUtils.openZipStream(zipFilePath).use { stream ->
        // an archive without entries, or whose first entry is a directory, is left untouched
        val entry = stream.nextEntry?.takeUnless { it.isDirectory } ?: run {
          channel.close()
          return
        }

        if (!entry.isDirectory) {
          stream.source().buffer().let {
            JsonReader.of(it).use { reader ->
              reader.isLenient = true
              val adapter = moshi.adapter(ContactResponse::class.java)
              reader.beginArray()
              var userList = ArrayList<ContactResponse>()
              while (reader.hasNext()) {
                adapter.fromJson(reader)?.let { fromBackend ->
                  userList.add(fromBackend)
                  // Once a saved page returns more than 500, a two-second pause follows before
                  // parsing continues.
                  if (userList.size >= totalRecordsToParse) {
                    val listSize = saveToDatabase(userList, channel)
                    if (listSize > 500) {
                      Timber.i("Waiting for 2000 ms..")
                      delay(2000L)
                    }
                    userList = ArrayList()
                  }
                }
              }
              // Saves the last partial page, which may be empty, and then closes the channel so
              // the consumer sees the end of the stream.
              saveToDatabase(userList, channel)
              channel.close()
              reader.endArray()
            }
          }
        }
        // Reached once the first entry has been parsed, so the sync counts as done.
        sharedPrefsStorage.setContactSyncByZipDone(true)
        File(zipFilePath).delete()
      }
    } catch (e: CancellationException) {
      // Rethrown before the general catch so that cancellation is not wrapped as a parsing
      // failure.
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
      // Any other error is wrapped in this exception type, which startRegularZipFileSync treats as
      // retryable.
      throw ZippedContactSyncFailedException("JSON parsing failed", e)
    }
  }

  private suspend fun saveToDatabase(
    pageData: List<ContactResponse>, channel: Channel<ContactsWithSyncMarker>
  ): Int {
    // Decides only whether the page is saved at all: if even one record is newer, the whole page
    // is synced and its full size is returned.
    val newRecords = pageData.filter { it.updatedId > lastSyncedUpdatedId }

    val recordsSize: Int = when {
      newRecords.isEmpty() -> {
        Timber.d("All contacts already in database")
        0
      }
      else -> {
        Timber.d("Saving ${newRecords.size} contacts to database..")

        val contactsWithSyncMarker = contactRepository.syncContacts(pageData, false, true)
        channel.send(contactsWithSyncMarker)
        pageData.size
      }
    }

    return recordsSize
  }

  /**
   * A zip file named "users.zip" is expected with the full collection
   * of contacts.
   *
   * If the request is successful, the file is saved and parsed, and the
   * contacts pages are sent to [channel] as ContactsWithSyncMarker results.
   *
   */
  suspend fun startRegularZipFileSync(
    channel: Channel<ContactsWithSyncMarker>, startTimeMillis: Long
  ) {
    try {
      Timber.d("Requesting users zip file")

      val endpoint =
        "https://${sharedPrefsStorage.domain}/${sharedPrefsStorage.apiContext}/users/download/zip"

      val request = buildRequest(endpoint, null, false)

      okHttpClient.newCall(request).execute().let { response ->
        if (response.isSuccessful) {
          Timber.d("users.zip file received, saving..")
          ioUtils.downloadZip(zipFileName, cacheDir, response.body)
          parseJsonFileAndSaveToDb(zipFilePath, channel)
        } else {
          // A non-success response marks zip sync as done, so the flag is set and the channel is
          // closed with the "not available" exception.
          sharedPrefsStorage.setContactSyncByZipDone(true)
          val msg = "Backend doesn't support contacts download"
          channel.close(ZippedContactSyncNotAvailableException(msg))
        }
      }
    } catch (ce: CancellationException) {
      Timber.w("Download cancelled")
      throw ce
    } catch (zce: ZippedContactSyncFailedException) {
      Timber.w("Something went wrong with the contacts sync, but I'll try again")
      channel.close(zce)
    } catch (e: Exception) {
      e.printStackTrace()
      Timber.w("ZIP file couldn't be downloaded")
      // Download or I/O errors, by contrast, mark the feature as done and unavailable.
      sharedPrefsStorage.setContactSyncByZipDone(true)
      val msg = "Download didn't work, the feature is not available"
      channel.close(ZippedContactSyncNotAvailableException(msg, e))
    } finally {
      // Runs on every exit, including cancellation, and logs whole seconds measured from the
      // caller's start time.
      val elapsedTime = System.currentTimeMillis() - startTimeMillis
      Timber.d("Zipped users sync took ${elapsedTime / 1000} seconds")
    }
  }

  override val coroutineContext: CoroutineContext
    get() = dispatcher + job
}
