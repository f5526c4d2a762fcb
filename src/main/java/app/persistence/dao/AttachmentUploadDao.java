/*
 * Stores and reads rows of the attachment_upload table through Room. Each write method opens its
 * own transaction, hands the entity to one of three prebuilt adapters or to a shared UPDATE
 * statement, and marks the transaction successful before closing it in a finally block, so a
 * thrown error rolls the work back. insertIfAbsent combines insert and update inside an outer
 * transaction to give upsert behaviour. Both read methods run the same inner join of
 * attachment_upload with file_upload for one channel, keep only rows whose attachmentId is NULL,
 * and map each row to an AttachmentFileUpload pair. observeMembers re-runs that query whenever
 * either table changes, while listMembers runs it once.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaranix.messenger.android.io.model.UploadState;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.AttachmentFileUpload;
import app.feed.model.AttachmentUpload;
import app.feed.model.FileUpload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.util.CursorUtil;
import io.reactivex.Observable;
import androidx.room.RxRoom;


/**
 * The adapters and statement holders are built once in the constructor and reused by every call,
 * which is why they are final fields.
 */
public final class AttachmentUploadDao extends AudienceDao {

  /**
   * Every adapter and statement is bound to this database. Its transaction calls wrap each write,
   * so nested calls, as in insertIfAbsent, join the caller's outer transaction.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a row whose id already exists is left untouched and the insert
   * reports -1 instead of throwing; insertIfAbsent relies on that -1.
   */
  public final EntityInsertionAdapter<AttachmentUpload> __insertionAdapterOfAttachmentUpload;

  /**
   * Deletes by id alone; the entity's other columns are not bound and play no part in matching.
   */
  public final EntityDeletionOrUpdateAdapter<AttachmentUpload> __deletionAdapterOfAttachmentUpload;

  /**
   * Rewrites all three columns of the row matched by the entity's id; UPDATE OR ABORT makes a
   * constraint violation throw and undo the statement.
   */
  public final EntityDeletionOrUpdateAdapter<AttachmentUpload> __updateAdapterOfAttachmentUpload;

  /**
   * Fills attachmentId only on rows where it is still NULL, so a row that already has a value is
   * not overwritten and the update count is 0.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetAttachmentId;

  /**
   * Sets attachmentId back to NULL for one id, which makes that row match the channel queries
   * below again, since they filter on attachmentId IS NULL.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearAttachmentId;

  /**
   * Turns the stored uploadState text into an UploadState when rows are read; this one instance
   * serves both read methods.
   */
  public final ModelJsonConverter __modelJsonConverter = new ModelJsonConverter();


