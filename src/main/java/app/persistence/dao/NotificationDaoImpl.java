/*
 * Keeps notification rows in the Room-managed SQLite table "notification" and maps each
 * NotificationEntity onto twelve columns. Three of those columns (author, messageArguments,
 * target) are stored as strings produced by ModelJsonConverter. Writes use an insertion adapter
 * that skips rows with a conflicting key and an update adapter keyed on id, and insertIfAbsent
 * chains the two so that a skipped insert becomes an update. The bulk statements delete or flag
 * rows: each acquires its shared statement, binds arguments, runs inside a transaction and
 * releases the statement in finally. Reads are a row count, a paged list ordered newest first, and
 * a LiveData that is re-queried whenever the table is invalidated.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.NotificationEntity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationDaoImpl extends StatusDao {
  /**
   * Every adapter and statement below is bound to this database, so transactions begun here nest
   * with the ones the adapters' callers open.
   */
  public final RoomDatabase db;

  public final EntityInsertionAdapter<NotificationEntity> insertionAdapter;

  /**
   * One converter instance is shared by the bind methods of both the insertion and the update
   * adapter.
   */
  public final ModelJsonConverter converters = new ModelJsonConverter();

  public final EntityDeletionOrUpdateAdapter<NotificationEntity> updateAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Deletes rows matching a targetId and a typeName whose created value is at or after the bound
   * timestamp.
   */
  public final SharedSQLiteStatement deleteByTargetStatement;

  /**
   * Deletes rows of one typeName whose created value is at or after the bound timestamp; with
   * created values 100, 200 and 300 and a bound 200, the rows at 200 and 300 go.
   */
  public final SharedSQLiteStatement deleteOlderStatement;

  public final SharedSQLiteStatement markAllClickedStatement;

  public final SharedSQLiteStatement markAllSeenStatement;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a key conflict skip the row without an error; insertAndReturnId then
        // yields -1, which insertIfAbsent checks.
        return "INSERT OR IGNORE INTO `notification` (`id`,`author`,`messageKey`,`messageArguments`,`category`,`clicked`,`seen`,`created`,`excerpt`,`typeName`,`targetId`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final NotificationEntity entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.id);
        }
        final String _tmp = converters.fromNotificationAuthorResponse(entity.author);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (entity.messageKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.messageKey);
        }
        final String _tmp_1 = converters.fromNotificationMessageArgumentsResponse(entity.messageArguments);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (entity.category == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.category);
        }
        // Booleans are stored as 1 or 0, which is what the flag statements and the seen = 0 query
        // compare against.
        final int _tmp_2 = entity.clicked ? 1 : 0;
        stmt.bindLong(6, (long) _tmp_2);
        final int _tmp_3 = entity.seen ? 1 : 0;
        stmt.bindLong(7, (long) _tmp_3);
        // created is a primitive long, so unlike the string columns it has no null branch.
        stmt.bindLong(8, entity.created);
        if (entity.excerpt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.excerpt);
        }
        if (entity.typeName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.typeName);
        }
        if (entity.targetId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.targetId);
        }
        final String _tmp_4 = converters.fromNotificationTargetResponse(entity.target);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: the first twelve set every column, and the thirteenth is the id
        // in WHERE, so a row is found by the entity's own id; a null id binds NULL and id = NULL
        // matches no row.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`author` = ?,`messageKey` = ?,`messageArguments` = ?,`category` = ?,`clicked` = ?,`seen` = ?,`created` = ?,`excerpt` = ?,`typeName` = ?,`targetId` = ?,`target` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final NotificationEntity entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.id);
        }
        final String _tmp = converters.fromNotificationAuthorResponse(entity.author);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (entity.messageKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.messageKey);
        }
        final String _tmp_1 = converters.fromNotificationMessageArgumentsResponse(entity.messageArguments);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (entity.category == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.category);
        }
        final int _tmp_2 = entity.clicked ? 1 : 0;
        stmt.bindLong(6, (long) _tmp_2);
        final int _tmp_3 = entity.seen ? 1 : 0;
        stmt.bindLong(7, (long) _tmp_3);
        stmt.bindLong(8, entity.created);
        if (entity.excerpt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.excerpt);
        }
        if (entity.typeName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.typeName);
        }
        if (entity.targetId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.targetId);
        }
        final String _tmp_4 = converters.fromNotificationTargetResponse(entity.target);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        // The id is bound a second time here as the WHERE key.
        if (entity.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.id);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
    this.deleteByTargetStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification WHERE targetId = ? AND typeName = ? AND created >= ?";
        return _query;
      }
    };
    this.deleteOlderStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification WHERE typeName = ? AND created >= ?";
        return _query;
      }
    };
    this.markAllClickedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notification SET clicked = 1";
        return _query;
      }
    };
    this.markAllSeenStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notification SET seen = 1";
        return _query;
      }
    };
  }

  @Override
  public long insert(final NotificationEntity entity) {
    // Returns the new row id, or -1 when OR IGNORE skipped the row.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      long _result = this.insertionAdapter.insertAndReturnId(entity);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Long> insertEntities(final List<? extends NotificationEntity> entities) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Ids come back in list order, with -1 for each entity that was skipped, all under one
      // transaction.
      List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(entities);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(final NotificationEntity entity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle() yields the number of rows changed, which is dropped, so an id that has no row
      // updates nothing without an error.
      this.updateAdapter.handle(entity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void updateEntities(final List<? extends NotificationEntity> entities) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapter.handleMultiple(entities);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public NotificationEntity insertIfAbsent(final NotificationEntity e) {
    // There is no assertNotSuspendingTransaction here, but insert and update each call it before
    // their nested transactions.
    this.db.beginTransaction();
    try {
      // an ignored insert (-1) falls back to the update adapter
      if (insert(e) == -1L) {
        update(e);
      }
      this.db.setTransactionSuccessful();
      return e;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<NotificationEntity> insertAllIfAbsent(final List<? extends NotificationEntity> entities) {
    this.db.beginTransaction();
    try {
      // Whatever writes the superclass method makes run inside this transaction and commit or roll
      // back together; the returned list is the argument itself, cast.
      super.insertAllIfAbsent(entities);
      this.db.setTransactionSuccessful();
      return (List<NotificationEntity>) entities;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Removes every row. The statement taken from acquire() is handed back with release() in finally even if executeUpdateDelete()
   * throws.
   */
  @Override
  public void clearAll() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int countAll() {
    // COUNT(id) counts only rows whose id is not NULL.
    final String _sql = "SELECT COUNT(id) FROM notification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // COUNT returns one row even on an empty table, so the result there is 0 either way.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to Room's pool, so it must not be used after this method
      // returns.
      _statement.release();
    }
  }

  @Override
  public void updateTimestamp(final String appId, final String updateType, final long updateDate) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByTargetStatement.acquire();
    int _argIndex = 1;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (updateType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateType);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, updateDate);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteByTargetStatement.release(_stmt);
    }
  }

  @Override
  public void updateDate(final String updateType, final long updateDate) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOlderStatement.acquire();
    int _argIndex = 1;
    if (updateType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateType);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updateDate);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteOlderStatement.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, NotificationEntity> pagingSource() {
    final String _sql = "SELECT * FROM notification ORDER BY created DESC";
    // The statement is acquired once and shared by every DataSource this factory creates; ORDER BY
    // created DESC puts the newest notification first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, NotificationEntity>() {
      @Override
      public DataSource create() {
        return new NotificationDataSource(NotificationDaoImpl.this, db, _statement, true, true, "notification");
      }
    };
  }

  @Override
  public void deleteRead() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markAllClickedStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.markAllClickedStatement.release(_stmt);
    }
  }

  @Override
  public void deleteCompleted() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markAllSeenStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.markAllSeenStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<Boolean> observeEmpty() {
    final String _sql = "SELECT EXISTS(SELECT * FROM notification WHERE seen = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[] {"notification"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
            // EXISTS always yields 0 or 1, so in practice the result is false or true rather than
            // null.
            _result = _tmp_1 == null ? null : _tmp_1 != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
