@file:Suppress("UNCHECKED_CAST")

package app.di.definitions

import org.koin.dsl.module
import org.koin.core.definition.Definition
import app.contact.sync.ChannelSyncRepository
import app.contact.sync.ContactRepository
import app.contact.sync.FileUploadRepository
import app.persistence.dao.AllItemsDao
import app.persistence.dao.AppDao

/** Singletons served by the databases; each type is taken from its definition. */
val databaseModule = module {
    // Each single is keyed by its definition's return type, so declaring one type twice needs a
    // qualifier.
    single(definition = contactSyncPrefsDefinition)
    single(definition = FileUploadRepositoryDefinition as Definition<FileUploadRepository>)
    single(definition = TertiaryDaoFactory as Definition<ChannelSyncRepository>)
    single(definition = QuinaryDaoFactory as Definition<ContactRepository>)
    single(definition = MessageDaoWrapperDefinition)
    single(definition = ReactionDaoDefinition)
    single(definition = SearchDaoDefinition)
    single(definition = SyncStateDaoDefinition)
    single(definition = channelDaoDefinition)
    single(definition = channelContactDaoDefinition)
    single(definition = channelItemsDaoDefinition)
    single(definition = contactTableDaoDefinition)
    single(definition = PrimaryDaoFactory)
    single(definition = SecondaryDaoFactory)
    single(definition = QuaternaryDaoFactory)
    single(definition = MessageAttachmentDaoDefinition)
    single(definition = TaskDaoDefinition)
    single(definition = WebStorageDefinition)
    single(definition = AudienceDaoDefinition)
    single(definition = unreadCountDaoDefinition)
    single(definition = memoryBookmarkDefinition)
    single(definition = MemoryDatabaseAccessor)
    single(definition = MemoryNoteDaoProvider)
    single(definition = MemoryTaskDaoProvider)
    single(definition = CommunityTableDaoDefinition)
    single(definition = MemoryDatabaseWriteDefinition)
    single(definition = MemoryDatabaseDefinition)
    single(definition = MemoryCacheDefinition)
    single(definition = MemoryStoreDefinition)
    single(definition = MemoryDatabaseDaoProvider)
    single(definition = MemoryDatabaseDaoFactory as Definition<AppDao>)
    single(definition = MemoryDatabaseFactory as Definition<AllItemsDao>)
    single(definition = MemoryDatabaseQuery)
    single(definition = DbMemoryDao)
    single(definition = DbMemoryVersion)
    // Singles are created lazily on first lookup and then reused, so listing order here does not
    // matter.
    single(definition = MemoryDatabaseResolver)
    single(definition = MemoryDaoFactory)
}

/** The Room databases: CoyoDatabase and CoyoMemoryDatabase. */
val repositoryModule = module {
    // MemoryDatabaseResolver looks up CoyoMemoryDatabase when first resolved, so the module
    // providing it must be loaded with databaseModule.
    single(definition = CoyoDatabaseFactory)
    single(definition = MemoryDatabaseBuilderFactory)
}
