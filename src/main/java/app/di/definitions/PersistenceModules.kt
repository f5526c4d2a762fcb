package app.di.definitions

import org.koin.dsl.module

/** Singletons served by the databases; each type is taken from its definition. */
val databaseModule = module {
    // Each single is keyed by its definition's return type, so declaring one type twice needs a
    // qualifier.
    single(definition = PreferencesStoreDefinition)
    single(definition = DatabaseDaoProvider)
    single(definition = TertiaryDaoFactory)
    single(definition = QuinaryDaoFactory)
    single(definition = DatabaseHandleFactory)
    single(definition = DatabaseDaoS)
    single(definition = DatabaseDaoT)
    single(definition = DatabaseDaoV)
    single(definition = DatabaseDaoDefinition2)
    single(definition = DatabaseDaoDefinition)
    single(definition = DatabaseVersionDefinition)
    single(definition = DatabaseSettingsDefinition)
    single(definition = PrimaryDaoFactory)
    single(definition = SecondaryDaoFactory)
    single(definition = QuaternaryDaoFactory)
    single(definition = DatabaseAccessorFactory)
    single(definition = DatabaseDaoG)
    single(definition = WebStorageDefinition)
    single(definition = DatabaseDaoK)
    single(definition = DatabaseAccessDefinition)
    single(definition = MemoryDatabaseAccessDefinition)
    single(definition = MemoryDatabaseAccessor)
    single(definition = MemoryDatabaseSProvider)
    single(definition = MemoryDatabaseTProvider)
    single(definition = MemoryDatabaseVersionDefinition2)
    single(definition = MemoryDatabaseWriteDefinition)
    single(definition = MemoryDatabaseDefinition)
    single(definition = MemoryCacheDefinition)
    single(definition = MemoryStoreDefinition)
    single(definition = MemoryDatabaseDaoProvider)
    single(definition = MemoryDatabaseDaoFactory)
    single(definition = MemoryDatabaseFactory)
    single(definition = MemoryDatabaseQuery)
    single(definition = MemoryDatabaseDaoDefinition)
    single(definition = MemoryDatabaseVersionDefinition)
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
