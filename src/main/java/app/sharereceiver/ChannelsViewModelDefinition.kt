/*
 * Koin definition that builds ChannelListViewModel for the share screen. Most dependencies resolve
 * by type; the main and database schedulers, the database executor and the coroutine dispatcher
 * are chosen by named qualifiers.
 */
package app.sharereceiver

import app.home.channellist.ChannelListViewModel
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ChannelsViewModelDefinition: Definition<ChannelListViewModel> = {
    ChannelListViewModel(
        mainScheduler = get(named("MainScheduler")),
        channelsRepository = get(),
        sharedPrefsStorage = get(),
        viewModelErrorHandler = get(),
        channelDao = get(),
        contactDao = get(),
        coyoDatabase = get(),
        featureManager = get(),
        dbScheduler = get(named("DbScheduler")),
        dbExecutor = get(named("DbExecutor")),
        coroutineCtx = get(named("DbDispatcher")),
        translationsRepository = get()
    )
}
