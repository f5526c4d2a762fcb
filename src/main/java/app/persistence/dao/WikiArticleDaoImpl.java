package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.db.migrations.ModelJsonConverter;

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements WikiArticleDao over the wiki_articles table. The insert and update adapters bind the
 * same 25 columns in the same order. Every read path maps a cursor row back through the same
 * 25-argument WikiArticle constructor.
 */
public final class WikiArticleDaoImpl extends WikiArticleDao {
    /**
     * A single converter instance serves every bind and read path, so the string formats written
     * and parsed always come from the same object.
     */
    public final ModelJsonConverter typeConverters = new ModelJsonConverter();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<WikiArticle> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<WikiArticle> updateAdapter;
    public final SharedSQLiteStatement updateCommentCountStatement;
    public final SharedSQLiteStatement updateLikeCountStatement;
    public final SharedSQLiteStatement updateSubscribedStatement;

    public WikiArticleDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<WikiArticle>(database) {
            // Binds the 25 columns by position, so position n must match the nth column named in
            // b() below. Adding, removing or reordering a column means changing this method, b(),
            // the update adapter that repeats this layout, and the constructor calls in the read
            // paths. Each nullable field takes the S branch when it is null.
            @Override
            public void bind(SupportSQLiteStatement statement, WikiArticle wikiArticle) {
                if (wikiArticle.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, wikiArticle.getId());
                }
                if (wikiArticle.getAppId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, wikiArticle.getAppId());
                }
                if (wikiArticle.getSenderId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, wikiArticle.getSenderId());
                }
                // author, translations, likeCount and permissions are stored as strings produced
                // by typeConverters. A null result from the converter is stored as NULL. The read
                // paths must use the matching parse method for each column, or the stored form
                // will not round-trip.
                String serialized = typeConverters.serializeSenderItem(wikiArticle.getAuthor());
                if (serialized == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, serialized);
                }
                if (wikiArticle.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, wikiArticle.getTitle());
                }
                if (wikiArticle.getCreated() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) wikiArticle.getCreated().longValue());
                }
                if (wikiArticle.getModified() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, (long) wikiArticle.getModified().longValue());
                }
                if (wikiArticle.getDisplayName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, wikiArticle.getDisplayName());
                }
                if (wikiArticle.getTypeName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, wikiArticle.getTypeName());
                }
                if (wikiArticle.getItemType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, wikiArticle.getItemType());
                }
                // parentPublic and subscribedForNotifications are primitive booleans, so they are
                // always written as 1 or 0 and never as NULL. The readers treat any nonzero value
                // as true.
                statement.bindLong(11, (long) (wikiArticle.getParentPublic() ? 1 : 0));
                if (wikiArticle.getSortOrder() == null) {
                    statement.bindNull(12);
                } else {
                    // sortOrder and wikiArticles are Integers widened to long for binding. The
                    // readers take them back with getInt, keeping null for a NULL column.
                    statement.bindLong(12, (long) wikiArticle.getSortOrder().intValue());
                }
                if (wikiArticle.getWikiArticles() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, (long) wikiArticle.getWikiArticles().intValue());
                }
                if (wikiArticle.getParentId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, wikiArticle.getParentId());
                }
                // shareCount, revisionNumber and commentCount are primitive ints with no null
                // branch, so these columns always receive a number.
                statement.bindLong(15, (long) wikiArticle.getShareCount());
                statement.bindLong(16, (long) wikiArticle.getRevisionNumber());
                String joined = typeConverters.serializeWikiArticleTranslations(wikiArticle.getTranslations());
                if (joined == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, joined);
                }
                if (wikiArticle.getDefaultLanguage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, wikiArticle.getDefaultLanguage());
                }
                if (wikiArticle.getSubscriptionToken() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, wikiArticle.getSubscriptionToken());
                }
                statement.bindLong(20, (long) wikiArticle.getCommentCount());
                String serializedLikeCount = typeConverters.serializeLikeCount(wikiArticle.getLikeCount());
                if (serializedLikeCount == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, serializedLikeCount);
                }
                String serializedPermissions = typeConverters.serializePermissions(wikiArticle.getPermissions());
                if (serializedPermissions == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, serializedPermissions);
                }
                statement.bindLong(23, (long) (wikiArticle.getSubscribedForNotifications() ? 1 : 0));
                if (wikiArticle.getTeaserImageWideUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, wikiArticle.getTeaserImageWideUrl());
                }
                // showTeaserWithText has three states: null is stored as NULL, true as 1 and false
                // as 0. The readers turn NULL back into null, not false, so the three states
                // survive a round trip.
                Boolean showTeaserWithText = wikiArticle.getShowTeaserWithText();
                Integer showTeaserValue = showTeaserWithText != null ? Integer.valueOf(showTeaserWithText.booleanValue() ? 1 : 0) : null;
                if (showTeaserValue == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, (long) showTeaserValue.intValue());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR IGNORE skips a conflicting row instead of replacing it. upsertArticle
                // relies on this to detect an existing article.
                return "INSERT OR IGNORE INTO `wiki_articles` (`id`,`appId`,`senderId`,`author`,`title`,`created`,`modified`,`displayName`,`typeName`,`itemType`,`parentPublic`,`sortOrder`,`wikiArticles`,`parentId`,`shareCount`,`revisionNumber`,`translations`,`defaultLanguage`,`subscriptionToken`,`commentCount`,`likeCount`,`permissions`,`subscribedForNotifications`,`teaserImageWideUrl`,`showTeaserWithText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        updateAdapter = new EntityDeletionOrUpdateAdapter<WikiArticle>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, WikiArticle wikiArticle) {
                if (wikiArticle.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, wikiArticle.getId());
                }
                if (wikiArticle.getAppId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, wikiArticle.getAppId());
                }
                if (wikiArticle.getSenderId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, wikiArticle.getSenderId());
                }
                String serialized = typeConverters.serializeSenderItem(wikiArticle.getAuthor());
                if (serialized == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, serialized);
                }
                if (wikiArticle.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, wikiArticle.getTitle());
                }
                if (wikiArticle.getCreated() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) wikiArticle.getCreated().longValue());
                }
                if (wikiArticle.getModified() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, (long) wikiArticle.getModified().longValue());
                }
                if (wikiArticle.getDisplayName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, wikiArticle.getDisplayName());
                }
                if (wikiArticle.getTypeName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, wikiArticle.getTypeName());
                }
                if (wikiArticle.getItemType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, wikiArticle.getItemType());
                }
                statement.bindLong(11, (long) (wikiArticle.getParentPublic() ? 1 : 0));
                if (wikiArticle.getSortOrder() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, (long) wikiArticle.getSortOrder().intValue());
                }
                if (wikiArticle.getWikiArticles() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, (long) wikiArticle.getWikiArticles().intValue());
                }
                if (wikiArticle.getParentId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, wikiArticle.getParentId());
                }
                statement.bindLong(15, (long) wikiArticle.getShareCount());
                statement.bindLong(16, (long) wikiArticle.getRevisionNumber());
                String joined = typeConverters.serializeWikiArticleTranslations(wikiArticle.getTranslations());
                if (joined == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, joined);
                }
                if (wikiArticle.getDefaultLanguage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, wikiArticle.getDefaultLanguage());
                }
                if (wikiArticle.getSubscriptionToken() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, wikiArticle.getSubscriptionToken());
                }
                statement.bindLong(20, (long) wikiArticle.getCommentCount());
                String serializedLikeCount = typeConverters.serializeLikeCount(wikiArticle.getLikeCount());
                if (serializedLikeCount == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, serializedLikeCount);
                }
                String serializedPermissions = typeConverters.serializePermissions(wikiArticle.getPermissions());
                if (serializedPermissions == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, serializedPermissions);
                }
                statement.bindLong(23, (long) (wikiArticle.getSubscribedForNotifications() ? 1 : 0));
                if (wikiArticle.getTeaserImageWideUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, wikiArticle.getTeaserImageWideUrl());
                }
                Boolean showTeaserWithText = wikiArticle.getShowTeaserWithText();
                Integer showTeaserValue = showTeaserWithText != null ? Integer.valueOf(showTeaserWithText.booleanValue() ? 1 : 0) : null;
                if (showTeaserValue == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, (long) showTeaserValue.intValue());
                }
                // Parameter 26 is the WHERE id value, bound a second time after the 25 SET values.
                // A null id binds through S, and since NULL = NULL is never true in SQL, the
                // statement then changes no row.
                if (wikiArticle.getId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, wikiArticle.getId());
                }
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT: a constraint violation aborts this statement. SET also writes
                // id, with the same value as the WHERE clause, so the row keeps its id.
                return "UPDATE OR ABORT `wiki_articles` SET `id` = ?,`appId` = ?,`senderId` = ?,`author` = ?,`title` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`typeName` = ?,`itemType` = ?,`parentPublic` = ?,`sortOrder` = ?,`wikiArticles` = ?,`parentId` = ?,`shareCount` = ?,`revisionNumber` = ?,`translations` = ?,`defaultLanguage` = ?,`subscriptionToken` = ?,`commentCount` = ?,`likeCount` = ?,`permissions` = ?,`subscribedForNotifications` = ?,`teaserImageWideUrl` = ?,`showTeaserWithText` = ? WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
        updateCommentCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE wiki_articles SET commentCount = ? WHERE id = ?";
            }
        };
        updateLikeCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE wiki_articles SET likeCount = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        updateSubscribedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE wiki_articles SET subscribedForNotifications = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * The whole list is written inside one c()/p()/h() bracket. p() is reached only if g(list)
     * returns without throwing, and h() runs in every case, so a failure partway through never
     * reaches p().
     */
    @Override
    public List<Long> insertEntities(List<? extends WikiArticle> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single-row form of insertEntities. It uses the same INSERT OR IGNORE statement, and its
     * result is what upsertArticle compares with -1.
     */
    @Override
    public long insert(WikiArticle wikiArticle) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(wikiArticle);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Every article in the list is written inside one c()/p()/h() bracket. Each row is matched by
     * its own id.
     */
    @Override
    public void updateEntities(List<? extends WikiArticle> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(WikiArticle wikiArticle) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(wikiArticle);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Upsert done as insert-then-update. The insert uses INSERT OR IGNORE, so a row that conflicts
     * with an existing one is left as it is and the call yields -1. Only then is the full-row
     * UPDATE run. Both inner calls open their own c()/p()/h() bracket nested inside this outer
     * one, and the outer p() is reached only if neither throws. The argument itself is returned,
     * not a row read back from the table.
     */
    @Override
    public WikiArticle insertIfAbsent(WikiArticle article) {
        this.database.beginTransaction();
        try {
            // Only -1 is taken as "not inserted". Any other value, including 0, skips the update.
            if (insert(article) == -1) {
                update(article);
            }
            this.database.setTransactionSuccessful();
            return article;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes only subscribedForNotifications, as 1 or 0, for the row with this id. The statement
     * taken from a() is handed back through c() in the finally block, after h(), so it is returned
     * even when L() throws.
     */
    @Override
    public void setSubscribed(String id, boolean subscribed) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateSubscribedStatement.acquire();
        statement.bindLong(1, (long) (subscribed ? 1 : 0));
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
            this.updateSubscribedStatement.release(statement);
        }
    }

    /**
     * Runs the superclass logic inside a c()/p()/h() bracket, so its writes sit under one outer
     * p(). It returns the list it was given, not what ended up stored.
     */
    @Override
    public List<WikiArticle> insertAllIfAbsent(List<? extends WikiArticle> list) {
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
            return (List) list;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Serializes with the same converter as the insert path, so the stored string is in the form
     * that parseLikeCount reads back. A null count is stored as NULL. The int from L() is passed
     * back to the caller.
     */
    @Override
    public int updateLikeCount(String id, LikeCountResponse count) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateLikeCountStatement.acquire();
        String serialized = this.typeConverters.serializeLikeCount(count);
        if (serialized == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, serialized);
        }
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        this.database.beginTransaction();
        try {
            int updated = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
            this.updateLikeCountStatement.release(statement);
        }
    }

    /**
     * Writes only commentCount for the row with this id. Other columns are untouched.
     */
    @Override
    public void updateStatus(String id, int commentCount) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateCommentCountStatement.acquire();
        statement.bindLong(1, (long) commentCount);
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

    /**
     * Same bracket around the superclass logic. p() is reached only if every update in it
     * completes.
     */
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
    public LiveData<LikeCountResponse> observeLikeCount(String articleId) {
        // The column is spelled LikeCount here. SQLite matches column names without regard to
        // case, so this reads likeCount. Only column 0 of the first row is used.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT LikeCount FROM wiki_articles WHERE id = ?", 1);
        // A null articleId binds through S. Since WHERE id = NULL never matches, this observer
        // then always yields null.
        if (articleId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, articleId);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"wiki_articles"}, false, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    LikeCountResponse count = null;
                    String json = null;
                    // With no matching row, null is returned and the parser is never called. A row
                    // whose likeCount is NULL still goes through parseLikeCount with null.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            json = cursor.getString(0);
                        }
                        count = typeConverters.parseLikeCount(json);
                    }
                    return count;
                } finally {
                    cursor.close();
                }
            }

            // Y() on the query runs only when this callable is finalized, so the bound query lives
            // as long as the callable does.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Column indices are looked up by name, so the column order of SELECT * does not have to match
     * the constructor order. Only the first row is read. No match, including a null id, yields
     * null.
     */
    @Override
    public LiveData<WikiArticle> observeById(String articleId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wiki_articles WHERE id = ?", 1);
        if (articleId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, articleId);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"wiki_articles"}, false, new Callable<WikiArticle>() {
            @Override
            public WikiArticle call() throws Exception {
                int showTeaserColumn;
                Boolean showTeaserWithText;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
                    int parentPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int wikiArticlesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikiArticles");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int shareCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareCount");
                    int revisionNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revisionNumber");
                    int translationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translations");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                    int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTeaserWithText");
                    WikiArticle wikiArticle = null;
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
                        String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                        SenderItemResponse author = typeConverters.parseSenderItem(cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                        boolean parentPublic;
                        if (cursor.getInt(parentPublicIndex) != 0) {
                            showTeaserColumn = showTeaserWithTextIndex;
                            parentPublic = true;
                        } else {
                            showTeaserColumn = showTeaserWithTextIndex;
                            parentPublic = false;
                        }
                        Integer sortOrder = cursor.isNull(sortOrderIndex) ? null : Integer.valueOf(cursor.getInt(sortOrderIndex));
                        Integer wikiArticles = cursor.isNull(wikiArticlesIndex) ? null : Integer.valueOf(cursor.getInt(wikiArticlesIndex));
                        String parentId = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        int shareCount = cursor.getInt(shareCountIndex);
                        int revisionNumber = cursor.getInt(revisionNumberIndex);
                        List<WikiArticleTranslationResponse> translations = typeConverters.parseWikiArticleTranslations(cursor.isNull(translationsIndex) ? null : cursor.getString(translationsIndex));
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        String subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                        int commentCount = cursor.getInt(commentCountIndex);
                        LikeCountResponse likeCount = typeConverters.parseLikeCount(cursor.isNull(likeCountIndex) ? null : cursor.getString(likeCountIndex));
                        PermissionsResponse permissions = typeConverters.parsePermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex));
                        boolean subscribed = false;
                        if (cursor.getInt(subscribedIndex) != 0) {
                            subscribed = true;
                        }
                        String teaserImageWideUrl = cursor.isNull(teaserImageWideUrlIndex) ? null : cursor.getString(teaserImageWideUrlIndex);
                        // NULL stays null. Any nonzero value reads as true, matching the 1/0
                        // written by the adapters.
                        Integer showTeaserValue = cursor.isNull(showTeaserColumn) ? null : Integer.valueOf(cursor.getInt(showTeaserColumn));
                        if (showTeaserValue == null) {
                            showTeaserWithText = null;
                        } else {
                            showTeaserWithText = Boolean.valueOf(showTeaserValue.intValue() != 0);
                        }
                        // The argument order must match the WikiArticle constructor, which follows
                        // the same column order as the insert statement.
                        WikiArticle loaded = new WikiArticle(id, appId, senderId, author, title, created, modified, displayName, typeName, itemType, parentPublic, sortOrder, wikiArticles, parentId, shareCount, revisionNumber, translations, defaultLanguage, subscriptionToken, commentCount, likeCount, permissions, subscribed, teaserImageWideUrl, showTeaserWithText);
                        wikiArticle = loaded;
                    }
                    return wikiArticle;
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

    /**
     * Same query and row mapping as observeById, but returned as a Flow through CoroutinesRoom.createFlow instead
     * of LiveData.
     */
    @Override
    public Flow<WikiArticle> observeOne(String articleId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wiki_articles WHERE id = ?", 1);
        if (articleId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, articleId);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"wiki_articles"}, new Callable<WikiArticle>() {
            @Override
            public WikiArticle call() throws Exception {
                int showTeaserColumn;
                Boolean showTeaserWithText;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
                    int parentPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int wikiArticlesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikiArticles");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int shareCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareCount");
                    int revisionNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revisionNumber");
                    int translationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translations");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                    int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTeaserWithText");
                    WikiArticle wikiArticle = null;
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
                        String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                        SenderItemResponse author = typeConverters.parseSenderItem(cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                        boolean parentPublic;
                        if (cursor.getInt(parentPublicIndex) != 0) {
                            showTeaserColumn = showTeaserWithTextIndex;
                            parentPublic = true;
                        } else {
                            showTeaserColumn = showTeaserWithTextIndex;
                            parentPublic = false;
                        }
                        Integer sortOrder = cursor.isNull(sortOrderIndex) ? null : Integer.valueOf(cursor.getInt(sortOrderIndex));
                        Integer wikiArticles = cursor.isNull(wikiArticlesIndex) ? null : Integer.valueOf(cursor.getInt(wikiArticlesIndex));
                        String parentId = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        int shareCount = cursor.getInt(shareCountIndex);
                        int revisionNumber = cursor.getInt(revisionNumberIndex);
                        List<WikiArticleTranslationResponse> translations = typeConverters.parseWikiArticleTranslations(cursor.isNull(translationsIndex) ? null : cursor.getString(translationsIndex));
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        String subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                        int commentCount = cursor.getInt(commentCountIndex);
                        LikeCountResponse likeCount = typeConverters.parseLikeCount(cursor.isNull(likeCountIndex) ? null : cursor.getString(likeCountIndex));
                        PermissionsResponse permissions = typeConverters.parsePermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex));
                        boolean subscribed = false;
                        if (cursor.getInt(subscribedIndex) != 0) {
                            subscribed = true;
                        }
                        String teaserImageWideUrl = cursor.isNull(teaserImageWideUrlIndex) ? null : cursor.getString(teaserImageWideUrlIndex);
                        Integer showTeaserValue = cursor.isNull(showTeaserColumn) ? null : Integer.valueOf(cursor.getInt(showTeaserColumn));
                        if (showTeaserValue == null) {
                            showTeaserWithText = null;
                        } else {
                            showTeaserWithText = Boolean.valueOf(showTeaserValue.intValue() != 0);
                        }
                        WikiArticle loaded = new WikiArticle(id, appId, senderId, author, title, created, modified, displayName, typeName, itemType, parentPublic, sortOrder, wikiArticles, parentId, shareCount, revisionNumber, translations, defaultLanguage, subscriptionToken, commentCount, likeCount, permissions, subscribed, teaserImageWideUrl, showTeaserWithText);
                        wikiArticle = loaded;
                    }
                    return wikiArticle;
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

    /**
     * Returns every row whose parentId equals the argument. No match, including a null argument,
     * gives an empty list, never null.
     */
    @Override
    public Flow<List<WikiArticle>> observeAllByChannel(String parentArticleId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wiki_articles WHERE parentId = ?", 1);
        if (parentArticleId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, parentArticleId);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"wiki_articles"}, new Callable<List<WikiArticle>>() {
            @Override
            public List<WikiArticle> call() throws Exception {
                int showTeaserColumn;
                Boolean showTeaserWithText;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
                    int parentPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int wikiArticlesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikiArticles");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int shareCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareCount");
                    int revisionNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revisionNumber");
                    int translationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translations");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                    int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTeaserWithText");
                    // The capacity comes from getCount. The cursor starts before the first row, so
                    // moveToNext visits each row exactly once.
                    ArrayList<WikiArticle> articles = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
                        String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                        SenderItemResponse author = typeConverters.parseSenderItem(cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                        boolean parentPublic;
                        if (cursor.getInt(parentPublicIndex) != 0) {
                            showTeaserColumn = showTeaserWithTextIndex;
                            parentPublic = true;
                        } else {
                            showTeaserColumn = showTeaserWithTextIndex;
                            parentPublic = false;
                        }
                        Integer sortOrder = cursor.isNull(sortOrderIndex) ? null : Integer.valueOf(cursor.getInt(sortOrderIndex));
                        Integer wikiArticles = cursor.isNull(wikiArticlesIndex) ? null : Integer.valueOf(cursor.getInt(wikiArticlesIndex));
                        String parentId = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        int shareCount = cursor.getInt(shareCountIndex);
                        int revisionNumber = cursor.getInt(revisionNumberIndex);
                        List<WikiArticleTranslationResponse> translations = typeConverters.parseWikiArticleTranslations(cursor.isNull(translationsIndex) ? null : cursor.getString(translationsIndex));
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        String subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                        int commentCount = cursor.getInt(commentCountIndex);
                        LikeCountResponse likeCount = typeConverters.parseLikeCount(cursor.isNull(likeCountIndex) ? null : cursor.getString(likeCountIndex));
                        PermissionsResponse permissions = typeConverters.parsePermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex));
                        boolean subscribed = false;
                        if (cursor.getInt(subscribedIndex) != 0) {
                            subscribed = true;
                        }
                        String teaserImageWideUrl = cursor.isNull(teaserImageWideUrlIndex) ? null : cursor.getString(teaserImageWideUrlIndex);
                        Integer showTeaserValue = cursor.isNull(showTeaserColumn) ? null : Integer.valueOf(cursor.getInt(showTeaserColumn));
                        if (showTeaserValue == null) {
                            showTeaserWithText = null;
                        } else {
                            showTeaserWithText = Boolean.valueOf(showTeaserValue.intValue() != 0);
                        }
                        articles.add(new WikiArticle(id, appId, senderId, author, title, created, modified, displayName, typeName, itemType, parentPublic, sortOrder, wikiArticles, parentId, shareCount, revisionNumber, translations, defaultLanguage, subscriptionToken, commentCount, likeCount, permissions, subscribed, teaserImageWideUrl, showTeaserWithText));
                    }
                    return articles;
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
    public LiveData<List<WikiArticle>> observeListLive(String ownerAppId) {
        // Returns only rows whose parentId equals the empty string. Rows with a NULL parentId do
        // not match '' in SQL and are left out. A null ownerAppId likewise matches nothing, so the
        // list stays empty.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wiki_articles WHERE appId = ? AND parentId = ''", 1);
        if (ownerAppId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ownerAppId);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"wiki_articles"}, false, new Callable<List<WikiArticle>>() {
            @Override
            public List<WikiArticle> call() throws Exception {
                Boolean showTeaserWithText;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
                    int parentPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int wikiArticlesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikiArticles");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int shareCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareCount");
                    int revisionNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revisionNumber");
                    int translationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translations");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                    int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTeaserWithText");
                    ArrayList<WikiArticle> articles = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
                        String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                        SenderItemResponse author = typeConverters.parseSenderItem(cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                        boolean parentPublic = cursor.getInt(parentPublicIndex) != 0;
                        Integer sortOrder = cursor.isNull(sortOrderIndex) ? null : Integer.valueOf(cursor.getInt(sortOrderIndex));
                        Integer wikiArticles = cursor.isNull(wikiArticlesIndex) ? null : Integer.valueOf(cursor.getInt(wikiArticlesIndex));
                        String parentId = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        int shareCount = cursor.getInt(shareCountIndex);
                        int revisionNumber = cursor.getInt(revisionNumberIndex);
                        List<WikiArticleTranslationResponse> translations = typeConverters.parseWikiArticleTranslations(cursor.isNull(translationsIndex) ? null : cursor.getString(translationsIndex));
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        String subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                        int commentCount = cursor.getInt(commentCountIndex);
                        LikeCountResponse likeCount = typeConverters.parseLikeCount(cursor.isNull(likeCountIndex) ? null : cursor.getString(likeCountIndex));
                        PermissionsResponse permissions = typeConverters.parsePermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex));
                        boolean subscribed = false;
                        if (cursor.getInt(subscribedIndex) != 0) {
                            subscribed = true;
                        }
                        String teaserImageWideUrl = cursor.isNull(teaserImageWideUrlIndex) ? null : cursor.getString(teaserImageWideUrlIndex);
                        Integer showTeaserValue = cursor.isNull(showTeaserWithTextIndex) ? null : Integer.valueOf(cursor.getInt(showTeaserWithTextIndex));
                        if (showTeaserValue == null) {
                            showTeaserWithText = null;
                        } else {
                            showTeaserWithText = Boolean.valueOf(showTeaserValue.intValue() != 0);
                        }
                        articles.add(new WikiArticle(id, appId, senderId, author, title, created, modified, displayName, typeName, itemType, parentPublic, sortOrder, wikiArticles, parentId, shareCount, revisionNumber, translations, defaultLanguage, subscriptionToken, commentCount, likeCount, permissions, subscribed, teaserImageWideUrl, showTeaserWithText));
                    }
                    return articles;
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

    /**
     * Sets subscribedForNotifications to the given flag for every id in ids, in one statement.
     * Placeholder 1 holds the flag and the ids fill positions 2 to n+1 in iteration order. For
     * example, three ids bind at 2, 3 and 4. A null list throws at ids.size().
     */
    @Override
    public void setSubscribed(List<String> ids, boolean subscribed) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE wiki_articles SET subscribedForNotifications = ");
        sb.append("?");
        sb.append(" WHERE id IN (");
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        // The SQL is built on each call because the number of IN placeholders depends on
        // ids.size(). That is why this statement is not one of the fields prepared in the
        // constructor.
        SupportSQLiteStatement statement = this.database.compileStatement(sb.toString());
        statement.bindLong(1, (long) (subscribed ? 1 : 0));
        // Starts at 2 because position 1 already holds the flag.
        int index = 2;
        for (String id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
