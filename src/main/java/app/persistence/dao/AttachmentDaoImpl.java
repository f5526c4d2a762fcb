/*
 * Stores and reads attachment rows for a Room database, converting between Attachment objects and
 * the 18 columns of the `attachment` table. Writes go through three entity adapters
 * (insert-or-ignore, delete by id, update-or-abort by id) and five shared single-purpose
 * statements, each run inside a database transaction that commits only if the statement does not
 * throw. Reads bind a pooled RoomSQLiteQuery, map each cursor row through the same null checks and
 * ModelJsonConverter conversions, then close the cursor and release the query. Methods taking a
 * Continuation hand a Callable to CoroutinesRoom.execute and complete with its result, while the
 * others block on the caller's thread. All members share one RoomDatabase and one converter
 * instance created with the DAO.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.migrations.ModelJsonConverter;
import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;

/**
 * Implements AttachmentDao against the `attachment` table and, for listByPost, the
 * message_attachment table. An instance holds only final references set in the constructor, so one
 * instance can serve every call for its database; concurrent use of a shared statement is handled
 * by SharedSQLiteStatement's acquire/release rather than by code here.
 */
public final class AttachmentDaoImpl extends AttachmentDao {
  /**
   * Database that owns the connection and the transactions. Every adapter, shared statement and
   * query in this class runs against it, so a beginTransaction() inside another one, as in
   * insertIfAbsent, nests within the outer transaction instead of starting a separate one.
   */
  public final RoomDatabase __db;

  /**
   * Writes all 18 columns with INSERT OR IGNORE, so a row that would violate a key or uniqueness
   * constraint is skipped rather than raising an error, and the insert reports row id -1 for it.
   */
  public final EntityInsertionAdapter<Attachment> __insertionAdapterOfAttachment;

  /**
   * Deletes by the entity's id alone; no other field of the passed Attachment is read.
   */
  public final EntityDeletionOrUpdateAdapter<Attachment> __deletionAdapterOfAttachment;

  /**
   * Rewrites every column of the row whose id equals the entity's id. Because the same getId()
   * value is both set and matched, changing an entity's id in memory cannot move an existing row:
   * the WHERE clause then looks for the new id and finds nothing.
   */
  public final EntityDeletionOrUpdateAdapter<Attachment> __updateAdapterOfAttachment;

  /**
   * UPDATE of serverId and downloadUrl on one row chosen by id, used only by updateServerAndUrl.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateServerAndUrl;

  /**
   * UPDATE of webViewLink on one row chosen by id, used only by updateWebViewLink.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateWebViewLink;

  /**
   * Sets localUri to NULL by id; a row cleared this way no longer appears in listAll, which
   * returns only rows with a non-NULL localUri.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearLocalUri;

  /**
   * Removes every attachment row with a given channelId in one statement, used by
   * deleteByChannelId.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByChannelId;

  /**
   * Deletes by a bare id string, so callers do not need a full Attachment as deleteEntity does.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Converts AttachmentType and AttachmentStorage to and from the strings stored in contentType
   * and storage. The one instance serves both the bind code of the adapters and the cursor mapping
   * of every read, so writes and reads go through the same converter object.
   */
  public final ModelJsonConverter __converters = new ModelJsonConverter();

