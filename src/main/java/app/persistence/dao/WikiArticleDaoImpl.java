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
    public final t2.w.q database;
    public final t2.w.k<WikiArticle> insertionAdapter;
    public final t2.w.j<WikiArticle> updateAdapter;
    public final t2.w.z updateCommentCountStatement;
    public final t2.w.z updateLikeCountStatement;
    public final t2.w.z updateSubscribedStatement;

    public WikiArticleDaoImpl(t2.w.q database) {
        this.database = database;
        insertionAdapter = new t2.w.k<WikiArticle>(database) {
            // Binds the 25 columns by position, so position n must match the nth column named in
            // b() below. Adding, removing or reordering a column means changing this method, b(),
            // the update adapter that repeats this layout, and the constructor calls in the read
            // paths. Each nullable field takes the S branch when it is null.
            @Override
            public void d(t2.z.a.f statement, WikiArticle wikiArticle) {
                if (wikiArticle.getId() == null) {
                    statement.S(1);
                } else {
                    statement.F(1, wikiArticle.getId());
                }
                if (wikiArticle.getAppId() == null) {
                    statement.S(2);
                } else {
                    statement.F(2, wikiArticle.getAppId());
                }
                if (wikiArticle.getSenderId() == null) {
                    statement.S(3);
                } else {
                    statement.F(3, wikiArticle.getSenderId());
                }
                // author, translations, likeCount and permissions are stored as strings produced
                // by typeConverters. A null result from the converter is stored as NULL. The read
                // paths must use the matching parse method for each column, or the stored form
                // will not round-trip.
                String serialized = typeConverters.serializeSenderItem(wikiArticle.getAuthor());
                if (serialized == null) {
                    statement.S(4);
                } else {
                    statement.F(4, serialized);
                }
                if (wikiArticle.getTitle() == null) {
                    statement.S(5);
                } else {
                    statement.F(5, wikiArticle.getTitle());
                }
                if (wikiArticle.getCreated() == null) {
                    statement.S(6);
                } else {
                    statement.E0(6, (long) wikiArticle.getCreated().longValue());
                }
                if (wikiArticle.getModified() == null) {
                    statement.S(7);
                } else {
                    statement.E0(7, (long) wikiArticle.getModified().longValue());
                }
                if (wikiArticle.getDisplayName() == null) {
                    statement.S(8);
                } else {
                    statement.F(8, wikiArticle.getDisplayName());
                }
                if (wikiArticle.getTypeName() == null) {
                    statement.S(9);
                } else {
                    statement.F(9, wikiArticle.getTypeName());
                }
                if (wikiArticle.getItemType() == null) {
                    statement.S(10);
                } else {
                    statement.F(10, wikiArticle.getItemType());
                }
                // parentPublic and subscribedForNotifications are primitive booleans, so they are
                // always written as 1 or 0 and never as NULL. The readers treat any nonzero value
                // as true.
                statement.E0(11, (long) (wikiArticle.getParentPublic() ? 1 : 0));
                if (wikiArticle.getSortOrder() == null) {
                    statement.S(12);
                } else {
                    // sortOrder and wikiArticles are Integers widened to long for binding. The
                    // readers take them back with getInt, keeping null for a NULL column.
                    statement.E0(12, (long) wikiArticle.getSortOrder().intValue());
                }
                if (wikiArticle.getWikiArticles() == null) {
                    statement.S(13);
                } else {
                    statement.E0(13, (long) wikiArticle.getWikiArticles().intValue());
                }
                if (wikiArticle.getParentId() == null) {
                    statement.S(14);
                } else {
                    statement.F(14, wikiArticle.getParentId());
                }
                // shareCount, revisionNumber and commentCount are primitive ints with no null
                // branch, so these columns always receive a number.
                statement.E0(15, (long) wikiArticle.getShareCount());
                statement.E0(16, (long) wikiArticle.getRevisionNumber());
                String joined = typeConverters.joinWikiArticleTranslations(wikiArticle.getTranslations());
                if (joined == null) {
                    statement.S(17);
                } else {
                    statement.F(17, joined);
                }
                if (wikiArticle.getDefaultLanguage() == null) {
                    statement.S(18);
                } else {
                    statement.F(18, wikiArticle.getDefaultLanguage());
                }
                if (wikiArticle.getSubscriptionToken() == null) {
                    statement.S(19);
                } else {
                    statement.F(19, wikiArticle.getSubscriptionToken());
                }
                statement.E0(20, (long) wikiArticle.getCommentCount());
                String serializedLikeCount = typeConverters.serializeLikeCount(wikiArticle.getLikeCount());
                if (serializedLikeCount == null) {
                    statement.S(21);
                } else {
                    statement.F(21, serializedLikeCount);
                }
                String serializedPermissions = typeConverters.serializePermissions(wikiArticle.getPermissions());
                if (serializedPermissions == null) {
                    statement.S(22);
                } else {
                    statement.F(22, serializedPermissions);
                }
                statement.E0(23, (long) (wikiArticle.getSubscribedForNotifications() ? 1 : 0));
                if (wikiArticle.getTeaserImageWideUrl() == null) {
                    statement.S(24);
                } else {
                    statement.F(24, wikiArticle.getTeaserImageWideUrl());
                }
                // showTeaserWithText has three states: null is stored as NULL, true as 1 and false
                // as 0. The readers turn NULL back into null, not false, so the three states
                // survive a round trip.
                Boolean showTeaserWithText = wikiArticle.getShowTeaserWithText();
                Integer showTeaserValue = showTeaserWithText != null ? Integer.valueOf(showTeaserWithText.booleanValue() ? 1 : 0) : null;
                if (showTeaserValue == null) {
                    statement.S(25);
                } else {
                    statement.E0(25, (long) showTeaserValue.intValue());
                }
            }

            @Override
            public String b() {
                // INSERT OR IGNORE skips a conflicting row instead of replacing it. upsertArticle
                // relies on this to detect an existing article.
                return "INSERT OR IGNORE INTO `wiki_articles` (`id`,`appId`,`senderId`,`author`,`title`,`created`,`modified`,`displayName`,`typeName`,`itemType`,`parentPublic`,`sortOrder`,`wikiArticles`,`parentId`,`shareCount`,`revisionNumber`,`translations`,`defaultLanguage`,`subscriptionToken`,`commentCount`,`likeCount`,`permissions`,`subscribedForNotifications`,`teaserImageWideUrl`,`showTeaserWithText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        updateAdapter = new t2.w.j<WikiArticle>(database) {
            @Override
            public void d(t2.z.a.f statement, WikiArticle wikiArticle) {
                if (wikiArticle.getId() == null) {
                    statement.S(1);
                } else {
                    statement.F(1, wikiArticle.getId());
                }
                if (wikiArticle.getAppId() == null) {
                    statement.S(2);
                } else {
                    statement.F(2, wikiArticle.getAppId());
                }
                if (wikiArticle.getSenderId() == null) {
                    statement.S(3);
                } else {
                    statement.F(3, wikiArticle.getSenderId());
                }
                String serialized = typeConverters.serializeSenderItem(wikiArticle.getAuthor());
                if (serialized == null) {
                    statement.S(4);
                } else {
                    statement.F(4, serialized);
                }
                if (wikiArticle.getTitle() == null) {
                    statement.S(5);
                } else {
                    statement.F(5, wikiArticle.getTitle());
                }
                if (wikiArticle.getCreated() == null) {
                    statement.S(6);
                } else {
                    statement.E0(6, (long) wikiArticle.getCreated().longValue());
                }
                if (wikiArticle.getModified() == null) {
                    statement.S(7);
                } else {
                    statement.E0(7, (long) wikiArticle.getModified().longValue());
                }
                if (wikiArticle.getDisplayName() == null) {
                    statement.S(8);
                } else {
                    statement.F(8, wikiArticle.getDisplayName());
                }
                if (wikiArticle.getTypeName() == null) {
                    statement.S(9);
                } else {
                    statement.F(9, wikiArticle.getTypeName());
                }
                if (wikiArticle.getItemType() == null) {
                    statement.S(10);
                } else {
                    statement.F(10, wikiArticle.getItemType());
                }
                statement.E0(11, (long) (wikiArticle.getParentPublic() ? 1 : 0));
                if (wikiArticle.getSortOrder() == null) {
                    statement.S(12);
                } else {
                    statement.E0(12, (long) wikiArticle.getSortOrder().intValue());
                }
                if (wikiArticle.getWikiArticles() == null) {
                    statement.S(13);
                } else {
                    statement.E0(13, (long) wikiArticle.getWikiArticles().intValue());
                }
                if (wikiArticle.getParentId() == null) {
                    statement.S(14);
                } else {
                    statement.F(14, wikiArticle.getParentId());
                }
                statement.E0(15, (long) wikiArticle.getShareCount());
                statement.E0(16, (long) wikiArticle.getRevisionNumber());
                String joined = typeConverters.joinWikiArticleTranslations(wikiArticle.getTranslations());
                if (joined == null) {
                    statement.S(17);
                } else {
                    statement.F(17, joined);
                }
                if (wikiArticle.getDefaultLanguage() == null) {
                    statement.S(18);
                } else {
                    statement.F(18, wikiArticle.getDefaultLanguage());
                }
                if (wikiArticle.getSubscriptionToken() == null) {
                    statement.S(19);
                } else {
                    statement.F(19, wikiArticle.getSubscriptionToken());
                }
                statement.E0(20, (long) wikiArticle.getCommentCount());
                String serializedLikeCount = typeConverters.serializeLikeCount(wikiArticle.getLikeCount());
                if (serializedLikeCount == null) {
                    statement.S(21);
                } else {
                    statement.F(21, serializedLikeCount);
                }
                String serializedPermissions = typeConverters.serializePermissions(wikiArticle.getPermissions());
                if (serializedPermissions == null) {
                    statement.S(22);
                } else {
                    statement.F(22, serializedPermissions);
                }
                statement.E0(23, (long) (wikiArticle.getSubscribedForNotifications() ? 1 : 0));
                if (wikiArticle.getTeaserImageWideUrl() == null) {
                    statement.S(24);
                } else {
                    statement.F(24, wikiArticle.getTeaserImageWideUrl());
                }
                Boolean showTeaserWithText = wikiArticle.getShowTeaserWithText();
                Integer showTeaserValue = showTeaserWithText != null ? Integer.valueOf(showTeaserWithText.booleanValue() ? 1 : 0) : null;
                if (showTeaserValue == null) {
                    statement.S(25);
                } else {
                    statement.E0(25, (long) showTeaserValue.intValue());
                }
                // Parameter 26 is the WHERE id value, bound a second time after the 25 SET values.
                // A null id binds through S, and since NULL = NULL is never true in SQL, the
                // statement then changes no row.
                if (wikiArticle.getId() == null) {
                    statement.S(26);
                } else {
                    statement.F(26, wikiArticle.getId());
                }
            }

            @Override
            public String b() {
                // UPDATE OR ABORT: a constraint violation aborts this statement. SET also writes
                // id, with the same value as the WHERE clause, so the row keeps its id.
                return "UPDATE OR ABORT `wiki_articles` SET `id` = ?,`appId` = ?,`senderId` = ?,`author` = ?,`title` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`typeName` = ?,`itemType` = ?,`parentPublic` = ?,`sortOrder` = ?,`wikiArticles` = ?,`parentId` = ?,`shareCount` = ?,`revisionNumber` = ?,`translations` = ?,`defaultLanguage` = ?,`subscriptionToken` = ?,`commentCount` = ?,`likeCount` = ?,`permissions` = ?,`subscribedForNotifications` = ?,`teaserImageWideUrl` = ?,`showTeaserWithText` = ? WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
        updateCommentCountStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE wiki_articles SET commentCount = ? WHERE id = ?";
            }
        };
        updateLikeCountStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE wiki_articles SET likeCount = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        updateSubscribedStatement = new t2.w.z(database) {
            @Override
            public String b() {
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
        this.database.b();
        this.database.c();
        try {
            List<Long> ids = this.insertionAdapter.g(list);
            this.database.p();
            return ids;
        } finally {
            this.database.h();
        }
    }

    /**
     * Single-row form of insertEntities. It uses the same INSERT OR IGNORE statement, and its
     * result is what upsertArticle compares with -1.
     */
    @Override
    public long insertAndReturnId(WikiArticle wikiArticle) {
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertionAdapter.f(wikiArticle);
            this.database.p();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    /**
     * Every article in the list is written inside one c()/p()/h() bracket. Each row is matched by
     * its own id.
     */
    @Override
    public void updateEntities(List<? extends WikiArticle> list) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(list);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateArticle(WikiArticle wikiArticle) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(wikiArticle);
            this.database.p();
        } finally {
            this.database.h();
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
    public WikiArticle upsertArticle(WikiArticle article) {
        this.database.c();
        try {
            // Only -1 is taken as "not inserted". Any other value, including 0, skips the update.
            if (insertAndReturnId(article) == -1) {
                updateArticle(article);
            }
            this.database.p();
            return article;
        } finally {
            this.database.h();
        }
    }

    /**
     * Writes only subscribedForNotifications, as 1 or 0, for the row with this id. The statement
     * taken from a() is handed back through c() in the finally block, after h(), so it is returned
     * even when L() throws.
     */
    @Override
    public void updateSubscribedForNotifications(String id, boolean subscribed) {
        this.database.b();
        t2.z.a.f statement = this.updateSubscribedStatement.a();
        statement.E0(1, (long) (subscribed ? 1 : 0));
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.database.c();
        try {
            statement.L();
            this.database.p();
        } finally {
            this.database.h();
            this.updateSubscribedStatement.c(statement);
        }
    }

    /**
     * Runs the superclass logic inside a c()/p()/h() bracket, so its writes sit under one outer
     * p(). It returns the list it was given, not what ended up stored.
     */
    @Override
    public List<WikiArticle> insertAllIfAbsent(List<? extends WikiArticle> list) {
        this.database.c();
        try {
            super.insertAllIfAbsent(list);
            this.database.p();
            return (List) list;
        } finally {
            this.database.h();
        }
    }

    /**
     * Serializes with the same converter as the insert path, so the stored string is in the form
     * that parseLikeCount reads back. A null count is stored as NULL. The int from L() is passed
     * back to the caller.
     */
    @Override
    public int updateLikeCount(String id, LikeCountResponse count) {
        this.database.b();
        t2.z.a.f statement = this.updateLikeCountStatement.a();
        String serialized = this.typeConverters.serializeLikeCount(count);
        if (serialized == null) {
            statement.S(1);
        } else {
            statement.F(1, serialized);
        }
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.database.c();
        try {
            int updated = statement.L();
            this.database.p();
            return updated;
        } finally {
            this.database.h();
            this.updateLikeCountStatement.c(statement);
        }
    }

    /**
     * Writes only commentCount for the row with this id. Other columns are untouched.
     */
    @Override
    public void updateStatus(String id, int commentCount) {
        this.database.b();
        t2.z.a.f statement = this.updateCommentCountStatement.a();
        statement.E0(1, (long) commentCount);
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.database.c();
        try {
            statement.L();
            this.database.p();
        } finally {
            this.database.h();
            this.updateCommentCountStatement.c(statement);
        }
    }

    /**
     * Same bracket around the superclass logic. p() is reached only if every update in it
     * completes.
     */
    @Override
    public void updateLikesMap(Map<String, LikeCountResponse> map) {
        this.database.c();
        try {
            super.updateLikesMap(map);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public LiveData<LikeCountResponse> observeLikeCount(String articleId) {
        // The column is spelled LikeCount here. SQLite matches column names without regard to
        // case, so this reads likeCount. Only column 0 of the first row is used.
        final t2.w.t query = t2.w.t.v("SELECT LikeCount FROM wiki_articles WHERE id = ?", 1);
        // A null articleId binds through S. Since WHERE id = NULL never matches, this observer
        // then always yields null.
        if (articleId == null) {
            query.S(1);
        } else {
            query.F(1, articleId);
        }
        return this.database.e.b(new String[]{"wiki_articles"}, false, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                Cursor cursor = t2.w.e0.b_2.c(database, query, false, null);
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
                query.Y();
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
        final t2.w.t query = t2.w.t.v("SELECT * FROM wiki_articles WHERE id = ?", 1);
        if (articleId == null) {
            query.S(1);
        } else {
            query.F(1, articleId);
        }
        return this.database.e.b(new String[]{"wiki_articles"}, false, new Callable<WikiArticle>() {
            @Override
            public WikiArticle call() throws Exception {
                int showTeaserColumn;
                Boolean showTeaserWithText;
                Cursor cursor = t2.w.e0.b_2.c(database, query, false, null);
                try {
                    int idIndex = t2.s.t0.a.h(cursor, "id");
                    int appIdIndex = t2.s.t0.a.h(cursor, "appId");
                    int senderIdIndex = t2.s.t0.a.h(cursor, "senderId");
                    int authorIndex = t2.s.t0.a.h(cursor, "author");
                    int titleIndex = t2.s.t0.a.h(cursor, "title");
                    int createdIndex = t2.s.t0.a.h(cursor, "created");
                    int modifiedIndex = t2.s.t0.a.h(cursor, "modified");
                    int displayNameIndex = t2.s.t0.a.h(cursor, "displayName");
                    int typeNameIndex = t2.s.t0.a.h(cursor, "typeName");
                    int itemTypeIndex = t2.s.t0.a.h(cursor, "itemType");
                    int parentPublicIndex = t2.s.t0.a.h(cursor, "parentPublic");
                    int sortOrderIndex = t2.s.t0.a.h(cursor, "sortOrder");
                    int wikiArticlesIndex = t2.s.t0.a.h(cursor, "wikiArticles");
                    int parentIdIndex = t2.s.t0.a.h(cursor, "parentId");
                    int shareCountIndex = t2.s.t0.a.h(cursor, "shareCount");
                    int revisionNumberIndex = t2.s.t0.a.h(cursor, "revisionNumber");
                    int translationsIndex = t2.s.t0.a.h(cursor, "translations");
                    int defaultLanguageIndex = t2.s.t0.a.h(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = t2.s.t0.a.h(cursor, "subscriptionToken");
                    int commentCountIndex = t2.s.t0.a.h(cursor, "commentCount");
                    int likeCountIndex = t2.s.t0.a.h(cursor, "likeCount");
                    int permissionsIndex = t2.s.t0.a.h(cursor, "permissions");
                    int subscribedIndex = t2.s.t0.a.h(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = t2.s.t0.a.h(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = t2.s.t0.a.h(cursor, "showTeaserWithText");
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
                query.Y();
            }
        });
    }

    /**
     * Same query and row mapping as observeById, but returned as a Flow through t2.w.g.a instead
     * of LiveData.
     */
    @Override
    public Flow<WikiArticle> observeOne(String articleId) {
        final t2.w.t query = t2.w.t.v("SELECT * FROM wiki_articles WHERE id = ?", 1);
        if (articleId == null) {
            query.S(1);
        } else {
            query.F(1, articleId);
        }
        return t2.w.g.a(this.database, false, new String[]{"wiki_articles"}, new Callable<WikiArticle>() {
            @Override
            public WikiArticle call() throws Exception {
                int showTeaserColumn;
                Boolean showTeaserWithText;
                Cursor cursor = t2.w.e0.b_2.c(database, query, false, null);
                try {
                    int idIndex = t2.s.t0.a.h(cursor, "id");
                    int appIdIndex = t2.s.t0.a.h(cursor, "appId");
                    int senderIdIndex = t2.s.t0.a.h(cursor, "senderId");
                    int authorIndex = t2.s.t0.a.h(cursor, "author");
                    int titleIndex = t2.s.t0.a.h(cursor, "title");
                    int createdIndex = t2.s.t0.a.h(cursor, "created");
                    int modifiedIndex = t2.s.t0.a.h(cursor, "modified");
                    int displayNameIndex = t2.s.t0.a.h(cursor, "displayName");
                    int typeNameIndex = t2.s.t0.a.h(cursor, "typeName");
                    int itemTypeIndex = t2.s.t0.a.h(cursor, "itemType");
                    int parentPublicIndex = t2.s.t0.a.h(cursor, "parentPublic");
                    int sortOrderIndex = t2.s.t0.a.h(cursor, "sortOrder");
                    int wikiArticlesIndex = t2.s.t0.a.h(cursor, "wikiArticles");
                    int parentIdIndex = t2.s.t0.a.h(cursor, "parentId");
                    int shareCountIndex = t2.s.t0.a.h(cursor, "shareCount");
                    int revisionNumberIndex = t2.s.t0.a.h(cursor, "revisionNumber");
                    int translationsIndex = t2.s.t0.a.h(cursor, "translations");
                    int defaultLanguageIndex = t2.s.t0.a.h(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = t2.s.t0.a.h(cursor, "subscriptionToken");
                    int commentCountIndex = t2.s.t0.a.h(cursor, "commentCount");
                    int likeCountIndex = t2.s.t0.a.h(cursor, "likeCount");
                    int permissionsIndex = t2.s.t0.a.h(cursor, "permissions");
                    int subscribedIndex = t2.s.t0.a.h(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = t2.s.t0.a.h(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = t2.s.t0.a.h(cursor, "showTeaserWithText");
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
                query.Y();
            }
        });
    }

    /**
     * Returns every row whose parentId equals the argument. No match, including a null argument,
     * gives an empty list, never null.
     */
    @Override
    public Flow<List<WikiArticle>> observeAllByChannel(String parentArticleId) {
        final t2.w.t query = t2.w.t.v("SELECT * FROM wiki_articles WHERE parentId = ?", 1);
        if (parentArticleId == null) {
            query.S(1);
        } else {
            query.F(1, parentArticleId);
        }
        return t2.w.g.a(this.database, false, new String[]{"wiki_articles"}, new Callable<List<WikiArticle>>() {
            @Override
            public List<WikiArticle> call() throws Exception {
                int showTeaserColumn;
                Boolean showTeaserWithText;
                Cursor cursor = t2.w.e0.b_2.c(database, query, false, null);
                try {
                    int idIndex = t2.s.t0.a.h(cursor, "id");
                    int appIdIndex = t2.s.t0.a.h(cursor, "appId");
                    int senderIdIndex = t2.s.t0.a.h(cursor, "senderId");
                    int authorIndex = t2.s.t0.a.h(cursor, "author");
                    int titleIndex = t2.s.t0.a.h(cursor, "title");
                    int createdIndex = t2.s.t0.a.h(cursor, "created");
                    int modifiedIndex = t2.s.t0.a.h(cursor, "modified");
                    int displayNameIndex = t2.s.t0.a.h(cursor, "displayName");
                    int typeNameIndex = t2.s.t0.a.h(cursor, "typeName");
                    int itemTypeIndex = t2.s.t0.a.h(cursor, "itemType");
                    int parentPublicIndex = t2.s.t0.a.h(cursor, "parentPublic");
                    int sortOrderIndex = t2.s.t0.a.h(cursor, "sortOrder");
                    int wikiArticlesIndex = t2.s.t0.a.h(cursor, "wikiArticles");
                    int parentIdIndex = t2.s.t0.a.h(cursor, "parentId");
                    int shareCountIndex = t2.s.t0.a.h(cursor, "shareCount");
                    int revisionNumberIndex = t2.s.t0.a.h(cursor, "revisionNumber");
                    int translationsIndex = t2.s.t0.a.h(cursor, "translations");
                    int defaultLanguageIndex = t2.s.t0.a.h(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = t2.s.t0.a.h(cursor, "subscriptionToken");
                    int commentCountIndex = t2.s.t0.a.h(cursor, "commentCount");
                    int likeCountIndex = t2.s.t0.a.h(cursor, "likeCount");
                    int permissionsIndex = t2.s.t0.a.h(cursor, "permissions");
                    int subscribedIndex = t2.s.t0.a.h(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = t2.s.t0.a.h(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = t2.s.t0.a.h(cursor, "showTeaserWithText");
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
                query.Y();
            }
        });
    }

    @Override
    public LiveData<List<WikiArticle>> observeListLive(String ownerAppId) {
        // Returns only rows whose parentId equals the empty string. Rows with a NULL parentId do
        // not match '' in SQL and are left out. A null ownerAppId likewise matches nothing, so the
        // list stays empty.
        final t2.w.t query = t2.w.t.v("SELECT * FROM wiki_articles WHERE appId = ? AND parentId = ''", 1);
        if (ownerAppId == null) {
            query.S(1);
        } else {
            query.F(1, ownerAppId);
        }
        return this.database.e.b(new String[]{"wiki_articles"}, false, new Callable<List<WikiArticle>>() {
            @Override
            public List<WikiArticle> call() throws Exception {
                Boolean showTeaserWithText;
                Cursor cursor = t2.w.e0.b_2.c(database, query, false, null);
                try {
                    int idIndex = t2.s.t0.a.h(cursor, "id");
                    int appIdIndex = t2.s.t0.a.h(cursor, "appId");
                    int senderIdIndex = t2.s.t0.a.h(cursor, "senderId");
                    int authorIndex = t2.s.t0.a.h(cursor, "author");
                    int titleIndex = t2.s.t0.a.h(cursor, "title");
                    int createdIndex = t2.s.t0.a.h(cursor, "created");
                    int modifiedIndex = t2.s.t0.a.h(cursor, "modified");
                    int displayNameIndex = t2.s.t0.a.h(cursor, "displayName");
                    int typeNameIndex = t2.s.t0.a.h(cursor, "typeName");
                    int itemTypeIndex = t2.s.t0.a.h(cursor, "itemType");
                    int parentPublicIndex = t2.s.t0.a.h(cursor, "parentPublic");
                    int sortOrderIndex = t2.s.t0.a.h(cursor, "sortOrder");
                    int wikiArticlesIndex = t2.s.t0.a.h(cursor, "wikiArticles");
                    int parentIdIndex = t2.s.t0.a.h(cursor, "parentId");
                    int shareCountIndex = t2.s.t0.a.h(cursor, "shareCount");
                    int revisionNumberIndex = t2.s.t0.a.h(cursor, "revisionNumber");
                    int translationsIndex = t2.s.t0.a.h(cursor, "translations");
                    int defaultLanguageIndex = t2.s.t0.a.h(cursor, "defaultLanguage");
                    int subscriptionTokenIndex = t2.s.t0.a.h(cursor, "subscriptionToken");
                    int commentCountIndex = t2.s.t0.a.h(cursor, "commentCount");
                    int likeCountIndex = t2.s.t0.a.h(cursor, "likeCount");
                    int permissionsIndex = t2.s.t0.a.h(cursor, "permissions");
                    int subscribedIndex = t2.s.t0.a.h(cursor, "subscribedForNotifications");
                    int teaserImageWideUrlIndex = t2.s.t0.a.h(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = t2.s.t0.a.h(cursor, "showTeaserWithText");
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
                query.Y();
            }
        });
    }

    /**
     * Sets subscribedForNotifications to the given flag for every id in ids, in one statement.
     * Placeholder 1 holds the flag and the ids fill positions 2 to n+1 in iteration order. For
     * example, three ids bind at 2, 3 and 4. A null list throws at ids.size().
     */
    @Override
    public void markRead(List<String> ids, boolean subscribed) {
        this.database.b();
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE wiki_articles SET subscribedForNotifications = ");
        sb.append("?");
        sb.append(" WHERE id IN (");
        t2.w.e0.c.a(sb, ids.size());
        sb.append(")");
        // The SQL is built on each call because the number of IN placeholders depends on
        // ids.size(). That is why this statement is not one of the fields prepared in the
        // constructor.
        t2.z.a.f statement = this.database.e(sb.toString());
        statement.E0(1, (long) (subscribed ? 1 : 0));
        // Starts at 2 because position 1 already holds the flag.
        int index = 2;
        for (String id : ids) {
            if (id == null) {
                statement.S(index);
            } else {
                statement.F(index, id);
            }
            index++;
        }
        this.database.c();
        try {
            statement.L();
            this.database.p();
        } finally {
            this.database.h();
        }
    }
}
