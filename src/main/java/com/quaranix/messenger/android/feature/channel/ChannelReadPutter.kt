/*
 * Registers itself on the channel activity's lifecycle when constructed. Each ON_PAUSE pushes a
 * SendChannelRead with the channel id and the stored user id into the sender's subject. ON_DESTROY
 * unregisters it.
 */
package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.channel.ui.ChannelReadSender
import app.channel.ui.MessageChannelActivity
import app.db.migrations.SessionPreferences
import app.feed.model.SendChannelRead

/**
 * Sends the channel read event when the channel activity is paused.
 */
class ChannelReadPutter(
    private val channelId: String,
    private val channelReadSender: ChannelReadSender,
    private val channelActivity: MessageChannelActivity,
    private val sharedPrefsStorage: SessionPreferences
) : LifecycleObserver {

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        channelActivity.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun markAsReadWhenPausing() {
        // The user id is read at pause time, so it reflects the session current at that moment.
        val sendChannelRead = SendChannelRead(channelId, sharedPrefsStorage.userId)
        channelReadSender.sendSubject.onNext(sendChannelRead)
    }
}
