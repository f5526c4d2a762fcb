/*
 * Stores news items in the SQLite table news through Room, and reads them back as single values,
 * LiveData, Flow and paged lists. The constructor builds one insert adapter, one update adapter
 * and six shared statements. Each write method binds its values and runs them inside its own
 * database transaction, and a shared statement is released in a finally block after the
 * transaction ends. Nested objects such as the author, translations, permissions and like counts
 * go through converters, which turns them into JSON text columns and parses them back. The
 * personalFeedItem flag splits the table into a personal feed (flag 1) and per-app channel feeds
 * (flag 0), and most queries filter on it.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.NewsItem;
import kotlinx.coroutines.flow.Flow;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * insertAllIfAbsent and updateLikesMap call the superclass implementations inside a transaction on
 * database; every other method here runs its own SQL against the news table.
 */
public final class NewsDaoImpl extends LikeCountDao {
    /**
     * Both adapters, updateLikeCount and the readers use this one converter, so a column written
     * with a serialize method is read back with the matching parse method.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();
    /**
     * Every statement, query, transaction and invalidation observer in this class goes through
     * this database.
     */
    public final RoomDatabase database;
    /**
     * Used by insert and insertEntities; because its SQL is INSERT OR IGNORE, a conflicting item
     * is skipped rather than raising an error.
     */
    public final EntityInsertionAdapter<NewsItem> insertAdapter;
    /**
     * Used by update and updateEntities; a row changes only when both its id and its
     * personalFeedItem flag match the item's.
     */
    public final EntityDeletionOrUpdateAdapter<NewsItem> updateAdapter;
    /**
     * acquire hands out a compiled statement that is reused between calls, so each method that
     * acquires one of these must release it, as the methods below do in their finally blocks.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByAppIdStatement;
    /**
     * Clears only personal-feed rows; channel rows (flag 0) stay in place.
     */
    public final SharedSQLiteStatement deletePersonalStatement;
    public final SharedSQLiteStatement updateLikeCountStatement;
    public final SharedSQLiteStatement updateCommentCountStatement;
    public final SharedSQLiteStatement updateSubscribedStatement;

