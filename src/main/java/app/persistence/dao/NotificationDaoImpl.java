package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.NotificationEntity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for the notification table, keyed by id. clicked and seen are stored as 0/1 integers, which
 * the bulk UPDATEs and the `seen = 0` test in observeEmpty depend on.
 */
public final class NotificationDaoImpl extends StatusDao {
  public final t2.w.q db;

  public final t2.w.k<NotificationEntity> insertionAdapter;

  public final ModelJsonConverter converters = new ModelJsonConverter();

  public final t2.w.j<NotificationEntity> updateAdapter;

  public final t2.w.z deleteAllStatement;

  public final t2.w.z deleteByTargetStatement;

  public final t2.w.z deleteOlderStatement;

  public final t2.w.z markAllClickedStatement;

  public final t2.w.z markAllSeenStatement;

  public NotificationDaoImpl(final t2.w.q __db) {
    this.db = __db;
    this.insertionAdapter = new t2.w.k<NotificationEntity>(__db) {
      @Override
      public String b() {
        // Twelve placeholders map to the column list in order, and the binds below must follow it.
        // OR IGNORE leaves an existing row with the same key untouched.
        return "INSERT OR IGNORE INTO `notification` (`id`,`author`,`messageKey`,`messageArguments`,`category`,`clicked`,`seen`,`created`,`excerpt`,`typeName`,`targetId`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final t2.z.a.f stmt, final NotificationEntity entity) {
        if (entity.id == null) {
          stmt.S(1);
        } else {
          stmt.F(1, entity.id);
        }
        // author, messageArguments and target are stored as the strings the converter returns; a
        // null from the converter becomes SQL NULL.
        final String _tmp = converters.fromNotificationAuthorResponse(entity.author);
        if (_tmp == null) {
          stmt.S(2);
        } else {
          stmt.F(2, _tmp);
        }
        if (entity.messageKey == null) {
          stmt.S(3);
        } else {
          stmt.F(3, entity.messageKey);
        }
        final String _tmp_1 = converters.fromNotificationMessageArgumentsResponse(entity.messageArguments);
        if (_tmp_1 == null) {
          stmt.S(4);
        } else {
          stmt.F(4, _tmp_1);
        }
        if (entity.category == null) {
          stmt.S(5);
        } else {
          stmt.F(5, entity.category);
        }
        // Booleans are written as 1 or 0, never NULL.
        final int _tmp_2 = entity.clicked ? 1 : 0;
        stmt.E0(6, (long) _tmp_2);
        final int _tmp_3 = entity.seen ? 1 : 0;
        stmt.E0(7, (long) _tmp_3);
        // created is a primitive long, so it is always bound and never NULL. The delete statements
        // and the paging order compare on it.
        stmt.E0(8, entity.created);
        if (entity.excerpt == null) {
          stmt.S(9);
        } else {
          stmt.F(9, entity.excerpt);
        }
        if (entity.typeName == null) {
          stmt.S(10);
        } else {
          stmt.F(10, entity.typeName);
        }
        if (entity.targetId == null) {
          stmt.S(11);
        } else {
          stmt.F(11, entity.targetId);
        }
        final String _tmp_4 = converters.fromNotificationTargetResponse(entity.target);
        if (_tmp_4 == null) {
          stmt.S(12);
        } else {
          stmt.F(12, _tmp_4);
        }
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new t2.w.j<NotificationEntity>(__db) {
      @Override
      public String b() {
        // Position 13 repeats id for the WHERE clause; a null id binds NULL and matches no row.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`author` = ?,`messageKey` = ?,`messageArguments` = ?,`category` = ?,`clicked` = ?,`seen` = ?,`created` = ?,`excerpt` = ?,`typeName` = ?,`targetId` = ?,`target` = ? WHERE `id` = ?";
      }

      @Override
      public void d(final t2.z.a.f stmt, final NotificationEntity entity) {
        if (entity.id == null) {
          stmt.S(1);
        } else {
          stmt.F(1, entity.id);
        }
        final String _tmp = converters.fromNotificationAuthorResponse(entity.author);
        if (_tmp == null) {
          stmt.S(2);
        } else {
          stmt.F(2, _tmp);
        }
        if (entity.messageKey == null) {
          stmt.S(3);
        } else {
          stmt.F(3, entity.messageKey);
        }
        final String _tmp_1 = converters.fromNotificationMessageArgumentsResponse(entity.messageArguments);
        if (_tmp_1 == null) {
          stmt.S(4);
        } else {
          stmt.F(4, _tmp_1);
        }
        if (entity.category == null) {
          stmt.S(5);
        } else {
          stmt.F(5, entity.category);
        }
        final int _tmp_2 = entity.clicked ? 1 : 0;
        stmt.E0(6, (long) _tmp_2);
        final int _tmp_3 = entity.seen ? 1 : 0;
        stmt.E0(7, (long) _tmp_3);
        stmt.E0(8, entity.created);
        if (entity.excerpt == null) {
          stmt.S(9);
        } else {
          stmt.F(9, entity.excerpt);
        }
        if (entity.typeName == null) {
          stmt.S(10);
        } else {
          stmt.F(10, entity.typeName);
        }
        if (entity.targetId == null) {
          stmt.S(11);
        } else {
          stmt.F(11, entity.targetId);
        }
        final String _tmp_4 = converters.fromNotificationTargetResponse(entity.target);
        if (_tmp_4 == null) {
          stmt.S(12);
        } else {
          stmt.F(12, _tmp_4);
        }
        if (entity.id == null) {
          stmt.S(13);
        } else {
          stmt.F(13, entity.id);
        }
      }
    };
    this.deleteAllStatement = new t2.w.z(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
    this.deleteByTargetStatement = new t2.w.z(__db) {
      @Override
      public String b() {
        // Deletes rows of one target and type created at or after the cutoff. With cutoff 1000,
        // rows created at 1000 or 1500 go and one at 999 stays. A NULL targetId or typeName
        // argument matches nothing.
        final String _query = "DELETE FROM notification WHERE targetId = ? AND typeName = ? AND created >= ?";
        return _query;
      }
    };
    this.deleteOlderStatement = new t2.w.z(__db) {
      @Override
      public String b() {
        // Same cutoff rule without the target filter: every row of the type with created >= cutoff
        // is removed.
        final String _query = "DELETE FROM notification WHERE typeName = ? AND created >= ?";
        return _query;
      }
    };
    this.markAllClickedStatement = new t2.w.z(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE notification SET clicked = 1";
        return _query;
      }
    };
    this.markAllSeenStatement = new t2.w.z(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE notification SET seen = 1";
        return _query;
      }
    };
  }

  @Override
  public long insertAndReturnId(final NotificationEntity entity) {
    this.db.b();
    this.db.c();
    try {
      long _result = this.insertionAdapter.f(entity);
      this.db.p();
      return _result;
    } finally {
      this.db.h();
    }
  }

  @Override
  public List<Long> insertEntities(final List<? extends NotificationEntity> entities) {
    this.db.b();
    this.db.c();
    try {
      List<Long> _result = this.insertionAdapter.g(entities);
      this.db.p();
      return _result;
    } finally {
      this.db.h();
    }
  }

  @Override
  public void insert(final NotificationEntity entity) {
    this.db.b();
    this.db.c();
    try {
      this.updateAdapter.e(entity);
      this.db.p();
    } finally {
      this.db.h();
    }
  }

  @Override
  public void updateEntities(final List<? extends NotificationEntity> entities) {
    this.db.b();
    this.db.c();
    try {
      this.updateAdapter.f(entities);
      this.db.p();
    } finally {
      this.db.h();
    }
  }

  @Override
  public NotificationEntity upsert(final NotificationEntity e) {
    this.db.c();
    try {
      // an ignored insert (-1) falls back to the update adapter
      if (insertAndReturnId(e) == -1L) {
        insert(e);
      }
      this.db.p();
      return e;
    } finally {
      this.db.h();
    }
  }

  @Override
  public List<NotificationEntity> insertAllIfAbsent(final List<? extends NotificationEntity> entities) {
    this.db.c();
    try {
      super.insertAllIfAbsent(entities);
      this.db.p();
      return (List<NotificationEntity>) entities;
    } finally {
      this.db.h();
    }
  }

  /**
   * Removes every row. The statement taken from a() is handed back with c() in finally even if L()
   * throws.
   */
  @Override
  public void clearAll() {
    this.db.b();
    final t2.z.a.f _stmt = this.deleteAllStatement.a();
    this.db.c();
    try {
      _stmt.L();
      this.db.p();
    } finally {
      this.db.h();
      this.deleteAllStatement.c(_stmt);
    }
  }

  @Override
  public int countAll() {
    // COUNT(id) skips rows whose id is NULL. An aggregate always yields one row, so the else
    // branch is only a guard.
    final String _sql = "SELECT COUNT(id) FROM notification";
    final t2.w.t _statement = t2.w.t.v(_sql, 0);
    this.db.b();
    final Cursor _cursor = t2.w.e0.b_2.c(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.Y();
    }
  }

  /**
   * Runs deleteByTargetStatement. appId fills targetId, updateType fills typeName, and updateDate
   * is the inclusive lower bound on created.
   */
  @Override
  public void updateTimestamp(final String appId, final String updateType, final long updateDate) {
    this.db.b();
    final t2.z.a.f _stmt = this.deleteByTargetStatement.a();
    int _argIndex = 1;
    if (appId == null) {
      _stmt.S(_argIndex);
    } else {
      _stmt.F(_argIndex, appId);
    }
    _argIndex = 2;
    if (updateType == null) {
      _stmt.S(_argIndex);
    } else {
      _stmt.F(_argIndex, updateType);
    }
    _argIndex = 3;
    _stmt.E0(_argIndex, updateDate);
    this.db.c();
    try {
      _stmt.L();
      this.db.p();
    } finally {
      this.db.h();
      this.deleteByTargetStatement.c(_stmt);
    }
  }

  /**
   * updateType and updateDate fill typeName and the inclusive created cutoff; rows of other types
   * are kept.
   */
  @Override
  public void updateDate(final String updateType, final long updateDate) {
    this.db.b();
    final t2.z.a.f _stmt = this.deleteOlderStatement.a();
    int _argIndex = 1;
    if (updateType == null) {
      _stmt.S(_argIndex);
    } else {
      _stmt.F(_argIndex, updateType);
    }
    _argIndex = 2;
    _stmt.E0(_argIndex, updateDate);
    this.db.c();
    try {
      _stmt.L();
      this.db.p();
    } finally {
      this.db.h();
      this.deleteOlderStatement.c(_stmt);
    }
  }

  @Override
  public t2.u.f.a<Integer, NotificationEntity> pagingSource() {
    // One statement is built here and shared by every source the factory creates. Order is newest
    // created first.
    final String _sql = "SELECT * FROM notification ORDER BY created DESC";
    final t2.w.t _statement = t2.w.t.v(_sql, 0);
    return new t2.u.f.a<Integer, NotificationEntity>() {
      @Override
      public t2.u.f a() {
        return new NotificationDataSource(this, db, _statement, true, true, "notification");
      }
    };
  }

  /**
   * Runs markAllClickedStatement: sets clicked = 1 on every row and removes none.
   */
  @Override
  public void deleteRead() {
    this.db.b();
    final t2.z.a.f _stmt = this.markAllClickedStatement.a();
    this.db.c();
    try {
      _stmt.L();
      this.db.p();
    } finally {
      this.db.h();
      this.markAllClickedStatement.c(_stmt);
    }
  }

  /**
   * Sets seen = 1 on every row, after which the query in observeEmpty yields false.
   */
  @Override
  public void deleteCompleted() {
    this.db.b();
    final t2.z.a.f _stmt = this.markAllSeenStatement.a();
    this.db.c();
    try {
      _stmt.L();
      this.db.p();
    } finally {
      this.db.h();
      this.markAllSeenStatement.c(_stmt);
    }
  }

  @Override
  public LiveData<Boolean> observeEmpty() {
    // EXISTS gives 1 when at least one row has seen = 0. The value is true while any unseen
    // notification exists, and false when all are seen or the table is empty.
    final String _sql = "SELECT EXISTS(SELECT * FROM notification WHERE seen = 0)";
    final t2.w.t _statement = t2.w.t.v(_sql, 0);
    return db.e.b(new String[] {"notification"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = t2.w.e0.b_2.c(db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            final Integer _tmp_1 = _tmp;
            // A nonzero result maps to true. A NULL column or no row gives null rather than false.
            _result = _tmp_1 == null ? null : _tmp_1 != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() leaves _statement open so it can run again. The statement is released only here,
      // when the callable is garbage collected.
      @Override
      public void finalize() {
        _statement.Y();
      }
    });
  }
}
