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

/**
 * Access to the `news` table. Each row is either a personal feed item (personalFeedItem = 1) or a
 * channel item (0) under an appId. The author, originalAuthor, translations, permissions and
 * likeCountResponse columns hold the strings returned by converters, and the reads turn them back
 * through the matching methods.
 */
public final class NewsDaoImpl extends LikeCountDao {
    public final ModelJsonConverter converters = new ModelJsonConverter();
    public final t2.w.q database;
    public final t2.w.k<NewsItem> insertAdapter;
    public final t2.w.j<NewsItem> updateAdapter;
    public final t2.w.z deleteAllStatement;
    public final t2.w.z deleteByAppIdStatement;
    public final t2.w.z deletePersonalStatement;
    public final t2.w.z updateLikeCountStatement;
    public final t2.w.z updateCommentCountStatement;
    public final t2.w.z updateSubscribedStatement;

    public NewsDaoImpl(t2.w.q database) {
        this.database = database;
        this.insertAdapter = new t2.w.k<NewsItem>(database) {
            @Override
            public void d(t2.z.a.f statement, NewsItem newsItem) {
                String id = newsItem.id;
                if (id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, id);
                }
                String appId = newsItem.appId;
                if (appId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, appId);
                }
                String senderId = newsItem.senderId;
                if (senderId == null) {
                    statement.S(3);
                } else {
                    statement.F(3, senderId);
                }
                String title = newsItem.title;
                if (title == null) {
                    statement.S(4);
                } else {
                    statement.F(4, title);
                }
                String teaserText = newsItem.teaserText;
                if (teaserText == null) {
                    statement.S(5);
                } else {
                    statement.F(5, teaserText);
                }
                String teaserImageUrl = newsItem.teaserImageUrl;
                if (teaserImageUrl == null) {
                    statement.S(6);
                } else {
                    statement.F(6, teaserImageUrl);
                }
                String teaserImageWideUrl = newsItem.teaserImageWideUrl;
                if (teaserImageWideUrl == null) {
                    statement.S(7);
                } else {
                    statement.F(7, teaserImageWideUrl);
                }
                Boolean showTeaserWithText = newsItem.showTeaserWithText;
                Integer showTeaserValue;
                // Keeps three states. A null Boolean is stored as SQL NULL so that "not set" stays
                // different from false; true is stored as 1 and false as 0.
                if (showTeaserWithText == null) {
                    showTeaserValue = null;
                } else {
                    showTeaserValue = showTeaserWithText.booleanValue() ? 1 : 0;
                }
                if (showTeaserValue == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, showTeaserValue.intValue());
                }
                String senderName = newsItem.senderName;
                if (senderName == null) {
                    statement.S(9);
                } else {
                    statement.F(9, senderName);
                }
                String senderType = newsItem.senderType;
                if (senderType == null) {
                    statement.S(10);
                } else {
                    statement.F(10, senderType);
                }
                String typeName = newsItem.typeName;
                if (typeName == null) {
                    statement.S(11);
                } else {
                    statement.F(11, typeName);
                }
                Long created = newsItem.created;
                if (created == null) {
                    statement.S(12);
                } else {
                    statement.E0(12, created.longValue());
                }
                Long updated = newsItem.updated;
                if (updated == null) {
                    statement.S(13);
                } else {
                    statement.E0(13, updated.longValue());
                }
                Long publishDate = newsItem.publishDate;
                if (publishDate == null) {
                    statement.S(14);
                } else {
                    statement.E0(14, publishDate.longValue());
                }
                String authorJson = NewsDaoImpl.this.converters.senderItemToJson(newsItem.author);
                if (authorJson == null) {
                    statement.S(15);
                } else {
                    statement.F(15, authorJson);
                }
                ModelJsonConverter converter = NewsDaoImpl.this.converters;
                NewsOriginalAuthor originalAuthor = newsItem.originalAuthor;
                Objects.requireNonNull(converter);
                // A null originalAuthor skips the adapter and is stored as NULL.
                String originalAuthorJson = originalAuthor == null ? null : converter.newsOriginalAuthorAdapter.e(originalAuthor);
                if (originalAuthorJson == null) {
                    statement.S(16);
                } else {
                    statement.F(16, originalAuthorJson);
                }
                String senderAvatarImageUrl = newsItem.senderAvatarImageUrl;
                if (senderAvatarImageUrl == null) {
                    statement.S(17);
                } else {
                    statement.F(17, senderAvatarImageUrl);
                }
                // publishAsAuthor is a primitive, so this column always gets 1 or 0 and never
                // NULL.
                statement.E0(18, newsItem.publishAsAuthor ? 1L : 0L);
                String translationsJson = NewsDaoImpl.this.converters.translationsToJson(newsItem.translations);
                if (translationsJson == null) {
                    statement.S(19);
                } else {
                    statement.F(19, translationsJson);
                }
                String defaultLanguage = newsItem.defaultLanguage;
                if (defaultLanguage == null) {
                    statement.S(20);
                } else {
                    statement.F(20, defaultLanguage);
                }
                // Always 1 or 0. The published = 1 filters in the channel queries depend on this.
                statement.E0(21, newsItem.published ? 1L : 0L);
                String permissionsJson = NewsDaoImpl.this.converters.permissionsToJson(newsItem.permissions);
                if (permissionsJson == null) {
                    statement.S(22);
                } else {
                    statement.F(22, permissionsJson);
                }
                String likeCountJson = NewsDaoImpl.this.converters.likeCountToJson(newsItem.likeCountResponse);
                if (likeCountJson == null) {
                    statement.S(23);
                } else {
                    statement.F(23, likeCountJson);
                }
                // commentCount is a primitive and is always bound as a number, never NULL.
                statement.E0(24, newsItem.commentCount);
                String subscriptionToken = newsItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.S(25);
                } else {
                    statement.F(25, subscriptionToken);
                }
                // Always 1 or 0. The personalFeedItem = 0 or 1 filters, the deletes and the
                // update's WHERE clause all depend on this.
                statement.E0(26, newsItem.personalFeedItem ? 1L : 0L);
                statement.E0(27, newsItem.subscribedForNotifications ? 1L : 0L);
            }

            @Override
            public String b() {
                // OR IGNORE leaves a conflicting row as it is and drops the new item's data
                // without an error; upsertNews relies on this. The column order here must match
                // bind positions 1 to 27 in d(), and the UPDATE string uses the same order.
                return "INSERT OR IGNORE INTO `news` (`id`,`appId`,`senderId`,`title`,`teaserText`,`teaserImageUrl`,`teaserImageWideUrl`,`showTeaserWithText`,`senderName`,`senderType`,`typeName`,`created`,`updated`,`publishDate`,`author`,`originalAuthor`,`senderAvatarImageUrl`,`publishAsAuthor`,`translations`,`defaultLanguage`,`published`,`permissions`,`likeCountResponse`,`commentCount`,`subscriptionToken`,`personalFeedItem`,`subscribedForNotifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<NewsItem>(database) {
            @Override
            public void d(t2.z.a.f statement, NewsItem newsItem) {
                String id = newsItem.id;
                if (id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, id);
                }
                String appId = newsItem.appId;
                if (appId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, appId);
                }
                String senderId = newsItem.senderId;
                if (senderId == null) {
                    statement.S(3);
                } else {
                    statement.F(3, senderId);
                }
                String title = newsItem.title;
                if (title == null) {
                    statement.S(4);
                } else {
                    statement.F(4, title);
                }
                String teaserText = newsItem.teaserText;
                if (teaserText == null) {
                    statement.S(5);
                } else {
                    statement.F(5, teaserText);
                }
                String teaserImageUrl = newsItem.teaserImageUrl;
                if (teaserImageUrl == null) {
                    statement.S(6);
                } else {
                    statement.F(6, teaserImageUrl);
                }
                String teaserImageWideUrl = newsItem.teaserImageWideUrl;
                if (teaserImageWideUrl == null) {
                    statement.S(7);
                } else {
                    statement.F(7, teaserImageWideUrl);
                }
                Boolean showTeaserWithText = newsItem.showTeaserWithText;
                Integer showTeaserValue;
                // Same three-state mapping as the insert: null stays NULL, true becomes 1, false
                // becomes 0.
                if (showTeaserWithText == null) {
                    showTeaserValue = null;
                } else {
                    showTeaserValue = showTeaserWithText.booleanValue() ? 1 : 0;
                }
                if (showTeaserValue == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, showTeaserValue.intValue());
                }
                String senderName = newsItem.senderName;
                if (senderName == null) {
                    statement.S(9);
                } else {
                    statement.F(9, senderName);
                }
                String senderType = newsItem.senderType;
                if (senderType == null) {
                    statement.S(10);
                } else {
                    statement.F(10, senderType);
                }
                String typeName = newsItem.typeName;
                if (typeName == null) {
                    statement.S(11);
                } else {
                    statement.F(11, typeName);
                }
                Long created = newsItem.created;
                if (created == null) {
                    statement.S(12);
                } else {
                    statement.E0(12, created.longValue());
                }
                Long updated = newsItem.updated;
                if (updated == null) {
                    statement.S(13);
                } else {
                    statement.E0(13, updated.longValue());
                }
                Long publishDate = newsItem.publishDate;
                if (publishDate == null) {
                    statement.S(14);
                } else {
                    statement.E0(14, publishDate.longValue());
                }
                String authorJson = NewsDaoImpl.this.converters.senderItemToJson(newsItem.author);
                if (authorJson == null) {
                    statement.S(15);
                } else {
                    statement.F(15, authorJson);
                }
                ModelJsonConverter converter = NewsDaoImpl.this.converters;
                NewsOriginalAuthor originalAuthor = newsItem.originalAuthor;
                Objects.requireNonNull(converter);
                String originalAuthorJson = originalAuthor == null ? null : converter.newsOriginalAuthorAdapter.e(originalAuthor);
                if (originalAuthorJson == null) {
                    statement.S(16);
                } else {
                    statement.F(16, originalAuthorJson);
                }
                String senderAvatarImageUrl = newsItem.senderAvatarImageUrl;
                if (senderAvatarImageUrl == null) {
                    statement.S(17);
                } else {
                    statement.F(17, senderAvatarImageUrl);
                }
                statement.E0(18, newsItem.publishAsAuthor ? 1L : 0L);
                String translationsJson = NewsDaoImpl.this.converters.translationsToJson(newsItem.translations);
                if (translationsJson == null) {
                    statement.S(19);
                } else {
                    statement.F(19, translationsJson);
                }
                String defaultLanguage = newsItem.defaultLanguage;
                if (defaultLanguage == null) {
                    statement.S(20);
                } else {
                    statement.F(20, defaultLanguage);
                }
                statement.E0(21, newsItem.published ? 1L : 0L);
                String permissionsJson = NewsDaoImpl.this.converters.permissionsToJson(newsItem.permissions);
                if (permissionsJson == null) {
                    statement.S(22);
                } else {
                    statement.F(22, permissionsJson);
                }
                String likeCountJson = NewsDaoImpl.this.converters.likeCountToJson(newsItem.likeCountResponse);
                if (likeCountJson == null) {
                    statement.S(23);
                } else {
                    statement.F(23, likeCountJson);
                }
                statement.E0(24, newsItem.commentCount);
                String subscriptionToken = newsItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.S(25);
                } else {
                    statement.F(25, subscriptionToken);
                }
                statement.E0(26, newsItem.personalFeedItem ? 1L : 0L);
                statement.E0(27, newsItem.subscribedForNotifications ? 1L : 0L);
                // WHERE clause: id and personalFeedItem
                String whereId = newsItem.id;
                if (whereId == null) {
                    statement.S(28);
                } else {
                    statement.F(28, whereId);
                }
                // Bound from the item itself, so the update only finds the stored row that has the
                // same personalFeedItem value.
                statement.E0(29, newsItem.personalFeedItem ? 1L : 0L);
            }

            @Override
            public String b() {
                // The WHERE clause matches on id and personalFeedItem together, so a personal feed
                // row and a channel row with the same id are updated separately. Both columns are
                // also set to the item's own values, so a match never changes them. With OR ABORT,
                // a constraint failure stops the statement and undoes its changes.
                return "UPDATE OR ABORT `news` SET `id` = ?,`appId` = ?,`senderId` = ?,`title` = ?,`teaserText` = ?,`teaserImageUrl` = ?,`teaserImageWideUrl` = ?,`showTeaserWithText` = ?,`senderName` = ?,`senderType` = ?,`typeName` = ?,`created` = ?,`updated` = ?,`publishDate` = ?,`author` = ?,`originalAuthor` = ?,`senderAvatarImageUrl` = ?,`publishAsAuthor` = ?,`translations` = ?,`defaultLanguage` = ?,`published` = ?,`permissions` = ?,`likeCountResponse` = ?,`commentCount` = ?,`subscriptionToken` = ?,`personalFeedItem` = ?,`subscribedForNotifications` = ? WHERE `id` = ? AND `personalFeedItem` = ?";
            }
        };
        this.deleteAllStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Removes personal feed and channel rows alike.
                return "DELETE FROM news";
            }
        };
        this.deleteByAppIdStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Personal feed rows are kept even when their appId matches. A null appId deletes
                // nothing, because `appId = NULL` is never true.
                return "DELETE FROM news WHERE appId = ? AND personalFeedItem = 0";
            }
        };
        this.deletePersonalStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Only personal feed rows are removed; channel rows of every appId stay.
                return "DELETE FROM news WHERE personalFeedItem = 1";
            }
        };
        new AtomicBoolean(false);
        this.updateLikeCountStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Only id is matched, so every row with this id gets the new value, whether it is
                // a personal feed row or a channel row. A NULL id matches no row, because `id =
                // NULL` is never true in SQL.
                return "UPDATE news SET likeCountResponse = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.updateCommentCountStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Like the like-count update, this matches on id alone and changes all rows with
                // that id, both personal and channel.
                return "UPDATE news SET commentCount = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.updateSubscribedStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Matches on id alone, so the flag changes on every copy of the item, personal and
                // channel.
                return "UPDATE news SET subscribedForNotifications = ? WHERE id = ?";
            }
        };
    }

    @Override
    public void updateSubscribedForNotifications(String id, boolean subscribed) {
        this.database.b();
        t2.z.a.f statement = this.updateSubscribedStatement.a();
        statement.E0(1, subscribed ? 1L : 0L);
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
            // Release the shared statement so it can be acquired again
            t2.w.z sharedStatement = this.updateSubscribedStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }

    @Override
    public long insertNews(Object entity) {
        NewsItem newsItem = (NewsItem) entity;
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.f(newsItem);
            this.database.p();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends NewsItem> entity) {
        this.database.b();
        this.database.c();
        try {
            // Returns one value per item, in input order; items that conflict with an existing row
            // are ignored as in the single insert.
            List<Long> rowIds = this.insertAdapter.g(entity);
            this.database.p();
            return rowIds;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateNews(Object entity) {
        NewsItem newsItem = (NewsItem) entity;
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(newsItem);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends NewsItem> entities) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(entities);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * The returned object is the same instance that was passed in; it is not read back from the
     * table. When the insert is ignored, the fallback update matches on the item's id and
     * personalFeedItem.
     */
    @Override
    public Object upsertNews(Object entity) {
        NewsItem itemModel = (NewsItem) entity;
        this.database.c();
        try {
            // An ignored insert returns -1, so the existing row is updated instead
            if (insertNews(itemModel) == -1) {
                updateNews(itemModel);
            }
            this.database.p();
            return itemModel;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<NewsItem> insertAllIfAbsent(List<? extends NewsItem> items) {
        this.database.c();
        try {
            super.insertAllIfAbsent(items);
            this.database.p();
            // This returns the argument list itself, including items whose insert was ignored, so
            // it does not tell which items were new. The cast is unchecked.
            return (List<NewsItem>) items;
        } finally {
            this.database.h();
        }
    }

    @Override
    public int updateLikeCount(String id, LikeCountResponse response) {
        this.database.b();
        t2.z.a.f statement = this.updateLikeCountStatement.a();
        String likeCountJson = this.converters.likeCountToJson(response);
        if (likeCountJson == null) {
            statement.S(1);
        } else {
            statement.F(1, likeCountJson);
        }
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.database.c();
        try {
            int updatedRows = statement.L();
            this.database.p();
            return updatedRows;
        } finally {
            this.database.h();
            t2.w.z sharedStatement = this.updateLikeCountStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }

    @Override
    public int deleteAll() {
        this.database.b();
        t2.z.a.f statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            int deletedRows = statement.L();
            this.database.p();
            return deletedRows;
        } finally {
            this.database.h();
            t2.w.z sharedStatement = this.deleteAllStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }

    @Override
    public int deleteByAppId(String appId) {
        this.database.b();
        t2.z.a.f statement = this.deleteByAppIdStatement.a();
        if (appId == null) {
            statement.S(1);
        } else {
            statement.F(1, appId);
        }
        this.database.c();
        try {
            int deletedRows = statement.L();
            this.database.p();
            return deletedRows;
        } finally {
            this.database.h();
            t2.w.z sharedStatement = this.deleteByAppIdStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }

    @Override
    public int deletePersonalFeedItems() {
        this.database.b();
        t2.z.a.f statement = this.deletePersonalStatement.a();
        this.database.c();
        try {
            int deletedRows = statement.L();
            this.database.p();
            return deletedRows;
        } finally {
            this.database.h();
            t2.w.z sharedStatement = this.deletePersonalStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }

    @Override
    public int countPersonalFeedItems() {
        t2.w.t query = t2.w.t.v("SELECT COUNT(*) FROM news WHERE personalFeedItem = 1", 0);
        this.database.b();
        Cursor cursor = t2.w.e0.b_2.c(this.database, query, false, null);
        try {
            // COUNT(*) always returns one row, so the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.Y();
        }
    }

    @Override
    public int countPublishedByAppId(String appId) {
        // Uses the same filter as pagingSourceByChannel; keep the two in step. A null appId counts
        // 0.
        t2.w.t query = t2.w.t.v("SELECT COUNT(*) FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1", 1);
        if (appId == null) {
            query.S(1);
        } else {
            query.F(1, appId);
        }
        this.database.b();
        Cursor cursor = t2.w.e0.b_2.c(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.Y();
        }
    }

    @Override
    public LiveData<LikeCountResponse> observeLikeCount(String id) {
        // SQLite treats column names as case-insensitive, so `LikeCountResponse` reads the
        // likeCountResponse column. If a personal row and a channel row share the id, only the
        // first row returned is used.
        final t2.w.t query = t2.w.t.v("SELECT LikeCountResponse FROM news WHERE id = ?", 1);
        if (id == null) {
            query.S(1);
        } else {
            query.F(1, id);
        }
        // The query is built and bound once and then reused on every call, so the id stays fixed
        // for the whole life of the returned LiveData.
        return this.database.e.b(new String[]{"news"}, false, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                String likeCountJson;
                Cursor cursor = t2.w.e0.b_2.c(NewsDaoImpl.this.database, query, false, null);
                try {
                    LikeCountResponse likeCountResponse = null;
                    // When no row matches, the result is null rather than an exception.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            likeCountJson = null;
                        } else {
                            likeCountJson = cursor.getString(0);
                        }
                        likeCountResponse = NewsDaoImpl.this.converters.likeCountFromJson(likeCountJson);
                    }
                    return likeCountResponse;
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
     * The query has no parameters, so one bound query is shared by every paging source this
     * factory creates.
     */
    @Override
    public t2.u.f.a<Integer, NewsItem> pagingSource() {
        // Newest first. SQLite sorts NULL below every value, so with DESC the items without a
        // publishDate come last.
        final t2.w.t query = t2.w.t.v("SELECT * FROM news WHERE personalFeedItem = 1 ORDER BY publishDate DESC", 0);
        return new t2.u.f.a<Integer, NewsItem>() {
            @Override
            public t2.u.f a() {
                return new BlogArticleCursorMapper(this, NewsDaoImpl.this.database, query, false, true, "news");
            }
        };
    }

    @Override
    public Flow<NewsItem> observeById(String id) {
        final t2.w.t query = t2.w.t.v("SELECT * FROM news WHERE id = ?", 1);
        if (id == null) {
            query.S(1);
        } else {
            query.F(1, id);
        }
        // The bound id is captured once, like in observeLikeCount, so each emission reads the same
        // id.
        return t2.w.g.a(this.database, false, new String[]{"news"}, new Callable<NewsItem>() {
            @Override
            public NewsItem call() throws Exception {
                boolean publishAsAuthor;
                Integer showTeaserValue;
                Boolean showTeaserWithText;
                Cursor cursor = t2.w.e0.b_2.c(NewsDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = t2.s.t0.a.h(cursor, "id");
                    int appIdIndex = t2.s.t0.a.h(cursor, "appId");
                    int senderIdIndex = t2.s.t0.a.h(cursor, "senderId");
                    int titleIndex = t2.s.t0.a.h(cursor, "title");
                    int teaserTextIndex = t2.s.t0.a.h(cursor, "teaserText");
                    int teaserImageUrlIndex = t2.s.t0.a.h(cursor, "teaserImageUrl");
                    int teaserImageWideUrlIndex = t2.s.t0.a.h(cursor, "teaserImageWideUrl");
                    int showTeaserWithTextIndex = t2.s.t0.a.h(cursor, "showTeaserWithText");
                    int senderNameIndex = t2.s.t0.a.h(cursor, "senderName");
                    int senderTypeIndex = t2.s.t0.a.h(cursor, "senderType");
                    int typeNameIndex = t2.s.t0.a.h(cursor, "typeName");
                    int createdIndex = t2.s.t0.a.h(cursor, "created");
                    int updatedIndex = t2.s.t0.a.h(cursor, "updated");
                    int publishDateIndex = t2.s.t0.a.h(cursor, "publishDate");
                    int authorIndex = t2.s.t0.a.h(cursor, "author");
                    int originalAuthorIndex = t2.s.t0.a.h(cursor, "originalAuthor");
                    int senderAvatarImageUrlIndex = t2.s.t0.a.h(cursor, "senderAvatarImageUrl");
                    int publishAsAuthorIndex = t2.s.t0.a.h(cursor, "publishAsAuthor");
                    int translationsIndex = t2.s.t0.a.h(cursor, "translations");
                    int defaultLanguageIndex = t2.s.t0.a.h(cursor, "defaultLanguage");
                    int publishedIndex = t2.s.t0.a.h(cursor, "published");
                    int permissionsIndex = t2.s.t0.a.h(cursor, "permissions");
                    int likeCountResponseIndex = t2.s.t0.a.h(cursor, "likeCountResponse");
                    int commentCountIndex = t2.s.t0.a.h(cursor, "commentCount");
                    int subscriptionTokenIndex = t2.s.t0.a.h(cursor, "subscriptionToken");
                    int personalFeedItemIndex = t2.s.t0.a.h(cursor, "personalFeedItem");
                    int subscribedForNotificationsIndex = t2.s.t0.a.h(cursor, "subscribedForNotifications");
                    NewsItem newsItem = null;
                    // No matching row yields null. When the id exists as both a personal row and a
                    // channel row, only the first row returned is mapped.
                    if (cursor.moveToFirst()) {
                        String itemId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
                        String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String teaserText = cursor.isNull(teaserTextIndex) ? null : cursor.getString(teaserTextIndex);
                        String teaserImageUrl = cursor.isNull(teaserImageUrlIndex) ? null : cursor.getString(teaserImageUrlIndex);
                        String teaserImageWideUrl = cursor.isNull(teaserImageWideUrlIndex) ? null : cursor.getString(teaserImageWideUrlIndex);
                        // This restores the three states written on insert: NULL becomes null, 0
                        // becomes false, and any other number becomes true, so a stored 2 reads as
                        // true.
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
                        SenderItemResponse author = NewsDaoImpl.this.converters.senderItemFromJson(authorJson);
                        String originalAuthorJson = cursor.isNull(originalAuthorIndex) ? null : cursor.getString(originalAuthorIndex);
                        NewsOriginalAuthor originalAuthor = NewsDaoImpl.this.converters.originalAuthorFromJson(originalAuthorJson);
                        String senderAvatarImageUrl = cursor.isNull(senderAvatarImageUrlIndex) ? null : cursor.getString(senderAvatarImageUrlIndex);
                        // Any nonzero value reads as true. The column is always written as 1 or 0,
                        // so the round trip holds.
                        if (cursor.getInt(publishAsAuthorIndex) != 0) {
                            publishAsAuthor = true;
                        } else {
                            publishAsAuthor = false;
                        }
                        String translationsJson = cursor.isNull(translationsIndex) ? null : cursor.getString(translationsIndex);
                        List<BlogArticleTranslationResponse> translations = NewsDaoImpl.this.converters.translationsFromJson(translationsJson);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        newsItem = new NewsItem(itemId, appId, senderId, title, teaserText, teaserImageUrl, teaserImageWideUrl, showTeaserWithText, senderName, senderType, typeName, created, updated, publishDate, author, originalAuthor, senderAvatarImageUrl, publishAsAuthor, translations, defaultLanguage, cursor.getInt(publishedIndex) != 0, NewsDaoImpl.this.converters.permissionsFromJson(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex)), NewsDaoImpl.this.converters.likeCountFromJson(cursor.isNull(likeCountResponseIndex) ? null : cursor.getString(likeCountResponseIndex)), cursor.getInt(commentCountIndex), cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex), cursor.getInt(personalFeedItemIndex) != 0, cursor.getInt(subscribedForNotificationsIndex) != 0);
                    }
                    return newsItem;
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
    public t2.u.f.a<Integer, NewsItem> pagingSourceByChannel(String appId) {
        // This filter must stay the same as the one in countPublishedByAppId, so that the count
        // equals the number of items this source can page through. A null appId yields no rows.
        final t2.w.t query = t2.w.t.v("SELECT * FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1 ORDER BY publishDate DESC", 1);
        if (appId == null) {
            query.S(1);
        } else {
            query.F(1, appId);
        }
        return new t2.u.f.a<Integer, NewsItem>() {
            @Override
            public t2.u.f a() {
                return new BlogArticleCursorMapperAlt(this, NewsDaoImpl.this.database, query, false, true, "news");
            }
        };
    }

    @Override
    public void updateCommentCount(String id, int commentCount) {
        this.database.b();
        t2.z.a.f statement = this.updateCommentCountStatement.a();
        // The count is stored as given, with no range check, so a negative value is written as is.
        // Only id is matched, so both the personal and the channel copy change.
        statement.E0(1, commentCount);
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
            t2.w.z sharedStatement = this.updateCommentCountStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }

    @Override
    public void updateLikesMap(Map<String, LikeCountResponse> map) {
        this.database.c();
        try {
            // The parent's per-entry work runs between the same outer calls as the rest of this
            // class; each entry is handled by code not in this file.
            super.updateLikesMap(map);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * Each id adds one placeholder, so a large list can reach SQLite's limit on bound parameters.
     * A null list throws NullPointerException at ids.size().
     */
    @Override
    public void updateAllSubscribedForNotifications(List<String> ids, boolean subscribed) {
        this.database.b();
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE news SET subscribedForNotifications = ");
        sb.append("?");
        sb.append(" WHERE id IN (");
        t2.w.e0.c.a(sb, ids.size());
        sb.append(")");
        String sql = sb.toString();
        // A new statement is compiled on every call because the number of placeholders depends on
        // the list size. That is why, unlike the fixed statements, nothing is released in the
        // finally block.
        t2.z.a.f statement = this.database.e(sql);
        statement.E0(1, subscribed ? 1L : 0L);
        // The id placeholders follow the flag at index 1
        int index = 2;
        // A null id in the list takes up a position but matches no row.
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