  /**
   * Builds all adapters and shared statements against the given database. Their SQL is supplied
   * through createQuery() and compiled by Room when a statement is first acquired, so the
   * constructor itself runs no SQL.
   */
  public AttachmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 18 follow the column list in order, and bind() below must fill exactly
        // these positions; adding a column means changing the list, the placeholder count, bind(),
        // the update adapter and every cursor mapping together.
        return "INSERT OR IGNORE INTO `attachment` (`id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Attachment entity) {
        // Each nullable field is checked before binding so that a missing value becomes SQL NULL;
        // for example, an Attachment with width 640 and null height binds 640 at position 16 and
        // NULL at position 17.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChannelId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getOriginalMimeType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginalMimeType());
        }
        // The enum goes through the converter first; whatever string it returns lands in
        // contentType, and a null result is stored as NULL. Readers turn that string back with
        // parseAttachmentType.
        final String _tmp = __converters.attachmentTypeToString(entity.getContentType());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // length, created and modified are boxed Longs; the null check must come first because
        // unboxing a null for bindLong would throw NullPointerException.
        if (entity.getLength() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLength());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCreated());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getModified());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDownloadUrl());
        }
        if (entity.getLocalUri() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLocalUri());
        }
        if (entity.getFileId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFileId());
        }
        final String _tmp_1 = __converters.storageToString(entity.getStorage());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_1);
        }
        // The Boolean is stored as an integer with three states: true becomes 1, false becomes 0
        // and null stays NULL, which the readers map back.
        final Integer _tmp_2;
        if (entity.getStorageAvailable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getStorageAvailable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        if (entity.getWebViewLink() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getWebViewLink());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(16);
        } else {
          // width and height are Integers widened to long by bindLong; the stored value is the
          // same number, for example 1080 stays 1080.
          statement.bindLong(16, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getHeight());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDisplayName());
        }
      }
    };
    this.__deletionAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // With a null id, position 1 gets NULL and `id = NULL` is never true in SQL, so nothing is
        // deleted and the delete count is 0.
        return "DELETE FROM `attachment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Attachment entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw. The 18 SET values
        // come first and placeholder 19 repeats the id for the WHERE clause.
        return "UPDATE OR ABORT `attachment` SET `id` = ?,`serverId` = ?,`channelId` = ?,`name` = ?,`originalMimeType` = ?,`contentType` = ?,`length` = ?,`created` = ?,`modified` = ?,`downloadUrl` = ?,`localUri` = ?,`fileId` = ?,`storage` = ?,`storageAvailable` = ?,`webViewLink` = ?,`width` = ?,`height` = ?,`displayName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Attachment entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChannelId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getOriginalMimeType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginalMimeType());
        }
        final String _tmp = __converters.attachmentTypeToString(entity.getContentType());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getLength() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLength());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCreated());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getModified());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDownloadUrl());
        }
        if (entity.getLocalUri() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLocalUri());
        }
        if (entity.getFileId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFileId());
        }
        final String _tmp_1 = __converters.storageToString(entity.getStorage());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getStorageAvailable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getStorageAvailable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        if (entity.getWebViewLink() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getWebViewLink());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getHeight());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDisplayName());
        }
        // Position 19 feeds the WHERE clause and reads getId() again, so within one call the id
        // that is set and the id that is matched are the same value.
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getId());
        }
      }
    };
    // Shared statements are reused across calls. Every use below takes one with acquire() and gives it
    // back with release() in a finally block, including when execution throws.
    this.__preparedStmtOfUpdateServerAndUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders in order: new serverId, new downloadUrl, then the id that picks the
        // row; updateServerAndUrl binds its arguments to these positions.
        final String _query = "UPDATE attachment SET serverId= ?, downloadUrl= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWebViewLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new link and placeholder 2 the id of the row to change.
        final String _query = "UPDATE attachment SET webViewLink = ? WHERE id = ?";
        return _query;
      }
    };
    // allocated and discarded right away
    new AtomicBoolean(false);
    this.__preparedStmtOfClearLocalUri = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only an id is bound; the NULL for localUri is written into the SQL itself.
        final String _query = "UPDATE attachment SET localUri = NULL WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByChannelId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The match is on channelId, not id, so one execution can remove any number of rows,
        // including none.
        final String _query = "DELETE FROM attachment WHERE channelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches a single id; no other column is checked before the row is removed.
        final String _query = "DELETE FROM attachment WHERE id= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Attachment entity) {
    // In every write method below, endTransaction() sits in finally so it runs on success and on failure. setTransactionSuccessful()
    // is reached only when the statement did not throw.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the new row's SQLite row id, or -1 when OR IGNORE skipped the row because of
      // a conflict; insertIfAbsent relies on that -1 to decide whether to update.
      final long _result = __insertionAdapterOfAttachment.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the delete removed, 0 when no row has the entity's id, including
   * when that id is null.
   */
  @Override
  public int deleteEntity(final Attachment entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the entity, runs the DELETE and returns the affected-row count; adding 0
      // leaves it unchanged.
      final int _tmpResult = __deletionAdapterOfAttachment.handle(entity) + 0;
      __db.setTransactionSuccessful();
      return _tmpResult;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns nothing, so a caller cannot tell whether a row matched; an entity whose id is not in
   * the table changes nothing and raises no error.
   */
  @Override
  public void update(final Attachment entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict under OR ABORT throws here, which skips setTransactionSuccessful() so
      // endTransaction() rolls the change back.
      __updateAdapterOfAttachment.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list within one beginTransaction()/endTransaction() pair. Entries that collide with an existing key are
   * skipped under OR IGNORE, just as in single inserts.
   */
  @Override
  public List<Long> insertEntities(final List<? extends Attachment> attachments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list holds one row id per input entity in input order, with -1 for each ignored one;
      // for example, inserting a new A and an already present B yields A's row id followed by -1.
      // An empty input yields an empty list.
      final List<Long> _result = __insertionAdapterOfAttachment.insertAndReturnIdsList(attachments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the UPDATE OR ABORT statement to each entity in turn, within one beginTransaction()/endTransaction() pair. A
   * failure on any entity makes the method throw before setTransactionSuccessful() is reached.
   */
  @Override
  public void updateEntities(final List<? extends Attachment> attachments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Since all entities share one transaction, an exception on the third of five entities also
      // rolls back the updates already applied to the first two.
      __updateAdapterOfAttachment.handleMultiple(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the entity whether or not a row with the same key already exists. The insert and, when
   * needed, the update each open and close their own beginTransaction()/endTransaction() pair, nested inside the outer pair
   * here. The update runs only when the insert reports -1.
   */
  @Override
  public Attachment insertIfAbsent(final Attachment entity) {
    // Unlike the other write methods, there is no assertNotSuspendingTransaction() call before beginTransaction() here.
    __db.beginTransaction();
    try {
      // the insert is ignored on conflict (-1), so the row gets updated instead
      if (insert(entity) == -1L) {
        // The update matches by id, so it changes a row only when one with this id exists. If
        // update() throws, setTransactionSuccessful() below is skipped and the outer
        // endTransaction() rolls back everything done inside this pair.
        update(entity);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // Returns the same object that was passed in; nothing is read back from the table, so the
    // caller gets its own values, not the stored row.
    return entity;
  }

  @Override
  public Object clearLocalUri(final String attachmentId, final Continuation<? super Unit> continuation) {
    // The `true` flag makes Room run the callable inside a transaction on its own executor. The
    // beginTransaction()/setTransactionSuccessful()/endTransaction() calls inside are therefore nested within it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before beginTransaction() is called. It is released in the finally block after
        // endTransaction(), so it returns to the pool even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearLocalUri.acquire();
        // A null attachmentId binds NULL, and `id = NULL` matches no row, so the call changes
        // nothing yet still completes normally with Unit.
        if (attachmentId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, attachmentId);
        }
        __db.beginTransaction();
        try {
          // The affected-row count returned by executeUpdateDelete() is discarded; the
          // continuation only learns that the update finished or threw.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Order matters here: endTransaction() closes the block opened by beginTransaction() first, and only then is the
          // shared statement handed back.
          __db.endTransaction();
          __preparedStmtOfClearLocalUri.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking delete of all rows with this channelId, returning the number removed; for example,
   * three attachments in the channel give 3, while an unknown or null channel gives 0.
   */
  @Override
  public int deleteByChannelId(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement stays held from acquire() until release() in the finally block, so a
    // concurrent caller that arrives meanwhile is handed a separate statement instead of this one,
    // which is still bound to this channelId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChannelId.acquire();
    if (channelId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelId);
    }
    __db.beginTransaction();
    try {
      // The count is computed inside try, but the method returns it only after the finally block
      // has run endTransaction(), so the caller sees it after the commit.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByChannelId.release(_stmt);
    }
  }

  /**
   * Works like deleteByChannelId but keyed by id; returns the rows removed, 0 when no row has that
   * id or the id is null.
   */
  @Override
  public int deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL, which matches no row.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Suspending lookup by id that completes with the mapped Attachment, or with null when no row
   * matches or the id is null.
   */
  @Override
  public Object findById(final String id, final Continuation<? super Attachment> continuation) {
    final String _sql = "SELECT * FROM attachment WHERE id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It is bound here
    // on the calling thread and released in the callable's finally block once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag means no transaction is opened around the read; the callable runs on Room's
    // query executor and its return value resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Attachment>() {
      @Override
      public Attachment call() throws Exception {
        // Passing false for the copy flag returns the cursor as is, so rows are read straight from
        // it while it is open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than once per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if any of the 18 names is absent
          // from the result set.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
          final int _cursorIndexOfStorageAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "storageAvailable");
          final int _cursorIndexOfWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewLink");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final Attachment _result;
          // Only the first row is mapped; an empty result leaves _result null, which is what the
          // continuation receives.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOriginalMimeType;
            if (_cursor.isNull(_cursorIndexOfOriginalMimeType)) {
              _tmpOriginalMimeType = null;
            } else {
              _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentType);
            }
            // The stored string, or null for a NULL column, goes to the converter; the enum value
            // that comes back, including for null, is whatever ModelJsonConverter returns.
            final AttachmentType _tmpContentType = __converters.parseAttachmentType(_tmp);
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpFileId;
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null;
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStorage)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
            }
            // Same pattern as contentType: the storage column's string, or null, is turned back
            // into an AttachmentStorage by the shared converter.
            final AttachmentStorage _tmpStorage = __converters.parseAttachmentStorage(_tmp_1);
            final Boolean _tmpStorageAvailable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStorageAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfStorageAvailable);
            }
            if (_tmp_2 == null) {
              _tmpStorageAvailable = null;
            } else {
              // Any non-zero integer reads as true, so stored values 1 and 2 both give true, 0
              // gives false and NULL gives null; this reverses the 1, 0 and NULL mapping used when
              // binding.
              _tmpStorageAvailable = _tmp_2 != 0;
            }
            final String _tmpWebViewLink;
            if (_cursor.isNull(_cursorIndexOfWebViewLink)) {
              _tmpWebViewLink = null;
            } else {
              _tmpWebViewLink = _cursor.getString(_cursorIndexOfWebViewLink);
            }
            final Integer _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            }
            final Integer _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            // The 18 values are passed by position in the table's column order; two arguments of
            // the same type, such as width and height, must stay in this order because swapping
            // them would still compile.
            _result = new Attachment(_tmpId,_tmpServerId,_tmpChannelId,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName);
          } else {
            // No matching row gives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before release() is called on the statement, and both run even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Like findById but matches the serverId column instead of id.
   */
  @Override
  public Object findByRemoteId(final String serverId, final Continuation<? super Attachment> continuation) {
    final String _sql = "SELECT * FROM attachment WHERE serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // serverId is bound with bindString and no null branch, unlike the other bind sites, so a
    // non-null value is expected here.
    _statement.bindString(_argIndex, serverId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Attachment>() {
      @Override
      public Attachment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
          final int _cursorIndexOfStorageAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "storageAvailable");
          final int _cursorIndexOfWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewLink");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final Attachment _result;
          // If several rows share this serverId, only the first one the query returns is mapped;
          // with no ORDER BY, which row that is depends on the order in which SQLite returns them.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOriginalMimeType;
            if (_cursor.isNull(_cursorIndexOfOriginalMimeType)) {
              _tmpOriginalMimeType = null;
            } else {
              _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentType);
            }
            final AttachmentType _tmpContentType = __converters.parseAttachmentType(_tmp);
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpFileId;
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null;
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStorage)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
            }
            final AttachmentStorage _tmpStorage = __converters.parseAttachmentStorage(_tmp_1);
            final Boolean _tmpStorageAvailable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStorageAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfStorageAvailable);
            }
            if (_tmp_2 == null) {
              _tmpStorageAvailable = null;
            } else {
              _tmpStorageAvailable = _tmp_2 != 0;
            }
            final String _tmpWebViewLink;
            if (_cursor.isNull(_cursorIndexOfWebViewLink)) {
              _tmpWebViewLink = null;
            } else {
              _tmpWebViewLink = _cursor.getString(_cursorIndexOfWebViewLink);
            }
            final Integer _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            }
            final Integer _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result = new Attachment(_tmpId,_tmpServerId,_tmpChannelId,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName);
          } else {
            // Completes with null when no row has this serverId.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking read on the caller's thread, not run through CoroutinesRoom, that returns each
   * attachment linked to one messageId through the message_attachment table.
   */
  @Override
  public List<Attachment> listByPost(final String messageId) {
    // The messageId test sits in the JOIN's ON clause; for an inner join this filters the same way
    // a WHERE clause would. If message_attachment holds two rows for the same attachment and
    // message, that attachment appears twice in the result.
    final String _sql = "SELECT attachment.* "
            + " FROM attachment "
            + " JOIN message_attachment ON (message_attachment.attachmentId = attachment.id AND message_attachment.messageId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null messageId binds NULL, which equals nothing in the ON clause, so the list comes back
    // empty.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    // As in the write methods, assertNotSuspendingTransaction() is called before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfStorageAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "storageAvailable");
      final int _cursorIndexOfWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewLink");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      // The list is presized to the cursor's row count; no ORDER BY is given, so the items come in
      // whatever order SQLite returns them.
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      // moveToNext() starts from before the first row, so the loop visits each row once and an
      // empty cursor yields an empty list, never null.
      while(_cursor.moveToNext()) {
        final Attachment _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpOriginalMimeType;
        if (_cursor.isNull(_cursorIndexOfOriginalMimeType)) {
          _tmpOriginalMimeType = null;
        } else {
          _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContentType);
        }
        final AttachmentType _tmpContentType = __converters.parseAttachmentType(_tmp);
        final Long _tmpLength;
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _tmpLength = null;
        } else {
          _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        }
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        final String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        final String _tmpLocalUri;
        if (_cursor.isNull(_cursorIndexOfLocalUri)) {
          _tmpLocalUri = null;
        } else {
          _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        }
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStorage)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
        }
        final AttachmentStorage _tmpStorage = __converters.parseAttachmentStorage(_tmp_1);
        final Boolean _tmpStorageAvailable;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStorageAvailable)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfStorageAvailable);
        }
        if (_tmp_2 == null) {
          _tmpStorageAvailable = null;
        } else {
          _tmpStorageAvailable = _tmp_2 != 0;
        }
        final String _tmpWebViewLink;
        if (_cursor.isNull(_cursorIndexOfWebViewLink)) {
          _tmpWebViewLink = null;
        } else {
          _tmpWebViewLink = _cursor.getString(_cursorIndexOfWebViewLink);
        }
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item = new Attachment(_tmpId,_tmpServerId,_tmpChannelId,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName);
        _result.add(_item);
      }
      // The result is a new ArrayList built for this call, separate from any earlier result.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read that returns only rows whose localUri is not NULL, so rows cleared by
   * clearLocalUri are left out.
   */
  @Override
  public Object listAll(final Continuation<? super List<Attachment>> continuation) {
    final String _sql = "SELECT * FROM attachment WHERE localUri IS NOT NULL";
    // The SQL has no placeholders, so the pooled query is acquired with an argument count of 0 and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
          final int _cursorIndexOfStorageAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "storageAvailable");
          final int _cursorIndexOfWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewLink");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          // A table with no localUri values gives an empty list, not null.
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOriginalMimeType;
            if (_cursor.isNull(_cursorIndexOfOriginalMimeType)) {
              _tmpOriginalMimeType = null;
            } else {
              _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentType);
            }
            final AttachmentType _tmpContentType = __converters.parseAttachmentType(_tmp);
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpFileId;
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null;
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStorage)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
            }
            final AttachmentStorage _tmpStorage = __converters.parseAttachmentStorage(_tmp_1);
            final Boolean _tmpStorageAvailable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStorageAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfStorageAvailable);
            }
            if (_tmp_2 == null) {
              _tmpStorageAvailable = null;
            } else {
              _tmpStorageAvailable = _tmp_2 != 0;
            }
            final String _tmpWebViewLink;
            if (_cursor.isNull(_cursorIndexOfWebViewLink)) {
              _tmpWebViewLink = null;
            } else {
              _tmpWebViewLink = _cursor.getString(_cursorIndexOfWebViewLink);
            }
            final Integer _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            }
            final Integer _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _item = new Attachment(_tmpId,_tmpServerId,_tmpChannelId,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName);
            _result.add(_item);
          }
          // The continuation receives this list once the cursor is closed and the query released
          // in the finally block.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending update run inside a transaction on Room's executor because of the true flag. The
   * argument named channelId is written as the new webViewLink and the one named serverId selects
   * the row by id; for example, passing s1 then c1 sets webViewLink to c1 on the row whose id is
   * s1.
   */
  @Override
  public Object updateWebViewLink(final String serverId, final String channelId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Binding order matches the SQL: position 1 is the value set and position 2 the WHERE id,
        // and a null in either binds NULL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWebViewLink.acquire();
        if (channelId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, channelId);
        }
        if (serverId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, serverId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete() returns the number of rows changed, 0 when no row has that id;
          // boxed as Integer, it becomes the continuation's value.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateWebViewLink.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking update that sets serverId to the serverId argument and downloadUrl to the channelId
   * argument on the row chosen by id, returning the number of rows changed.
   */
  @Override
  public int updateServerAndUrl(final String id, final String serverId, final String channelId) {
    __db.assertNotSuspendingTransaction();
    // Synchronous, unlike countPending, and runs on the caller's thread after assertNotSuspendingTransaction().
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerAndUrl.acquire();
    int _argIndex = 1;
    // serverId and channelId are bound with bindString and no null branch, unlike id below, so
    // non-null values are expected for both.
    _stmt.bindString(_argIndex, serverId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, channelId);
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The count computed inside try reaches the caller only after this finally block has run
      // endTransaction() and released the statement.
      __db.endTransaction();
      __preparedStmtOfUpdateServerAndUrl.release(_stmt);
    }
  }
}
