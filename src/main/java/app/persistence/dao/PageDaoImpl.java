package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.db.migrations.ModelJsonConverter;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Page;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-style data access for the `page` table: inserts that skip existing rows, full-row updates,
 * an insert-or-update, deleting every row, a per-row subscription update, and reads as a suspend
 * call, a Flow or a paging source. Every write and read path lists the same 26 columns in the same
 * order, so a column added or renamed in one must change in all of them and in the Page
 * constructor.
 */
public final class PageDaoImpl extends PageDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Page> insertionAdapter;
    /**
     * One converter instance serves both write adapters and both readers. Category, image URL,
     * navigation, app, admin id and permission values are stored as the strings it produces and
     * rebuilt from them on read.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();
    public final EntityDeletionOrUpdateAdapter<Page> updateAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement updateSubscriptionStatement;

    /**
     * The adapters and statements are created once here against the given database and reused on
     * every call.
     */
    public PageDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        // Write path for new rows. The parameter index bound for each field must equal that
        // column's position in the INSERT column list returned by b(), counted from 1 up to 26. An
        // index off by one shifts every value after it into the wrong column.
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final Object o) {
                // Any argument that is not a Page fails here with a ClassCastException.
                final Page entity = (Page) o;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getSlug() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSlug());
                }
                if (entity.getTypeName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTypeName());
                }
                if (entity.getCreated() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getCreated());
                }
                if (entity.getDisplayNameInitials() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDisplayNameInitials());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDisplayName());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getColor());
                }
                if (entity.getModified() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getModified());
                }
                if (entity.getPublishDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getPublishDate());
                }
                if (entity.getName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getName());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDescription());
                }
                if (entity.getUsedLanguage() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getUsedLanguage());
                }
                if (entity.getDefaultLanguage() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getDefaultLanguage());
                }
                // Nullable Boolean stored as three states: true is written as 1, false as 0, and
                // null as the null branch. The read paths turn any non-zero back into true.
                final Integer _tmp = entity.getPublished() == null ? null : (entity.getPublished() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp);
                }
                // The converter's result decides the branch, not the field. A converter that
                // returns null for an empty list stores the column as NULL.
                final String _tmp_1 = converters.serializeCategories(entity.getCategories());
                if (_tmp_1 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_1);
                }
                final String _tmp_2 = converters.serializeImageUrls(entity.getImageUrls());
                statement.bindString(16, _tmp_2);
                if (entity.getVisibility() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getVisibility());
                }
                if (entity.getAutoSubscribeType() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getAutoSubscribeType());
                }
                if (entity.getUserSubscriptionsCount() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getUserSubscriptionsCount());
                }
                // pageIsPublic, subscribed and autoSubscribe are primitive booleans, so they
                // always take the value branch with 1 or 0 and never the null branch.
                final int _tmp_3 = entity.getPageIsPublic() ? 1 : 0;
                statement.bindLong(20, _tmp_3);
                final String _tmp_4 = converters.serializeAppNavigations(entity.getAppNavigation());
                if (_tmp_4 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_4);
                }
                final String _tmp_5 = converters.joinAppResponses(entity.getTopApps());
                if (_tmp_5 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_5);
                }
                final int _tmp_6 = entity.getSubscribed() ? 1 : 0;
                statement.bindLong(23, _tmp_6);
                final int _tmp_7 = entity.getAutoSubscribe() ? 1 : 0;
                statement.bindLong(24, _tmp_7);
                final String _tmp_8 = converters.joinCommaList(entity.getAdminIds());
                if (_tmp_8 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_8);
                }
                final String _tmp_9 = converters.serializePermissions(entity.getPermissions());
                if (_tmp_9 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, _tmp_9);
                }
            }

            @Override
            public String createQuery() {
                // OR IGNORE: under SQLite, a row that breaks a uniqueness constraint, such as an
                // existing id, is skipped rather than raising an error. The existing row keeps its
                // old values.
                return "INSERT OR IGNORE INTO `page` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`autoSubscribeType`,`userSubscriptionsCount`,`pageIsPublic`,`appNavigation`,`topApps`,`subscribed`,`autoSubscribe`,`adminIds`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Write path for existing rows. Parameters 1 to 26 follow the same order as the insert
        // adapter, and parameter 27 feeds the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final Object o) {
                final Page entity = (Page) o;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getSlug() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSlug());
                }
                if (entity.getTypeName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTypeName());
                }
                if (entity.getCreated() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getCreated());
                }
                if (entity.getDisplayNameInitials() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDisplayNameInitials());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDisplayName());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getColor());
                }
                if (entity.getModified() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getModified());
                }
                if (entity.getPublishDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getPublishDate());
                }
                if (entity.getName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getName());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDescription());
                }
                if (entity.getUsedLanguage() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getUsedLanguage());
                }
                if (entity.getDefaultLanguage() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getDefaultLanguage());
                }
                final Integer _tmp = entity.getPublished() == null ? null : (entity.getPublished() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp);
                }
                final String _tmp_1 = converters.serializeCategories(entity.getCategories());
                if (_tmp_1 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_1);
                }
                final String _tmp_2 = converters.serializeImageUrls(entity.getImageUrls());
                statement.bindString(16, _tmp_2);
                if (entity.getVisibility() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getVisibility());
                }
                if (entity.getAutoSubscribeType() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getAutoSubscribeType());
                }
                if (entity.getUserSubscriptionsCount() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getUserSubscriptionsCount());
                }
                final int _tmp_3 = entity.getPageIsPublic() ? 1 : 0;
                statement.bindLong(20, _tmp_3);
                final String _tmp_4 = converters.serializeAppNavigations(entity.getAppNavigation());
                if (_tmp_4 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_4);
                }
                final String _tmp_5 = converters.joinAppResponses(entity.getTopApps());
                if (_tmp_5 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_5);
                }
                final int _tmp_6 = entity.getSubscribed() ? 1 : 0;
                statement.bindLong(23, _tmp_6);
                final int _tmp_7 = entity.getAutoSubscribe() ? 1 : 0;
                statement.bindLong(24, _tmp_7);
                final String _tmp_8 = converters.joinCommaList(entity.getAdminIds());
                if (_tmp_8 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_8);
                }
                final String _tmp_9 = converters.serializePermissions(entity.getPermissions());
                if (_tmp_9 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, _tmp_9);
                }
                // The id is bound a second time, as parameter 27, for `WHERE id = ?`. With a null
                // id, `id = NULL` is never true in SQL, so the update changes no row.
                if (entity.getId() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT: under SQLite, a constraint violation aborts this statement and undoes
                // its own changes. Because `id` is also set, an update can rewrite a row's key
                // only to the same value, since the WHERE clause and the SET clause use the same
                // id.
                return "UPDATE OR ABORT `page` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`autoSubscribeType` = ?,`userSubscriptionsCount` = ?,`pageIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`autoSubscribe` = ?,`adminIds` = ?,`permissions` = ? WHERE `id` = ?";
            }
        };
        // Removes every row of the table without a condition.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM page";
                return _query;
            }
        };
        // Touches only the two subscription columns and leaves the rest of the row as stored.
        this.updateSubscriptionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder order is subscribed, count, id, and updateSubscription binds its
                // arguments at indexes 1, 2 and 3 in that same order.
                final String _query = "UPDATE page SET subscribed = ?, userSubscriptionsCount = ?  WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Takes Object and casts it, so only Page instances are accepted.
     */
    @Override
    public long insert(final Page o) {
        final Page page = (Page) o;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.insertionAdapter.insertAndReturnId(page);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the list through the OR IGNORE insert, so elements whose row already exists are
     * skipped rather than replacing that row.
     */
    @Override
    public List<Long> insertEntities(final List<? extends Page> pages) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(pages);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The row is matched by the page's id. A page with no matching row changes nothing and raises
     * no error.
     */
    @Override
    public void update(final Page o) {
        final Page page = (Page) o;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(page);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Each element is matched by its own id, with the same no-match behaviour as updatePage.
     */
    @Override
    public void updateEntities(final List<? extends Page> pages) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(pages);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The insert runs first and the update runs only when the insert reported a conflict. Running
     * the update first would miss new rows, because an update never creates a row.
     */
    @Override
    public Page insertIfAbsent(final Page o) {
        final Page page = (Page) o;
        // The nested insert and update each make their own c/p/h calls. These outer calls wrap
        // both, so the two steps belong to one unit.
        this.database.beginTransaction();
        try {
            // The insert is ignored on conflict (-1), so the existing row is updated instead.
            if (insert(page) == -1L) {
                update(page);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // Returns the same instance that was passed in. It is not reloaded, so values the database
        // would hold differently are not reflected.
        return page;
    }

    /**
     * The superclass holds the logic; this override only surrounds it with the c/p/h calls.
     */
    @Override
    public List<Page> insertAllIfAbsent(final List<? extends Page> pages) {
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(pages);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // Returns the caller's own list, cast. It is not a list of the rows actually inserted.
        return (List<Page>) pages;
    }

    /**
     * The statement object is fetched before the c() call and handed back in finally, so it is
     * returned even when execution throws.
     */
    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * One-shot lookup by exact id. It gives null when no row matches, and only the first row is
     * read if several do.
     */
    @Override
    public Object findById(final String id, final Continuation<? super Page> $completion) {
        final String _sql = "SELECT * FROM page WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id takes the null branch. `id = NULL` never matches, so the result is then always
        // null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // A fresh CancellationSignal is created for each call and given to CoroutinesRoom.execute together with
        // the query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Page>() {
            @Override
            public Page call() throws Exception {
                final Cursor _cursor = DBUtil.query(PageDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the column order of `SELECT *` in
                    // the table does not need to match the order of the reads below.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
                    final int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
                    final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
                    final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                    final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
                    final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                    final int _cursorIndexOfAutoSubscribeType = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribeType");
                    final int _cursorIndexOfUserSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionsCount");
                    final int _cursorIndexOfPageIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIsPublic");
                    final int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
                    final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
                    final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    final int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
                    final int _cursorIndexOfAdminIds = CursorUtil.getColumnIndexOrThrow(_cursor, "adminIds");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final Page _result;
                    // No row means a null result rather than an exception. Rows after the first
                    // are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpSlug;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null;
                        } else {
                            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final Long _tmpCreated;
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmpCreated = null;
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final String _tmpDisplayNameInitials;
                        if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
                            _tmpDisplayNameInitials = null;
                        } else {
                            _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        final Long _tmpModified;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmpModified = null;
                        } else {
                            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Long _tmpPublishDate;
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmpPublishDate = null;
                        } else {
                            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpUsedLanguage;
                        if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
                            _tmpUsedLanguage = null;
                        } else {
                            _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
                        }
                        final String _tmpDefaultLanguage;
                        if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
                            _tmpDefaultLanguage = null;
                        } else {
                            _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
                        }
                        // Three-state read of `published`: NULL gives null, 0 gives false, and any
                        // other integer gives true. For example, a stored 2 reads back as true.
                        final Boolean _tmpPublished;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfPublished)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfPublished);
                        }
                        if (_tmp == null) {
                            _tmpPublished = null;
                        } else {
                            _tmpPublished = _tmp != 0;
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCategories)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                        }
                        // The converter is called even when the column is NULL, with a null
                        // argument. Whatever it returns for null becomes the field value.
                        final List<Category> _tmpCategories = converters.parseCategories(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfImageUrls);
                        }
                        final ImageUrls _tmpImageUrls = converters.parseImageUrls(_tmp_2);
                        final String _tmpVisibility;
                        if (_cursor.isNull(_cursorIndexOfVisibility)) {
                            _tmpVisibility = null;
                        } else {
                            _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
                        }
                        final String _tmpAutoSubscribeType;
                        if (_cursor.isNull(_cursorIndexOfAutoSubscribeType)) {
                            _tmpAutoSubscribeType = null;
                        } else {
                            _tmpAutoSubscribeType = _cursor.getString(_cursorIndexOfAutoSubscribeType);
                        }
                        final Long _tmpUserSubscriptionsCount;
                        if (_cursor.isNull(_cursorIndexOfUserSubscriptionsCount)) {
                            _tmpUserSubscriptionsCount = null;
                        } else {
                            _tmpUserSubscriptionsCount = _cursor.getLong(_cursorIndexOfUserSubscriptionsCount);
                        }
                        // Read without an isNull check, because the Page field is a primitive
                        // boolean. The write paths only ever store 1 or 0 here.
                        final boolean _tmpPageIsPublic;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPageIsPublic);
                        _tmpPageIsPublic = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfAppNavigation);
                        }
                        final List<AppNavigation> _tmpAppNavigation = converters.parseAppNavigations(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfTopApps)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfTopApps);
                        }
                        final List<AppResponse> _tmpTopApps = converters.parseAppResponseList(_tmp_5);
                        final boolean _tmpSubscribed;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfSubscribed);
                        _tmpSubscribed = _tmp_6 != 0;
                        final boolean _tmpAutoSubscribe;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfAutoSubscribe);
                        _tmpAutoSubscribe = _tmp_7 != 0;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfAdminIds)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfAdminIds);
                        }
                        final List<String> _tmpAdminIds = converters.splitCommaList(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final PermissionsResponse _tmpPermissions = converters.parsePermissions(_tmp_9);
                        // The arguments are positional. They must stay in the exact order of the
                        // Page constructor's parameters, because swapping two fields of the same
                        // type compiles but fills the wrong fields.
                        _result = new Page(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories,_tmpImageUrls,_tmpVisibility,_tmpAutoSubscribeType,_tmpUserSubscriptionsCount,_tmpPageIsPublic,_tmpAppNavigation,_tmpTopApps,_tmpSubscribed,_tmpAutoSubscribe,_tmpAdminIds,_tmpPermissions);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement is released in this call's finally, after the cursor is
                    // closed, because the query runs only once.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Synchronous count of every row. It runs on the calling thread.
     */
    @Override
    public int countAll() {
        final String _sql = "SELECT COUNT(*) FROM page";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // Fallback for a cursor with no row. `COUNT(*)` on its own always yields exactly
                // one row, so this branch gives 0 only defensively.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches a page by either its id or its slug, so a caller can pass either value. The same
     * string fills both placeholders.
     */
    @Override
    public Flow<Page> observeById(final String id) {
        // There is no ORDER BY. If one row's id equals another row's slug, both match, and which
        // one comes first is up to SQLite.
        final String _sql = "SELECT * FROM page WHERE id = ? OR slug = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // A null argument fills both placeholders with the null branch. Neither comparison with
        // NULL is true, so every emission is null.
        if (id == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, id);
        }
        // The table name array lists `page`, the only table this query reads.
        return CoroutinesRoom.createFlow(this.database, false, new String[] {"page"}, new Callable<Page>() {
            @Override
            public Page call() throws Exception {
                final Cursor _cursor = DBUtil.query(PageDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
                    final int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
                    final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
                    final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                    final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
                    final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                    final int _cursorIndexOfAutoSubscribeType = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribeType");
                    final int _cursorIndexOfUserSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionsCount");
                    final int _cursorIndexOfPageIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIsPublic");
                    final int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
                    final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
                    final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    final int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
                    final int _cursorIndexOfAdminIds = CursorUtil.getColumnIndexOrThrow(_cursor, "adminIds");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final Page _result;
                    // As in findById, only the first matching row is used, and no match yields
                    // null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpSlug;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null;
                        } else {
                            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final Long _tmpCreated;
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmpCreated = null;
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final String _tmpDisplayNameInitials;
                        if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
                            _tmpDisplayNameInitials = null;
                        } else {
                            _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        final Long _tmpModified;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmpModified = null;
                        } else {
                            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Long _tmpPublishDate;
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmpPublishDate = null;
                        } else {
                            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpUsedLanguage;
                        if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
                            _tmpUsedLanguage = null;
                        } else {
                            _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
                        }
                        final String _tmpDefaultLanguage;
                        if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
                            _tmpDefaultLanguage = null;
                        } else {
                            _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
                        }
                        final Boolean _tmpPublished;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfPublished)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfPublished);
                        }
                        if (_tmp == null) {
                            _tmpPublished = null;
                        } else {
                            _tmpPublished = _tmp != 0;
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCategories)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                        }
                        final List<Category> _tmpCategories = converters.parseCategories(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfImageUrls);
                        }
                        final ImageUrls _tmpImageUrls = converters.parseImageUrls(_tmp_2);
                        final String _tmpVisibility;
                        if (_cursor.isNull(_cursorIndexOfVisibility)) {
                            _tmpVisibility = null;
                        } else {
                            _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
                        }
                        final String _tmpAutoSubscribeType;
                        if (_cursor.isNull(_cursorIndexOfAutoSubscribeType)) {
                            _tmpAutoSubscribeType = null;
                        } else {
                            _tmpAutoSubscribeType = _cursor.getString(_cursorIndexOfAutoSubscribeType);
                        }
                        final Long _tmpUserSubscriptionsCount;
                        if (_cursor.isNull(_cursorIndexOfUserSubscriptionsCount)) {
                            _tmpUserSubscriptionsCount = null;
                        } else {
                            _tmpUserSubscriptionsCount = _cursor.getLong(_cursorIndexOfUserSubscriptionsCount);
                        }
                        final boolean _tmpPageIsPublic;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPageIsPublic);
                        _tmpPageIsPublic = _tmp_3 != 0;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfAppNavigation);
                        }
                        final List<AppNavigation> _tmpAppNavigation = converters.parseAppNavigations(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfTopApps)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfTopApps);
                        }
                        final List<AppResponse> _tmpTopApps = converters.parseAppResponseList(_tmp_5);
                        final boolean _tmpSubscribed;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfSubscribed);
                        _tmpSubscribed = _tmp_6 != 0;
                        final boolean _tmpAutoSubscribe;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfAutoSubscribe);
                        _tmpAutoSubscribe = _tmp_7 != 0;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfAdminIds)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfAdminIds);
                        }
                        final List<String> _tmpAdminIds = converters.splitCommaList(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final PermissionsResponse _tmpPermissions = converters.parsePermissions(_tmp_9);
                        _result = new Page(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories,_tmpImageUrls,_tmpVisibility,_tmpAutoSubscribeType,_tmpUserSubscriptionsCount,_tmpPageIsPublic,_tmpAppNavigation,_tmpTopApps,_tmpSubscribed,_tmpAutoSubscribe,_tmpAdminIds,_tmpPermissions);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per call. The statement is kept for the next run
                    // of call() and released in finalize().
                    _cursor.close();
                }
            }

            // The statement lives as long as this Callable object, so it is released only when
            // that object is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Paging source over all pages, newest publishDate first.
     */
    @Override
    public DataSource.Factory<Integer, Page> pagingSource() {
        // In SQLite, NULL sorts lowest, so pages with no publishDate come last under DESC. Pages
        // with equal dates have no defined order between them.
        final String _sql = "SELECT * FROM page ORDER BY publishDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Page>() {
            @Override
            public DataSource create() {
                // The table name `page` is passed to PageListDataSource together with the database
                // and the statement. The two boolean flags are passed through as given.
                return new PageMapper(PageDaoImpl.this, PageDaoImpl.this.database, _statement, false, true, "page");
            }
        };
    }

    /**
     * Sets the subscription flag and count for one page in a single statement. For example,
     * subscribe=true with a count of 12 stores subscribed=1 and userSubscriptionsCount=12.
     */
    @Override
    public void updateSubscription(final String pageId, final boolean subscribe,
                                  final long userSubscriptionsCount) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateSubscriptionStatement.acquire();
        // The indexes follow the placeholder order in the SQL: 1 is subscribed, 2 is the count and
        // 3 is the id.
        int _argIndex = 1;
        final int _tmp = subscribe ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userSubscriptionsCount);
        _argIndex = 3;
        // A null pageId matches no row, because `id = NULL` is never true, so nothing is updated
        // and no error is raised.
        if (pageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pageId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement object is handed back after h(), in finally, so it is returned on both
            // the success and the failure path.
            this.updateSubscriptionStatement.release(_stmt);
        }
    }
}
