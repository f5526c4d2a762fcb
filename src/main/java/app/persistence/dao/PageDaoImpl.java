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

/**
 * Room-style data access for the `page` table: inserts that skip existing rows, full-row updates,
 * an insert-or-update, deleting every row, a per-row subscription update, and reads as a suspend
 * call, a Flow or a paging source. Every write and read path lists the same 26 columns in the same
 * order, so a column added or renamed in one must change in all of them and in the Page
 * constructor.
 */
public final class PageDaoImpl extends PageDao {
    public final t2.w.q database;
    public final t2.w.k<Page> insertionAdapter;
    /**
     * One converter instance serves both write adapters and both readers. Category, image URL,
     * navigation, app, admin id and permission values are stored as the strings it produces and
     * rebuilt from them on read.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();
    public final t2.w.j<Page> updateAdapter;
    public final t2.w.z deleteAllStatement;
    public final t2.w.z updateSubscriptionStatement;

    /**
     * The adapters and statements are created once here against the given database and reused on
     * every call.
     */
    public PageDaoImpl(final t2.w.q __db) {
        this.database = __db;
        // Write path for new rows. The parameter index bound for each field must equal that
        // column's position in the INSERT column list returned by b(), counted from 1 up to 26. An
        // index off by one shifts every value after it into the wrong column.
        this.insertionAdapter = new t2.w.k(__db) {
            @Override
            public void d(final t2.z.a.f statement, final Object o) {
                // Any argument that is not a Page fails here with a ClassCastException.
                final Page entity = (Page) o;
                if (entity.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.id);
                }
                if (entity.slug == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.S(3);
                } else {
                    statement.F(3, entity.typeName);
                }
                if (entity.created == null) {
                    statement.S(4);
                } else {
                    statement.E0(4, entity.created);
                }
                if (entity.displayNameInitials == null) {
                    statement.S(5);
                } else {
                    statement.F(5, entity.displayNameInitials);
                }
                if (entity.displayName == null) {
                    statement.S(6);
                } else {
                    statement.F(6, entity.displayName);
                }
                if (entity.color == null) {
                    statement.S(7);
                } else {
                    statement.F(7, entity.color);
                }
                if (entity.modified == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, entity.modified);
                }
                if (entity.publishDate == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, entity.publishDate);
                }
                if (entity.name == null) {
                    statement.S(10);
                } else {
                    statement.F(10, entity.name);
                }
                if (entity.description == null) {
                    statement.S(11);
                } else {
                    statement.F(11, entity.description);
                }
                if (entity.usedLanguage == null) {
                    statement.S(12);
                } else {
                    statement.F(12, entity.usedLanguage);
                }
                if (entity.defaultLanguage == null) {
                    statement.S(13);
                } else {
                    statement.F(13, entity.defaultLanguage);
                }
                // Nullable Boolean stored as three states: true is written as 1, false as 0, and
                // null as the null branch. The read paths turn any non-zero back into true.
                final Integer _tmp = entity.published == null ? null : (entity.published ? 1 : 0);
                if (_tmp == null) {
                    statement.S(14);
                } else {
                    statement.E0(14, _tmp);
                }
                // The converter's result decides the branch, not the field. A converter that
                // returns null for an empty list stores the column as NULL.
                final String _tmp_1 = converters.fromCategories(entity.categories);
                if (_tmp_1 == null) {
                    statement.S(15);
                } else {
                    statement.F(15, _tmp_1);
                }
                final String _tmp_2 = converters.fromImageUrls(entity.imageUrls);
                statement.F(16, _tmp_2);
                if (entity.visibility == null) {
                    statement.S(17);
                } else {
                    statement.F(17, entity.visibility);
                }
                if (entity.autoSubscribeType == null) {
                    statement.S(18);
                } else {
                    statement.F(18, entity.autoSubscribeType);
                }
                if (entity.userSubscriptionsCount == null) {
                    statement.S(19);
                } else {
                    statement.E0(19, entity.userSubscriptionsCount);
                }
                // pageIsPublic, subscribed and autoSubscribe are primitive booleans, so they
                // always take the value branch with 1 or 0 and never the null branch.
                final int _tmp_3 = entity.pageIsPublic ? 1 : 0;
                statement.E0(20, _tmp_3);
                final String _tmp_4 = converters.fromAppNavigation(entity.appNavigation);
                if (_tmp_4 == null) {
                    statement.S(21);
                } else {
                    statement.F(21, _tmp_4);
                }
                final String _tmp_5 = converters.fromAppResponses(entity.topApps);
                if (_tmp_5 == null) {
                    statement.S(22);
                } else {
                    statement.F(22, _tmp_5);
                }
                final int _tmp_6 = entity.subscribed ? 1 : 0;
                statement.E0(23, _tmp_6);
                final int _tmp_7 = entity.autoSubscribe ? 1 : 0;
                statement.E0(24, _tmp_7);
                final String _tmp_8 = converters.fromStringList(entity.adminIds);
                if (_tmp_8 == null) {
                    statement.S(25);
                } else {
                    statement.F(25, _tmp_8);
                }
                final String _tmp_9 = converters.fromPermissions(entity.permissions);
                if (_tmp_9 == null) {
                    statement.S(26);
                } else {
                    statement.F(26, _tmp_9);
                }
            }

            @Override
            public String b() {
                // OR IGNORE: under SQLite, a row that breaks a uniqueness constraint, such as an
                // existing id, is skipped rather than raising an error. The existing row keeps its
                // old values.
                return "INSERT OR IGNORE INTO `page` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`autoSubscribeType`,`userSubscriptionsCount`,`pageIsPublic`,`appNavigation`,`topApps`,`subscribed`,`autoSubscribe`,`adminIds`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Write path for existing rows. Parameters 1 to 26 follow the same order as the insert
        // adapter, and parameter 27 feeds the WHERE clause.
        this.updateAdapter = new t2.w.j(__db) {
            @Override
            public void d(final t2.z.a.f statement, final Object o) {
                final Page entity = (Page) o;
                if (entity.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.id);
                }
                if (entity.slug == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.S(3);
                } else {
                    statement.F(3, entity.typeName);
                }
                if (entity.created == null) {
                    statement.S(4);
                } else {
                    statement.E0(4, entity.created);
                }
                if (entity.displayNameInitials == null) {
                    statement.S(5);
                } else {
                    statement.F(5, entity.displayNameInitials);
                }
                if (entity.displayName == null) {
                    statement.S(6);
                } else {
                    statement.F(6, entity.displayName);
                }
                if (entity.color == null) {
                    statement.S(7);
                } else {
                    statement.F(7, entity.color);
                }
                if (entity.modified == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, entity.modified);
                }
                if (entity.publishDate == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, entity.publishDate);
                }
                if (entity.name == null) {
                    statement.S(10);
                } else {
                    statement.F(10, entity.name);
                }
                if (entity.description == null) {
                    statement.S(11);
                } else {
                    statement.F(11, entity.description);
                }
                if (entity.usedLanguage == null) {
                    statement.S(12);
                } else {
                    statement.F(12, entity.usedLanguage);
                }
                if (entity.defaultLanguage == null) {
                    statement.S(13);
                } else {
                    statement.F(13, entity.defaultLanguage);
                }
                final Integer _tmp = entity.published == null ? null : (entity.published ? 1 : 0);
                if (_tmp == null) {
                    statement.S(14);
                } else {
                    statement.E0(14, _tmp);
                }
                final String _tmp_1 = converters.fromCategories(entity.categories);
                if (_tmp_1 == null) {
                    statement.S(15);
                } else {
                    statement.F(15, _tmp_1);
                }
                final String _tmp_2 = converters.fromImageUrls(entity.imageUrls);
                statement.F(16, _tmp_2);
                if (entity.visibility == null) {
                    statement.S(17);
                } else {
                    statement.F(17, entity.visibility);
                }
                if (entity.autoSubscribeType == null) {
                    statement.S(18);
                } else {
                    statement.F(18, entity.autoSubscribeType);
                }
                if (entity.userSubscriptionsCount == null) {
                    statement.S(19);
                } else {
                    statement.E0(19, entity.userSubscriptionsCount);
                }
                final int _tmp_3 = entity.pageIsPublic ? 1 : 0;
                statement.E0(20, _tmp_3);
                final String _tmp_4 = converters.fromAppNavigation(entity.appNavigation);
                if (_tmp_4 == null) {
                    statement.S(21);
                } else {
                    statement.F(21, _tmp_4);
                }
                final String _tmp_5 = converters.fromAppResponses(entity.topApps);
                if (_tmp_5 == null) {
                    statement.S(22);
                } else {
                    statement.F(22, _tmp_5);
                }
                final int _tmp_6 = entity.subscribed ? 1 : 0;
                statement.E0(23, _tmp_6);
                final int _tmp_7 = entity.autoSubscribe ? 1 : 0;
                statement.E0(24, _tmp_7);
                final String _tmp_8 = converters.fromStringList(entity.adminIds);
                if (_tmp_8 == null) {
                    statement.S(25);
                } else {
                    statement.F(25, _tmp_8);
                }
                final String _tmp_9 = converters.fromPermissions(entity.permissions);
                if (_tmp_9 == null) {
                    statement.S(26);
                } else {
                    statement.F(26, _tmp_9);
                }
                // The id is bound a second time, as parameter 27, for `WHERE id = ?`. With a null
                // id, `id = NULL` is never true in SQL, so the update changes no row.
                if (entity.id == null) {
                    statement.S(27);
                } else {
                    statement.F(27, entity.id);
                }
            }

            @Override
            public String b() {
                // OR ABORT: under SQLite, a constraint violation aborts this statement and undoes
                // its own changes. Because `id` is also set, an update can rewrite a row's key
                // only to the same value, since the WHERE clause and the SET clause use the same
                // id.
                return "UPDATE OR ABORT `page` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`autoSubscribeType` = ?,`userSubscriptionsCount` = ?,`pageIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`autoSubscribe` = ?,`adminIds` = ?,`permissions` = ? WHERE `id` = ?";
            }
        };
        // Removes every row of the table without a condition.
        this.deleteAllStatement = new t2.w.z(__db) {
            @Override
            public String b() {
                final String _query = "DELETE FROM page";
                return _query;
            }
        };
        // Touches only the two subscription columns and leaves the rest of the row as stored.
        this.updateSubscriptionStatement = new t2.w.z(__db) {
            @Override
            public String b() {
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
    public long insertPageAndGetId(final Object o) {
        final Page page = (Page) o;
        this.database.b();
        this.database.c();
        try {
            final long _result = this.insertionAdapter.f(page);
            this.database.p();
            return _result;
        } finally {
            this.database.h();
        }
    }

    /**
     * Writes the list through the OR IGNORE insert, so elements whose row already exists are
     * skipped rather than replacing that row.
     */
    @Override
    public List<Long> insertEntities(final List<? extends Page> pages) {
        this.database.b();
        this.database.c();
        try {
            final List<Long> _result = this.insertionAdapter.g(pages);
            this.database.p();
            return _result;
        } finally {
            this.database.h();
        }
    }

    /**
     * The row is matched by the page's id. A page with no matching row changes nothing and raises
     * no error.
     */
    @Override
    public void updatePage(final Object o) {
        final Page page = (Page) o;
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(page);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * Each element is matched by its own id, with the same no-match behaviour as updatePage.
     */
    @Override
    public void updateEntities(final List<? extends Page> pages) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(pages);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * The insert runs first and the update runs only when the insert reported a conflict. Running
     * the update first would miss new rows, because an update never creates a row.
     */
    @Override
    public Object upsertPage(final Object o) {
        final Page page = (Page) o;
        // The nested insert and update each make their own c/p/h calls. These outer calls wrap
        // both, so the two steps belong to one unit.
        this.database.c();
        try {
            // The insert is ignored on conflict (-1), so the existing row is updated instead.
            if (insertPageAndGetId(page) == -1L) {
                updatePage(page);
            }
            this.database.p();
        } finally {
            this.database.h();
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
        this.database.c();
        try {
            super.insertAllIfAbsent(pages);
            this.database.p();
        } finally {
            this.database.h();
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
        this.database.b();
        final t2.z.a.f _stmt = this.deleteAllStatement.a();
        this.database.c();
        try {
            final int _result = _stmt.L();
            this.database.p();
            return _result;
        } finally {
            this.database.h();
            this.deleteAllStatement.c(_stmt);
        }
    }

    /**
     * One-shot lookup by exact id. It gives null when no row matches, and only the first row is
     * read if several do.
     */
    @Override
    public Object findById(final String id, final y2.y.d<? super Page> $completion) {
        final String _sql = "SELECT * FROM page WHERE id = ?";
        final t2.w.t _statement = t2.w.t.v(_sql, 1);
        // A null id takes the null branch. `id = NULL` never matches, so the result is then always
        // null.
        if (id == null) {
            _statement.S(1);
        } else {
            _statement.F(1, id);
        }
        // A fresh CancellationSignal is created for each call and given to t2.w.g.b together with
        // the query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return t2.w.g.b(this.database, false, _cancellationSignal, new Callable<Page>() {
            @Override
            public Page call() throws Exception {
                final Cursor _cursor = t2.w.e0.b_2.c(PageDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the column order of `SELECT *` in
                    // the table does not need to match the order of the reads below.
                    final int _cursorIndexOfId = t2.s.t0.a.h(_cursor, "id");
                    final int _cursorIndexOfSlug = t2.s.t0.a.h(_cursor, "slug");
                    final int _cursorIndexOfTypeName = t2.s.t0.a.h(_cursor, "typeName");
                    final int _cursorIndexOfCreated = t2.s.t0.a.h(_cursor, "created");
                    final int _cursorIndexOfDisplayNameInitials = t2.s.t0.a.h(_cursor, "displayNameInitials");
                    final int _cursorIndexOfDisplayName = t2.s.t0.a.h(_cursor, "displayName");
                    final int _cursorIndexOfColor = t2.s.t0.a.h(_cursor, "color");
                    final int _cursorIndexOfModified = t2.s.t0.a.h(_cursor, "modified");
                    final int _cursorIndexOfPublishDate = t2.s.t0.a.h(_cursor, "publishDate");
                    final int _cursorIndexOfName = t2.s.t0.a.h(_cursor, "name");
                    final int _cursorIndexOfDescription = t2.s.t0.a.h(_cursor, "description");
                    final int _cursorIndexOfUsedLanguage = t2.s.t0.a.h(_cursor, "usedLanguage");
                    final int _cursorIndexOfDefaultLanguage = t2.s.t0.a.h(_cursor, "defaultLanguage");
                    final int _cursorIndexOfPublished = t2.s.t0.a.h(_cursor, "published");
                    final int _cursorIndexOfCategories = t2.s.t0.a.h(_cursor, "categories");
                    final int _cursorIndexOfImageUrls = t2.s.t0.a.h(_cursor, "imageUrls");
                    final int _cursorIndexOfVisibility = t2.s.t0.a.h(_cursor, "visibility");
                    final int _cursorIndexOfAutoSubscribeType = t2.s.t0.a.h(_cursor, "autoSubscribeType");
                    final int _cursorIndexOfUserSubscriptionsCount = t2.s.t0.a.h(_cursor, "userSubscriptionsCount");
                    final int _cursorIndexOfPageIsPublic = t2.s.t0.a.h(_cursor, "pageIsPublic");
                    final int _cursorIndexOfAppNavigation = t2.s.t0.a.h(_cursor, "appNavigation");
                    final int _cursorIndexOfTopApps = t2.s.t0.a.h(_cursor, "topApps");
                    final int _cursorIndexOfSubscribed = t2.s.t0.a.h(_cursor, "subscribed");
                    final int _cursorIndexOfAutoSubscribe = t2.s.t0.a.h(_cursor, "autoSubscribe");
                    final int _cursorIndexOfAdminIds = t2.s.t0.a.h(_cursor, "adminIds");
                    final int _cursorIndexOfPermissions = t2.s.t0.a.h(_cursor, "permissions");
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
                        final List<Category> _tmpCategories = converters.toCategories(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfImageUrls);
                        }
                        final ImageUrls _tmpImageUrls = converters.toImageUrls(_tmp_2);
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
                        final List<AppNavigation> _tmpAppNavigation = converters.toAppNavigation(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfTopApps)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfTopApps);
                        }
                        final List<AppResponse> _tmpTopApps = converters.toAppResponses(_tmp_5);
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
                        final List<String> _tmpAdminIds = converters.toStringList(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final PermissionsResponse _tmpPermissions = converters.toPermissions(_tmp_9);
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
                    _statement.Y();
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
        final t2.w.t _statement = t2.w.t.v(_sql, 0);
        this.database.b();
        final Cursor _cursor = t2.w.e0.b_2.c(this.database, _statement, false, null);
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
            _statement.Y();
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
        final t2.w.t _statement = t2.w.t.v(_sql, 2);
        if (id == null) {
            _statement.S(1);
        } else {
            _statement.F(1, id);
        }
        // A null argument fills both placeholders with the null branch. Neither comparison with
        // NULL is true, so every emission is null.
        if (id == null) {
            _statement.S(2);
        } else {
            _statement.F(2, id);
        }
        // The table name array lists `page`, the only table this query reads.
        return t2.w.g.a(this.database, false, new String[] {"page"}, new Callable<Page>() {
            @Override
            public Page call() throws Exception {
                final Cursor _cursor = t2.w.e0.b_2.c(PageDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = t2.s.t0.a.h(_cursor, "id");
                    final int _cursorIndexOfSlug = t2.s.t0.a.h(_cursor, "slug");
                    final int _cursorIndexOfTypeName = t2.s.t0.a.h(_cursor, "typeName");
                    final int _cursorIndexOfCreated = t2.s.t0.a.h(_cursor, "created");
                    final int _cursorIndexOfDisplayNameInitials = t2.s.t0.a.h(_cursor, "displayNameInitials");
                    final int _cursorIndexOfDisplayName = t2.s.t0.a.h(_cursor, "displayName");
                    final int _cursorIndexOfColor = t2.s.t0.a.h(_cursor, "color");
                    final int _cursorIndexOfModified = t2.s.t0.a.h(_cursor, "modified");
                    final int _cursorIndexOfPublishDate = t2.s.t0.a.h(_cursor, "publishDate");
                    final int _cursorIndexOfName = t2.s.t0.a.h(_cursor, "name");
                    final int _cursorIndexOfDescription = t2.s.t0.a.h(_cursor, "description");
                    final int _cursorIndexOfUsedLanguage = t2.s.t0.a.h(_cursor, "usedLanguage");
                    final int _cursorIndexOfDefaultLanguage = t2.s.t0.a.h(_cursor, "defaultLanguage");
                    final int _cursorIndexOfPublished = t2.s.t0.a.h(_cursor, "published");
                    final int _cursorIndexOfCategories = t2.s.t0.a.h(_cursor, "categories");
                    final int _cursorIndexOfImageUrls = t2.s.t0.a.h(_cursor, "imageUrls");
                    final int _cursorIndexOfVisibility = t2.s.t0.a.h(_cursor, "visibility");
                    final int _cursorIndexOfAutoSubscribeType = t2.s.t0.a.h(_cursor, "autoSubscribeType");
                    final int _cursorIndexOfUserSubscriptionsCount = t2.s.t0.a.h(_cursor, "userSubscriptionsCount");
                    final int _cursorIndexOfPageIsPublic = t2.s.t0.a.h(_cursor, "pageIsPublic");
                    final int _cursorIndexOfAppNavigation = t2.s.t0.a.h(_cursor, "appNavigation");
                    final int _cursorIndexOfTopApps = t2.s.t0.a.h(_cursor, "topApps");
                    final int _cursorIndexOfSubscribed = t2.s.t0.a.h(_cursor, "subscribed");
                    final int _cursorIndexOfAutoSubscribe = t2.s.t0.a.h(_cursor, "autoSubscribe");
                    final int _cursorIndexOfAdminIds = t2.s.t0.a.h(_cursor, "adminIds");
                    final int _cursorIndexOfPermissions = t2.s.t0.a.h(_cursor, "permissions");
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
                        final List<Category> _tmpCategories = converters.toCategories(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfImageUrls);
                        }
                        final ImageUrls _tmpImageUrls = converters.toImageUrls(_tmp_2);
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
                        final List<AppNavigation> _tmpAppNavigation = converters.toAppNavigation(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfTopApps)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfTopApps);
                        }
                        final List<AppResponse> _tmpTopApps = converters.toAppResponses(_tmp_5);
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
                        final List<String> _tmpAdminIds = converters.toStringList(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final PermissionsResponse _tmpPermissions = converters.toPermissions(_tmp_9);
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
                _statement.Y();
            }
        });
    }

    /**
     * Paging source over all pages, newest publishDate first.
     */
    @Override
    public t2.u.f.a<Integer, Page> pagingSource() {
        // In SQLite, NULL sorts lowest, so pages with no publishDate come last under DESC. Pages
        // with equal dates have no defined order between them.
        final String _sql = "SELECT * FROM page ORDER BY publishDate DESC";
        final t2.w.t _statement = t2.w.t.v(_sql, 0);
        return new t2.u.f.a<Integer, Page>() {
            @Override
            public t2.u.f a() {
                // The table name `page` is passed to PageListDataSource together with the database
                // and the statement. The two boolean flags are passed through as given.
                return new PageListDataSource(this, PageDaoImpl.this.database, _statement, false, true, "page");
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
        this.database.b();
        final t2.z.a.f _stmt = this.updateSubscriptionStatement.a();
        // The indexes follow the placeholder order in the SQL: 1 is subscribed, 2 is the count and
        // 3 is the id.
        int _argIndex = 1;
        final int _tmp = subscribe ? 1 : 0;
        _stmt.E0(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.E0(_argIndex, userSubscriptionsCount);
        _argIndex = 3;
        // A null pageId matches no row, because `id = NULL` is never true, so nothing is updated
        // and no error is raised.
        if (pageId == null) {
            _stmt.S(_argIndex);
        } else {
            _stmt.F(_argIndex, pageId);
        }
        this.database.c();
        try {
            _stmt.L();
            this.database.p();
        } finally {
            this.database.h();
            // The statement object is handed back after h(), in finally, so it is returned on both
            // the success and the failure path.
            this.updateSubscriptionStatement.c(_stmt);
        }
    }
}
