/*
 * Registers five syncer-related singletons, each built by a definition object named after its
 * type. Koin creates each one on first request and then reuses it.
 */
package app.di.definitions

import app.sync.ChannelSyncer
import app.sync.ContactSyncer
import app.sync.MessagesSyncerParams
import app.sync.ModelSyncer
import app.sync.ZippedContactsSyncer
import org.koin.dsl.module

val syncerModule = module {

  single<ModelSyncer>(definition = ModelSyncerDefinition)
  single<ChannelSyncer>(definition = ChannelSyncerDefinition)
  single<MessagesSyncerParams>(definition = MessagesSyncerParamsDefinition)
  single<ContactSyncer>(definition = ContactSyncerDefinition)
  single<ZippedContactsSyncer>(definition = ZippedContactsSyncerDefinition)
}
