/*
 * After a 100 ms suspending delay, shows the loading indicator only if channelIds contains the
 * activity's channelId; a null set hides it.
 */
package app.channel.ui

import androidx.core.view.isVisible
import kotlinx.coroutines.delay

class LoadingVisibilityUpdater(
    private val owner: MessageChannelActivity.OnCreateScope,
    private val channelIds: Set<String>?
) {

    suspend fun update() {
        delay(100)
        owner.activity.binding.loadingIndicator.isVisible = channelIds
            ?.contains(owner.activity.channelId) == true
    }
}