    /**
     * Only builds the adapters and statements; no SQL runs while the constructor executes.
     */
    public NewsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<NewsItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsItem newsItem) {
                String id = newsItem.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String appId = newsItem.appId;
                if (appId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, appId);
                }
                String senderId = newsItem.getSenderId();
                if (senderId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, senderId);
                }
                String title = newsItem.title;
                if (title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, title);
                }
                String teaserText = newsItem.teaserText;
                if (teaserText == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, teaserText);
                }
                String teaserImageUrl = newsItem.teaserImageUrl;
                if (teaserImageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, teaserImageUrl);
                }
                String teaserImageWideUrl = newsItem.teaserImageWideUrl;
                if (teaserImageWideUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, teaserImageWideUrl);
                }
                // Stored as three states: null is bound as NULL, TRUE as 1 and FALSE as 0.
                // observeById maps them back, with NULL giving null and any non-zero value giving
                // true.
                Boolean showTeaserWithText = newsItem.showTeaserWithText;
                Integer showTeaserValue;
                if (showTeaserWithText == null) {
                    showTeaserValue = null;
                } else {
                    showTeaserValue = showTeaserWithText.booleanValue() ? 1 : 0;
                }
                if (showTeaserValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, showTeaserValue.intValue());
                }
                String senderName = newsItem.senderName;
                if (senderName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, senderName);
                }
                String senderType = newsItem.senderType;
                if (senderType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, senderType);
                }
                String typeName = newsItem.typeName;
                if (typeName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, typeName);
                }
                Long created = newsItem.created;
                if (created == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, created.longValue());
                }
                Long updated = newsItem.updated;
                if (updated == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, updated.longValue());
                }
                Long publishDate = newsItem.publishDate;
                if (publishDate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, publishDate.longValue());
                }
                // The converter decides what a null author turns into; NULL is bound only when it
                // returns null.
                String authorJson = NewsDaoImpl.this.converters.serializeSenderItem(newsItem.author);
                if (authorJson == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, authorJson);
                }
                ModelJsonConverter converter = NewsDaoImpl.this.converters;
                NewsOriginalAuthor originalAuthor = newsItem.originalAuthor;
                Objects.requireNonNull(converter);
                // A null originalAuthor is bound as NULL without calling the converter, unlike the
                // other JSON columns, which pass null straight to their serialize method.
                String originalAuthorJson = originalAuthor == null ? null : converter.serializeNewsOriginalAuthor(originalAuthor);
                if (originalAuthorJson == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, originalAuthorJson);
                }
                String senderAvatarImageUrl = newsItem.senderAvatarImageUrl;
                if (senderAvatarImageUrl == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, senderAvatarImageUrl);
                }
                // Booleans are stored as 1 or 0, so queries such as published = 1 or
                // personalFeedItem = 0 can compare them directly.
                statement.bindLong(18, newsItem.publishAsAuthor ? 1L : 0L);
                String translationsJson = NewsDaoImpl.this.converters.serializeBlogArticleTranslations(newsItem.translations);
                if (translationsJson == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, translationsJson);
                }
                String defaultLanguage = newsItem.defaultLanguage;
                if (defaultLanguage == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, defaultLanguage);
                }
                // countPublishedByAppId and pagingSourceByChannel only see rows where this is 1.
                statement.bindLong(21, newsItem.published ? 1L : 0L);
                String permissionsJson = NewsDaoImpl.this.converters.serializePermissions(newsItem.getPermissions());
                if (permissionsJson == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, permissionsJson);
                }
                String likeCountJson = NewsDaoImpl.this.converters.serializeLikeCount(newsItem.likeCountResponse);
                if (likeCountJson == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, likeCountJson);
                }
                // commentCount is a primitive int widened to long, so this column never receives
                // NULL from this adapter.
                statement.bindLong(24, newsItem.commentCount);
                String subscriptionToken = newsItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, subscriptionToken);
                }
                // Decides which queries see the row: 1 puts it in pagingSource and the personal
                // count and delete, 0 puts it in the channel queries and deleteByAppId.
                statement.bindLong(26, newsItem.personalFeedItem ? 1L : 0L);
                // Written as 1 or 0; setSubscribed later changes only this column.
                statement.bindLong(27, newsItem.getSubscribedForNotifications() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // OR IGNORE leaves a conflicting row as it is and drops the new item's data
                // without an error; upsertNews relies on this. The column order here must match
                // bind positions 1 to 27 in bind(), and the UPDATE string uses the same order.
                return "INSERT OR IGNORE INTO `news` (`id`,`appId`,`senderId`,`title`,`teaserText`,`teaserImageUrl`,`teaserImageWideUrl`,`showTeaserWithText`,`senderName`,`senderType`,`typeName`,`created`,`updated`,`publishDate`,`author`,`originalAuthor`,`senderAvatarImageUrl`,`publishAsAuthor`,`translations`,`defaultLanguage`,`published`,`permissions`,`likeCountResponse`,`commentCount`,`subscriptionToken`,`personalFeedItem`,`subscribedForNotifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NewsItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsItem newsItem) {
                String id = newsItem.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String appId = newsItem.appId;
                if (appId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, appId);
                }
                String senderId = newsItem.getSenderId();
                if (senderId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, senderId);
                }
                String title = newsItem.title;
                if (title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, title);
                }
                String teaserText = newsItem.teaserText;
                if (teaserText == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, teaserText);
                }
                String teaserImageUrl = newsItem.teaserImageUrl;
                if (teaserImageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, teaserImageUrl);
                }
                String teaserImageWideUrl = newsItem.teaserImageWideUrl;
                if (teaserImageWideUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, teaserImageWideUrl);
                }
                Boolean showTeaserWithText = newsItem.showTeaserWithText;
                Integer showTeaserValue;
                if (showTeaserWithText == null) {
                    showTeaserValue = null;
                } else {
                    showTeaserValue = showTeaserWithText.booleanValue() ? 1 : 0;
                }
                if (showTeaserValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, showTeaserValue.intValue());
                }
                String senderName = newsItem.senderName;
                if (senderName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, senderName);
                }
                String senderType = newsItem.senderType;
                if (senderType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, senderType);
                }
                String typeName = newsItem.typeName;
                if (typeName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, typeName);
                }
                Long created = newsItem.created;
                if (created == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, created.longValue());
                }
                Long updated = newsItem.updated;
                if (updated == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, updated.longValue());
                }
                Long publishDate = newsItem.publishDate;
                if (publishDate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, publishDate.longValue());
                }
                String authorJson = NewsDaoImpl.this.converters.serializeSenderItem(newsItem.author);
                if (authorJson == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, authorJson);
                }
                ModelJsonConverter converter = NewsDaoImpl.this.converters;
                NewsOriginalAuthor originalAuthor = newsItem.originalAuthor;
                Objects.requireNonNull(converter);
                String originalAuthorJson = originalAuthor == null ? null : converter.serializeNewsOriginalAuthor(originalAuthor);
                if (originalAuthorJson == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, originalAuthorJson);
                }
                String senderAvatarImageUrl = newsItem.senderAvatarImageUrl;
                if (senderAvatarImageUrl == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, senderAvatarImageUrl);
                }
                statement.bindLong(18, newsItem.publishAsAuthor ? 1L : 0L);
                String translationsJson = NewsDaoImpl.this.converters.serializeBlogArticleTranslations(newsItem.translations);
                if (translationsJson == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, translationsJson);
                }
                String defaultLanguage = newsItem.defaultLanguage;
                if (defaultLanguage == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, defaultLanguage);
                }
                statement.bindLong(21, newsItem.published ? 1L : 0L);
                String permissionsJson = NewsDaoImpl.this.converters.serializePermissions(newsItem.getPermissions());
                if (permissionsJson == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, permissionsJson);
                }
                String likeCountJson = NewsDaoImpl.this.converters.serializeLikeCount(newsItem.likeCountResponse);
                if (likeCountJson == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, likeCountJson);
                }
                statement.bindLong(24, newsItem.commentCount);
                String subscriptionToken = newsItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, subscriptionToken);
                }
                statement.bindLong(26, newsItem.personalFeedItem ? 1L : 0L);
                statement.bindLong(27, newsItem.getSubscribedForNotifications() ? 1L : 0L);
                // WHERE clause: id and personalFeedItem
                String whereId = newsItem.getId();
                // Example: an item with id "n1" and personalFeedItem true binds 28 = "n1" and 29 =
                // 1, so a stored "n1" row whose flag is 0 is left untouched.
                if (whereId == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, whereId);
                }
                statement.bindLong(29, newsItem.personalFeedItem ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // SET also rewrites id and personalFeedItem, but with the values already required
                // by the WHERE clause. On a constraint failure OR ABORT undoes this statement's
                // changes and throws, so the caller skips setTransactionSuccessful.
                return "UPDATE OR ABORT `news` SET `id` = ?,`appId` = ?,`senderId` = ?,`title` = ?,`teaserText` = ?,`teaserImageUrl` = ?,`teaserImageWideUrl` = ?,`showTeaserWithText` = ?,`senderName` = ?,`senderType` = ?,`typeName` = ?,`created` = ?,`updated` = ?,`publishDate` = ?,`author` = ?,`originalAuthor` = ?,`senderAvatarImageUrl` = ?,`publishAsAuthor` = ?,`translations` = ?,`defaultLanguage` = ?,`published` = ?,`permissions` = ?,`likeCountResponse` = ?,`commentCount` = ?,`subscriptionToken` = ?,`personalFeedItem` = ?,`subscribedForNotifications` = ? WHERE `id` = ? AND `personalFeedItem` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row, personal and channel alike.
                return "DELETE FROM news";
            }
        };
        this.deleteByAppIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A null appId is bound as NULL, and appId = NULL is never true in SQL, so that
                // call deletes nothing. Personal rows of the app are kept whatever their appId.
                return "DELETE FROM news WHERE appId = ? AND personalFeedItem = 0";
            }
        };
        this.deletePersonalStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Leaves channel rows in place.
                return "DELETE FROM news WHERE personalFeedItem = 1";
            }
        };
        new AtomicBoolean(false);
        this.updateLikeCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Changes only the like JSON, leaving the other columns of the row as they are.
                return "UPDATE news SET likeCountResponse = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.updateCommentCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Overwrites the stored count with the given value; it does not add to it.
                return "UPDATE news SET commentCount = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.updateSubscribedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Position 1 takes the flag as 1 or 0 and position 2 takes the id.
                return "UPDATE news SET subscribedForNotifications = ? WHERE id = ?";
            }
        };
    }

    @Override
    public void setSubscribed(String id, boolean subscribed) {
        // Checked before the shared statement is acquired, so a call from inside a suspending
        // transaction fails before anything is bound.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateSubscribedStatement.acquire();
        statement.bindLong(1, subscribed ? 1L : 0L);
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        // Binding happens before the transaction begins; only executing the statement runs inside
        // it.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release the shared statement so it can be acquired again
            this.updateSubscribedStatement.release(statement);
        }
    }

    @Override
    public long insert(NewsItem entity) {
        NewsItem newsItem = (NewsItem) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds the item through insertAdapter.bind and executes the INSERT OR
            // IGNORE statement.
            long rowId = this.insertAdapter.insertAndReturnId(newsItem);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends NewsItem> entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> rowIds = this.insertAdapter.insertAndReturnIdsList(entity);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(NewsItem entity) {
        NewsItem newsItem = (NewsItem) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(newsItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends NewsItem> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the UPDATE once for each element, all within the one transaction opened above.
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public NewsItem insertIfAbsent(NewsItem entity) {
        NewsItem itemModel = (NewsItem) entity;
        this.database.beginTransaction();
        try {
            // An ignored insert returns -1, so the existing row is updated instead
            if (insert(itemModel) == -1) {
                update(itemModel);
            }
            this.database.setTransactionSuccessful();
            return itemModel;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<NewsItem> insertAllIfAbsent(List<? extends NewsItem> items) {
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(items);
            this.database.setTransactionSuccessful();
            // Returns the argument itself, cast to List<NewsItem>, rather than a new list.
            return (List<NewsItem>) items;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateLikeCount(String id, LikeCountResponse response) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateLikeCountStatement.acquire();
        // The response is turned into JSON before the transaction starts; a null result from the
        // converter stores NULL.
        String likeCountJson = this.converters.serializeLikeCount(response);
        if (likeCountJson == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, likeCountJson);
        }
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        this.database.beginTransaction();
        try {
            int updatedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updatedRows;
        } finally {
            this.database.endTransaction();
            this.updateLikeCountStatement.release(statement);
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            int deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public int deleteByAppId(String appId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByAppIdStatement.acquire();
        if (appId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, appId);
        }
        this.database.beginTransaction();
        try {
            int deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.deleteByAppIdStatement.release(statement);
        }
    }

    @Override
    public int deletePersonalFeedItems() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deletePersonalStatement.acquire();
        this.database.beginTransaction();
        try {
            int deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.deletePersonalStatement.release(statement);
        }
    }

    @Override
    public int countPersonalFeedItems() {
        // Takes 0 arguments because the SQL has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM news WHERE personalFeedItem = 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int countPublishedByAppId(String appId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1", 1);
        if (appId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, appId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public LiveData<LikeCountResponse> observeLikeCount(String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT LikeCountResponse FROM news WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // false means the query is not wrapped in a transaction; "news" is the table whose changes
        // trigger a re-run.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"news"}, false, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                String likeCountJson;
                Cursor cursor = DBUtil.query(NewsDaoImpl.this.database, query, false, null);
                try {
                    LikeCountResponse likeCountResponse = null;
                    // With no row for the id the result is null. A row whose column is NULL still
                    // passes null to parseLikeCount, so that row's value comes from the converter.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            likeCountJson = null;
                        } else {
                            likeCountJson = cursor.getString(0);
                        }
                        likeCountResponse = NewsDaoImpl.this.converters.parseLikeCount(likeCountJson);
                    }
                    return likeCountResponse;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, NewsItem> pagingSource() {
        // A single query object is shared by every DataSource this factory creates.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE personalFeedItem = 1 ORDER BY publishDate DESC", 0);
        return new DataSource.Factory<Integer, NewsItem>() {
            @Override
            public DataSource create() {
                // Each new DataSource gets this DAO, the database, the shared query and the table
                // name "news".
                return new BlogArticleCursorMapper(NewsDaoImpl.this, NewsDaoImpl.this.database, query, false, true, "news");
            }
        };
    }

    @Override
    public Flow<NewsItem> observeById(String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"news"}, new Callable<NewsItem>() {
            @Override
            public NewsItem call() throws Exception {
                boolean publishAsAuthor;
                Integer showTeaserValue;
                Boolean showTeaserWithText;
                Cursor cursor = DBUtil.query(NewsDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name on every run, so the SELECT * column
                    // order does not matter; a missing column throws IllegalArgumentException.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int teaserTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserText");
                    int teaserImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageUrl");
                    int teaserImageWideUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTeaserWithText");
                    int senderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
                    int senderTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderType");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int originalAuthorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalAuthor");
                    int senderAvatarImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderAvatarImageUrl");
                    int publishAsAuthorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishAsAuthor");
                    int translationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translations");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int likeCountResponseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                    int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                    int personalFeedItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "personalFeedItem");
                    int subscribedForNotificationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                    NewsItem newsItem = null;
                    // Only the first row the cursor returns is used; with no row the result stays
                    // null.
                    if (cursor.moveToFirst()) {
                        String itemId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
                        String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String teaserText = cursor.isNull(teaserTextIndex) ? null : cursor.getString(teaserTextIndex);
                        String teaserImageUrl = cursor.isNull(teaserImageUrlIndex) ? null : cursor.getString(teaserImageUrlIndex);
                        String teaserImageWideUrl = cursor.isNull(teaserImageWideUrlIndex) ? null : cursor.getString(teaserImageWideUrlIndex);
                        // Reads back the three-state value written in bind: NULL gives null, 0
                        // gives FALSE and any other number gives TRUE.
                        if (cursor.isNull(showTeaserWithTextIndex)) {
                            showTeaserValue = null;
                        } else {
                            showTeaserValue = Integer.valueOf(cursor.getInt(showTeaserWithTextIndex));
                        }
                        if (showTeaserValue == null) {
                            showTeaserWithText = null;
                        } else {
                            showTeaserWithText = Boolean.valueOf(showTeaserValue.intValue() != 0);
                        }
                        String senderName = cursor.isNull(senderNameIndex) ? null : cursor.getString(senderNameIndex);
                        String senderType = cursor.isNull(senderTypeIndex) ? null : cursor.getString(senderTypeIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        Long updated = cursor.isNull(updatedIndex) ? null : Long.valueOf(cursor.getLong(updatedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String authorJson = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                        SenderItemResponse author = NewsDaoImpl.this.converters.parseSenderItem(authorJson);
                        String originalAuthorJson = cursor.isNull(originalAuthorIndex) ? null : cursor.getString(originalAuthorIndex);
                        NewsOriginalAuthor originalAuthor = NewsDaoImpl.this.converters.parseNewsOriginalAuthor(originalAuthorJson);
                        String senderAvatarImageUrl = cursor.isNull(senderAvatarImageUrlIndex) ? null : cursor.getString(senderAvatarImageUrlIndex);
                        // Any non-zero value counts as true, matching the 1 or 0 written by the
                        // adapters.
                        if (cursor.getInt(publishAsAuthorIndex) != 0) {
                            publishAsAuthor = true;
                        } else {
                            publishAsAuthor = false;
                        }
                        String translationsJson = cursor.isNull(translationsIndex) ? null : cursor.getString(translationsIndex);
                        List<BlogArticleTranslationResponse> translations = NewsDaoImpl.this.converters.parseBlogArticleTranslations(translationsJson);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        // Arguments follow the table's column order; the remaining JSON columns go
                        // through their parse methods and the primitive flags are rebuilt from
                        // non-zero checks.
                        newsItem = new NewsItem(itemId, appId, senderId, title, teaserText, teaserImageUrl, teaserImageWideUrl, showTeaserWithText, senderName, senderType, typeName, created, updated, publishDate, author, originalAuthor, senderAvatarImageUrl, publishAsAuthor, translations, defaultLanguage, cursor.getInt(publishedIndex) != 0, NewsDaoImpl.this.converters.parsePermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex)), NewsDaoImpl.this.converters.parseLikeCount(cursor.isNull(likeCountResponseIndex) ? null : cursor.getString(likeCountResponseIndex)), cursor.getInt(commentCountIndex), cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex), cursor.getInt(personalFeedItemIndex) != 0, cursor.getInt(subscribedForNotificationsIndex) != 0);
                    }
                    return newsItem;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, NewsItem> pagingSourceByChannel(String appId) {
        // The bound appId stays fixed for every DataSource the returned factory creates.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1 ORDER BY publishDate DESC", 1);
        if (appId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, appId);
        }
        return new DataSource.Factory<Integer, NewsItem>() {
            @Override
            public DataSource create() {
                return new BlogArticleCursorMapperAlt(NewsDaoImpl.this, NewsDaoImpl.this.database, query, false, true, "news");
            }
        };
    }

    @Override
    public void updateCommentCount(String id, int commentCount) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateCommentCountStatement.acquire();
        statement.bindLong(1, commentCount);
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateCommentCountStatement.release(statement);
        }
    }

    @Override
    public void updateLikesMap(Map<String, LikeCountResponse> map) {
        this.database.beginTransaction();
        try {
            super.updateLikesMap(map);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void setSubscribed(List<String> ids, boolean subscribed) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is built on each call because the number of placeholders follows the list size;
        // for ids ["a","b","c"] it reads UPDATE news SET subscribedForNotifications = ? WHERE id
        // IN (?,?,?).
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE news SET subscribedForNotifications = ");
        sb.append("?");
        sb.append(" WHERE id IN (");
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        String sql = sb.toString();
        // The statement is compiled fresh on each call rather than taken from a
        // SharedSQLiteStatement, since its text changes with the list size.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        statement.bindLong(1, subscribed ? 1L : 0L);
        // The id placeholders follow the flag at index 1
        int index = 2;
        for (String id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        // As with the single-id version, the changed-row count is not returned; ids that match no
        // row are passed over.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
