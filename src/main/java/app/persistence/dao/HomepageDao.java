package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.feed.model.Homepage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import t2.w.j;
import t2.w.k;
import t2.w.q;
import t2.z.a.f;

/**
 * Data access for the `homepage` table: six text columns, with `id` used to find the row on
 * update.
 */
public final class HomepageDao extends AllItemsDao {
    public final q database;

    public final k<Homepage> insertAdapter;

    public final j<Homepage> updateAdapter;

    public HomepageDao(q __db) {
        this.database = __db;
        this.insertAdapter = new k<Homepage>(__db) {
            @Override
            public void d(f statement, Homepage entity) {
                // Binding positions 1 to 6 follow the column list in the INSERT text below, so
                // both must change together. A null field takes its own branch instead of being
                // passed to F.
                if (entity.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.id);
                }
                if (entity.name == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.name);
                }
                if (entity.slug == null) {
                    statement.S(3);
                } else {
                    statement.F(3, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.S(4);
                } else {
                    statement.F(4, entity.typeName);
                }
                if (entity.visibility == null) {
                    statement.S(5);
                } else {
                    statement.F(5, entity.visibility);
                }
                if (entity.displayName == null) {
                    statement.S(6);
                } else {
                    statement.F(6, entity.displayName);
                }
            }

            @Override
            public String b() {
                // With OR IGNORE, a homepage that conflicts with a stored row is skipped without
                // an error, and the stored row stays as it was.
                return "INSERT OR IGNORE INTO `homepage` (`id`,`name`,`slug`,`typeName`,`visibility`,`displayName`) VALUES (?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new j<Homepage>(__db) {
            @Override
            public void d(f statement, Homepage entity) {
                // Positions 1 to 6 bind the SET values. Position 7 binds the id again for the
                // WHERE clause.
                if (entity.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.id);
                }
                if (entity.name == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.name);
                }
                if (entity.slug == null) {
                    statement.S(3);
                } else {
                    statement.F(3, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.S(4);
                } else {
                    statement.F(4, entity.typeName);
                }
                if (entity.visibility == null) {
                    statement.S(5);
                } else {
                    statement.F(5, entity.visibility);
                }
                if (entity.displayName == null) {
                    statement.S(6);
                } else {
                    statement.F(6, entity.displayName);
                }
                // A null id gives `WHERE id = NULL`, which matches no row, so the update changes
                // nothing.
                if (entity.id == null) {
                    statement.S(7);
                } else {
                    statement.F(7, entity.id);
                }
            }

            @Override
            public String b() {
                // With OR ABORT, a constraint violation ends this statement with an error instead
                // of skipping the row.
                return "UPDATE OR ABORT `homepage` SET `id` = ?,`name` = ?,`slug` = ?,`typeName` = ?,`visibility` = ?,`displayName` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public long insert(Homepage entity) {
        this.database.b();
        this.database.c();
        // The call after the adapter runs only on a normal return. The finally call runs on every
        // path.
        try {
            long result = this.insertAdapter.f(entity);
            this.database.p();
            return result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends Homepage> entities) {
        this.database.b();
        this.database.c();
        try {
            List<Long> result = this.insertAdapter.g(entities);
            this.database.p();
            return result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(Homepage entity) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(entity);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends Homepage> entities) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(entities);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Homepage> insertAllIfAbsent(List<? extends Homepage> list) {
        this.database.c();
        try {
            super.insertAllIfAbsent(list);
            this.database.p();
        } finally {
            this.database.h();
        }
        // The given list itself is returned, not the result of the base implementation.
        return (List<Homepage>) list;
    }

    @Override
    public Object loadAll(y2.y.d<? super List<Homepage>> continuation) {
        // The 0 is the count of bind arguments, since this query has no placeholders.
        final t2.w.t _statement = t2.w.t.v("SELECT * FROM homepage", 0);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return t2.w.g.b(database, false, _cancellationSignal, new Callable<List<Homepage>>() {
            @Override
            public List<Homepage> call() throws Exception {
                final Cursor _cursor = t2.w.e0.b_2.c(database, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of the table does not
                    // matter under SELECT *.
                    final int _cursorIndexOfId = t2.s.t0.a.h(_cursor, "id");
                    final int _cursorIndexOfName = t2.s.t0.a.h(_cursor, "name");
                    final int _cursorIndexOfSlug = t2.s.t0.a.h(_cursor, "slug");
                    final int _cursorIndexOfTypeName = t2.s.t0.a.h(_cursor, "typeName");
                    final int _cursorIndexOfVisibility = t2.s.t0.a.h(_cursor, "visibility");
                    final int _cursorIndexOfDisplayName = t2.s.t0.a.h(_cursor, "displayName");
                    final List<Homepage> _result = new ArrayList<Homepage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Homepage _item;
                        final String _tmp;
                        // Every column may be null. A null is passed through to Homepage as null
                        // and is never replaced with a default.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfVisibility)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfVisibility);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        // The argument order is id, name, slug, typeName, visibility, displayName,
                        // the same as the column list used for inserts.
                        _item = new Homepage(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the statement call runs on every path, including
                    // when reading a row throws.
                    _cursor.close();
                    _statement.Y();
                }
            }
        }, continuation);
    }
}
