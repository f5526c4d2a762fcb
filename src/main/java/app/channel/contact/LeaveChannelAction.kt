/*
 * Handles the result of leaving a channel as an RxJava Action, choosing its work from actionSwitch
 * and treating demoAction as a ChannelDetailsViewModel in both branches. Switch 1 marks the screen
 * state as LEFT, while switch 0 does the leave itself inside the view model's coroutine scope. Any
 * other switch value throws NullPointerException.
 */
package app.channel.contact

import app.channel.contact.ChannelDetailsViewModel
import app.channel.contact.ChannelLeaveState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class LeaveChannelAction(
    @JvmField val actionSwitch: Int,
    @JvmField val demoAction: Any
) : io.reactivex.functions.Action {

    override fun run() {
        when (actionSwitch) {
            1 -> {
                (demoAction as ChannelDetailsViewModel).state.postValue(ChannelLeaveState.LEFT)
            }
            0 -> {
                val viewModel = (demoAction as ChannelDetailsViewModel)
                val id = viewModel.channelId
                // Both steps run in order in one coroutine: notifications for the channel are
                // cleared first, then the user is removed from it.
                viewModel.viewModelScope.launch {
                    viewModel.unreadMessageCountDao.clearNotifications(id)
                    // The Rx call is awaited inside runCatching, so any failure becomes null and
                    // is dropped, and this branch never changes state.
                    runCatching { viewModel.channelsRepository.removeUserFromChannel(id, viewModel.sharedPrefsStorage.userId).await() }.getOrNull()
                }
            }
            else -> {
                throw NullPointerException()
            }
        }

    }
}
