/*
 * Records which contact has a read entry for which channel in the send_channel_read table, where
 * the pair of channelId and contactId is the key. Each blocking insert and update method runs one
 * Room adapter call in its own transaction, and both adapters bind NULL for a missing id.
 */
package app.persistence.dao;

import app.feed.model.SendChannelRead;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SendChannelReadDaoImpl extends SendChannelReadDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SendChannelRead> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<SendChannelRead> updateAdapter;

  public SendChannelReadDaoImpl(RoomDatabase database) {
    this.database = database;
    // With OR IGNORE, inserting a pair that already exists changes nothing, and insertAndReturnId
    // gives -1.
    this.insertionAdapter = new EntityInsertionAdapter<SendChannelRead>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, SendChannelRead entity) {
        if (entity.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelId());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactId());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `send_channel_read` (`channelId`,`contactId`) VALUES (?,?)";
      }
    };
    new AtomicBoolean(false);
    // Both columns are also the WHERE key, so positions 3 and 4 repeat them and a matched row is
    // rewritten with the values it already holds. A pair that is not in the table is not inserted
    // by this path.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SendChannelRead>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, SendChannelRead entity) {
        if (entity.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelId());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChannelId());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContactId());
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `send_channel_read` SET `channelId` = ?,`contactId` = ? WHERE `channelId` = ? AND `contactId` = ?";
      }
    };
  }

  @Override
  public long insert(SendChannelRead channelRead) {
    Long _result;
    // Throws if this blocking call runs under the coroutine context of a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _result = insertionAdapter.insertAndReturnId(channelRead);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public List<Long> insertEntities(List<? extends SendChannelRead> channelReadList) {
    List<Long> _result;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns one row id per entity in input order, with -1 for duplicates, and commits the
      // whole batch or none of it.
      _result = insertionAdapter.insertAndReturnIdsList(channelReadList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public void update(SendChannelRead channelRead) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The change commits only when setTransactionSuccessful is reached, so an exception from
      // handle skips it and endTransaction rolls back.
      updateAdapter.handle(channelRead);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateEntities(List<? extends SendChannelRead> channelReadList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Every entity goes through the same compiled statement within this single transaction.
      updateAdapter.handleMultiple(channelReadList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
