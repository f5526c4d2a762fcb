/*
 * Defines the concrete database for nineteen cached tables. It builds the open helper whose
 * delegate creates, drops and validates the schema, and it registers the same tables with the
 * invalidation tracker. It also hands out one lazily built DAO per getter. The helper drives the
 * schema work: createAllTables() on a new file, onValidateSchema() to compare the expected layout
 * with what SQLite reports, and onOpen() to store the connection and start change tracking. The
 * table names appear in four lists (tracker, CREATE, DROP and DELETE) that must agree. Every DAO
 * getter locks on this object, and each getter owns one volatile field.
 */
package com.quaranix.messenger.android.io.persistence;

import android.content.Context;

import app.contact.sync.CommentSyncRepository;
import app.contact.sync.LatestWikiDao_Impl;
import app.contact.sync.TimelineRepository;
import app.contact.sync.WidgetDao_Impl;
import app.persistence.dao.AllItemsDao;
import app.persistence.dao.AppDao;
import app.persistence.dao.MemoryAttachmentDao;
import app.persistence.dao.MemoryAttachmentDaoImpl;
import app.persistence.dao.CommentDao;
import app.persistence.dao.CommentDaoImpl;
import app.persistence.dao.CommunityDao;
import app.persistence.dao.CommunityTableDao;
import app.persistence.dao.CommunityDao_Impl;
import app.persistence.dao.FileDetailsDao;
import app.persistence.dao.FileDetailsDaoImpl;
import app.persistence.dao.HomepageDao;
import app.persistence.dao.ItemByIdDao;
import app.persistence.dao.ItemListDao;
import app.persistence.dao.LatestBlogArticleDao;
import app.persistence.dao.LatestFilesDao;
import app.persistence.dao.LikeCountDao;
import app.persistence.dao.LikeDao;
import app.persistence.dao.LookupByIdDao;
import app.persistence.dao.MembershipDao;
import app.persistence.dao.NewsDaoImpl;
import app.persistence.dao.NotificationDaoImpl;
import app.persistence.dao.PageAppDao;
import app.persistence.dao.PageAppDaoImpl;
import app.persistence.dao.PageDao;
import app.persistence.dao.PageDaoImpl;
import app.persistence.dao.PermissionsDao;
import app.persistence.dao.SenderDao;
import app.persistence.dao.SingleByIdDao;
import app.persistence.dao.StatusDao;
import app.persistence.dao.TimelineItemDao;
import app.persistence.dao.TimelineItemDaoImpl;
import app.persistence.dao.VideoPreviewDaoImpl;
import app.persistence.dao.WidgetDao;
import app.persistence.dao.WikiArticleDao;
import app.persistence.dao.WikiArticleDaoImpl;
import app.persistence.dao.WikiArticleWidgetDaoImpl;
import app.persistence.dao.WikiWidgetDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;


/**
 * Fills in the schema handling and DAO instances that CoyoMemoryDatabase leaves abstract.
 * mCallbacks, mDatabase, getOpenHelper() and the transaction methods used below come from
 * RoomDatabase, which calls createOpenHelper() and createInvalidationTracker() while it
 * initialises. The class is final, so nothing can override these schema methods.
 */
public final class CoyoMemoryDatabase_Impl extends CoyoMemoryDatabase {
   /**
    * All of these fields are volatile because the getters below read them without a lock first.
    * Each field belongs to exactly one getter, and the getter, not the field name, tells what it
    * holds. For example, commentDaoField holds the MemoryAttachmentDaoImpl built by getMemoryTaskDao().
    */
   public volatile MemoryAttachmentDao commentDaoField;
   /**
    * Cache for getMemoryNoteDao(), which stores a CommentDaoImpl here on its first call. It stays
    * null until then.
    */
   public volatile CommentDao fileDetailsDaoField;
   /**
    * Cache for getMemoryArticleDao(), which stores a CommunityDao_Impl here on its first call.
    */
   public volatile CommunityTableDao homepageDaoField;
   /**
    * Cache for getMemoryFileDao(), which stores a HomepageDao here on its first call.
    */
   public volatile AllItemsDao wikiArticleDaoField;
   /**
    * Cache for getMemorySettingsDao(), which stores a WidgetDao here on its first call.
    */
   public volatile ItemListDao latestFilesDaoField;
   /**
    * Cache for getMemorySyncStateDao(), which stores a WikiArticleWidgetDaoImpl here on its first
    * call.
    */
   public volatile WikiWidgetDao videoPreviewDataDaoField;
   /**
    * Cache for getMemoryChannelDao(), which stores a NewsDaoImpl here on its first call.
    */
   public volatile LikeCountDao pageDaoField;
   /**
    * Cache for getMemorySearchDao(), which stores a WikiArticleDaoImpl here on its first call.
    */
   public volatile WikiArticleDao senderDaoField;
   /**
    * Cache for getMemoryAttachmentDao(), which stores a SenderDao here on its first call.
    */
   public volatile CommunityDao communityDaoField;
   /**
    * Cache for getMemoryMessageDao(), which stores a LikeDao here on its first call.
    */
   public volatile MembershipDao attachmentDaoField;
   /**
    * Cache for getMemoryAppDao(), which stores a FileDetailsDaoImpl here on its first call.
    */
   public volatile FileDetailsDao newsDaoField;
   /**
    * Cache for getMemoryDraftDao(), which stores a NotificationDaoImpl here on its first call.
    */
   public volatile StatusDao permissionsDaoField;
   /**
    * Cache for getMemoryUserDao(), which stores a PageDaoImpl here on its first call.
    */
   public volatile PageDao timelineItemDaoField;
   /**
    * Cache for getMemoryGroupDao(), which stores a PermissionsDao here on its first call.
    */
   public volatile PageAppDao pageAppDaoField;
   /**
    * Cache for getMemoryEventDao(), which stores a PageAppDaoImpl here on its first call.
    */
   public volatile AppDao databaseCallbacksField;
   /**
    * Cache for getMemoryReactionDao(), which stores a TimelineItemDaoImpl here on its first call.
    */
   public volatile TimelineItemDao latestBlogArticleDaoField;
   /**
    * Cache for getMemoryReadStateDao(), which stores a VideoPreviewDaoImpl here on its first call.
    */
   public volatile SingleByIdDao wikiArticleWidgetDaoField;
   /**
    * Cache for getMemoryBookmarkDao(), which stores a WidgetDao_Impl here on its first call.
    */
   public volatile CommentSyncRepository widgetDaoField;
   /**
    * Cache for getMemoryPollDao(), which stores a LatestWikiDao_Impl here on its first call.
    */
   public volatile TimelineRepository latestWikiDaoField;
   /**
    * Cache for getMemoryTimelineDao(), which stores a LatestBlogArticleDao here on its first call.
    */
   public volatile ItemByIdDao notificationDaoField;
   /**
    * Cache for getMemoryCacheDao(), which stores a LatestFilesDao here on its first call. Like the
    * fields above, it is written only inside a getter's synchronized block.
    */
   public volatile LookupByIdDao lookupByIdDaoField;

   /**
    * Builds the tracker that Room uses to tell observers which tables changed. Only the table
    * names given here can be observed. An observer that asks for any other name, room_master_table
    * included, is rejected by the tracker rather than silently ignored.
    */
   @Override
   public InvalidationTracker createInvalidationTracker() {
      // Both maps are empty, so no table gets an entry in either. The nineteen names passed next
      // must stay in step with the CREATE statements in createAllTables(), the DROP list in dropAllTables() and the DELETE
      // list in clearAllTables(). room_master_table is deliberately not among them.
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      // With no view entries, the tracker never maps a view name onto the tables behind it. Every
      // observed name must therefore be one of the real tables passed on the next line.
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      // Passing this database lets the tracker run its own statements later. It does not get a
      // connection here: onOpen() hands one over through internalInitInvalidationTracker(), so the
      // tracker is only active once the database has been opened.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment","comment","communities","file_details","homepage","widget","latest_blog_article","wiki_article_widget","latest_files","video_preview_data","like","news","page","sender","timelineItems","permissions","notification","page_apps","wiki_articles");
   }

