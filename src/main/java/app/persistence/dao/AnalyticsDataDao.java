/*
 * Stores analytics events in the analytics_data table and reads back the ones not yet sent. The
 * blocking insert and update methods each wrap one Room adapter call in its own transaction. Both
 * adapters bind the same five columns in the same order, with the event type kept as its enum
 * constant name and the sent flag as 0 or 1. loadAll selects rows whose flag is 0, and
 * markItemsRead sets the flag and a timestamp for the given ids, so a marked event drops out of
 * later loadAll results.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.AnalyticsEntity;
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AnalyticsDataDao extends ReadStatusDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<AnalyticsEntity> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<AnalyticsEntity> updateAdapter;

  public final ModelJsonConverter converters = new ModelJsonConverter();

  public AnalyticsDataDao(RoomDatabase database) {
    this.database = database;
    // Because of OR IGNORE, a row whose id already exists is left untouched and insertAndReturnId
    // reports -1 for it instead of throwing.
    this.insertionAdapter = new EntityInsertionAdapter<AnalyticsEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, AnalyticsEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getEventTime());
        Objects.requireNonNull(converters);
        Intrinsics.checkNotNullParameter(entity.getEventType(), "eventType");
        // The event type is stored as the constant's name, so an event of type TIMELINE_ITEM is
        // written as the text TIMELINE_ITEM and is turned back by valueOf in loadAll.
        final String _tmp = entity.getEventType().name();
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // SQLite has no boolean type, so the flag is written as 1 for true and 0 for false, and
        // loadAll's filter sentToServer = 0 depends on this encoding.
        final int _tmp_1 = entity.getSentToServer() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getSentToServerDate());
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `analytics_data` (`id`,`eventTime`,`eventType`,`sentToServer`,`sentToServerDate`) VALUES (?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    // Positions 1 to 5 carry the new column values and position 6 repeats the id, so the row is
    // matched by its current key. Under OR ABORT a constraint conflict fails the statement, and
    // the caller's transaction is then not committed.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AnalyticsEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, AnalyticsEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getEventTime());
        Objects.requireNonNull(converters);
        Intrinsics.checkNotNullParameter(entity.getEventType(), "eventType");
        final String _tmp = entity.getEventType().name();
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final int _tmp_1 = entity.getSentToServer() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getSentToServerDate());
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `analytics_data` SET `id` = ?,`eventTime` = ?,`eventType` = ?,`sentToServer` = ?,`sentToServerDate` = ? WHERE `id` = ?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public long insert(AnalyticsEntity analyticsData) {
    Long _result;
    // Throws if this blocking call is made under the coroutine context of a suspending
    // transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _result = insertionAdapter.insertAndReturnId(analyticsData);
      // Only a transaction marked successful before endTransaction commits, so if the adapter
      // throws, this line is skipped and the finally block rolls back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public List<Long> insertEntities(List<? extends AnalyticsEntity> analyticsData) {
    List<Long> _result;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns one row id per entity in input order, with -1 for each one ignored as already
      // present, and all of them commit or roll back together.
      _result = insertionAdapter.insertAndReturnIdsList(analyticsData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public void update(AnalyticsEntity analyticsData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // An entity whose id is not in the table changes nothing, and the affected-row count from
      // handle is not passed back to the caller.
      updateAdapter.handle(analyticsData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateEntities(List<? extends AnalyticsEntity> analyticsData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Every entity goes through the same compiled statement inside this single transaction, so a
      // failure on any one rolls back the earlier ones.
      updateAdapter.handleMultiple(analyticsData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Object loadAll(Continuation<? super List<AnalyticsEntity>> continuation) {
    // Only unsent events are selected, so rows already marked by markItemsRead do not come back.
    final String _sql = "SELECT * FROM analytics_data WHERE sentToServer = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The query runs off the caller's thread through Room's coroutine helper, outside a
    // transaction, and the cancellation signal lets a cancelled coroutine stop it. The returned
    // Object is the suspend-function result delivered through the continuation.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AnalyticsEntity>>() {
      @Override
      public List<AnalyticsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfSentToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "sentToServer");
          final int _cursorIndexOfSentToServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentToServerDate");
          // Column indexes are looked up once by name before the loop, and the list is sized to
          // the cursor's row count.
          final List<AnalyticsEntity> _result = new ArrayList<AnalyticsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnalyticsEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEventType);
            }
            Objects.requireNonNull(converters);
            // unknown or missing event types fall back to TIMELINE_ITEM
            AnalyticsEventType _tmpEventType;
            if (_tmp != null) {
              try {
                _tmpEventType = AnalyticsEventType.valueOf(_tmp);
              } catch (Exception exception) {
                _tmpEventType = AnalyticsEventType.TIMELINE_ITEM;
              }
              if (_tmpEventType == null) {
                _tmpEventType = AnalyticsEventType.TIMELINE_ITEM;
              }
            } else {
              _tmpEventType = AnalyticsEventType.TIMELINE_ITEM;
            }
            final boolean _tmpSentToServer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSentToServer);
            // Any non-zero stored value reads as sent, so 1 gives true and 0 gives false.
            _tmpSentToServer = _tmp_1 != 0;
            final long _tmpSentToServerDate;
            _tmpSentToServerDate = _cursor.getLong(_cursorIndexOfSentToServerDate);
            _item = new AnalyticsEntity(_tmpId,_tmpEventTime,_tmpEventType,_tmpSentToServer,_tmpSentToServerDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws, so this
          // statement cannot be used again after the call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object markItemsRead(List<String> itemIds, long readTimeStamp,
      Continuation<? super Unit> continuation) {
    // The inTransaction flag is set, so Room runs this callable on its transaction path.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is rebuilt on every call because the number of placeholders follows the list
        // size. For example, three ids give WHERE id in (?,?,?), with the timestamp bound at index
        // 1 and the ids at 2, 3 and 4.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE analytics_data SET sentToServer=1, sentToServerDate =");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id in (");
        final int _inputSize = itemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTimeStamp);
        _argIndex = 2;
        for (String _item : itemIds) {
          // A null id is bound as NULL, which never equals any id under SQL's IN rules, so it
          // marks no row.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The update is committed only if executeUpdateDelete returns without throwing, and
        // endTransaction runs in every case.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