  /**
   * Only creates the adapter and statement objects; Room compiles their SQL lazily on first use,
   * so no SQL runs here.
   */
  public AttachmentUploadDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentUpload = new EntityInsertionAdapter<AttachmentUpload>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `attachment_upload` (`id`,`attachmentId`,`channelId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AttachmentUpload entity) {
        // Each null getter value is bound as SQL NULL rather than as a string; positions 1 to 3
        // follow the column order in the INSERT text.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAttachmentId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChannelId());
        }
      }
    };
    this.__deletionAdapterOfAttachmentUpload = new EntityDeletionOrUpdateAdapter<AttachmentUpload>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `attachment_upload` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AttachmentUpload entity) {
        // A null id binds NULL, and because `id = NULL` is never true in SQL, the delete then
        // matches no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfAttachmentUpload = new EntityDeletionOrUpdateAdapter<AttachmentUpload>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `attachment_upload` SET `id` = ?,`attachmentId` = ?,`channelId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AttachmentUpload entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAttachmentId());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChannelId());
        }
        // Parameter 4 is the WHERE id and comes from the same getter as parameter 1, so the
        // matched row keeps its id and only attachmentId and channelId can change.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
      }
    };
    this.__preparedStmtOfSetAttachmentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE attachment_upload SET attachmentId = ? WHERE id = ? AND attachmentId IS NULL";
        return _query;
      }
    };
    // Instance is discarded; has no effect.
    new AtomicBoolean(false);
    this.__preparedStmtOfClearAttachmentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE attachment_upload SET attachmentId = NULL WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteEntity(final AttachmentUpload entity) {
    // handle returns the number of rows removed, so the result is 1 when a row with that id
    // existed and 0 otherwise; _total only carries this single call's count.
    int _total = 0;
    // Room throws here when the caller is inside a suspending transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = 0;
      _result += __deletionAdapterOfAttachmentUpload.handle((AttachmentUpload)entity);
      // Reached only if handle did not throw; without this call, endTransaction in the finally
      // block rolls the delete back.
      __db.setTransactionSuccessful();
      _total += _result;
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final AttachmentUpload entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row because its id already exists.
      final long _result = __insertionAdapterOfAttachmentUpload.insertAndReturnId((AttachmentUpload)entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertEntities(final List<? extends AttachmentUpload> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per entity in input order, with -1 for each one that was ignored; the
      // whole batch runs in this single transaction.
      final List<Long> _result = __insertionAdapterOfAttachmentUpload.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AttachmentUpload entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row is not an error: the update changes nothing, and the method returns no count
      // to show it.
      __updateAdapterOfAttachmentUpload.handle((AttachmentUpload)entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntities(final List<? extends AttachmentUpload> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are updated in one transaction. If one aborts on a constraint, the exception
      // skips setTransactionSuccessful and the earlier updates in the batch are rolled back as
      // well.
      __updateAdapterOfAttachmentUpload.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the set-attachmentId statement: the first argument is written into attachmentId, the
   * second selects the row by id, and the result is the number of rows changed. Example: for a row
   * (id "f1", attachmentId NULL), countMembers("a9", "f1") returns 1 and stores "a9"; repeating
   * the call returns 0 because attachmentId is no longer NULL.
   */
  @Override
  public int countMembers(final String channelId, final String fileUploadId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts, and released in
    // finally after endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAttachmentId.acquire();
    int _argIndex = 1;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    if (fileUploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileUploadId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAttachmentId.release(_stmt);
    }
  }

  /**
   * Clears attachmentId on the row whose id is the argument and returns the rows matched: 1 when
   * that id exists, even if attachmentId was already NULL, because SQLite counts every row the
   * WHERE selects. A null argument matches nothing and gives 0.
   */
  @Override
  public int countByGroup(final String fileUploadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAttachmentId.acquire();
    int _argIndex = 1;
    if (fileUploadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileUploadId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAttachmentId.release(_stmt);
    }
  }

  /**
   * Inserts the entity, or, when the insert is ignored because the id exists, rewrites that row
   * from the entity. Both inner calls open their own transactions, which nest inside the one
   * opened here, so the pair commits or rolls back together. The same entity object is returned.
   */
  @Override
  public AttachmentUpload insertIfAbsent(final AttachmentUpload entity) {
    final AttachmentUpload upload = (AttachmentUpload)entity;
    __db.beginTransaction();
    try {
      // The insert ignores conflicts and returns -1 for an existing row, which is then updated.
      if (insert(upload) == -1L) {
        update(upload);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return upload;
  }

  /**
   * Binds the channel once, then lets RxRoom run the Callable on subscription and again each time
   * attachment_upload or file_upload is invalidated, emitting a fresh list each time. A null
   * channelId binds NULL, which `channelId = NULL` never matches, so the stream then emits empty
   * lists.
   */
  @Override
  public Observable<List<AttachmentFileUpload>> observeMembers(final String channelId) {
    // Columns are aliased with a table prefix because both tables have an id column, and the
    // cursor lookups below use these aliases. The inner JOIN keeps only uploads that have a
    // file_upload row with the same id.
    final String _sql = "SELECT attachment_upload.id AS attachment_upload_id,attachment_upload.attachmentId AS attachment_upload_attachmentId,attachment_upload.channelId AS attachment_upload_channelId, file_upload.id AS file_upload_id,file_upload.serverUid AS file_upload_serverUid,file_upload.localUri AS file_upload_localUri,file_upload.filename AS file_upload_filename,file_upload.contentType AS file_upload_contentType,file_upload.length AS file_upload_length,file_upload.created AS file_upload_created,file_upload.uploaded AS file_upload_uploaded, file_upload.uploadState AS file_upload_uploadState, file_upload.sendOriginalFile AS file_upload_sendOriginalFile  FROM attachment_upload JOIN file_upload ON (attachment_upload.id = file_upload.id) WHERE attachment_upload.channelId = ? AND attachment_upload.attachmentId IS NULL";
    // The 1 is the number of bind arguments. The pooled query object is held for the observable's
    // whole lifetime and returned to the pool in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }

    // The false argument means the query does not run inside a transaction; the string array lists
    // the tables whose changes trigger a re-query.
    return RxRoom.createObservable(__db, false, new String[] {"attachment_upload", "file_upload"}, new Callable<List<AttachmentFileUpload>>() {
      @Override
      public List<AttachmentFileUpload> call() throws Exception {
        // A new cursor is opened on each emission and closed in finally, while _statement stays
        // bound and is reused across emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {

          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_id");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_attachmentId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_channelId");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_id");
          final int _cursorIndexOfServerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_serverUid");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_localUri");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_filename");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_contentType");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_length");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_created");
          final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploaded");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploadState");
          final int _cursorIndexOfSendOriginalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_sendOriginalFile");
          // Sized to the row count up front so the list does not grow during the loop.
          final List<AttachmentFileUpload> _result = new ArrayList<AttachmentFileUpload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttachmentUpload _tmpAttachmentUpload;
            // An AttachmentUpload is built only if at least one of its three columns is non-NULL.
            // The join condition on attachment_upload.id rules out a NULL id in matched rows, so
            // this branch runs for every row.
            if ( !(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfChannelId)) ) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpAttachmentId;
              if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
                _tmpAttachmentId = null;
              } else {
                _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
              }
              final String _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
              }
              _tmpAttachmentUpload = new AttachmentUpload(_tmpId,_tmpAttachmentId,_tmpChannelId);
            }  else  {
              _tmpAttachmentUpload = null;
            }
            final FileUpload _tmpFileUpload;
            // The FileUpload side is null only when all ten of its selected columns are NULL;
            // otherwise each column is read with its own null check.
            if ( !(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfServerUid) && _cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfLength) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfUploaded) && _cursor.isNull(_cursorIndexOfUploadState) && _cursor.isNull(_cursorIndexOfSendOriginalFile)) ) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpServerUid;
              if (_cursor.isNull(_cursorIndexOfServerUid)) {
                _tmpServerUid = null;
              } else {
                _tmpServerUid = _cursor.getString(_cursorIndexOfServerUid);
              }
              final String _tmpLocalUri;
              if (_cursor.isNull(_cursorIndexOfLocalUri)) {
                _tmpLocalUri = null;
              } else {
                _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
              }
              final String _tmpFilename;
              if (_cursor.isNull(_cursorIndexOfFilename)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
              }
              final String _tmpContentType;
              if (_cursor.isNull(_cursorIndexOfContentType)) {
                _tmpContentType = null;
              } else {
                _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
              }
              final Long _tmpLength;
              if (_cursor.isNull(_cursorIndexOfLength)) {
                _tmpLength = null;
              } else {
                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
              }
              final long _tmpCreated;
              // created is read as a primitive long with no null check, so the constructor always
              // receives a number, while length and uploaded become null Longs when their columns
              // are NULL.
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
              final Long _tmpUploaded;
              if (_cursor.isNull(_cursorIndexOfUploaded)) {
                _tmpUploaded = null;
              } else {
                _tmpUploaded = _cursor.getLong(_cursorIndexOfUploaded);
              }
              final UploadState _tmpUploadState;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfUploadState)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfUploadState);
              }
              // The converter receives null when the column is NULL; the UploadState it returns
              // for that input goes into the FileUpload.
              _tmpUploadState = __modelJsonConverter.parseUploadState(_tmp);
              final boolean _tmpSendOriginalFile;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfSendOriginalFile);
              // SQLite stores this flag as an integer: 0 maps to false and any other value, such
              // as 1, maps to true.
              _tmpSendOriginalFile = _tmp_1 != 0;
              _tmpFileUpload = new FileUpload(_tmpId_1,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
            }  else  {
              _tmpFileUpload = null;
            }
            // Each joined row yields one pair, so the list holds one entry per row, in cursor
            // order.
            final AttachmentFileUpload _item = new AttachmentFileUpload(_tmpAttachmentUpload,_tmpFileUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this Callable is garbage collected, because the
      // observable may run the query again at any point before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking, one-shot form of observeMembers with the same SQL and row mapping, so a change to
   * the selected columns must be made in both copies. Unlike the observable, it checks for a
   * suspending transaction and releases the query itself.
   */
  @Override
  public List<AttachmentFileUpload> listMembers(final String channelId) {
    final String _sql = "SELECT attachment_upload.id AS attachment_upload_id,attachment_upload.attachmentId AS attachment_upload_attachmentId,attachment_upload.channelId AS attachment_upload_channelId, file_upload.id AS file_upload_id,file_upload.serverUid AS file_upload_serverUid,file_upload.localUri AS file_upload_localUri,file_upload.filename AS file_upload_filename,file_upload.contentType AS file_upload_contentType,file_upload.length AS file_upload_length,file_upload.created AS file_upload_created,file_upload.uploaded AS file_upload_uploaded, file_upload.uploadState AS file_upload_uploadState, file_upload.sendOriginalFile AS file_upload_sendOriginalFile  FROM attachment_upload JOIN file_upload ON (attachment_upload.id = file_upload.id) WHERE attachment_upload.channelId = ? AND attachment_upload.attachmentId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs with no transaction and no cancellation signal; the list reflects the tables at the
    // moment the query runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_id");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_attachmentId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_channelId");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_id");
      final int _cursorIndexOfServerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_serverUid");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_localUri");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_filename");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_contentType");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_length");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_created");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploaded");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploadState");
      final int _cursorIndexOfSendOriginalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_sendOriginalFile");
      final List<AttachmentFileUpload> _result = new ArrayList<AttachmentFileUpload>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AttachmentUpload _tmpAttachmentUpload;
        // The same rule as in observeMembers applies: an AttachmentUpload is built only when at
        // least one of its three columns is non-NULL.
        if ( !(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfChannelId)) ) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpAttachmentId;
          if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
            _tmpAttachmentId = null;
          } else {
            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
          }
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          _tmpAttachmentUpload = new AttachmentUpload(_tmpId,_tmpAttachmentId,_tmpChannelId);
        }  else  {
          _tmpAttachmentUpload = null;
        }
        final FileUpload _tmpFileUpload;
        if ( !(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfServerUid) && _cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfLength) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfUploaded) && _cursor.isNull(_cursorIndexOfUploadState) && _cursor.isNull(_cursorIndexOfSendOriginalFile)) ) {
          final String _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          }
          final String _tmpServerUid;
          if (_cursor.isNull(_cursorIndexOfServerUid)) {
            _tmpServerUid = null;
          } else {
            _tmpServerUid = _cursor.getString(_cursorIndexOfServerUid);
          }
          final String _tmpLocalUri;
          if (_cursor.isNull(_cursorIndexOfLocalUri)) {
            _tmpLocalUri = null;
          } else {
            _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
          }
          final String _tmpFilename;
          if (_cursor.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Long _tmpLength;
          if (_cursor.isNull(_cursorIndexOfLength)) {
            _tmpLength = null;
          } else {
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
          }
          final long _tmpCreated;
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
          final Long _tmpUploaded;
          if (_cursor.isNull(_cursorIndexOfUploaded)) {
            _tmpUploaded = null;
          } else {
            _tmpUploaded = _cursor.getLong(_cursorIndexOfUploaded);
          }
          final UploadState _tmpUploadState;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfUploadState)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfUploadState);
          }
          _tmpUploadState = __modelJsonConverter.parseUploadState(_tmp);
          final boolean _tmpSendOriginalFile;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfSendOriginalFile);
          _tmpSendOriginalFile = _tmp_1 != 0;
          _tmpFileUpload = new FileUpload(_tmpId_1,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
        }  else  {
          _tmpFileUpload = null;
        }
        final AttachmentFileUpload _item = new AttachmentFileUpload(_tmpAttachmentUpload,_tmpFileUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because, unlike in the observable case, nothing uses the query after this
      // method returns.
      _statement.release();
    }
  }
}
