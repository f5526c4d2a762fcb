/*
 * Keeps one pinned value per channel in the channel_pin table, keyed by channelId. The insert and
 * update methods each run one Room adapter call inside a transaction. insertIfAbsent combines the
 * two into an insert-or-update. deleteByChannelId reuses a single shared compiled DELETE
 * statement, which has to be acquired before each call and released after it.
 */
package app.persistence.dao;

import app.feed.model.ChannelPinned;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelPinDao extends ContactDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ChannelPinned> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<ChannelPinned> updateAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public ChannelPinDao(RoomDatabase database) {
    this.database = database;
    // OR IGNORE turns an insert for an existing channelId into a no-op that reports -1, and
    // insertIfAbsent relies on that value.
    this.insertionAdapter = new EntityInsertionAdapter<ChannelPinned>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, ChannelPinned entity) {
        if (entity.channelId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.channelId);
        }
        statement.bindLong(2, entity.pinned);
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `channel_pin` (`channelId`,`pinned`) VALUES (?,?)";
      }
    };
    new AtomicBoolean(false);
    // The channelId is bound at position 1 for the SET list and again at position 3, so the
    // existing row is matched by its key.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelPinned>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, ChannelPinned entity) {
        if (entity.channelId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.channelId);
        }
        statement.bindLong(2, entity.pinned);
        if (entity.channelId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.channelId);
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `channel_pin` SET `channelId` = ?,`pinned` = ? WHERE `channelId` = ?";
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM channel_pin WHERE channelId = ?";
      }
    };
  }

  @Override
  public long insert(ChannelPinned channelPin) {
    Long _result;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _result = insertionAdapter.insertAndReturnId(channelPin);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public List<Long> insertEntities(List<? extends ChannelPinned> channelPinList) {
    List<Long> _result;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _result = insertionAdapter.insertAndReturnIdsList(channelPinList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public void update(ChannelPinned channelPin) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateAdapter.handle(channelPin);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateEntities(List<? extends ChannelPinned> channelPinList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateAdapter.handleMultiple(channelPinList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public ChannelPinned insertIfAbsent(ChannelPinned channelPin) {
    // The outer transaction makes the insert and the fallback update one unit. insert and update
    // open nested transactions inside it, and nothing commits unless all of them succeed.
    this.database.beginTransaction();
    try {
      // insert is ignored when the row exists, so fall back to an update
      if (insert(channelPin) == -1L) {
        update(channelPin);
      }
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    // The same object that was passed in is returned, whether it was inserted or used for an
    // update.
    return channelPin;
  }

  @Override
  public void deleteByChannelId(String channelId) {
    this.database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, so its argument is bound fresh on each
    // call.
    SupportSQLiteStatement _stmt = deleteStatement.acquire();
    if (channelId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelId);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } catch (Throwable throwable) {
      this.database.endTransaction();
      deleteStatement.release(_stmt);
      throw throwable;
    }
    this.database.endTransaction();
    // release the shared statement so it can be acquired again
    deleteStatement.release(_stmt);
  }
}
