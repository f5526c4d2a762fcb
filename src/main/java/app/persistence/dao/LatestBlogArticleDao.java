package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.LatestBlogArticle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes latest_blog_article rows. Updates match a row on the pair widgetId and
 * articleId. Every write method runs its adapter call between database.c() and database.h(). p()
 * is reached only when the adapter call returns, and h() runs on every path through finally.
 */
public final class LatestBlogArticleDao extends ItemByIdDao {
    public final t2.w.q database;
    public final t2.w.k<LatestBlogArticle> insertionAdapter;
    public final t2.w.j<LatestBlogArticle> updateAdapter;
    /**
     * One converter serves both directions: serializeArticleTarget on write and parseArticleTarget
     * on read. The text stored in the three target columns must round-trip through this pair.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();

    public LatestBlogArticleDao(final t2.w.q database) {
        this.database = database;
        this.insertionAdapter = new t2.w.k<LatestBlogArticle>(database) {
            @Override
            public String b() {
                // With OR IGNORE, an insert that hits an existing key is skipped rather than
                // replacing the row, and upsert relies on that to decide when to update. The
                // column order here fixes the placeholder numbers bound in d().
                return "INSERT OR IGNORE INTO `latest_blog_article` (`articleId`,`widgetId`,`title`,`senderName`,`publishDate`,`modified`,`teaserImageWideFileId`,`teaserImageWideSenderId`,`appDisplayname`,`articleTarget`,`appTarget`,`senderTarget`,`teaserText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(t2.z.a.f statement, LatestBlogArticle item) {
                // Placeholder numbers follow the column list in b(), from articleId at 1 to
                // teaserText at 13. A nullable field goes through S(n) when null and is bound with
                // its value otherwise, so each of these columns can hold NULL.
                if (item.articleId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, item.articleId);
                }
                if (item.widgetId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, item.widgetId);
                }
                if (item.title == null) {
                    statement.S(3);
                } else {
                    statement.F(3, item.title);
                }
                if (item.senderName == null) {
                    statement.S(4);
                } else {
                    statement.F(4, item.senderName);
                }
                if (item.publishDate == null) {
                    statement.S(5);
                } else {
                    // Both timestamps are bound as 64-bit integers and read back as Long.
                    statement.E0(5, item.publishDate.longValue());
                }
                if (item.modified == null) {
                    statement.S(6);
                } else {
                    statement.E0(6, item.modified.longValue());
                }
                if (item.teaserImageWideFileId == null) {
                    statement.S(7);
                } else {
                    statement.F(7, item.teaserImageWideFileId);
                }
                if (item.teaserImageWideSenderId == null) {
                    statement.S(8);
                } else {
                    statement.F(8, item.teaserImageWideSenderId);
                }
                if (item.appDisplayName == null) {
                    statement.S(9);
                } else {
                    statement.F(9, item.appDisplayName);
                }
                // The three target columns have no null branch. Each is bound with whatever
                // serializeArticleTarget returns for its field.
                statement.F(10, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.articleTarget));
                statement.F(11, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.appTarget));
                statement.F(12, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.senderTarget));
                if (item.teaserText == null) {
                    statement.S(13);
                } else {
                    statement.F(13, item.teaserText);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<LatestBlogArticle>(database) {
            @Override
            public String b() {
                // Thirteen SET placeholders are followed by two WHERE placeholders: 14 is widgetId
                // and 15 is articleId, the reverse of their order in the SET list. The key columns
                // are rewritten with the same values they are matched on. If either key is null,
                // the WHERE test compares against NULL, matches no row and changes nothing.
                return "UPDATE OR ABORT `latest_blog_article` SET `articleId` = ?,`widgetId` = ?,`title` = ?,`senderName` = ?,`publishDate` = ?,`modified` = ?,`teaserImageWideFileId` = ?,`teaserImageWideSenderId` = ?,`appDisplayname` = ?,`articleTarget` = ?,`appTarget` = ?,`senderTarget` = ?,`teaserText` = ? WHERE `widgetId` = ? AND `articleId` = ?";
            }

            @Override
            public void d(t2.z.a.f statement, LatestBlogArticle item) {
                if (item.articleId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, item.articleId);
                }
                if (item.widgetId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, item.widgetId);
                }
                if (item.title == null) {
                    statement.S(3);
                } else {
                    statement.F(3, item.title);
                }
                if (item.senderName == null) {
                    statement.S(4);
                } else {
                    statement.F(4, item.senderName);
                }
                if (item.publishDate == null) {
                    statement.S(5);
                } else {
                    statement.E0(5, item.publishDate.longValue());
                }
                if (item.modified == null) {
                    statement.S(6);
                } else {
                    statement.E0(6, item.modified.longValue());
                }
                if (item.teaserImageWideFileId == null) {
                    statement.S(7);
                } else {
                    statement.F(7, item.teaserImageWideFileId);
                }
                if (item.teaserImageWideSenderId == null) {
                    statement.S(8);
                } else {
                    statement.F(8, item.teaserImageWideSenderId);
                }
                if (item.appDisplayName == null) {
                    statement.S(9);
                } else {
                    statement.F(9, item.appDisplayName);
                }
                statement.F(10, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.articleTarget));
                statement.F(11, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.appTarget));
                statement.F(12, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.senderTarget));
                if (item.teaserText == null) {
                    statement.S(13);
                } else {
                    statement.F(13, item.teaserText);
                }
                // These two bind the WHERE clause. Swapping them would compare widgetId with the
                // articleId value and match nothing.
                if (item.widgetId == null) {
                    statement.S(14);
                } else {
                    statement.F(14, item.widgetId);
                }
                if (item.articleId == null) {
                    statement.S(15);
                } else {
                    statement.F(15, item.articleId);
                }
            }
        };
    }

    /**
     * upsert tests the returned id against -1. If the insert throws, p() is skipped and the
     * exception propagates after h().
     */
    @Override
    public long insertAndReturnId(LatestBlogArticle item) {
        this.database.b();
        this.database.c();
        try {
            long m = this.insertionAdapter.f(item);
            this.database.p();
            return m;
        } finally {
            this.database.h();
        }
    }

