/*
 * Restores the saved draft into the chat box and then saves later edits. Text edits reach
 * textChangeListener and are emitted into a subject. Only after the first draft value arrives is a
 * debounced subscription made that hands the text to DraftSaveSubscriber, so edits made before
 * then are not saved. The subscription is disposed on ON_DESTROY.
 */
package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.messenger.util.observeOnce
import app.channel.ui.ChannelViewModel
import app.channel.ui.DraftSaveSubscriber
import app.channel.ui.MessageChannelActivity
import app.feed.model.ChannelDraft
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DraftManager(
    private val channelActivity: MessageChannelActivity,
    internal val channelId: String,
    internal val viewModel: ChannelViewModel
) : LifecycleObserver {

    /**
     * Assigned only once the draft has loaded, which is why cleanup checks whether it is
     * initialized.
     */
    lateinit var messageSaver: Disposable
    private val messageChangedTrigger = PublishSubject.create<String>()

    /**
     * The activity is told of user interaction before the text is emitted.
     */
    val textChangeListener = { text: String ->
        channelActivity.onUserInteraction()
        messageChangedTrigger.onNext(text)
    }

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        if (::messageSaver.isInitialized) {
            messageSaver.dispose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        val draftData: LiveData<ChannelDraft?> = LiveDataReactiveStreams.fromPublisher(
            viewModel.channelDaoWrapper.getDraft(channelId)
                .observeOn(viewModel.mainThreadScheduler).toFlowable(BackpressureStrategy.LATEST)
        )

        // Only the first draft value is applied; later database updates do not overwrite the text
        // being typed.
        draftData.observeOnce(channelActivity, Observer<ChannelDraft?> { channelDraft ->
            val binding = channelActivity.getBinding()
            binding.chatBox
                .setMessage(channelDraft!!.draft)

            // Typing "a", "ab", "abc" less than 100 ms apart saves only "abc", 100 ms after the
            // last key; errors are ignored by the empty handler.
            messageSaver = messageChangedTrigger.debounce(100, TimeUnit.MILLISECONDS)
                .subscribe(DraftSaveSubscriber(this), {})
        })
    }
}
