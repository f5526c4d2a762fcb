/*
 * Maps FileUpload objects to and from rows of the file_upload table through a Room database.
 * Writes go through three statement adapters built once in the constructor: insert-or-ignore,
 * delete by id, and update-or-abort by id. Each write runs in its own transaction, and
 * insertIfAbsent chains insert and update into an upsert. Reads build a RoomSQLiteQuery and run it
 * in a callable that turns each cursor row into a FileUpload, using the same column-to-field
 * mapping and the converter for the upload state. Results come back as a Flowable, a LiveData or a
 * coroutine result, and the observable ones re-run whenever the tables they list change.
 */
package app.core.data.local.storage.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.FileUpload;
import app.persistence.dao.ListQueryDao;

import com.quaranix.messenger.android.io.model.UploadState;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;

public final class FileUploadDao_Impl extends ListQueryDao {
   /**
    * Database that every adapter and query runs against; it also supplies the transactions and the
    * invalidation tracker used by the observable reads.
    */
   public final RoomDatabase database;
   /**
    * Used only when reading, to turn the stored uploadState text back into an UploadState; writes
    * store the enum constant's name directly.
    */
   public final ModelJsonConverter converter = new ModelJsonConverter();
   public final EntityInsertionAdapter<FileUpload> insertAdapter;
   public final EntityDeletionOrUpdateAdapter<FileUpload> deleteAdapter;
   public final EntityDeletionOrUpdateAdapter<FileUpload> updateAdapter;

   /**
    * Builds the three adapters once; each compiles its SQL from createQuery and, per call, binds a
    * FileUpload's fields by 1-based position.
    */
   public FileUploadDao_Impl(final RoomDatabase database) {
      this.database = database;
      // INSERT OR IGNORE skips a row that clashes with an existing constraint, such as an id
      // already present, instead of failing; the id-returning calls then report -1 for that row.
      this.insertAdapter = new EntityInsertionAdapter<FileUpload>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `file_upload` (`id`,`serverUid`,`localUri`,`filename`,`contentType`,`length`,`created`,`uploaded`,`uploadState`,`sendOriginalFile`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FileUpload value) {
            // Parameter positions follow the column list in createQuery, from 1 for id to 10 for
            // sendOriginalFile, so reordering the columns there requires changing these indexes.
            if (value.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getId());
            }

            if (value.getServerUid() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getServerUid());
            }