    /**
     * The whole batch runs inside one c()/h() pair, so an exception on any entity skips p() for
     * all of them. The returned ids come straight from the adapter.
     */
    @Override
    public List<Long> insertEntities(List<? extends LatestBlogArticle> entities) {
        this.database.b();
        this.database.c();
        try {
            List<Long> l = this.insertionAdapter.g(entities);
            this.database.p();
            return l;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(LatestBlogArticle item) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(item);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * All items are updated inside one c()/h() pair, so a failure on any item skips p() for the
     * whole list.
     */
    @Override
    public void updateEntities(List<? extends LatestBlogArticle> items) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(items);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * Both nested calls open their own c()/h() pair inside this method's pair. The argument itself
     * is returned, not a copy read back from the table.
     */
    @Override
    public LatestBlogArticle upsert(LatestBlogArticle item) {
        this.database.c();
        try {
            // insert is ignored on conflict (-1), then the existing row is updated
            if (insertAndReturnId(item) == -1L) {
                update(item);
            }
            this.database.p();
        } finally {
            this.database.h();
        }
        return item;
    }

    /**
     * This delegates to ItemByIdDao inside one c()/h() pair. It returns the input list object,
     * cast to the concrete element type.
     */
    @Override
    public List<LatestBlogArticle> insertAllIfAbsent(List<? extends LatestBlogArticle> list) {
        this.database.c();
        try {
            super.insertAllIfAbsent(list);
            this.database.p();
        } finally {
            this.database.h();
        }
        return (List<LatestBlogArticle>) list;
    }

    @Override
    public Object findAllById(String widgetId, y2.y.d<? super List<LatestBlogArticle>> $completion) {
        // Rows come newest first by publishDate. SQLite sorts NULL as the smallest value, so rows
        // without a publishDate come last under DESC.
        final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =? ORDER BY publishDate DESC";
        final t2.w.t statement = t2.w.t.v(_sql, 1);
        // A null widgetId is bound as NULL, and `widgetId = NULL` is never true in SQL. The result
        // is then an empty list, not an error.
        if (widgetId == null) {
            statement.S(1);
        } else {
            statement.F(1, widgetId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return t2.w.g.b(this.database, false, _cancellationSignal, new Callable<List<LatestBlogArticle>>() {
            @Override
            public List<LatestBlogArticle> call() throws Exception {
                Cursor _cursor = t2.w.e0.b_2.c(LatestBlogArticleDao.this.database, statement, false, null);
                try {
                    int _cursorIndexOfArticleId = t2.s.t0.a.h(_cursor, "articleId");
                    int _cursorIndexOfWidgetId = t2.s.t0.a.h(_cursor, "widgetId");
                    int _cursorIndexOfTitle = t2.s.t0.a.h(_cursor, "title");
                    int _cursorIndexOfSenderName = t2.s.t0.a.h(_cursor, "senderName");
                    int _cursorIndexOfPublishDate = t2.s.t0.a.h(_cursor, "publishDate");
                    int _cursorIndexOfModified = t2.s.t0.a.h(_cursor, "modified");
                    int _cursorIndexOfTeaserImageWideFileId = t2.s.t0.a.h(_cursor, "teaserImageWideFileId");
                    int _cursorIndexOfTeaserImageWideSenderId = t2.s.t0.a.h(_cursor, "teaserImageWideSenderId");
                    int _cursorIndexOfAppDisplayname = t2.s.t0.a.h(_cursor, "appDisplayname");
                    int _cursorIndexOfArticleTarget = t2.s.t0.a.h(_cursor, "articleTarget");
                    int _cursorIndexOfAppTarget = t2.s.t0.a.h(_cursor, "appTarget");
                    int _cursorIndexOfSenderTarget = t2.s.t0.a.h(_cursor, "senderTarget");
                    int _cursorIndexOfTeaserText = t2.s.t0.a.h(_cursor, "teaserText");
                    // The list is sized to the row count up front. An empty cursor gives an empty
                    // list, never null.
                    List<LatestBlogArticle> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpArticleId;
                        if (_cursor.isNull(_cursorIndexOfArticleId)) {
                            _tmpArticleId = null;
                        } else {
                            _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                        }
                        String _tmpWidgetId;
                        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
                            _tmpWidgetId = null;
                        } else {
                            _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
                        }
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        Long _tmpPublishDate;
                        // isNull is checked before getLong so that a NULL timestamp stays null and
                        // cannot be confused with a stored 0.
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmpPublishDate = null;
                        } else {
                            _tmpPublishDate = Long.valueOf(_cursor.getLong(_cursorIndexOfPublishDate));
                        }
                        Long _tmpModified;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmpModified = null;
                        } else {
                            _tmpModified = Long.valueOf(_cursor.getLong(_cursorIndexOfModified));
                        }
                        String _tmpTeaserImageWideFileId;
                        if (_cursor.isNull(_cursorIndexOfTeaserImageWideFileId)) {
                            _tmpTeaserImageWideFileId = null;
                        } else {
                            _tmpTeaserImageWideFileId = _cursor.getString(_cursorIndexOfTeaserImageWideFileId);
                        }
                        String _tmpTeaserImageWideSenderId;
                        if (_cursor.isNull(_cursorIndexOfTeaserImageWideSenderId)) {
                            _tmpTeaserImageWideSenderId = null;
                        } else {
                            _tmpTeaserImageWideSenderId = _cursor.getString(_cursorIndexOfTeaserImageWideSenderId);
                        }
                        String _tmpAppDisplayName;
                        if (_cursor.isNull(_cursorIndexOfAppDisplayname)) {
                            _tmpAppDisplayName = null;
                        } else {
                            _tmpAppDisplayName = _cursor.getString(_cursorIndexOfAppDisplayname);
                        }
                        String _tmp;
                        if (_cursor.isNull(_cursorIndexOfArticleTarget)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfArticleTarget);
                        }
                        // parseArticleTarget receives null whenever the column is NULL.
                        ArticleTarget _tmpArticleTarget = LatestBlogArticleDao.this.converters.parseArticleTarget(_tmp);
                        String _tmp2;
                        if (_cursor.isNull(_cursorIndexOfAppTarget)) {
                            _tmp2 = null;
                        } else {
                            _tmp2 = _cursor.getString(_cursorIndexOfAppTarget);
                        }
                        ArticleTarget _tmpAppTarget = LatestBlogArticleDao.this.converters.parseArticleTarget(_tmp2);
                        String _tmp3;
                        if (_cursor.isNull(_cursorIndexOfSenderTarget)) {
                            _tmp3 = null;
                        } else {
                            _tmp3 = _cursor.getString(_cursorIndexOfSenderTarget);
                        }
                        ArticleTarget _tmpSenderTarget = LatestBlogArticleDao.this.converters.parseArticleTarget(_tmp3);
                        String _tmpTeaserText;
                        if (_cursor.isNull(_cursorIndexOfTeaserText)) {
                            _tmpTeaserText = null;
                        } else {
                            _tmpTeaserText = _cursor.getString(_cursorIndexOfTeaserText);
                        }
                        LatestBlogArticle latestBlogArticle = new LatestBlogArticle(_tmpArticleId, _tmpWidgetId, _tmpTitle, _tmpSenderName, _tmpPublishDate, _tmpModified, _tmpTeaserImageWideFileId, _tmpTeaserImageWideSenderId, _tmpAppDisplayName, _tmpArticleTarget, _tmpAppTarget, _tmpSenderTarget, _tmpTeaserText);
                        _result.add(latestBlogArticle);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.Y();
                }
            }
        }, $completion);
    }

