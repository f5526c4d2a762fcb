/*
 * Registers Koin singletons for persistence. databaseModule binds each DAO, repository and storage
 * definition as a single instance, and roomDatabaseModule binds the database definitions that DAO
 * definitions resolve, such as the memory database WikiWidgetDaoDefinition asks for. Each
 * definition is a function of Scope and parameters. Koin calls it on the first request for its
 * type and reuses the result afterwards. Several definitions are cast to a Definition of a
 * declared type; the file-wide suppression silences the unchecked-cast warnings those casts raise.
 */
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
    single(definition = contactSyncPrefsDefinition)
    // The cast fixes the type argument Koin infers, so the singleton is registered and looked up
    // as FileUploadRepository, whatever type the definition object itself declares; the next two
    // lines do the same for their repository interfaces.
    single(definition = FileUploadRepositoryDefinition as Definition<FileUploadRepository>)
    single(definition = ChannelSyncRepositoryDefinition as Definition<ChannelSyncRepository>)
    single(definition = DatabaseContactRepositoryDefinition as Definition<ContactRepository>)
    single(definition = MessageDaoWrapperDefinition)
    single(definition = SyncMarkerDaoDefinition)
    single(definition = PendingDeleteDaoDefinition)
    single(definition = NotificationStateDaoDefinition)
    single(definition = channelDaoDefinition)
    single(definition = channelContactDaoDefinition)
    single(definition = channelItemsDaoDefinition)
    single(definition = contactTableDaoDefinition)
    single(definition = ListQueryDaoDefinition)
    single(definition = SendChannelReadDaoDefinition)
    single(definition = TimelineEntryDaoDefinition)
    single(definition = MessageAttachmentDaoDefinition)
    single(definition = AttachmentDaoDefinition)
    single(definition = WebStorageDefinition)
    single(definition = AudienceDaoDefinition)
    single(definition = unreadCountDaoDefinition)
    single(definition = commentSyncRepositoryDefinition)
    single(definition = TimelineRepositoryDefinition)
    single(definition = CommentDaoDefinition)
    single(definition = MemoryAttachmentDaoDefinition)
    single(definition = CommunityTableDaoDefinition)
    single(definition = FileDetailsDaoDefinition)
    single(definition = LikeCountDaoDefinition)
    single(definition = PageDaoDefinition)
    single(definition = MemoryTimelineItemDaoDefinition)
    single(definition = MembershipDaoDefinition)
    // As above, these casts register the results under AppDao and AllItemsDao, the types consumers
    // must request.
    single(definition = AppDaoDefinition as Definition<AppDao>)
    single(definition = AllItemsDaoDefinition as Definition<AllItemsDao>)
    single(definition = ItemListDaoDefinition)
    single(definition = itemByIdDaoDefinition)
    single(definition = lookupByIdDaoDefinition)
    single(definition = WikiWidgetDaoDefinition)
    single(definition = SingleByIdDaoDefinition)
}

/** The Room databases: CoyoDatabase and CoyoMemoryDatabase. */
val roomDatabaseModule = module {
    // WikiWidgetDaoDefinition looks up CoyoMemoryDatabase when first resolved, so the module
    // providing it must be loaded with databaseModule.
    single(definition = CoyoDatabaseFactory)
    // Being a single, this database is built once, and every definition that resolves it shares
    // that instance.
    single(definition = CoyoMemoryDatabaseDefinition)
}
