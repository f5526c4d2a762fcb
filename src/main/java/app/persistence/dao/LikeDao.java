/*
 * Persists likes in the like table, where a row is identified by the pair of senderId and
 * targetId. Both adapters bind the same thirteen columns in the same order, with the image URLs
 * turned into one string by the JSON converter and the two flags written as 0 or 1. The blocking
 * insert and update methods each run inside their own transaction. countByGroup reads the likes of
 * one target, chosen by targetId and targetType, as a suspend count, and pagedByGroup reads them
 * as a paged source sorted newest first.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.Like;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LikeDao extends MembershipDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Like> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Like> updateAdapter;

  /**
   * Shared by both adapters to turn the image URL list into a single column value.
   */
  public final ModelJsonConverter converters = new ModelJsonConverter();

  public LikeDao(RoomDatabase database) {
    this.database = database;
    // OR IGNORE leaves an existing sender and target pair untouched and reports -1 for it instead
    // of failing.
    this.insertionAdapter = new EntityInsertionAdapter<Like>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Like entity) {
        if (entity.getSenderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSenderId());
        }
        if (entity.getSenderSlug() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSenderSlug());
        }
        if (entity.getSenderDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSenderDisplayName());
        }
        if (entity.getSenderType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSenderType());
        }
        // The converter's result is bound with bindString and has no null branch, so it has to
        // return a non-null string for every like.
        final String _tmp = converters.serializeImageUrls(entity.getImageUrls());
        statement.bindString(5, _tmp);
        if (entity.getSenderInitials() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSenderInitials());
        }
        if (entity.getSenderColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSenderColor());
        }
        statement.bindLong(8, entity.getCreated());
        statement.bindLong(9, entity.getModified());
        if (entity.getTargetId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTargetId());
        }
        if (entity.getTargetType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTargetType());
        }
        // Booleans are stored as 1 or 0, so a public like is written with isPublic = 1.
        final int _tmp_1 = entity.isPublic() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final int _tmp_2 = entity.getExternalWorkspaceMember() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `like` (`senderId`,`senderSlug`,`senderDisplayName`,`senderType`,`imageUrls`,`senderInitials`,`senderColor`,`created`,`modified`,`targetId`,`targetType`,`isPublic`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    // The first thirteen positions are the new values, and positions 14 and 15 repeat senderId and
    // targetId to find the row. A like whose pair is not stored is left unchanged.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Like>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Like entity) {
        if (entity.getSenderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSenderId());
        }
        if (entity.getSenderSlug() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSenderSlug());
        }
        if (entity.getSenderDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSenderDisplayName());
        }
        if (entity.getSenderType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSenderType());
        }
        final String _tmp = converters.serializeImageUrls(entity.getImageUrls());
        statement.bindString(5, _tmp);
        if (entity.getSenderInitials() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSenderInitials());
        }
        if (entity.getSenderColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSenderColor());
        }
        statement.bindLong(8, entity.getCreated());
        statement.bindLong(9, entity.getModified());
        if (entity.getTargetId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTargetId());
        }
        if (entity.getTargetType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTargetType());
        }
        final int _tmp_1 = entity.isPublic() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final int _tmp_2 = entity.getExternalWorkspaceMember() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        if (entity.getSenderId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSenderId());
        }
        if (entity.getTargetId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTargetId());
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `like` SET `senderId` = ?,`senderSlug` = ?,`senderDisplayName` = ?,`senderType` = ?,`imageUrls` = ?,`senderInitials` = ?,`senderColor` = ?,`created` = ?,`modified` = ?,`targetId` = ?,`targetType` = ?,`isPublic` = ?,`externalWorkspaceMember` = ? WHERE `senderId` = ? AND `targetId` = ?";
      }
    };
  }

  @Override
  public long insert(Like like) {
    Long _result;
    // Throws if this blocking call is made under the coroutine context of a suspending
    // transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _result = insertionAdapter.insertAndReturnId(like);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public List<Long> insertEntities(List<? extends Like> likeList) {
    List<Long> _result;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Ids come back in input order, one per like, with -1 wherever a like was ignored as already
      // present.
      _result = insertionAdapter.insertAndReturnIdsList(likeList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public void update(Like like) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateAdapter.handle(like);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateEntities(List<? extends Like> likeList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All likes in the list are updated in one transaction, so a failure on any of them rolls
      // back the whole batch.
      updateAdapter.handleMultiple(likeList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Like> insertAllIfAbsent(List<? extends Like> likes) {
    // Wraps the parent's insertAllIfAbsent in one transaction so that all of its writes commit
    // together.
    this.database.beginTransaction();
    try {
      super.insertAllIfAbsent(likes);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    // The cast only changes the declared element type, and the caller gets back the same list it
    // passed in.
    return (List<Like>) likes;
  }

  @Override
  public Object countByGroup(String groupId, String groupType, Continuation<? super Integer> continuation) {
    // COUNT(*) yields exactly one row even when nothing matches, so a target with no likes gives
    // 0.
    final String _sql = "SELECT COUNT(*) FROM like WHERE targetId = ? AND targetType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Both arguments are bound here, before the callable runs, with targetId first and targetType
    // second.
    _statement.bindString(1, groupId);
    _statement.bindString(2, groupType);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs off the caller's thread without a transaction, and the cancellation signal lets a
    // cancelled coroutine abort the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally frees both even when
          // reading fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, Like> pagedByGroup(String groupId, String groupType) {
    // Sorting by created in descending order puts the newest likes on the first pages.
    final String _sql = "SELECT * FROM like WHERE targetId = ? AND targetType = ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, groupId);
    _statement.bindString(2, groupType);
    // Each call to create builds a fresh data source over the same bound query, so the paging
    // library can replace a source that has been invalidated.
    return new DataSource.Factory<Integer, Like>() {
      @Override
      public DataSource create() {
        return new SenderDataSource(LikeDao.this, database, _statement, false, true, "like");
      }
    };
  }
}
