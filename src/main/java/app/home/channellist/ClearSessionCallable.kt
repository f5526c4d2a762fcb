/*
 * Resets local session data when run: it clears the contact and channel sync markers in the view
 * model's shared-preferences storage, then clears every table of its database.
 */
package app.home.channellist

import java.util.concurrent.Callable

class ClearSessionCallable(private val viewModel: ChannelListViewModel) : Callable<Unit> {

    override fun call() {
        with(viewModel) {
            sharedPrefsStorage.apply {
                clearContactSyncMarkers()
                clearChannelSyncMarkers()
            }.also {
                coyoDatabase.clearAllTables()
            }
        }
    }
}