            if (value.getLocalUri() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getLocalUri());
            }

            if (value.getFilename() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getFilename());
            }

            if (value.getContentType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getContentType());
            }

            if (value.getLength() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, (long)value.getLength());
            }

            // created is a primitive, so it is always bound as a number and never as NULL.
            statement.bindLong(7, value.getCreated());
            if (value.getUploaded() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, value.getUploaded());
            }

            // The state is stored as the enum constant's name, and a null state becomes NULL. For
            // example, a state named UPLOADED becomes the text 'UPLOADED', which is what the read
            // queries compare against.
            UploadState state = value.getUploadState();
            Objects.requireNonNull(FileUploadDao_Impl.this.converter);
            String stateName = state != null ? state.name() : null;
            if (stateName == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, stateName);
            }

            // Booleans are stored as 1 or 0; the reads turn any nonzero value back into true.
            statement.bindLong(10, (long)(value.getSendOriginalFile() ? 1 : 0));
         }
      };
      // Matches only on id, so every other field of the passed object is ignored. A null id binds
      // NULL, and because `= NULL` is never true in SQL, nothing is then deleted.
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FileUpload>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `file_upload` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FileUpload value) {
            if (value.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getId());
            }

         }
      };
      // Rewrites every column of the row whose id matches. OR ABORT makes a constraint clash abort
      // the statement and throw, which rolls back the surrounding transaction.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<FileUpload>(database) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `file_upload` SET `id` = ?,`serverUid` = ?,`localUri` = ?,`filename` = ?,`contentType` = ?,`length` = ?,`created` = ?,`uploaded` = ?,`uploadState` = ?,`sendOriginalFile` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FileUpload value) {
            if (value.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getId());
            }

            if (value.getServerUid() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getServerUid());
            }

            if (value.getLocalUri() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getLocalUri());
            }

            if (value.getFilename() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getFilename());
            }

            if (value.getContentType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getContentType());
            }

            if (value.getLength() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, (long)value.getLength());
            }

            statement.bindLong(7, value.getCreated());
            if (value.getUploaded() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, value.getUploaded());
            }

            UploadState state = value.getUploadState();
            Objects.requireNonNull(FileUploadDao_Impl.this.converter);
            String stateName = state != null ? state.name() : null;
            if (stateName == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, stateName);
            }

            statement.bindLong(10, (long)(value.getSendOriginalFile() ? 1 : 0));
            // The id is bound twice: position 1 is the new value and position 11 is the WHERE key.
            // Both come from the same object, so the row keeps its id; for example, id "f1" is
            // bound as "f1" at both 1 and 11.
            if (value.getId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getId());
            }

         }
      };
   }

   /**
    * Deletes the row with the entity's id and returns the count of rows removed: 1 on a match and
    * 0 when no row has that id.
    */
   @Override
   public int deleteEntity(FileUpload entity) {
      FileUpload fileUpload = (FileUpload)entity;
      // Each write refuses to run on a thread that is inside a suspending Room transaction, then
      // wraps its adapter call in its own transaction.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int deleted;
      try {
         deleted = this.deleteAdapter.handle(fileUpload) + 0;
         // Reached only if the adapter call returns; an exception skips it, so endTransaction in
         // the finally block rolls the work back.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return deleted;
   }

   /**
    * Returns the new row id, or -1 when OR IGNORE skipped the row because it clashed with an
    * existing one.
    */
   @Override
   public long insert(FileUpload entity) {
      FileUpload fileUpload = (FileUpload)entity;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long rowId;
      try {
         rowId = this.insertAdapter.insertAndReturnId(fileUpload);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return rowId;
   }

   /**
    * Inserts all entities in one transaction and returns one row id per entity in input order,
    * with -1 for each entity that was skipped.
    */
   @Override
   public List<Long> insertEntities(List<? extends FileUpload> entities) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List<Long> rowIds;
      try {
         rowIds = this.insertAdapter.insertAndReturnIdsList(entities);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return rowIds;
   }

   /**
    * Returns nothing, so the caller cannot tell whether any row matched; an entity with no stored
    * row is simply not written.
    */
   @Override
   public void update(FileUpload entity) {
      FileUpload fileUpload = (FileUpload)entity;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.updateAdapter.handle(fileUpload);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Runs the update for each entity inside one transaction, so an abort on any entity also undoes
    * the updates made before it.
    */
   @Override
   public void updateEntities(List<? extends FileUpload> entities) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.updateAdapter.handleMultiple(entities);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Works as an upsert: it tries the insert and, when that is ignored, overwrites the existing
    * row with the entity's fields, then returns the same object it was given. The outer
    * transaction makes the insert and update, each with its own nested transaction, commit or roll
    * back together.
    */
   @Override
   public FileUpload insertIfAbsent(FileUpload entity) {
      FileUpload fileUpload = (FileUpload)entity;
      this.database.beginTransaction();

      try {
         // The insert is ignored (-1) when the row already exists, so update it instead.
         if (this.insert(fileUpload) == -1L) {
            this.update(fileUpload);
         }

         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return fileUpload;
   }

   /**
    * Emits a list holding at most one FileUpload because of LIMIT 1. That entry is the upload
    * joined by id to the attachment_upload row with the given attachmentId; with no such row, the
    * list is empty.
    */
   @Override
   public Flowable<List<FileUpload>> getByAttachmentId(String attachmentId) {
      // The query is built and bound once here and then reused by every re-run of call.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT file_upload.* FROM file_upload JOIN attachment_upload ON (file_upload.id = attachment_upload.id) WHERE attachment_upload.attachmentId = ? LIMIT 1", 1);
      if (attachmentId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, attachmentId);
      }

      // Both joined tables are observed, so a change in either one re-runs the query and emits a
      // fresh list.
      return RxRoom.createFlowable(this.database, false, new String[]{"file_upload", "attachment_upload"}, new Callable<List<FileUpload>>() {
         @Override
         public void finalize() {
            query.release();
         }

         @Override
         public List<FileUpload> call() throws Exception {
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            ArrayList<FileUpload> result;
            try {
               // Column indexes are looked up once per run rather than per row;
               // getColumnIndexOrThrow throws if the result lacks a named column.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int serverUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUid");
               int localUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localUri");
               int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
               int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
               int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
               int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
               int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
               int uploadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadState");
               int sendOriginalFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendOriginalFile");
               // Sized to the row count up front, so the list does not grow while rows are added.
               result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  // Nullable columns are checked with isNull first, so a NULL becomes a Java null
                  // rather than an empty string or zero.
                  String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                  String serverUid = cursor.isNull(serverUidIndex) ? null : cursor.getString(serverUidIndex);
                  String localUri = cursor.isNull(localUriIndex) ? null : cursor.getString(localUriIndex);
                  String filename = cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex);
                  String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                  Long length = cursor.isNull(lengthIndex) ? null : Long.valueOf(cursor.getLong(lengthIndex));
                  long created = cursor.getLong(createdIndex);
                  Long uploaded = cursor.isNull(uploadedIndex) ? null : Long.valueOf(cursor.getLong(uploadedIndex));
                  String stateName = cursor.isNull(uploadStateIndex) ? null : cursor.getString(uploadStateIndex);
                  // The stored state name goes back through the converter; a NULL column passes
                  // null to it.
                  UploadState uploadState = converter.parseUploadState(stateName);
                  // Any nonzero stored value reads as true, matching the 1 or 0 the adapters
                  // write.
                  boolean sendOriginalFile = cursor.getInt(sendOriginalFileIndex) != 0;
                  result.add(new FileUpload(id, serverUid, localUri, filename, contentType, length, created, uploaded, uploadState, sendOriginalFile));
               }
            } finally {
               cursor.close();
            }

            return result;
         }
      });
   }

   /**
    * Emits the uploads that are not finished: uploaded is NULL and the state is not 'UPLOADED'. In
    * SQL, comparing a NULL uploadState with != yields NULL, so rows with no state are left out as
    * well.
    */
   @Override
   public Flowable<List<FileUpload>> observeAll() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_upload WHERE uploaded IS NULL AND uploadState != 'UPLOADED'", 0);
      // Only file_upload is observed, so every write through this class's adapters re-runs the
      // query.
      return RxRoom.createFlowable(this.database, false, new String[]{"file_upload"}, new Callable<List<FileUpload>>() {
         @Override
         public void finalize() {
            query.release();
         }

         @Override
         public List<FileUpload> call() throws Exception {
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            ArrayList<FileUpload> result;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int serverUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUid");
               int localUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localUri");
               int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
               int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
               int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
               int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
               int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
               int uploadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadState");
               int sendOriginalFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendOriginalFile");
               result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                  String serverUid = cursor.isNull(serverUidIndex) ? null : cursor.getString(serverUidIndex);
                  String localUri = cursor.isNull(localUriIndex) ? null : cursor.getString(localUriIndex);
                  String filename = cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex);
                  String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                  Long length = cursor.isNull(lengthIndex) ? null : Long.valueOf(cursor.getLong(lengthIndex));
                  long created = cursor.getLong(createdIndex);
                  Long uploaded = cursor.isNull(uploadedIndex) ? null : Long.valueOf(cursor.getLong(uploadedIndex));
                  String stateName = cursor.isNull(uploadStateIndex) ? null : cursor.getString(uploadStateIndex);
                  UploadState uploadState = converter.parseUploadState(stateName);
                  boolean sendOriginalFile = cursor.getInt(sendOriginalFileIndex) != 0;
                  result.add(new FileUpload(id, serverUid, localUri, filename, contentType, length, created, uploaded, uploadState, sendOriginalFile));
               }
            } finally {
               cursor.close();
            }

            return result;
         }
      });
   }

   /**
    * One-shot suspending read of finished uploads: uploaded is set and the state is 'UPLOADED'. A
    * row with uploaded set but another state, or with state 'UPLOADED' but uploaded NULL, matches
    * neither this query nor observeAll.
    */
   @Override
   public Object loadAll(Continuation<? super List<FileUpload>> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_upload WHERE uploaded IS NOT NULL AND uploadState = 'UPLOADED'", 0);
      CancellationSignal cancellationSignal = new CancellationSignal();
      // CoroutinesRoom runs the callable and delivers the list through the continuation; the
      // returned Object is either that result or the coroutine suspension marker.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<FileUpload>>() {
         @Override
         public List<FileUpload> call() throws Exception {
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            ArrayList<FileUpload> result;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int serverUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUid");
               int localUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localUri");
               int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
               int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
               int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
               int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
               int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
               int uploadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadState");
               int sendOriginalFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendOriginalFile");
               result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                  String serverUid = cursor.isNull(serverUidIndex) ? null : cursor.getString(serverUidIndex);
                  String localUri = cursor.isNull(localUriIndex) ? null : cursor.getString(localUriIndex);
                  String filename = cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex);
                  String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                  Long length = cursor.isNull(lengthIndex) ? null : Long.valueOf(cursor.getLong(lengthIndex));
                  long created = cursor.getLong(createdIndex);
                  Long uploaded = cursor.isNull(uploadedIndex) ? null : Long.valueOf(cursor.getLong(uploadedIndex));
                  String stateName = cursor.isNull(uploadStateIndex) ? null : cursor.getString(uploadStateIndex);
                  UploadState uploadState = converter.parseUploadState(stateName);
                  boolean sendOriginalFile = cursor.getInt(sendOriginalFileIndex) != 0;
                  result.add(new FileUpload(id, serverUid, localUri, filename, contentType, length, created, uploaded, uploadState, sendOriginalFile));
               }
            } finally {
               cursor.close();
               // Released straight after the single run, unlike the observable reads, which
               // release only in finalize.
               query.release();
            }

            return result;
         }
      }, continuation);
   }

   /**
    * LiveData of the rows whose id is in ids. Results come in the order SQLite returns them, not
    * the order of ids, and an id with no row is simply absent. ids must be non-null because size
    * is called on it.
    */
   @Override
   public LiveData<List<FileUpload>> observeByIds(List<String> ids) {
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT * FROM file_upload WHERE id IN (");
      int size = ids.size();
      // Adds one placeholder per id. For example, ids ["a","b"] gives "... IN (?,?)" with "a"
      // bound at 1 and "b" at 2.
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
      int argIndex = 1;
      Iterator<String> iterator = ids.iterator();

      while(iterator.hasNext()) {
         String id = iterator.next();
         // A null id binds NULL, which never makes the IN test true.
         if (id == null) {
            query.bindNull(argIndex);
         } else {
            query.bindString(argIndex, id);
         }

         ++argIndex;
      }

      // The id values were bound above, so later changes to the caller's list do not affect the
      // query. While observed, the LiveData re-runs the query and emits again whenever file_upload
      // changes.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"file_upload"}, false, new Callable<List<FileUpload>>() {
         @Override
         public void finalize() {
            // Released when the callable is garbage-collected, since the LiveData may re-run the
            // query many times.
            query.release();
         }

         @Override
         public List<FileUpload> call() throws Exception {
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            ArrayList<FileUpload> result;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int serverUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverUid");
               int localUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localUri");
               int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
               int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
               int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
               int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
               int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
               int uploadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadState");
               int sendOriginalFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendOriginalFile");
               result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                  String serverUid = cursor.isNull(serverUidIndex) ? null : cursor.getString(serverUidIndex);
                  String localUri = cursor.isNull(localUriIndex) ? null : cursor.getString(localUriIndex);
                  String filename = cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex);
                  String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                  Long length = cursor.isNull(lengthIndex) ? null : Long.valueOf(cursor.getLong(lengthIndex));
                  long created = cursor.getLong(createdIndex);
                  Long uploaded = cursor.isNull(uploadedIndex) ? null : Long.valueOf(cursor.getLong(uploadedIndex));
                  String stateName = cursor.isNull(uploadStateIndex) ? null : cursor.getString(uploadStateIndex);
                  UploadState uploadState = converter.parseUploadState(stateName);
                  boolean sendOriginalFile = cursor.getInt(sendOriginalFileIndex) != 0;
                  result.add(new FileUpload(id, serverUid, localUri, filename, contentType, length, created, uploaded, uploadState, sendOriginalFile));
               }
            } finally {
               cursor.close();
            }

            return result;
         }
      });
   }
}
