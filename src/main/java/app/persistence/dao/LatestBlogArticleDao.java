/*
 * Persists blog article entries grouped by widget in latest_blog_article and loads them back
 * through coroutine-based queries. The constructor builds two adapters on the shared RoomDatabase.
 * The three ArticleTarget fields go through a ModelJsonConverter as strings on the way in and are
 * parsed back on the way out. insertIfAbsent and insertAllIfAbsent put an outer transaction around
 * the single-row writes, and an ignored insert's -1 triggers an update. findAllById returns every
 * article of a widget, newest publishDate first, while findById returns the first matching row or
 * null.
 */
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
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes latest_blog_article rows. Updates match a row on the pair widgetId and
 * articleId. Every write method runs its adapter call between database.beginTransaction() and database.endTransaction(). setTransactionSuccessful()
 * is reached only when the adapter call returns, and endTransaction() runs on every path through finally.
 */
public final class LatestBlogArticleDao extends ItemByIdDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LatestBlogArticle> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<LatestBlogArticle> updateAdapter;
    /**
     * One converter instance serves both adapters' bind methods and both read callables, so
     * serializing and parsing go through the same object.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();

    public LatestBlogArticleDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LatestBlogArticle>(database) {
            @Override
            public String createQuery() {
                // With OR IGNORE, an insert that hits an existing key is skipped rather than
                // replacing the row, and upsert relies on that to decide when to update. The
                // column order here fixes the placeholder numbers bound in bind().
                return "INSERT OR IGNORE INTO `latest_blog_article` (`articleId`,`widgetId`,`title`,`senderName`,`publishDate`,`modified`,`teaserImageWideFileId`,`teaserImageWideSenderId`,`appDisplayname`,`articleTarget`,`appTarget`,`senderTarget`,`teaserText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LatestBlogArticle item) {
                // Placeholder numbers follow the column list in createQuery(), from articleId at 1 to
                // teaserText at 13. A nullable field goes through bindNull(n) when null and is bound with
                // its value otherwise, so each of these columns can hold NULL.
                if (item.getArticleId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getArticleId());
                }
                if (item.getWidgetId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getWidgetId());
                }
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getSenderName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getSenderName());
                }
                if (item.getPublishDate() == null) {
                    statement.bindNull(5);
                } else {
                    // publishDate and modified are Long wrappers. longValue() unboxes only after
                    // the null check, so a missing date binds NULL instead of throwing
                    // NullPointerException.
                    statement.bindLong(5, item.getPublishDate().longValue());
                }
                if (item.getModified() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, item.getModified().longValue());
                }
                if (item.getTeaserImageWideFileId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getTeaserImageWideFileId());
                }
                if (item.getTeaserImageWideSenderId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getTeaserImageWideSenderId());
                }
                if (item.getAppDisplayname() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getAppDisplayname());
                }
                // The three target columns have no null branch: each takes whatever string
                // serializeArticleTarget returns for its field, so their stored text is set
                // entirely by the converter.
                statement.bindString(10, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.getArticleTarget()));
                statement.bindString(11, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.getAppTarget()));
                statement.bindString(12, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.getSenderTarget()));
                if (item.getTeaserText() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getTeaserText());
                }
            }
        };
        new AtomicBoolean(false);
        // Fifteen placeholders: the thirteen SET columns in the same order as the insert, then
        // widgetId at 14 and articleId at 15 for the WHERE clause. A row is matched only when both
        // key values equal the item's, and the SET writes those same two values back.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LatestBlogArticle>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation during this UPDATE throw and undo only the
                // failing statement. The exception then reaches the calling method, which skips
                // setTransactionSuccessful.
                return "UPDATE OR ABORT `latest_blog_article` SET `articleId` = ?,`widgetId` = ?,`title` = ?,`senderName` = ?,`publishDate` = ?,`modified` = ?,`teaserImageWideFileId` = ?,`teaserImageWideSenderId` = ?,`appDisplayname` = ?,`articleTarget` = ?,`appTarget` = ?,`senderTarget` = ?,`teaserText` = ? WHERE `widgetId` = ? AND `articleId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LatestBlogArticle item) {
                if (item.getArticleId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getArticleId());
                }
                if (item.getWidgetId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getWidgetId());
                }
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getSenderName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getSenderName());
                }
                if (item.getPublishDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, item.getPublishDate().longValue());
                }
                if (item.getModified() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, item.getModified().longValue());
                }
                if (item.getTeaserImageWideFileId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getTeaserImageWideFileId());
                }
                if (item.getTeaserImageWideSenderId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getTeaserImageWideSenderId());
                }
                if (item.getAppDisplayname() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getAppDisplayname());
                }
                // Serialized the same way as in the insertion adapter, so rows read back by
                // findAllById or findById parse these strings with parseArticleTarget.
                statement.bindString(10, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.getArticleTarget()));
                statement.bindString(11, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.getAppTarget()));
                statement.bindString(12, LatestBlogArticleDao.this.converters.serializeArticleTarget(item.getSenderTarget()));
                if (item.getTeaserText() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getTeaserText());
                }
                // Positions 14 and 15 repeat widgetId and articleId for the WHERE clause. If
                // either is null, its comparison with NULL is never true, and the item updates no
                // row.
                if (item.getWidgetId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getWidgetId());
                }
                if (item.getArticleId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getArticleId());
                }
            }
        };
    }

    /**
     * upsert tests the returned id against -1. If the insert throws, setTransactionSuccessful() is skipped and the
     * exception propagates after endTransaction().
     */
    @Override
    public long insert(LatestBlogArticle item) {
        // Room's assertNotSuspendingTransaction rejects this blocking call while a suspending
        // transaction holds the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long m = this.insertionAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
            return m;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The whole batch runs inside one beginTransaction()/endTransaction() pair, so an exception on any entity skips setTransactionSuccessful() for
     * all of them. The returned ids come straight from the adapter.
     */
    @Override
    public List<Long> insertEntities(List<? extends LatestBlogArticle> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One id per entity in input order, with -1 at each position where OR IGNORE skipped
            // the row.
            List<Long> l = this.insertionAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(LatestBlogArticle item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle's count of changed rows is dropped, so an article whose widgetId and
            // articleId pair matches no row leaves the table as it was, without error.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All items are updated inside one beginTransaction()/endTransaction() pair, so a failure on any item skips setTransactionSuccessful() for the
     * whole list.
     */
    @Override
    public void updateEntities(List<? extends LatestBlogArticle> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and runs the UPDATE once per item in list order. An empty list
            // runs nothing and still commits.
            this.updateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Both nested calls open their own beginTransaction()/endTransaction() pair inside this method's pair. The argument itself
     * is returned, not a copy read back from the table.
     */
    @Override
    public LatestBlogArticle insertIfAbsent(LatestBlogArticle item) {
        // Example: an article that conflicts with no stored row gets a positive row id, and
        // nothing else runs. One that conflicts gets -1, and update then overwrites all thirteen
        // columns of the row matched on widgetId and articleId.
        this.database.beginTransaction();
        try {
            // insert is ignored on conflict (-1), then the existing row is updated
            if (insert(item) == -1L) {
                update(item);
            }
            // The nested insert and update only take effect once this outer transaction is marked.
            // If update throws, this line is skipped and endTransaction rolls back everything done
            // inside.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return item;
    }

    /**
     * This delegates to ItemByIdDao inside one beginTransaction()/endTransaction() pair. It returns the input list object,
     * cast to the concrete element type.
     */
    @Override
    public List<LatestBlogArticle> insertAllIfAbsent(List<? extends LatestBlogArticle> list) {
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return (List<LatestBlogArticle>) list;
    }

    @Override
    public Object findAllById(String widgetId, Continuation<? super List<LatestBlogArticle>> $completion) {
        // ORDER BY publishDate DESC puts the newest article first. SQLite sorts NULL below every
        // value, so articles without a publishDate come last.
        final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =? ORDER BY publishDate DESC";
        // acquire takes a pooled query with one argument slot. It is released in the finally of
        // call(), so this statement serves a single run of the query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (widgetId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, widgetId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The Object return follows the Kotlin suspend-function convention: the list is delivered
        // through $completion, and the immediate return value may be a suspension marker instead
        // of the list.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<LatestBlogArticle>>() {
            @Override
            public List<LatestBlogArticle> call() throws Exception {
                Cursor _cursor = DBUtil.query(LatestBlogArticleDao.this.database, statement, false, null);
                try {
                    // All thirteen indexes are resolved once before the loop;
                    // getColumnIndexOrThrow fails before any mapping if the table lacks one of
                    // them.
                    int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                    int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
                    int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
                    int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    int _cursorIndexOfTeaserImageWideFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideFileId");
                    int _cursorIndexOfTeaserImageWideSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideSenderId");
                    int _cursorIndexOfAppDisplayname = CursorUtil.getColumnIndexOrThrow(_cursor, "appDisplayname");
                    int _cursorIndexOfArticleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTarget");
                    int _cursorIndexOfAppTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "appTarget");
                    int _cursorIndexOfSenderTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "senderTarget");
                    int _cursorIndexOfTeaserText = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserText");
                    // Sized to the row count. A widget with no articles yields an empty list,
                    // never null.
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
                        // getLong returns a primitive and would give 0 for NULL, so isNull is
                        // checked first to keep a missing date as a null Long.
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
                        // parseArticleTarget is called even when the column is NULL, with null as
                        // its argument; the app and sender targets below follow the same path.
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
                        // Constructor arguments follow the table's column order, articleId first
                        // and teaserText last.
                        LatestBlogArticle latestBlogArticle = new LatestBlogArticle(_tmpArticleId, _tmpWidgetId, _tmpTitle, _tmpSenderName, _tmpPublishDate, _tmpModified, _tmpTeaserImageWideFileId, _tmpTeaserImageWideSenderId, _tmpAppDisplayName, _tmpArticleTarget, _tmpAppTarget, _tmpSenderTarget, _tmpTeaserText);
                        _result.add(latestBlogArticle);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled statement released on every path out of
                    // call(), including when a column lookup throws.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findById(String widgetId, Continuation<? super LatestBlogArticle> $completion) {
        // There is no ORDER BY and no LIMIT. Every row with this widgetId is fetched, but only the
        // first one the cursor yields is mapped, and which row that is, if several exist, is left
        // to SQLite.
        final String _sql = "SELECT * FROM latest_blog_article WHERE widgetId =?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (widgetId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, widgetId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<LatestBlogArticle>() {
            @Override
            public LatestBlogArticle call() throws Exception {
                // Remains null when no row matches, and that null is what the caller receives.
                LatestBlogArticle _result = null;
                // articleId holds this row's teaserText value, not the articleId column, and is
                // passed as the last constructor argument.
                String articleId = null;
                Cursor _cursor = DBUtil.query(LatestBlogArticleDao.this.database, statement, false, null);
                try {
                    int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                    int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
                    int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
                    int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    int _cursorIndexOfTeaserImageWideFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideFileId");
                    int _cursorIndexOfTeaserImageWideSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideSenderId");
                    int _cursorIndexOfAppDisplayname = CursorUtil.getColumnIndexOrThrow(_cursor, "appDisplayname");
                    int _cursorIndexOfArticleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTarget");
                    int _cursorIndexOfAppTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "appTarget");
                    int _cursorIndexOfSenderTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "senderTarget");
                    int _cursorIndexOfTeaserText = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserText");
                    // moveToFirst returns false on an empty cursor, which skips all mapping and
                    // leaves _result null.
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
                        // When teaserText is NULL, articleId keeps its initial null, matching what
                        // the null branches of the other columns produce.
                        if (!_cursor.isNull(_cursorIndexOfTeaserText)) {
                            articleId = _cursor.getString(_cursorIndexOfTeaserText);
                        }
                        _result = new LatestBlogArticle(_tmpArticleId, _tmpWidgetId, _tmpTitle, _tmpSenderName, _tmpPublishDate, _tmpModified, _tmpTeaserImageWideFileId, _tmpTeaserImageWideSenderId, _tmpAppDisplayName, _tmpArticleTarget, _tmpAppTarget, _tmpSenderTarget, articleId);
                    }
                    return _result;
                } finally {
                    // Releasing here, after one run, returns the statement to Room's pool whether
                    // one row or none was read.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }
}
