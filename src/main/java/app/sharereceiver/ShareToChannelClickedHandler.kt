/*
 * Handles a channel tap on the share screen by turning each shared file into an upload record and
 * starting the uploads in the ShareReceiverViewModel's scope. Once every upload has returned its
 * id, the uploads are linked to the tapped channel. Any shared text is then appended to that
 * channel's stored draft before the channel is opened and the share activity stack is finished. Rx
 * work is held in a CompositeDisposable and coroutine work in a Job, and both are ended by a
 * lifecycle callback registered at construction when the given activity is destroyed.
 */
package app.sharereceiver

import android.app.Activity
import android.net.Uri
import app.messenger.util.plusAssign
import app.contact.sync.ChannelSyncRepository
import app.contact.sync.FileUploadRepository
import app.feed.model.AttachmentUpload
import app.feed.model.ChannelItem
import app.feed.model.ChannelDraft
import app.feed.model.FileUpload
import app.base.Navigator
import app.home.channellist.ChannelClickHandler
import app.ui.error.ErrorStateHandler
import app.util.ActivityTracker
import app.util.extractFileName
import androidx.fragment.app.FragmentActivity
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ShareToChannelClickedHandler internal constructor(private val navigator: Navigator,
                                   private val channelDaoWrapper: ChannelSyncRepository,
                                   private val attachmentDaoWrapper: FileUploadRepository,
                                   private val shareReceiverViewModel: ShareReceiverViewModel,
                                   private val dbScheduler: Scheduler,
                                   private val errorHandler: ErrorStateHandler,
                                   private val apiDispatcher: CoroutineContext,
                                   private val activity: FragmentActivity
) : ChannelClickHandler, CoroutineScope {

    /**
     * The callback reads disposables and job, which are initialised further down; this works
     * because it only runs on a later destroy event, after construction has finished.
     */
    init {
        activity.application.registerActivityLifecycleCallbacks(object : ActivityTracker() {
            override fun onActivityDestroyed(activity: Activity) {
                // Only this handler's activity counts. Destroying it disposes the pending draft
                // read and stops waiting for the uploads.
                if (activity == this@ShareToChannelClickedHandler.activity) {
                    disposables.dispose()
                    job.cancel()
                    // Unregisters itself so the application keeps no reference to this handler
                    // once its activity is gone.
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        })
    }

    private val disposables = CompositeDisposable()

    private val job = Job()

    override fun onChannelClick(channelItem: ChannelItem) = shareToChannel(channelItem)

    fun shareToChannel(channelItem: ChannelItem) {
        // One handle per upload started below, each giving its upload's id; the uploads are linked
        // to the channel once all of them are stored.
        val deferredIds = arrayListOf<Deferred<String>>()

        // A null list starts no uploads; awaitAll on the empty list then returns at once, and the
        // code goes straight to the draft step.
        shareReceiverViewModel.sharedFiles.value?.forEach { fileUri ->
            val uniqueId = shareReceiverViewModel.uniqizer.next()
            val attachmentUpload = FileUpload(
                    id = uniqueId,
                    localUri = fileUri.toString(),
                    filename = fileUri.extractFileName(),
                    created = System.currentTimeMillis(),
                    contentType = shareReceiverViewModel.contentResolver.getType(Uri.parse(fileUri.toString()))
            )
            // Registered by key before the upload starts, so dismissing the shared files cancels
            // it too.
            shareReceiverViewModel.attachmentsByKey[uniqueId] = attachmentUpload
            // The upload runs in the view model's scope, not under this handler's job, so
            // destroying the activity does not stop an upload that has already started.
            deferredIds += shareReceiverViewModel.async {
                StartUploadAction(shareReceiverViewModel, attachmentUpload).start()
                uniqueId
            }
        }

        // Cleared once every file has become an upload, so the same files are not offered again;
        // postValue applies the empty list on the main thread later.
        shareReceiverViewModel.sharedFiles.postValue(emptyList())

        // The started uploads are attached to the channel; a shared text also goes into the channel draft
        val draftText = shareReceiverViewModel.currentQuery
        launch {
            // Only the uploads started in this call are linked to this channel.
            deferredIds.awaitAll().forEach { key ->
                attachmentDaoWrapper.updateUploadRecord(AttachmentUpload(id = key, channelId = channelItem.id))
            }
            // Emptied so a dismiss does not remove these uploads.
            shareReceiverViewModel.attachmentsByKey.clear()
            if (!draftText.isNullOrEmpty()) {
                // Only the first draft value is used, and a missing draft counts as empty; saving
                // runs on dbScheduler. For example, an existing draft "see you" and the shared
                // text "at 5" are saved as "see you at 5"; a blank existing draft is replaced by
                // the shared text alone.
                disposables += channelDaoWrapper.getDraft(channelItem.id).take(1).map { it ?: ChannelDraft.EMPTY }
                        .observeOn(dbScheduler)
                        .subscribe({
                            if (it.draft.isBlank()) {
                                channelDaoWrapper.saveDraft(draftText, channelItem.id)
                            } else {
                                channelDaoWrapper.saveDraft(it.draft + " " + draftText, channelItem.id)
                            }
                            shareReceiverViewModel.currentQuery = null
                            navigator.openChannel(channelItem.channel.channel, true)
                            // Closes this activity and those below it in its task with the same
                            // affinity, leaving the opened channel on screen.
                            activity.finishAffinity()
                        }, errorHandler::handle)
            } else {
                navigator.openChannel(channelItem.channel.channel, true)
                activity.finishAffinity()
            }
        }
    }

    /**
     * Combining apiDispatcher with job lets the lifecycle callback cancel the launched linking and
     * draft step.
     */
    override val coroutineContext: CoroutineContext
        get() = apiDispatcher + job
}
