package app.di.definitions

import org.koin.dsl.module

/** Singletons served by the databases; each type is taken from its definition. */
val databaseModule = module {
    // Each single is keyed by its definition's return type, so declaring one type twice needs a
    // qualifier.
    single(definition = contactSyncPrefsDefinition)
    // Out until in the build: FileUploadRepository (app.contact.sync), once built on CoyoDatabase.
    // single(definition = DatabaseDaoProvider)
    // Out until in the build: ChannelSyncRepository (app.contact.sync), once built on CoyoDatabase.
    // single(definition = TertiaryDaoFactory)
    single(definition = QuinaryDaoFactory)
    // Out until in the build: MessageDaoWrapper (app.contact.sync), once built on CoyoDatabase.
    // single(definition = DatabaseHandleFactory)
    single(definition = SearchDaoDefinition)
    single(definition = SyncStateDaoDefinition)
    single(definition = TaskDaoDefinition)
    single(definition = ArticleDaoDefinition)
    single(definition = stateDaoDefinition)
    single(definition = DbDao)
    single(definition = DbVersion)
    single(definition = DbSettings)
    single(definition = PrimaryDaoFactory)
    single(definition = SecondaryDaoFactory)
    single(definition = QuaternaryDaoFactory)
    single(definition = DatabaseAccessorFactory)
    single(definition = NoteDaoDefinition)
    single(definition = WebStorageDefinition)
    single(definition = ReactionDaoDefinition)
    single(definition = storeCleanupDaoDefinition)
    // Out until in the build: CommentSyncRepository (app.contact.sync), once built on
    // CoyoMemoryDatabase.
    // single(definition = memoryBookmarkDefinition)
    // Out until in the build: TimelineRepository (app.contact.sync), written nowhere yet.
    // single(definition = MemoryDatabaseAccessor)
    single(definition = MemoryTaskDaoProvider)
    single(definition = MemoryNoteDaoProvider)
    single(definition = MemoryDatabaseVersionDefinition2)
    single(definition = MemoryDatabaseWriteDefinition)
    single(definition = MemoryDatabaseDefinition)
    single(definition = MemoryCacheDefinition)
    single(definition = MemoryStoreDefinition)
    single(definition = MemoryDatabaseDaoProvider)
    single(definition = MemoryDatabaseDaoFactory)
    single(definition = MemoryDatabaseFactory)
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
