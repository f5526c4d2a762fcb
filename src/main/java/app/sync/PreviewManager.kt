/*
 * Keeps a map from content type to preview types, loaded from a cache file at construction and
 * refreshed from the API in a background coroutine, and also asks for an attachment's preview
 * status. getCapabilities starts at most one fetch while the fetching flag is set and returns the
 * in-memory map or the file's content. A successful non-empty fetch replaces the map and is
 * written back to the file that loadCapabilities reads.
 */
package app.sync

import android.annotation.SuppressLint
import android.content.Context
import app.network.interactors.ContactSyncTask
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import app.modules.WebSocketConnection
import app.messenger.util.retry
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.network.rx.flatMap
import app.db.migrations.SessionPreferences
import app.ui.error.ErrorStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException

open class PreviewManager(
    private val context: Context,
    private val coyoApi: CoyoApiInterface,
    private val sharedPrefs: SessionPreferences,
    private val dispatcher: CoroutineContext,
    private val errorHandler: ErrorStateHandler,
    internal val webSocketStarter: WebSocketConnection
) : CoroutineScope {
    override val coroutineContext
        get() = dispatcher + Job()

    private var job: Job? = null
    /**
     * Read from the cache file once at construction; stays empty if the file is missing or
     * unreadable.
     */
    private var capabilities = loadCapabilities()
    /**
     * Set by the first getCapabilities call; only the UnsuccessfulRequestException branch clears
     * it, letting a later call start a new fetch.
     */
    private val fetching = AtomicBoolean(false)

    private fun saveCapabilities(capabilities: Map<String, List<String>>) {
        // An empty map is never written, so it cannot overwrite a stored non-empty map.
        if (capabilities.isNotEmpty()) {
            try {
                ObjectOutputStream(FileOutputStream(getCapabilitiesFilePath())).use { it.writeObject(capabilities) }
            } catch (e: Exception) {
                Timber.d("Could not save capabilities to internal storage.")
            }
        }
    }

    fun getCapabilities(): Map<String, List<String>> {
        // getAndSet checks and claims the flag in one atomic step, so two racing callers cannot
        // both launch a fetch.
        if (fetching.getAndSet(true).not()) {
            job = launch {
                try {
                    val capabilitiesOrFailure = retry(3) {
                        val response = coyoApi.capabilities()
                        // A non-successful response is turned into an exception so that it reaches
                        // retry(3) as a failure.
                        if (!response.isSuccessful) throw UnsuccessfulRequestException

                        response
                    }
                    if (capabilitiesOrFailure.isSuccessful) {
                        capabilitiesOrFailure.body()?.toPreviewCapabilityMap()?.let {
                            capabilities = it
                            // capabilities was just set to the fetched map; when that map is
                            // empty, the file's map is saved instead, which saveCapabilities skips
                            // if it is empty too.
                            saveCapabilities(capabilities.ifEmpty {
                                loadCapabilities()
                            })
                        }
                    }
                } catch (e: UnsuccessfulRequestException) {
                    fetching.set(false)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                    // reported as an error.
                    throw e
                } catch (e: Throwable) {
                    errorHandler.handle(e)
                }
            }
        }
        // Returns without waiting for the launched fetch, so a first call sees only the in-memory
        // or file map.
        return capabilities.ifEmpty {
            loadCapabilities()
        }
    }

    fun getCapabilitiesFilePath() =
        context.cacheDir.path + File.separator + "capabilities.data"

    fun getPreviewStatus(
        channelId: String,
        attachmentId: String?
    ) = attachmentId?.let {
        // Blocks the calling thread until the status arrives; an error goes to errorHandler and is
        // then raised by blockingGet. A null attachmentId skips the request and yields PROCESSING.
        coyoApi.getAttachmentPreviewStatus(channelId, it)
            .flatMap(::flatMap)
            .doOnError { errorHandler.handle(it) }.blockingGet().status
    } ?: PreviewStatus.PROCESSING

    fun getPreviewTypes(contentType: String) =
        getCapabilities()[contentType] ?: listOf()

    @Suppress("UNCHECKED_CAST")
    private fun loadCapabilities() = try {
        (ObjectInputStream(FileInputStream(getCapabilitiesFilePath())).use { it.readObject() })
                as Map<String, List<String>>
    } catch (e: Exception) {
        mapOf()
    }

    /** Whether a user session is stored in the preferences. */
    fun isUserLoggedIn(): Boolean = sharedPrefs.isLoggedIn

    /**
     * Fetches the logged-in user's own contact off the main thread and keeps it in the local
     * contact cache; ContactSyncTask also stores the session fields that come with it. A failure
     * (e.g. offline at start) is only logged, the cached profile stays as it was.
     */
    @SuppressLint("CheckResult")
    fun cacheOwnUserProfile() {
        GlobalContext.get().get<ContactSyncTask>().syncMyContact()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.e(it, "Could not cache the own user profile.") })
    }
}