    @Override
    public Object findById(String widgetId, y2.y.d<? super LatestBlogArticle> $completion) {
        // This uses the same filter as findAllById but has no ORDER BY. When a widget has several
        // rows, SQLite decides which one moveToFirst lands on.
        final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =?";
        final t2.w.t statement = t2.w.t.v(_sql, 1);
        if (widgetId == null) {
            statement.S(1);
        } else {
            statement.F(1, widgetId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return t2.w.g.b(this.database, false, _cancellationSignal, new Callable<LatestBlogArticle>() {
            @Override
            public LatestBlogArticle call() throws Exception {
                // This stays null when no row matches, which includes a null widgetId.
                LatestBlogArticle _result = null;
                String articleId = null;
                Cursor _cursor = t2.w.e0.b_2.c(LatestBlogArticleDao.this.database, statement, false, null);
                try {
                    int _cursorIndexOfArticleId = t2.s.t0.a.h(_cursor, "articleId");
                    int _cursorIndexOfWidgetId = t2.s.t0.a.h(_cursor, "widgetId");
                    int _cursorIndexOfTitle = t2.s.t0.a.h(_cursor, "title");
                    int _cursorIndexOfSenderName = t2.s.t0.a.h(_cursor, "senderName");
                    int _cursorIndexOfPublishDate = t2.s.t0.a.h(_cursor, "publishDate");
                    int _cursorIndexOfModified = t2.s.t0.a.h(_cursor, "modified");
                    int _cursorIndexOfTeaserImageWideFileId = t2.s.t0.a.h(_cursor, "teaserImageWideFileId");
                    int _cursorIndexOfTeaserImageWideSenderId = t2.s.t0.a.h(_cursor, "teaserImageWideSenderId");
                    int _cursorIndexOfAppDisplayname = t2.s.t0.a.h(_cursor, "appDisplayname");
                    int _cursorIndexOfArticleTarget = t2.s.t0.a.h(_cursor, "articleTarget");
                    int _cursorIndexOfAppTarget = t2.s.t0.a.h(_cursor, "appTarget");
                    int _cursorIndexOfSenderTarget = t2.s.t0.a.h(_cursor, "senderTarget");
                    int _cursorIndexOfTeaserText = t2.s.t0.a.h(_cursor, "teaserText");
                    if (_cursor.moveToFirst()) {
                        String _tmpArticleId;
                        if (_cursor.isNull(_cursorIndexOfArticleId)) {
                            _tmpArticleId = null;
                        } else {
                            _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                        }
                        String _tmpWidgetId;
                        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
                            _tmpWidgetId = null;
                        } else {
                            _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
                        }
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        Long _tmpPublishDate;
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmpPublishDate = null;
                        } else {
                            _tmpPublishDate = Long.valueOf(_cursor.getLong(_cursorIndexOfPublishDate));
                        }
                        Long _tmpModified;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmpModified = null;
                        } else {
                            _tmpModified = Long.valueOf(_cursor.getLong(_cursorIndexOfModified));
                        }
                        String _tmpTeaserImageWideFileId;
                        if (_cursor.isNull(_cursorIndexOfTeaserImageWideFileId)) {
                            _tmpTeaserImageWideFileId = null;
                        } else {
                            _tmpTeaserImageWideFileId = _cursor.getString(_cursorIndexOfTeaserImageWideFileId);
                        }
                        String _tmpTeaserImageWideSenderId;
                        if (_cursor.isNull(_cursorIndexOfTeaserImageWideSenderId)) {
                            _tmpTeaserImageWideSenderId = null;
                        } else {
                            _tmpTeaserImageWideSenderId = _cursor.getString(_cursorIndexOfTeaserImageWideSenderId);
                        }
                        String _tmpAppDisplayName;
                        if (_cursor.isNull(_cursorIndexOfAppDisplayname)) {
                            _tmpAppDisplayName = null;
                        } else {
                            _tmpAppDisplayName = _cursor.getString(_cursorIndexOfAppDisplayname);
                        }
                        String _tmp;
                        if (_cursor.isNull(_cursorIndexOfArticleTarget)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfArticleTarget);
                        }
                        ArticleTarget _tmpArticleTarget = LatestBlogArticleDao.this.converters.parseArticleTarget(_tmp);
                        String _tmp2;
                        if (_cursor.isNull(_cursorIndexOfAppTarget)) {
                            _tmp2 = null;
                        } else {
                            _tmp2 = _cursor.getString(_cursorIndexOfAppTarget);
                        }
                        ArticleTarget _tmpAppTarget = LatestBlogArticleDao.this.converters.parseArticleTarget(_tmp2);
                        String _tmp3;
                        if (_cursor.isNull(_cursorIndexOfSenderTarget)) {
                            _tmp3 = null;
                        } else {
                            _tmp3 = _cursor.getString(_cursorIndexOfSenderTarget);
                        }
                        ArticleTarget _tmpSenderTarget = LatestBlogArticleDao.this.converters.parseArticleTarget(_tmp3);
                        // In this method articleId receives the teaserText column and is passed in
                        // the teaserText position, the last constructor argument. It stays null
                        // when that column is NULL.
                        if (!_cursor.isNull(_cursorIndexOfTeaserText)) {
                            articleId = _cursor.getString(_cursorIndexOfTeaserText);
                        }
                        _result = new LatestBlogArticle(_tmpArticleId, _tmpWidgetId, _tmpTitle, _tmpSenderName, _tmpPublishDate, _tmpModified, _tmpTeaserImageWideFileId, _tmpTeaserImageWideSenderId, _tmpAppDisplayName, _tmpArticleTarget, _tmpAppTarget, _tmpSenderTarget, articleId);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.Y();
                }
            }
        }, $completion);
    }
}