   /**
    * RoomDatabase calls this once while it initialises from the builder's configuration. The
    * helper returned becomes what getOpenHelper() returns, so every DAO query and clearAllTables()
    * go through the connection it opens and through the delegate built below.
    */
   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The anonymous RoomOpenHelper.Delegate subclass below holds all schema handling for this database. Besides the
      // configuration, RoomOpenHelper receives this object and the two hash strings that follow its body. The
      // first of those strings is the value createAllTables() writes into room_master_table, so the two copies
      // are tied together.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(47) {
         // Creates every table and index and stores the schema identity hash.
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // CREATE TABLE IF NOT EXISTS makes this a no-op when the table is already there. An
            // existing table with an older column set is left as it is, and only the column
            // comparison in onValidateSchema() notices the difference. Every column list in this block must
            // match, name for name, the expected columns built in onValidateSchema().
            _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `modified` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, `fileId` TEXT, `storage` TEXT, `storageAvailable` INTEGER, `webViewLink` TEXT, `width` INTEGER, `height` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))");
            // SQLite treats NULLs as distinct in a UNIQUE index. Any number of attachment rows may
            // have a null serverId, but a second row with the same non-null serverId breaks the
            // index. For example, two rows with serverId null coexist, while two rows with
            // serverId "s1" cannot.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `attachmentServerId` ON `attachment` (`serverId`)");
            // Apart from id, only created and modified are NOT NULL here. Their entries in
            // onValidateSchema() carry notNull true, and every other comment column is declared
            // nullable in both places.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`id` TEXT NOT NULL, `targetId` TEXT, `targetType` TEXT, `authorId` TEXT, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `message` TEXT, `edited` INTEGER, `isReported` INTEGER, `permissions` TEXT, `likeCountResponse` TEXT, `subscriptionToken` TEXT, PRIMARY KEY(`id`))");
            // The key pairs id with localType. For example, id "c1" with localType "A" and id "c1"
            // with localType "B" are two separate rows, while a second "c1"/"A" row breaks the
            // key. localType is the last column yet holds key position 2, which the check in
            // onValidateSchema() records.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `communities` (`id` TEXT NOT NULL, `slug` TEXT, `typeName` TEXT NOT NULL, `created` INTEGER, `displayNameInitials` TEXT NOT NULL, `displayName` TEXT NOT NULL, `color` TEXT NOT NULL, `modified` INTEGER, `publishDate` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `usedLanguage` TEXT, `defaultLanguage` TEXT, `published` INTEGER, `categories` TEXT, `imageUrls` TEXT, `visibility` TEXT NOT NULL, `membershipStatus` TEXT NOT NULL, `communityIsPublic` INTEGER NOT NULL, `appNavigation` TEXT, `topApps` TEXT, `subscribed` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `permissions` TEXT, `localType` TEXT NOT NULL, PRIMARY KEY(`id`, `localType`))");
            // The composite key (id, senderId) allows the same file id to be stored once for each
            // distinct senderId. senderId is NOT NULL because SQLite accepts NULL in a non-integer
            // primary key column unless the column forbids it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `file_details` (`id` TEXT NOT NULL, `senderId` TEXT NOT NULL, `name` TEXT, `displayName` TEXT, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `typeName` TEXT, `contentType` TEXT, `description` TEXT, `length` INTEGER, `folder` INTEGER, `parentId` TEXT, `appRoot` INTEGER, `subscriptionToken` TEXT, `likeCountResponse` TEXT, `commentCount` INTEGER, `permissions` TEXT, `subscribedForNotifications` INTEGER NOT NULL, `authorName` TEXT, `sender` TEXT, PRIMARY KEY(`id`, `senderId`))");
            // Every homepage column is NOT NULL. A DAO write that leaves any of the six values
            // null fails with a constraint error instead of storing a partial row.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `homepage` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `slug` TEXT NOT NULL, `typeName` TEXT NOT NULL, `visibility` TEXT NOT NULL, `displayName` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Each identifier is backtick-quoted. This lets the column named key, a word SQLite
            // also uses as a keyword, appear as a plain name. The DAO queries on this table need
            // the same quoting.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `widget` (`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `parentType` TEXT NOT NULL, `key` TEXT NOT NULL, `slot` TEXT NOT NULL, `priority` INTEGER NOT NULL, `settings` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Key order here is (widgetId, articleId). The check in onValidateSchema() records widgetId at key
            // position 1 and articleId at position 2, so reordering this clause means changing
            // both places.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `latest_blog_article` (`articleId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `title` TEXT NOT NULL, `senderName` TEXT NOT NULL, `publishDate` INTEGER, `modified` INTEGER, `teaserImageWideFileId` TEXT, `teaserImageWideSenderId` TEXT, `appDisplayname` TEXT, `articleTarget` TEXT NOT NULL, `appTarget` TEXT NOT NULL, `senderTarget` TEXT NOT NULL, `teaserText` TEXT, PRIMARY KEY(`widgetId`, `articleId`))");
            // Key order is (articleId, widgetId), the reverse of latest_blog_article. The check in
            // onValidateSchema() mirrors this with articleId at position 1 and widgetId at 2.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `wiki_article_widget` (`articleId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `title` TEXT, `senderName` TEXT, `created` INTEGER, `modified` INTEGER, `updated` INTEGER, `articleTarget` TEXT, `senderTarget` TEXT, PRIMARY KEY(`articleId`, `widgetId`))");
            // appId comes first in the column list, but the key is (widgetId, appId). The index
            // SQLite builds for the key therefore starts with widgetId, and a lookup by widgetId
            // alone can use it while a lookup by appId alone cannot. onValidateSchema() gives
            // widgetId key position 1 to match.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `latest_files` (`appId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `files` TEXT, `app` TEXT, PRIMARY KEY(`widgetId`, `appId`))");
            // Only the id is required here. thumbnailUrl may be null, so a row can exist for a
            // video before its thumbnail address is known.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `video_preview_data` (`id` TEXT NOT NULL, `thumbnailUrl` TEXT, PRIMARY KEY(`id`))");
            // The table name like is a SQL keyword, which is why every statement on it in this
            // class quotes it, DROP and DELETE included. The key (senderId, targetId) leaves out
            // targetType, so one sender can hold only one row per targetId, whatever its
            // targetType.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `like` (`senderId` TEXT NOT NULL, `senderSlug` TEXT NOT NULL, `senderDisplayName` TEXT NOT NULL, `senderType` TEXT, `imageUrls` TEXT NOT NULL, `senderInitials` TEXT, `senderColor` TEXT, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `targetId` TEXT NOT NULL, `targetType` TEXT NOT NULL, `isPublic` INTEGER NOT NULL, `externalWorkspaceMember` INTEGER NOT NULL, PRIMARY KEY(`senderId`, `targetId`))");
            // This index is not UNIQUE, so many likes may share one (targetId, targetType) pair.
            // The like check in onValidateSchema() expects it under exactly this name.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_like_targetId_targetType` ON `like` (`targetId`, `targetType`)");
            // The key (id, personalFeedItem) lets the same news id be stored once per
            // personalFeedItem value. For example, id "n1" can exist with personalFeedItem 0 and
            // with 1 as two independent rows, each with its own title and counts.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `appId` TEXT, `senderId` TEXT, `title` TEXT, `teaserText` TEXT, `teaserImageUrl` TEXT, `teaserImageWideUrl` TEXT, `showTeaserWithText` INTEGER, `senderName` TEXT, `senderType` TEXT, `typeName` TEXT, `created` INTEGER, `updated` INTEGER, `publishDate` INTEGER, `author` TEXT, `originalAuthor` TEXT, `senderAvatarImageUrl` TEXT, `publishAsAuthor` INTEGER NOT NULL, `translations` TEXT, `defaultLanguage` TEXT, `published` INTEGER NOT NULL, `permissions` TEXT, `likeCountResponse` TEXT, `commentCount` INTEGER NOT NULL, `subscriptionToken` TEXT, `personalFeedItem` INTEGER NOT NULL, `subscribedForNotifications` INTEGER NOT NULL, PRIMARY KEY(`id`, `personalFeedItem`))");
            // The column set mirrors communities in its first part, but the key here is id alone.
            // A second row with the same page id conflicts, whatever its other values.
            // pageIsPublic, subscribed and autoSubscribe are NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `page` (`id` TEXT NOT NULL, `slug` TEXT, `typeName` TEXT NOT NULL, `created` INTEGER, `displayNameInitials` TEXT NOT NULL, `displayName` TEXT NOT NULL, `color` TEXT NOT NULL, `modified` INTEGER, `publishDate` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `usedLanguage` TEXT, `defaultLanguage` TEXT, `published` INTEGER, `categories` TEXT, `imageUrls` TEXT, `visibility` TEXT NOT NULL, `autoSubscribeType` TEXT, `userSubscriptionsCount` INTEGER, `pageIsPublic` INTEGER NOT NULL, `appNavigation` TEXT, `topApps` TEXT, `subscribed` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, `adminIds` TEXT, `permissions` TEXT, PRIMARY KEY(`id`))");
            // imageUrls is NOT NULL TEXT here, while the display fields may be null.
            // externalWorkspaceMember is nullable in this table but NOT NULL in the like table,
            // and the two checks in onValidateSchema() differ the same way.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `sender` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `displayName` TEXT, `displayNameInitials` TEXT, `color` TEXT, `senderIsPublic` INTEGER NOT NULL, `imageUrls` TEXT NOT NULL, `typeName` TEXT, `externalWorkspaceMember` INTEGER, PRIMARY KEY(`id`))");
            // internalId is this table's only primary key and SQLite fills it. With AUTOINCREMENT
            // a value is never handed out twice. The DELETE FROM in clearAllTables() does not reset that
            // counter, so ids keep rising after the tables are cleared. Identity on the server
            // side lives in the unique index created next, not in this key.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `timelineItems` (`internalId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `data` TEXT, `timelineSenderId` TEXT NOT NULL, `author` TEXT NOT NULL, `recipient` TEXT, `itemType` TEXT NOT NULL, `created` INTEGER NOT NULL, `stickyExpiry` INTEGER, `restricted` INTEGER, `unread` INTEGER, `parentPublic` INTEGER, `reportThresholdExceeded` INTEGER, `likeCountResponse` TEXT, `relevantShareResponse` TEXT, `commentCount` INTEGER, `linkPreviews` TEXT, `videoPreviews` TEXT, `permissions` TEXT, `subscriptionToken` TEXT, `articleId` TEXT, `subscribedForNotifications` INTEGER NOT NULL)");
            // This index makes the pair (id, timelineSenderId) unique, not id alone. The same
            // server id may appear once under each timelineSenderId. For example, ("t1", "s1") and
            // ("t1", "s2") coexist, while a second ("t1", "s1") conflicts.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `timelineItemServerId` ON `timelineItems` (`id`, `timelineSenderId`)");
            // The columns like, comment and delete share their names with SQL keywords, and the
            // backticks keep them usable as names. edit, like, share and comment are NOT NULL,
            // while delete, actAsSender, accessOriginalAuthor and sticky may be null.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `permissions` (`id` TEXT NOT NULL, `edit` INTEGER NOT NULL, `like` INTEGER NOT NULL, `share` INTEGER NOT NULL, `comment` INTEGER NOT NULL, `delete` INTEGER, `actAsSender` INTEGER, `accessOriginalAuthor` INTEGER, `sticky` INTEGER, PRIMARY KEY(`id`))");
            // The primary key already keeps id unique. This separate unique index is named `id`,
            // and the permissions check in onValidateSchema() expects an index with exactly that name and column.
            // Dropping or renaming it makes that check fail.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `id` ON `permissions` (`id`)");
            // clicked, seen and created are NOT NULL, so each stored notification always has both
            // flags and a creation value. The targetId and target columns may be null.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` TEXT NOT NULL, `author` TEXT, `messageKey` TEXT NOT NULL, `messageArguments` TEXT, `category` TEXT, `clicked` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `created` INTEGER NOT NULL, `excerpt` TEXT, `typeName` TEXT NOT NULL, `targetId` TEXT, `target` TEXT, PRIMARY KEY(`id`))");
            // group and key are SQL keywords and stay backtick-quoted. The column _permissions
            // keeps its leading underscore, and the expected column in onValidateSchema() uses
            // that exact name.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `page_apps` (`id` TEXT NOT NULL, `key` TEXT NOT NULL, `displayName` TEXT, `slug` TEXT, `typeName` TEXT, `active` INTEGER NOT NULL, `senderId` TEXT, `senderSlug` TEXT, `senderType` TEXT, `senderName` TEXT, `rootFolderId` TEXT, `_permissions` TEXT, `group` TEXT, `settings` TEXT, PRIMARY KEY(`id`))");
            // appId, parentPublic, shareCount, revisionNumber, commentCount and
            // subscribedForNotifications are NOT NULL. Every other column besides id accepts null,
            // and onValidateSchema() lists the same flags.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `wiki_articles` (`id` TEXT NOT NULL, `appId` TEXT NOT NULL, `senderId` TEXT, `author` TEXT, `title` TEXT, `created` INTEGER, `modified` INTEGER, `displayName` TEXT, `typeName` TEXT, `itemType` TEXT, `parentPublic` INTEGER NOT NULL, `sortOrder` INTEGER, `wikiArticles` INTEGER, `parentId` TEXT, `shareCount` INTEGER NOT NULL, `revisionNumber` INTEGER NOT NULL, `translations` TEXT, `defaultLanguage` TEXT, `subscriptionToken` TEXT, `commentCount` INTEGER NOT NULL, `likeCount` TEXT, `permissions` TEXT, `subscribedForNotifications` INTEGER NOT NULL, `teaserImageWideUrl` TEXT, `showTeaserWithText` INTEGER, PRIMARY KEY(`id`))");
            // room_master_table is created here but is never dropped in dropAllTables() or cleared in clearAllTables(). Its
            // single row survives both, and createAllTables() only replaces it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash string must stay identical to the first string passed to the RoomOpenHelper constructor
            // right after this callback object's body at the end of createOpenHelper(). Change both copies
            // together or neither. INSERT OR REPLACE on the fixed id 42 keeps room_master_table at
            // one row, so running this block again overwrites the stored hash instead of adding a
            // second row.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '575b0bfa7c4db98627fe25e62256e5f8')");
         }

         // Drops every table, then checks each registered callback.
         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // Each table has its own DROP. No CREATE statement declares a foreign key, so the
            // order of these drops carries no constraint. IF EXISTS lets this run on a file where
            // only some tables exist. Dropping a table also removes its indexes, so
            // attachmentServerId, index_like_targetId_targetType, timelineItemServerId and id need
            // no DROP INDEX.
            _db.execSQL("DROP TABLE IF EXISTS `attachment`");
            _db.execSQL("DROP TABLE IF EXISTS `comment`");
            _db.execSQL("DROP TABLE IF EXISTS `communities`");
            _db.execSQL("DROP TABLE IF EXISTS `file_details`");
            _db.execSQL("DROP TABLE IF EXISTS `homepage`");
            _db.execSQL("DROP TABLE IF EXISTS `widget`");
            _db.execSQL("DROP TABLE IF EXISTS `latest_blog_article`");
            _db.execSQL("DROP TABLE IF EXISTS `wiki_article_widget`");
            _db.execSQL("DROP TABLE IF EXISTS `latest_files`");
            _db.execSQL("DROP TABLE IF EXISTS `video_preview_data`");
            _db.execSQL("DROP TABLE IF EXISTS `like`");
            _db.execSQL("DROP TABLE IF EXISTS `news`");
            _db.execSQL("DROP TABLE IF EXISTS `page`");
            _db.execSQL("DROP TABLE IF EXISTS `sender`");
            // Dropping an AUTOINCREMENT table also removes its row in SQLite's sqlite_sequence
            // table. Unlike the DELETE in clearAllTables(), a drop followed by createAllTables()
            // starts internalId numbering again.
            _db.execSQL("DROP TABLE IF EXISTS `timelineItems`");
            _db.execSQL("DROP TABLE IF EXISTS `permissions`");
            _db.execSQL("DROP TABLE IF EXISTS `notification`");
            _db.execSQL("DROP TABLE IF EXISTS `page_apps`");
            _db.execSQL("DROP TABLE IF EXISTS `wiki_articles`");
            // The null check covers a database built without any registered callbacks.
            List<RoomDatabase.Callback> _callbacks = CoyoMemoryDatabase_Impl.this.mCallbacks;
            if (_callbacks != null) {
               int _size = _callbacks.size();
               for(int _i = 0; _i < _size; ++_i) {
                  // Only each element's nullness is checked here, and no callback method is
                  // invoked. A null entry stops the method with NullPointerException after all
                  // tables have been dropped.
                  Objects.requireNonNull(CoyoMemoryDatabase_Impl.this.mCallbacks.get(_i));
               }
            }

         }

         // This method runs no SQL. As in dropAllTables(), the loop only throws NullPointerException on a null
         // entry of mCallbacks and does nothing when mCallbacks is null.
         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            List<RoomDatabase.Callback> _callbacks = CoyoMemoryDatabase_Impl.this.mCallbacks;
            if (_callbacks != null) {
               int _size = _callbacks.size();
               for(int _i = 0; _i < _size; ++_i) {
                  Objects.requireNonNull(CoyoMemoryDatabase_Impl.this.mCallbacks.get(_i));
               }
            }

         }

         // Stores the opened database, sets up invalidation tracking and notifies the callbacks.
         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // mDatabase is assigned before internalInitInvalidationTracker and the callbacks run, so any code they reach that reads
            // mDatabase already sees this connection.
            CoyoMemoryDatabase_Impl.this.mDatabase = _db;
            // Prepares this connection for change tracking of the tables named in
            // createInvalidationTracker(). It runs before the callbacks so that a callback which
            // reads or writes data already runs with tracking in place.
            CoyoMemoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
            List<RoomDatabase.Callback> _callbacks = CoyoMemoryDatabase_Impl.this.mCallbacks;
            if (_callbacks != null) {
               int _size = _callbacks.size();
               for(int _i = 0; _i < _size; ++_i) {
                  // Each callback receives the same connection in list order. A callback that
                  // throws ends the loop, and the callbacks after it are not told about the open.
                  CoyoMemoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
               }
            }

         }

         // Runs before migration steps are applied to an existing file.
         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Removes the triggers Room creates to keep full-text tables in step with their
            // content tables, so migration SQL does not fire them. No CREATE statement here makes
            // such a table or trigger.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         // Compares the expected schema of every table with the one found in the database.
         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Builds the expected columns of attachment. The Column arguments give name, declared
            // type, whether the column is NOT NULL, and the one-based position in the primary key,
            // with 0 for columns outside the key. The null default matches the lack of any DEFAULT
            // clause in createAllTables(). The capacity 18 equals the number of put calls.
            HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(18);
            // id is NOT NULL and the only key column, so position 1. It matches PRIMARY KEY(`id`)
            // and the NOT NULL in the CREATE statement.
            _columnsAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsAttachment.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
            _columnsAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("originalMimeType", new TableInfo.Column("originalMimeType", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, 1));
            _columnsAttachment.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
            _columnsAttachment.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
            _columnsAttachment.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("storage", new TableInfo.Column("storage", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("storageAvailable", new TableInfo.Column("storageAvailable", "INTEGER", false, 0, null, 1));
            _columnsAttachment.put("webViewLink", new TableInfo.Column("webViewLink", "TEXT", false, 0, null, 1));
            _columnsAttachment.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
            _columnsAttachment.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
            _columnsAttachment.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
            // Empty because no CREATE statement declares REFERENCES. A foreign key added to a
            // table needs a matching entry in that table's set, or equals() below fails.
            HashSet _foreignKeysAttachment = new HashSet(0);
            HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(1);
            // The expected index gives the name, the unique flag and the ordered column list. All
            // three must match the CREATE UNIQUE INDEX statement for attachmentServerId, or this
            // table fails validation.
            _indicesAttachment.add(new TableInfo.Index("attachmentServerId", true, Arrays.asList("serverId")));
            TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
            // TableInfo.read asks SQLite for the table's columns, foreign keys and indexes. For a
            // table that does not exist it reads no columns, so the comparison fails and the Found
            // part of the message shows an empty table.
            TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
            // equals() compares the table name, the column map, the foreign keys and the indexes.
            // A single difference, such as a column that is nullable in the file but NOT NULL
            // here, returns the failure result below and skips every later table.
            if (!_infoAttachment.equals(_existingAttachment)) {
               // The failure message names the table, the class given for it in parentheses, and
               // then the expected and found descriptions. RoomOpenHelper uses this text when it
               // rejects the schema, so it is the main clue when a migration leaves a table in the
               // wrong shape.
               return new RoomOpenHelper.ValidationResult(false, "attachment(com.quaranix.messenger.android.io.persistence.data.Attachment).\n Expected:\n" + _infoAttachment + "\n Found:\n" + _existingAttachment);
            } else {
               // Each later table is checked inside the previous else. The checks therefore run in
               // the same order as the CREATE statements, and the method stops at the first
               // mismatch, so a report names only one table even if several differ.
               HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(12);
               _columnsComment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
               _columnsComment.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, 1));
               _columnsComment.put("targetType", new TableInfo.Column("targetType", "TEXT", false, 0, null, 1));
               _columnsComment.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0, null, 1));
               // created and modified are the two NOT NULL INTEGER columns of comment. Turning
               // either into a nullable column in the CREATE statement without changing these
               // flags makes validation fail.
               _columnsComment.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
               _columnsComment.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
               _columnsComment.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
               _columnsComment.put("edited", new TableInfo.Column("edited", "INTEGER", false, 0, null, 1));
               _columnsComment.put("isReported", new TableInfo.Column("isReported", "INTEGER", false, 0, null, 1));
               _columnsComment.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
               _columnsComment.put("likeCountResponse", new TableInfo.Column("likeCountResponse", "TEXT", false, 0, null, 1));
               _columnsComment.put("subscriptionToken", new TableInfo.Column("subscriptionToken", "TEXT", false, 0, null, 1));
               HashSet _foreignKeysComment = new HashSet(0);
               HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(0);
               TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
               TableInfo _existingComment = TableInfo.read(_db, "comment");
               if (!_infoComment.equals(_existingComment)) {
                  return new RoomOpenHelper.ValidationResult(false, "comment(com.quaranix.messenger.android.io.persistence.data.Comment).\n Expected:\n" + _infoComment + "\n Found:\n" + _existingComment);
               } else {
                  // Builds the expected layout for communities. All 25 columns listed in the
                  // CREATE statement must appear here, with the same names.
                  HashMap<String, TableInfo.Column> _columnsCommunities = new HashMap<String, TableInfo.Column>(25);
                  _columnsCommunities.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                  _columnsCommunities.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
                  _columnsCommunities.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                  _columnsCommunities.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", true, 0, null, 1));
                  _columnsCommunities.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                  _columnsCommunities.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
                  _columnsCommunities.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
                  _columnsCommunities.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, 1));
                  _columnsCommunities.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                  _columnsCommunities.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("usedLanguage", new TableInfo.Column("usedLanguage", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("defaultLanguage", new TableInfo.Column("defaultLanguage", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, 1));
                  _columnsCommunities.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, 1));
                  _columnsCommunities.put("membershipStatus", new TableInfo.Column("membershipStatus", "TEXT", true, 0, null, 1));
                  _columnsCommunities.put("communityIsPublic", new TableInfo.Column("communityIsPublic", "INTEGER", true, 0, null, 1));
                  _columnsCommunities.put("appNavigation", new TableInfo.Column("appNavigation", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("topApps", new TableInfo.Column("topApps", "TEXT", false, 0, null, 1));
                  _columnsCommunities.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", true, 0, null, 1));
                  _columnsCommunities.put("memberCount", new TableInfo.Column("memberCount", "INTEGER", true, 0, null, 1));
                  _columnsCommunities.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
                  // localType holds key position 2 even though it is the last column. Key order
                  // comes from the PRIMARY KEY clause, not from where the column sits in the
                  // table.
                  _columnsCommunities.put("localType", new TableInfo.Column("localType", "TEXT", true, 2, null, 1));
                  HashSet _foreignKeysCommunities = new HashSet(0);
                  HashSet<TableInfo.Index> _indicesCommunities = new HashSet<TableInfo.Index>(0);
                  TableInfo _infoCommunities = new TableInfo("communities", _columnsCommunities, _foreignKeysCommunities, _indicesCommunities);
                  TableInfo _existingCommunities = TableInfo.read(_db, "communities");
                  if (!_infoCommunities.equals(_existingCommunities)) {
                     return new RoomOpenHelper.ValidationResult(false, "communities(com.quaranix.messenger.android.io.persistence.data.Community).\n Expected:\n" + _infoCommunities + "\n Found:\n" + _existingCommunities);
                  } else {
                     HashMap<String, TableInfo.Column> _columnsFileDetails = new HashMap<String, TableInfo.Column>(20);
                     _columnsFileDetails.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                     // senderId is key position 2 and id position 1, matching PRIMARY KEY(`id`,
                     // `senderId`) in createAllTables().
                     _columnsFileDetails.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 2, null, 1));
                     _columnsFileDetails.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                     _columnsFileDetails.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
                     _columnsFileDetails.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, 1));
                     _columnsFileDetails.put("folder", new TableInfo.Column("folder", "INTEGER", false, 0, null, 1));
                     _columnsFileDetails.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("appRoot", new TableInfo.Column("appRoot", "INTEGER", false, 0, null, 1));
                     _columnsFileDetails.put("subscriptionToken", new TableInfo.Column("subscriptionToken", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("likeCountResponse", new TableInfo.Column("likeCountResponse", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", false, 0, null, 1));
                     _columnsFileDetails.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("subscribedForNotifications", new TableInfo.Column("subscribedForNotifications", "INTEGER", true, 0, null, 1));
                     _columnsFileDetails.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
                     _columnsFileDetails.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, 1));
                     HashSet _foreignKeysFileDetails = new HashSet(0);
                     HashSet<TableInfo.Index> _indicesFileDetails = new HashSet<TableInfo.Index>(0);
                     TableInfo _infoFileDetails = new TableInfo("file_details", _columnsFileDetails, _foreignKeysFileDetails, _indicesFileDetails);
                     TableInfo _existingFileDetails = TableInfo.read(_db, "file_details");
                     if (!_infoFileDetails.equals(_existingFileDetails)) {
                        return new RoomOpenHelper.ValidationResult(false, "file_details(com.quaranix.messenger.android.io.persistence.data.FileDetails).\n Expected:\n" + _infoFileDetails + "\n Found:\n" + _existingFileDetails);
                     } else {
                        // Every homepage column is expected as NOT NULL, with only id in the key.
                        HashMap<String, TableInfo.Column> _columnsHomepage = new HashMap<String, TableInfo.Column>(6);
                        _columnsHomepage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                        _columnsHomepage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                        _columnsHomepage.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                        _columnsHomepage.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
                        _columnsHomepage.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, 1));
                        _columnsHomepage.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                        HashSet _foreignKeysHomepage = new HashSet(0);
                        HashSet<TableInfo.Index> _indicesHomepage = new HashSet<TableInfo.Index>(0);
                        TableInfo _infoHomepage = new TableInfo("homepage", _columnsHomepage, _foreignKeysHomepage, _indicesHomepage);
                        TableInfo _existingHomepage = TableInfo.read(_db, "homepage");
                        if (!_infoHomepage.equals(_existingHomepage)) {
                           return new RoomOpenHelper.ValidationResult(false, "homepage(com.quaranix.messenger.android.io.persistence.data.Homepage).\n Expected:\n" + _infoHomepage + "\n Found:\n" + _existingHomepage);
                        } else {
                           HashMap<String, TableInfo.Column> _columnsWidget = new HashMap<String, TableInfo.Column>(7);
                           // Only id carries a key position in widget. parentId, parentType, key,
                           // slot, priority and settings are all expected NOT NULL with position
                           // 0.
                           _columnsWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                           _columnsWidget.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, 1));
                           _columnsWidget.put("parentType", new TableInfo.Column("parentType", "TEXT", true, 0, null, 1));
                           _columnsWidget.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                           _columnsWidget.put("slot", new TableInfo.Column("slot", "TEXT", true, 0, null, 1));
                           _columnsWidget.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                           _columnsWidget.put("settings", new TableInfo.Column("settings", "TEXT", true, 0, null, 1));
                           HashSet _foreignKeysWidget = new HashSet(0);
                           HashSet<TableInfo.Index> _indicesWidget = new HashSet<TableInfo.Index>(0);
                           TableInfo _infoWidget = new TableInfo("widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
                           TableInfo _existingWidget = TableInfo.read(_db, "widget");
                           if (!_infoWidget.equals(_existingWidget)) {
                              return new RoomOpenHelper.ValidationResult(false, "widget(com.quaranix.messenger.android.io.persistence.data.Widget).\n Expected:\n" + _infoWidget + "\n Found:\n" + _existingWidget);
                           } else {
                              HashMap<String, TableInfo.Column> _columnsLatestBlogArticle = new HashMap<String, TableInfo.Column>(13);
                              // Putting articleId before widgetId in this map changes nothing. The
                              // map is compared by key, and only the position numbers, 2 here and
                              // 1 for widgetId, express the key order.
                              _columnsLatestBlogArticle.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 2, null, 1));
                              _columnsLatestBlogArticle.put("widgetId", new TableInfo.Column("widgetId", "TEXT", true, 1, null, 1));
                              _columnsLatestBlogArticle.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                              _columnsLatestBlogArticle.put("senderName", new TableInfo.Column("senderName", "TEXT", true, 0, null, 1));
                              _columnsLatestBlogArticle.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, 1));
                              _columnsLatestBlogArticle.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
                              _columnsLatestBlogArticle.put("teaserImageWideFileId", new TableInfo.Column("teaserImageWideFileId", "TEXT", false, 0, null, 1));
                              _columnsLatestBlogArticle.put("teaserImageWideSenderId", new TableInfo.Column("teaserImageWideSenderId", "TEXT", false, 0, null, 1));
                              _columnsLatestBlogArticle.put("appDisplayname", new TableInfo.Column("appDisplayname", "TEXT", false, 0, null, 1));
                              _columnsLatestBlogArticle.put("articleTarget", new TableInfo.Column("articleTarget", "TEXT", true, 0, null, 1));
                              _columnsLatestBlogArticle.put("appTarget", new TableInfo.Column("appTarget", "TEXT", true, 0, null, 1));
                              _columnsLatestBlogArticle.put("senderTarget", new TableInfo.Column("senderTarget", "TEXT", true, 0, null, 1));
                              _columnsLatestBlogArticle.put("teaserText", new TableInfo.Column("teaserText", "TEXT", false, 0, null, 1));
                              HashSet _foreignKeysLatestBlogArticle = new HashSet(0);
                              HashSet<TableInfo.Index> _indicesLatestBlogArticle = new HashSet<TableInfo.Index>(0);
                              TableInfo _infoLatestBlogArticle = new TableInfo("latest_blog_article", _columnsLatestBlogArticle, _foreignKeysLatestBlogArticle, _indicesLatestBlogArticle);
                              TableInfo _existingLatestBlogArticle = TableInfo.read(_db, "latest_blog_article");
                              if (!_infoLatestBlogArticle.equals(_existingLatestBlogArticle)) {
                                 return new RoomOpenHelper.ValidationResult(false, "latest_blog_article(com.quaranix.messenger.android.io.persistence.data.LatestBlogArticle).\n Expected:\n" + _infoLatestBlogArticle + "\n Found:\n" + _existingLatestBlogArticle);
                              } else {
                                 HashMap<String, TableInfo.Column> _columnsWikiArticleWidget = new HashMap<String, TableInfo.Column>(9);
                                 // Here articleId is position 1 and widgetId 2, the reverse of
                                 // latest_blog_article. A copy-paste between the two checks has to
                                 // swap these numbers.
                                 _columnsWikiArticleWidget.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, 1));
                                 _columnsWikiArticleWidget.put("widgetId", new TableInfo.Column("widgetId", "TEXT", true, 2, null, 1));
                                 _columnsWikiArticleWidget.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                                 _columnsWikiArticleWidget.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, 1));
                                 _columnsWikiArticleWidget.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                                 _columnsWikiArticleWidget.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
                                 _columnsWikiArticleWidget.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, 1));
                                 _columnsWikiArticleWidget.put("articleTarget", new TableInfo.Column("articleTarget", "TEXT", false, 0, null, 1));
                                 _columnsWikiArticleWidget.put("senderTarget", new TableInfo.Column("senderTarget", "TEXT", false, 0, null, 1));
                                 HashSet _foreignKeysWikiArticleWidget = new HashSet(0);
                                 HashSet<TableInfo.Index> _indicesWikiArticleWidget = new HashSet<TableInfo.Index>(0);
                                 TableInfo _infoWikiArticleWidget = new TableInfo("wiki_article_widget", _columnsWikiArticleWidget, _foreignKeysWikiArticleWidget, _indicesWikiArticleWidget);
                                 TableInfo _existingWikiArticleWidget = TableInfo.read(_db, "wiki_article_widget");
                                 if (!_infoWikiArticleWidget.equals(_existingWikiArticleWidget)) {
                                    return new RoomOpenHelper.ValidationResult(false, "wiki_article_widget(com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget).\n Expected:\n" + _infoWikiArticleWidget + "\n Found:\n" + _existingWikiArticleWidget);
                                 } else {
                                    HashMap<String, TableInfo.Column> _columnsLatestFiles = new HashMap<String, TableInfo.Column>(4);
                                    // appId is position 2 and widgetId, on the next line, is
                                    // position 1. This follows the PRIMARY KEY clause rather than
                                    // the column order in the CREATE statement.
                                    _columnsLatestFiles.put("appId", new TableInfo.Column("appId", "TEXT", true, 2, null, 1));
                                    _columnsLatestFiles.put("widgetId", new TableInfo.Column("widgetId", "TEXT", true, 1, null, 1));
                                    _columnsLatestFiles.put("files", new TableInfo.Column("files", "TEXT", false, 0, null, 1));
                                    _columnsLatestFiles.put("app", new TableInfo.Column("app", "TEXT", false, 0, null, 1));
                                    HashSet _foreignKeysLatestFiles = new HashSet(0);
                                    HashSet<TableInfo.Index> _indicesLatestFiles = new HashSet<TableInfo.Index>(0);
                                    TableInfo _infoLatestFiles = new TableInfo("latest_files", _columnsLatestFiles, _foreignKeysLatestFiles, _indicesLatestFiles);
                                    TableInfo _existingLatestFiles = TableInfo.read(_db, "latest_files");
                                    if (!_infoLatestFiles.equals(_existingLatestFiles)) {
                                       return new RoomOpenHelper.ValidationResult(false, "latest_files(com.quaranix.messenger.android.io.persistence.data.LatestFiles).\n Expected:\n" + _infoLatestFiles + "\n Found:\n" + _existingLatestFiles);
                                    } else {
                                       HashMap<String, TableInfo.Column> _columnsVideoPreviewData = new HashMap<String, TableInfo.Column>(2);
                                       // video_preview_data has just two columns: the NOT NULL key
                                       // id and a nullable thumbnailUrl.
                                       _columnsVideoPreviewData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                       _columnsVideoPreviewData.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
                                       HashSet _foreignKeysVideoPreviewData = new HashSet(0);
                                       HashSet<TableInfo.Index> _indicesVideoPreviewData = new HashSet<TableInfo.Index>(0);
                                       TableInfo _infoVideoPreviewData = new TableInfo("video_preview_data", _columnsVideoPreviewData, _foreignKeysVideoPreviewData, _indicesVideoPreviewData);
                                       TableInfo _existingVideoPreviewData = TableInfo.read(_db, "video_preview_data");
                                       if (!_infoVideoPreviewData.equals(_existingVideoPreviewData)) {
                                          return new RoomOpenHelper.ValidationResult(false, "video_preview_data(com.quaranix.messenger.android.io.persistence.data.VideoPreviewData).\n Expected:\n" + _infoVideoPreviewData + "\n Found:\n" + _existingVideoPreviewData);
                                       } else {
                                          HashMap<String, TableInfo.Column> _columnsLike = new HashMap<String, TableInfo.Column>(13);
                                          // senderId is key position 1 and targetId, further down,
                                          // is position 2. This matches PRIMARY KEY(`senderId`,
                                          // `targetId`).
                                          _columnsLike.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 1, null, 1));
                                          _columnsLike.put("senderSlug", new TableInfo.Column("senderSlug", "TEXT", true, 0, null, 1));
                                          _columnsLike.put("senderDisplayName", new TableInfo.Column("senderDisplayName", "TEXT", true, 0, null, 1));
                                          _columnsLike.put("senderType", new TableInfo.Column("senderType", "TEXT", false, 0, null, 1));
                                          _columnsLike.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", true, 0, null, 1));
                                          _columnsLike.put("senderInitials", new TableInfo.Column("senderInitials", "TEXT", false, 0, null, 1));
                                          _columnsLike.put("senderColor", new TableInfo.Column("senderColor", "TEXT", false, 0, null, 1));
                                          _columnsLike.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                                          _columnsLike.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
                                          _columnsLike.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 2, null, 1));
                                          // targetType is NOT NULL but outside the key, position
                                          // 0. It takes part only in the index checked below.
                                          _columnsLike.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 0, null, 1));
                                          _columnsLike.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, 1));
                                          _columnsLike.put("externalWorkspaceMember", new TableInfo.Column("externalWorkspaceMember", "INTEGER", true, 0, null, 1));
                                          HashSet _foreignKeysLike = new HashSet(0);
                                          HashSet<TableInfo.Index> _indicesLike = new HashSet<TableInfo.Index>(1);
                                          // The index is expected as non-unique, with targetId
                                          // before targetType. The column list is compared in
                                          // order, so an index on (targetType, targetId) would not
                                          // match.
                                          _indicesLike.add(new TableInfo.Index("index_like_targetId_targetType", false, Arrays.asList("targetId", "targetType")));
                                          TableInfo _infoLike = new TableInfo("like", _columnsLike, _foreignKeysLike, _indicesLike);
                                          TableInfo _existingLike = TableInfo.read(_db, "like");
                                          if (!_infoLike.equals(_existingLike)) {
                                             return new RoomOpenHelper.ValidationResult(false, "like(com.quaranix.messenger.android.io.persistence.data.Like).\n Expected:\n" + _infoLike + "\n Found:\n" + _existingLike);
                                          } else {
                                             HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(27);
                                             _columnsNews.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                             _columnsNews.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("teaserText", new TableInfo.Column("teaserText", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("teaserImageUrl", new TableInfo.Column("teaserImageUrl", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("teaserImageWideUrl", new TableInfo.Column("teaserImageWideUrl", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("showTeaserWithText", new TableInfo.Column("showTeaserWithText", "INTEGER", false, 0, null, 1));
                                             _columnsNews.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("senderType", new TableInfo.Column("senderType", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                                             _columnsNews.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, 1));
                                             _columnsNews.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, 1));
                                             _columnsNews.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("originalAuthor", new TableInfo.Column("originalAuthor", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("senderAvatarImageUrl", new TableInfo.Column("senderAvatarImageUrl", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("publishAsAuthor", new TableInfo.Column("publishAsAuthor", "INTEGER", true, 0, null, 1));
                                             _columnsNews.put("translations", new TableInfo.Column("translations", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("defaultLanguage", new TableInfo.Column("defaultLanguage", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, 1));
                                             _columnsNews.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("likeCountResponse", new TableInfo.Column("likeCountResponse", "TEXT", false, 0, null, 1));
                                             _columnsNews.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, 1));
                                             _columnsNews.put("subscriptionToken", new TableInfo.Column("subscriptionToken", "TEXT", false, 0, null, 1));
                                             // personalFeedItem is key position 2 and NOT NULL. It
                                             // matches PRIMARY KEY(`id`, `personalFeedItem`) in
                                             // the CREATE statement.
                                             _columnsNews.put("personalFeedItem", new TableInfo.Column("personalFeedItem", "INTEGER", true, 2, null, 1));
                                             _columnsNews.put("subscribedForNotifications", new TableInfo.Column("subscribedForNotifications", "INTEGER", true, 0, null, 1));
                                             HashSet _foreignKeysNews = new HashSet(0);
                                             HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
                                             TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
                                             TableInfo _existingNews = TableInfo.read(_db, "news");
                                             if (!_infoNews.equals(_existingNews)) {
                                                return new RoomOpenHelper.ValidationResult(false, "news(com.quaranix.messenger.android.io.persistence.data.News).\n Expected:\n" + _infoNews + "\n Found:\n" + _existingNews);
                                             } else {
                                                HashMap<String, TableInfo.Column> _columnsPage = new HashMap<String, TableInfo.Column>(26);
                                                // page uses id as its only key column. Its other
                                                // columns largely repeat the communities check, but
                                                // with a different set of extra fields.
                                                _columnsPage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                                _columnsPage.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
                                                _columnsPage.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                                                _columnsPage.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", true, 0, null, 1));
                                                _columnsPage.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                                                _columnsPage.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
                                                _columnsPage.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
                                                _columnsPage.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, 1));
                                                _columnsPage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                                                _columnsPage.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("usedLanguage", new TableInfo.Column("usedLanguage", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("defaultLanguage", new TableInfo.Column("defaultLanguage", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, 1));
                                                _columnsPage.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, 1));
                                                _columnsPage.put("autoSubscribeType", new TableInfo.Column("autoSubscribeType", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("userSubscriptionsCount", new TableInfo.Column("userSubscriptionsCount", "INTEGER", false, 0, null, 1));
                                                _columnsPage.put("pageIsPublic", new TableInfo.Column("pageIsPublic", "INTEGER", true, 0, null, 1));
                                                _columnsPage.put("appNavigation", new TableInfo.Column("appNavigation", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("topApps", new TableInfo.Column("topApps", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", true, 0, null, 1));
                                                _columnsPage.put("autoSubscribe", new TableInfo.Column("autoSubscribe", "INTEGER", true, 0, null, 1));
                                                _columnsPage.put("adminIds", new TableInfo.Column("adminIds", "TEXT", false, 0, null, 1));
                                                _columnsPage.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
                                                HashSet _foreignKeysPage = new HashSet(0);
                                                HashSet<TableInfo.Index> _indicesPage = new HashSet<TableInfo.Index>(0);
                                                TableInfo _infoPage = new TableInfo("page", _columnsPage, _foreignKeysPage, _indicesPage);
                                                TableInfo _existingPage = TableInfo.read(_db, "page");
                                                if (!_infoPage.equals(_existingPage)) {
                                                   return new RoomOpenHelper.ValidationResult(false, "page(com.quaranix.messenger.android.io.persistence.data.Page).\n Expected:\n" + _infoPage + "\n Found:\n" + _existingPage);
                                                } else {
                                                   HashMap<String, TableInfo.Column> _columnsSender = new HashMap<String, TableInfo.Column>(11);
                                                   // Besides id, slug, created, modified,
                                                   // senderIsPublic and imageUrls are expected NOT
                                                   // NULL, matching the sender CREATE statement.
                                                   _columnsSender.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                                   _columnsSender.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                                                   _columnsSender.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                                                   _columnsSender.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, 1));
                                                   _columnsSender.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                                                   _columnsSender.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", false, 0, null, 1));
                                                   _columnsSender.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                                                   _columnsSender.put("senderIsPublic", new TableInfo.Column("senderIsPublic", "INTEGER", true, 0, null, 1));
                                                   _columnsSender.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", true, 0, null, 1));
                                                   _columnsSender.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                                                   _columnsSender.put("externalWorkspaceMember", new TableInfo.Column("externalWorkspaceMember", "INTEGER", false, 0, null, 1));
                                                   HashSet _foreignKeysSender = new HashSet(0);
                                                   HashSet<TableInfo.Index> _indicesSender = new HashSet<TableInfo.Index>(0);
                                                   TableInfo _infoSender = new TableInfo("sender", _columnsSender, _foreignKeysSender, _indicesSender);
                                                   TableInfo _existingSender = TableInfo.read(_db, "sender");
                                                   if (!_infoSender.equals(_existingSender)) {
                                                      return new RoomOpenHelper.ValidationResult(false, "sender(com.quaranix.messenger.android.io.persistence.data.Sender).\n Expected:\n" + _infoSender + "\n Found:\n" + _existingSender);
                                                   } else {
                                                      HashMap<String, TableInfo.Column> _columnsTimelineItems = new HashMap<String, TableInfo.Column>(22);
                                                      // internalId is expected with notNull false. It is
                                                      // declared INTEGER PRIMARY KEY AUTOINCREMENT without
                                                      // NOT NULL, and SQLite reports the NOT NULL flag
                                                      // only where the column declares it. Its key
                                                      // position is 1.
                                                      _columnsTimelineItems.put("internalId", new TableInfo.Column("internalId", "INTEGER", false, 1, null, 1));
                                                      // The server id is NOT NULL but outside the primary
                                                      // key, position 0. Its uniqueness comes only from
                                                      // the timelineItemServerId index checked below.
                                                      _columnsTimelineItems.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                                                      _columnsTimelineItems.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("timelineSenderId", new TableInfo.Column("timelineSenderId", "TEXT", true, 0, null, 1));
                                                      _columnsTimelineItems.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                                                      _columnsTimelineItems.put("recipient", new TableInfo.Column("recipient", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("itemType", new TableInfo.Column("itemType", "TEXT", true, 0, null, 1));
                                                      _columnsTimelineItems.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                                                      _columnsTimelineItems.put("stickyExpiry", new TableInfo.Column("stickyExpiry", "INTEGER", false, 0, null, 1));
                                                      _columnsTimelineItems.put("restricted", new TableInfo.Column("restricted", "INTEGER", false, 0, null, 1));
                                                      _columnsTimelineItems.put("unread", new TableInfo.Column("unread", "INTEGER", false, 0, null, 1));
                                                      _columnsTimelineItems.put("parentPublic", new TableInfo.Column("parentPublic", "INTEGER", false, 0, null, 1));
                                                      _columnsTimelineItems.put("reportThresholdExceeded", new TableInfo.Column("reportThresholdExceeded", "INTEGER", false, 0, null, 1));
                                                      _columnsTimelineItems.put("likeCountResponse", new TableInfo.Column("likeCountResponse", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("relevantShareResponse", new TableInfo.Column("relevantShareResponse", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", false, 0, null, 1));
                                                      _columnsTimelineItems.put("linkPreviews", new TableInfo.Column("linkPreviews", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("videoPreviews", new TableInfo.Column("videoPreviews", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("subscriptionToken", new TableInfo.Column("subscriptionToken", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, 1));
                                                      _columnsTimelineItems.put("subscribedForNotifications", new TableInfo.Column("subscribedForNotifications", "INTEGER", true, 0, null, 1));
                                                      HashSet _foreignKeysTimelineItems = new HashSet(0);
                                                      HashSet<TableInfo.Index> _indicesTimelineItems = new HashSet<TableInfo.Index>(1);
                                                      // The unique index must list id before
                                                      // timelineSenderId, in the same order as the CREATE
                                                      // UNIQUE INDEX statement.
                                                      _indicesTimelineItems.add(new TableInfo.Index("timelineItemServerId", true, Arrays.asList("id", "timelineSenderId")));
                                                      TableInfo _infoTimelineItems = new TableInfo("timelineItems", _columnsTimelineItems, _foreignKeysTimelineItems, _indicesTimelineItems);
                                                      TableInfo _existingTimelineItems = TableInfo.read(_db, "timelineItems");
                                                      if (!_infoTimelineItems.equals(_existingTimelineItems)) {
                                                         return new RoomOpenHelper.ValidationResult(false, "timelineItems(com.quaranix.messenger.android.io.persistence.data.TimelineItem).\n Expected:\n" + _infoTimelineItems + "\n Found:\n" + _existingTimelineItems);
                                                      } else {
                                                         HashMap<String, TableInfo.Column> _columnsPermissions = new HashMap<String, TableInfo.Column>(9);
                                                         _columnsPermissions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                                         // The columns edit, like, share and comment, from
                                                         // here through the next three lines, are expected
                                                         // NOT NULL. delete and the later flags are expected
                                                         // nullable.
                                                         _columnsPermissions.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0, null, 1));
                                                         _columnsPermissions.put("like", new TableInfo.Column("like", "INTEGER", true, 0, null, 1));
                                                         _columnsPermissions.put("share", new TableInfo.Column("share", "INTEGER", true, 0, null, 1));
                                                         _columnsPermissions.put("comment", new TableInfo.Column("comment", "INTEGER", true, 0, null, 1));
                                                         _columnsPermissions.put("delete", new TableInfo.Column("delete", "INTEGER", false, 0, null, 1));
                                                         _columnsPermissions.put("actAsSender", new TableInfo.Column("actAsSender", "INTEGER", false, 0, null, 1));
                                                         _columnsPermissions.put("accessOriginalAuthor", new TableInfo.Column("accessOriginalAuthor", "INTEGER", false, 0, null, 1));
                                                         _columnsPermissions.put("sticky", new TableInfo.Column("sticky", "INTEGER", false, 0, null, 1));
                                                         HashSet _foreignKeysPermissions = new HashSet(0);
                                                         HashSet<TableInfo.Index> _indicesPermissions = new HashSet<TableInfo.Index>(1);
                                                         // The permissions check needs this index named id,
                                                         // unique and on id only. The primary key alone does
                                                         // not satisfy it.
                                                         _indicesPermissions.add(new TableInfo.Index("id", true, Arrays.asList("id")));
                                                         TableInfo _infoPermissions = new TableInfo("permissions", _columnsPermissions, _foreignKeysPermissions, _indicesPermissions);
                                                         TableInfo _existingPermissions = TableInfo.read(_db, "permissions");
                                                         if (!_infoPermissions.equals(_existingPermissions)) {
                                                            return new RoomOpenHelper.ValidationResult(false, "permissions(com.quaranix.messenger.android.io.persistence.data.Permissions).\n Expected:\n" + _infoPermissions + "\n Found:\n" + _existingPermissions);
                                                         } else {
                                                            HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(12);
                                                            // notification uses id as its only key column.
                                                            // messageKey, clicked, seen, created and typeName
                                                            // are also expected NOT NULL.
                                                            _columnsNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                                            _columnsNotification.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                                                            _columnsNotification.put("messageKey", new TableInfo.Column("messageKey", "TEXT", true, 0, null, 1));
                                                            _columnsNotification.put("messageArguments", new TableInfo.Column("messageArguments", "TEXT", false, 0, null, 1));
                                                            _columnsNotification.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                                                            _columnsNotification.put("clicked", new TableInfo.Column("clicked", "INTEGER", true, 0, null, 1));
                                                            _columnsNotification.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, 1));
                                                            _columnsNotification.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                                                            _columnsNotification.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                                                            _columnsNotification.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
                                                            _columnsNotification.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, 1));
                                                            _columnsNotification.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, 1));
                                                            HashSet _foreignKeysNotification = new HashSet(0);
                                                            HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
                                                            TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
                                                            TableInfo _existingNotification = TableInfo.read(_db, "notification");
                                                            if (!_infoNotification.equals(_existingNotification)) {
                                                               return new RoomOpenHelper.ValidationResult(false, "notification(com.quaranix.messenger.android.io.persistence.data.Notification).\n Expected:\n" + _infoNotification + "\n Found:\n" + _existingNotification);
                                                            } else {
                                                               HashMap<String, TableInfo.Column> _columnsPageApps = new HashMap<String, TableInfo.Column>(14);
                                                               _columnsPageApps.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                                               _columnsPageApps.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                                                               _columnsPageApps.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                                                               _columnsPageApps.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("senderSlug", new TableInfo.Column("senderSlug", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("senderType", new TableInfo.Column("senderType", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("rootFolderId", new TableInfo.Column("rootFolderId", "TEXT", false, 0, null, 1));
                                                               // The expected name keeps the leading underscore
                                                               // exactly as in the page_apps CREATE statement.
                                                               _columnsPageApps.put("_permissions", new TableInfo.Column("_permissions", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, 1));
                                                               _columnsPageApps.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, 1));
                                                               HashSet _foreignKeysPageApps = new HashSet(0);
                                                               HashSet<TableInfo.Index> _indicesPageApps = new HashSet<TableInfo.Index>(0);
                                                               TableInfo _infoPageApps = new TableInfo("page_apps", _columnsPageApps, _foreignKeysPageApps, _indicesPageApps);
                                                               TableInfo _existingPageApps = TableInfo.read(_db, "page_apps");
                                                               if (!_infoPageApps.equals(_existingPageApps)) {
                                                                  return new RoomOpenHelper.ValidationResult(false, "page_apps(com.quaranix.messenger.android.io.model.receive.AppResponse).\n Expected:\n" + _infoPageApps + "\n Found:\n" + _existingPageApps);
                                                               } else {
                                                                  HashMap<String, TableInfo.Column> _columnsWikiArticles = new HashMap<String, TableInfo.Column>(25);
                                                                  // wiki_articles is the last table in the chain, so
                                                                  // it is checked only after all the others have
                                                                  // matched.
                                                                  _columnsWikiArticles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                                                                  _columnsWikiArticles.put("appId", new TableInfo.Column("appId", "TEXT", true, 0, null, 1));
                                                                  _columnsWikiArticles.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("parentPublic", new TableInfo.Column("parentPublic", "INTEGER", true, 0, null, 1));
                                                                  _columnsWikiArticles.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("wikiArticles", new TableInfo.Column("wikiArticles", "INTEGER", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("shareCount", new TableInfo.Column("shareCount", "INTEGER", true, 0, null, 1));
                                                                  _columnsWikiArticles.put("revisionNumber", new TableInfo.Column("revisionNumber", "INTEGER", true, 0, null, 1));
                                                                  _columnsWikiArticles.put("translations", new TableInfo.Column("translations", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("defaultLanguage", new TableInfo.Column("defaultLanguage", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("subscriptionToken", new TableInfo.Column("subscriptionToken", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, 1));
                                                                  _columnsWikiArticles.put("likeCount", new TableInfo.Column("likeCount", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("subscribedForNotifications", new TableInfo.Column("subscribedForNotifications", "INTEGER", true, 0, null, 1));
                                                                  _columnsWikiArticles.put("teaserImageWideUrl", new TableInfo.Column("teaserImageWideUrl", "TEXT", false, 0, null, 1));
                                                                  _columnsWikiArticles.put("showTeaserWithText", new TableInfo.Column("showTeaserWithText", "INTEGER", false, 0, null, 1));
                                                                  HashSet _foreignKeysWikiArticles = new HashSet(0);
                                                                  HashSet<TableInfo.Index> _indicesWikiArticles = new HashSet<TableInfo.Index>(0);
                                                                  TableInfo _infoWikiArticles = new TableInfo("wiki_articles", _columnsWikiArticles, _foreignKeysWikiArticles, _indicesWikiArticles);
                                                                  TableInfo _existingWikiArticles = TableInfo.read(_db, "wiki_articles");
                                                                  if (!_infoWikiArticles.equals(_existingWikiArticles)) {
                                                                     return new RoomOpenHelper.ValidationResult(false, "wiki_articles(com.quaranix.messenger.android.io.persistence.data.WikiArticle).\n Expected:\n" + _infoWikiArticles + "\n Found:\n" + _existingWikiArticles);
                                                                  } else {
                                                                     // Reached only when all nineteen tables match. The
                                                                     // result carries no message, and opening continues.
                                                                     return new RoomOpenHelper.ValidationResult(true, null);
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Empty because onPreMigrate() removes only full-text sync triggers. With no such table
         // in this schema, there is nothing to recreate after a migration.
         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }
      }, "575b0bfa7c4db98627fe25e62256e5f8", "6570bb00f20da6d65dd6a1ed156f7d48");
      // The Context is checked before anything is built, so a null context fails here with
      // IllegalArgumentException and no helper is created. The name from config.name is passed along
      // without a check.
      Context _context = config.context;
      // config.name is read here. Under the SupportSQLiteOpenHelper contract, a null name asks for
      // a database that lives only in memory.
      String _name = config.name;
      if (_context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      } else {
         // The builder passes the context, the name and the RoomOpenHelper built above. Every
         // create, open, migrate and validate event of the file therefore reaches the delegate
         // methods in this class.
         SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
         // The factory comes from the configuration, so the class of the returned helper depends
         // on what the database builder was given, not on this method.
         return config.sqliteOpenHelperFactory.create(_sqliteConfig);
      }
   }

   /**
    * Room compares these lists with the type converters supplied to the builder. Each list is
    * empty, so no DAO here requires a converter. The 21 keys are exactly the return types of the
    * 21 getters below, not their implementation classes.
    */
   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // A new map is built on every call, so a caller that changes it cannot affect a later call.
      // The empty lists themselves cannot be modified.
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      _typeConvertersMap.put(MemoryAttachmentDao.class, Collections.emptyList());
      _typeConvertersMap.put(CommentDao.class, Collections.emptyList());
      _typeConvertersMap.put(LikeCountDao.class, Collections.emptyList());
      _typeConvertersMap.put(WikiArticleDao.class, Collections.emptyList());
      _typeConvertersMap.put(PageDao.class, Collections.emptyList());
      _typeConvertersMap.put(CommunityTableDao.class, Collections.emptyList());
      _typeConvertersMap.put(AppDao.class, Collections.emptyList());
      _typeConvertersMap.put(TimelineItemDao.class, Collections.emptyList());
      _typeConvertersMap.put(CommunityDao.class, Collections.emptyList());
      _typeConvertersMap.put(PageAppDao.class, Collections.emptyList());
      _typeConvertersMap.put(StatusDao.class, Collections.emptyList());
      _typeConvertersMap.put(MembershipDao.class, Collections.emptyList());
      _typeConvertersMap.put(FileDetailsDao.class, Collections.emptyList());
      _typeConvertersMap.put(AllItemsDao.class, Collections.emptyList());
      _typeConvertersMap.put(ItemListDao.class, Collections.emptyList());
      _typeConvertersMap.put(ItemByIdDao.class, Collections.emptyList());
      _typeConvertersMap.put(LookupByIdDao.class, Collections.emptyList());
      _typeConvertersMap.put(WikiWidgetDao.class, Collections.emptyList());
      _typeConvertersMap.put(SingleByIdDao.class, Collections.emptyList());
      _typeConvertersMap.put(CommentSyncRepository.class, Collections.emptyList());
      _typeConvertersMap.put(TimelineRepository.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   /**
    * Returns the single MemoryAttachmentDaoImpl for this database, kept in commentDaoField. The first call
    * builds it and later calls return the same instance.
    */
   @Override
   public MemoryAttachmentDao getMemoryTaskDao() {
      // The fast path reads the volatile field without locking. Once the DAO exists, later calls
      // never contend for the monitor.
      if (commentDaoField != null) {
         return commentDaoField;
      } else {
         // All 21 getters lock on this same database object. While one thread is building any DAO,
         // a first call to another getter waits briefly.
         synchronized(this) {
            // The second check is needed because another thread may have built and stored the DAO
            // between the unlocked read and taking the lock. Without it, two instances could be
            // created and one handed out but then overwritten.
            if (commentDaoField == null) {
               commentDaoField = new MemoryAttachmentDaoImpl(this);
            }

            // The field is read again under the lock. A thread that lost the race returns the
            // instance the winning thread stored, so every caller sees one object.
            return commentDaoField;
         }
      }
   }

   /**
    * Returns the single CommentDaoImpl, kept in fileDetailsDaoField. It uses the same
    * double-checked pattern as getMemoryTaskDao().
    */
   @Override
   public CommentDao getMemoryNoteDao() {
      // The DAO is built with this database and handed out from then on, whichever thread asks
      // first.
      if (fileDetailsDaoField != null) {
         return fileDetailsDaoField;
      } else {
         synchronized(this) {
            if (fileDetailsDaoField == null) {
               fileDetailsDaoField = new CommentDaoImpl(this);
            }

            return fileDetailsDaoField;
         }
      }
   }

   /**
    * Returns the single CommunityDao_Impl, kept in homepageDaoField. It uses the same
    * double-checked pattern as getMemoryTaskDao().
    */
   @Override
   public CommunityTableDao getMemoryArticleDao() {
      // As in the two getters above, the constructor receives this database, and the result is
      // kept in homepageDaoField for the life of this object.
      if (homepageDaoField != null) {
         return homepageDaoField;
      } else {
         synchronized(this) {
            if (homepageDaoField == null) {
               homepageDaoField = new CommunityDao_Impl(this);
            }

            return homepageDaoField;
         }
      }
   }

   /**
    * Returns the single HomepageDao, kept in wikiArticleDaoField. It is built on the first call,
    * under the lock on this database, and reused afterwards.
    */
   @Override
   public AllItemsDao getMemoryFileDao() {
      if (wikiArticleDaoField != null) {
         return wikiArticleDaoField;
      } else {
         synchronized(this) {
            if (wikiArticleDaoField == null) {
               wikiArticleDaoField = new HomepageDao(this);
            }

            return wikiArticleDaoField;
         }
      }
   }

   /**
    * Returns the single WidgetDao, kept in latestFilesDaoField. It is built on the first call,
    * under the shared lock, and reused afterwards.
    */
   @Override
   public ItemListDao getMemorySettingsDao() {
      if (latestFilesDaoField != null) {
         return latestFilesDaoField;
      } else {
         synchronized(this) {
            if (latestFilesDaoField == null) {
               latestFilesDaoField = new WidgetDao(this);
            }

            return latestFilesDaoField;
         }
      }
   }

   /**
    * Returns the single WikiArticleWidgetDaoImpl, kept in videoPreviewDataDaoField. It is built
    * once under the shared lock.
    */
   @Override
   public WikiWidgetDao getMemorySyncStateDao() {
      if (videoPreviewDataDaoField != null) {
         return videoPreviewDataDaoField;
      } else {
         synchronized(this) {
            if (videoPreviewDataDaoField == null) {
               videoPreviewDataDaoField = new WikiArticleWidgetDaoImpl(this);
            }

            return videoPreviewDataDaoField;
         }
      }
   }

   /**
    * Returns the single NewsDaoImpl, kept in pageDaoField. It is built on the first call and
    * reused on every later call.
    */
   @Override
   public LikeCountDao getMemoryChannelDao() {
      if (pageDaoField != null) {
         return pageDaoField;
      } else {
         synchronized(this) {
            if (pageDaoField == null) {
               pageDaoField = new NewsDaoImpl(this);
            }

            return pageDaoField;
         }
      }
   }

   /**
    * Returns the single WikiArticleDaoImpl, kept in senderDaoField. It is built once under the
    * shared lock on this database.
    */
   @Override
   public WikiArticleDao getMemorySearchDao() {
      if (senderDaoField != null) {
         return senderDaoField;
      } else {
         synchronized(this) {
            if (senderDaoField == null) {
               senderDaoField = new WikiArticleDaoImpl(this);
            }

            return senderDaoField;
         }
      }
   }

   /**
    * Returns the single SenderDao, kept in communityDaoField. It is built on the first call and
    * reused afterwards.
    */
   @Override
   public CommunityDao getMemoryAttachmentDao() {
      if (communityDaoField != null) {
         return communityDaoField;
      } else {
         synchronized(this) {
            if (communityDaoField == null) {
               communityDaoField = new SenderDao(this);
            }

            return communityDaoField;
         }
      }
   }

   /**
    * Returns the single LikeDao, kept in attachmentDaoField. It is built once under the shared
    * lock on this database.
    */
   @Override
   public MembershipDao getMemoryMessageDao() {
      if (attachmentDaoField != null) {
         return attachmentDaoField;
      } else {
         synchronized(this) {
            if (attachmentDaoField == null) {
               attachmentDaoField = new LikeDao(this);
            }

            return attachmentDaoField;
         }
      }
   }

   /**
    * Returns the single FileDetailsDaoImpl, kept in newsDaoField. It is built on the first call
    * and reused afterwards.
    */
   @Override
   public FileDetailsDao getMemoryAppDao() {
      if (newsDaoField != null) {
         return newsDaoField;
      } else {
         synchronized(this) {
            if (newsDaoField == null) {
               newsDaoField = new FileDetailsDaoImpl(this);
            }

            return newsDaoField;
         }
      }
   }

   /**
    * Returns the single NotificationDaoImpl, kept in permissionsDaoField. It is built once under
    * the shared lock.
    */
   @Override
   public StatusDao getMemoryDraftDao() {
      if (permissionsDaoField != null) {
         return permissionsDaoField;
      } else {
         synchronized(this) {
            if (permissionsDaoField == null) {
               permissionsDaoField = new NotificationDaoImpl(this);
            }

            return permissionsDaoField;
         }
      }
   }

   /**
    * Returns the single PageDaoImpl, kept in timelineItemDaoField. It is built on the first call
    * and reused afterwards.
    */
   @Override
   public PageDao getMemoryUserDao() {
      if (timelineItemDaoField != null) {
         return timelineItemDaoField;
      } else {
         synchronized(this) {
            if (timelineItemDaoField == null) {
               timelineItemDaoField = new PageDaoImpl(this);
            }

            return timelineItemDaoField;
         }
      }
   }

   /**
    * Returns the single PermissionsDao, kept in pageAppDaoField. It is built once under the shared
    * lock on this database.
    */
   @Override
   public PageAppDao getMemoryGroupDao() {
      if (pageAppDaoField != null) {
         return pageAppDaoField;
      } else {
         synchronized(this) {
            if (pageAppDaoField == null) {
               pageAppDaoField = new PermissionsDao(this);
            }

            return pageAppDaoField;
         }
      }
   }

   /**
    * Returns the single TimelineItemDaoImpl, kept in latestBlogArticleDaoField. It is built on the
    * first call and reused afterwards.
    */
   @Override
   public TimelineItemDao getMemoryReactionDao() {
      if (latestBlogArticleDaoField != null) {
         return latestBlogArticleDaoField;
      } else {
         synchronized(this) {
            if (latestBlogArticleDaoField == null) {
               latestBlogArticleDaoField = new TimelineItemDaoImpl(this);
            }

            return latestBlogArticleDaoField;
         }
      }
   }

   /**
    * Returns the single VideoPreviewDaoImpl, kept in wikiArticleWidgetDaoField. It is built once
    * under the shared lock.
    */
   @Override
   public SingleByIdDao getMemoryReadStateDao() {
      if (wikiArticleWidgetDaoField != null) {
         return wikiArticleWidgetDaoField;
      } else {
         synchronized(this) {
            if (wikiArticleWidgetDaoField == null) {
               wikiArticleWidgetDaoField = new VideoPreviewDaoImpl(this);
            }

            return wikiArticleWidgetDaoField;
         }
      }
   }

   /**
    * Returns the single WidgetDao_Impl, kept in widgetDaoField. It is built on the first call and
    * reused afterwards.
    */
   @Override
   public CommentSyncRepository getMemoryBookmarkDao() {
      if (widgetDaoField != null) {
         return widgetDaoField;
      } else {
         synchronized(this) {
            if (widgetDaoField == null) {
               widgetDaoField = new WidgetDao_Impl(this);
            }

            return widgetDaoField;
         }
      }
   }

   /**
    * Returns the single LatestWikiDao_Impl, kept in latestWikiDaoField. It is built once under the
    * shared lock on this database.
    */
   @Override
   public TimelineRepository getMemoryPollDao() {
      if (latestWikiDaoField != null) {
         return latestWikiDaoField;
      } else {
         synchronized(this) {
            if (latestWikiDaoField == null) {
               latestWikiDaoField = new LatestWikiDao_Impl(this);
            }

            return latestWikiDaoField;
         }
      }
   }

   /**
    * Returns the single LatestBlogArticleDao, kept in notificationDaoField. It is built on the
    * first call and reused afterwards.
    */
   @Override
   public ItemByIdDao getMemoryTimelineDao() {
      if (notificationDaoField != null) {
         return notificationDaoField;
      } else {
         synchronized(this) {
            if (notificationDaoField == null) {
               notificationDaoField = new LatestBlogArticleDao(this);
            }

            return notificationDaoField;
         }
      }
   }

   /**
    * Returns the single LatestFilesDao, kept in lookupByIdDaoField. It is built once under the
    * shared lock.
    */
   @Override
   public LookupByIdDao getMemoryCacheDao() {
      if (lookupByIdDaoField != null) {
         return lookupByIdDaoField;
      } else {
         synchronized(this) {
            if (lookupByIdDaoField == null) {
               lookupByIdDaoField = new LatestFilesDao(this);
            }

            return lookupByIdDaoField;
         }
      }
   }

   /**
    * Returns the single PageAppDaoImpl, kept in databaseCallbacksField. It is built on the first
    * call and reused afterwards, with the same locking as the other getters.
    */
   @Override
   public AppDao getMemoryEventDao() {
      if (databaseCallbacksField != null) {
         return databaseCallbacksField;
      } else {
         synchronized(this) {
            if (databaseCallbacksField == null) {
               databaseCallbacksField = new PageAppDaoImpl(this);
            }

            return databaseCallbacksField;
         }
      }
   }

   // Deletes the rows of every table in one transaction, then checkpoints and compacts the file.
   @Override
   public void clearAllTables() {
      // super.assertNotMainThread() runs before the try block. If it throws, nothing below runs, not even the
      // checkpoint in finally.
      super.assertNotMainThread();
      // getWritableDatabase() opens the file if it is not open yet, which runs the delegate's
      // create or open path first. A failure while opening throws here, before the try block, so
      // no transaction starts and the checkpoint in finally does not run.
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         // super.beginTransaction() sits inside the try block, so endTransaction() in finally still runs if beginTransaction() throws.
         super.beginTransaction();
         // Each table is emptied with its own statement. No table declares a foreign key, so the
         // order of these DELETEs is free. Adding a table to the schema means adding its DELETE
         // here, or its rows survive a clear.
         _db.execSQL("DELETE FROM `attachment`");
         _db.execSQL("DELETE FROM `comment`");
         _db.execSQL("DELETE FROM `communities`");
         _db.execSQL("DELETE FROM `file_details`");
         _db.execSQL("DELETE FROM `homepage`");
         _db.execSQL("DELETE FROM `widget`");
         _db.execSQL("DELETE FROM `latest_blog_article`");
         _db.execSQL("DELETE FROM `wiki_article_widget`");
         _db.execSQL("DELETE FROM `latest_files`");
         _db.execSQL("DELETE FROM `video_preview_data`");
         _db.execSQL("DELETE FROM `like`");
         _db.execSQL("DELETE FROM `news`");
         _db.execSQL("DELETE FROM `page`");
         _db.execSQL("DELETE FROM `sender`");
         _db.execSQL("DELETE FROM `timelineItems`");
         _db.execSQL("DELETE FROM `permissions`");
         _db.execSQL("DELETE FROM `notification`");
         _db.execSQL("DELETE FROM `page_apps`");
         _db.execSQL("DELETE FROM `wiki_articles`");
         // setTransactionSuccessful() is reached only when every DELETE returns. Any throw skips it and goes straight to
         // finally.
         super.setTransactionSuccessful();
      } finally {
         // Commits all nineteen deletions together when the success mark was set, and rolls every
         // one of them back otherwise. After a failure, no table is left half cleared.
         super.endTransaction();
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM runs only when inTransaction() returns false. SQLite rejects VACUUM inside an open
         // transaction, so it cannot move up among the DELETE statements.
         if (!_db.inTransaction()) {
            // If clearAllTables() was called inside an outer transaction, endTransaction() above
            // closes only the inner level, inTransaction() stays true, and the file is not
            // compacted. Otherwise VACUUM rebuilds the file and returns the pages freed by the
            // deletions.
            _db.execSQL("VACUUM");
         }

      }

   }
}
