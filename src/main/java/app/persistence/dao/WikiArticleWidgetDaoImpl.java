/*
 * Keeps WikiArticleWidget rows in the Room-managed table wiki_article_widget, keyed by articleId
 * and widgetId together, with articleTarget and senderTarget stored as strings via
 * ModelJsonConverter. Writes follow the same pattern as the notification store: an insert that
 * skips rows with a conflicting key, an update keyed on both ids, and insertIfAbsent that turns a
 * skipped insert into an update, each wrapped in a transaction. The two reads are suspend calls
 * run through CoroutinesRoom.execute; both select by widgetId, findAllWidgets returning all
 * matches ordered by updated, newest first, and findWidget returning one row or null.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget;

import app.db.migrations.ModelJsonConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WikiArticleWidgetDaoImpl extends WikiWidgetDao {
  /**
   * The insert, update and query paths below all run against this database, and its transactions
   * nest when insertIfAbsent calls insert and update.
   */
  public final RoomDatabase db;

  public final EntityInsertionAdapter<WikiArticleWidget> insertionAdapter;

  /**
   * One converter is shared by both adapters and by both read paths, so the write and parse sides
   * of the target columns stay paired.
   */
  public final ModelJsonConverter converters = new ModelJsonConverter();

  public final EntityDeletionOrUpdateAdapter<WikiArticleWidget> updateAdapter;

  public WikiArticleWidgetDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<WikiArticleWidget>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key already exists, and insertAndReturnId then reports -1.
        return "INSERT OR IGNORE INTO `wiki_article_widget` (`articleId`,`widgetId`,`title`,`senderName`,`created`,`modified`,`updated`,`articleTarget`,`senderTarget`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WikiArticleWidget entity) {
        if (entity.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getArticleId());
        }
        if (entity.getWidgetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getWidgetId());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getSenderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSenderName());
        }
        // created, modified and updated are boxed Long values, so each null binds SQL NULL.
        if (entity.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getCreated());
        }
        if (entity.getModified() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getModified());
        }
        if (entity.getUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getUpdated());
        }
        // The two target columns have no null branch: the converter's output must be non-null
        // here, because bindString rejects null.
        stmt.bindString(8, converters.serializeArticleTarget(entity.getArticleTarget()));
        stmt.bindString(9, converters.serializeArticleTarget(entity.getSenderTarget()));
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WikiArticleWidget>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 10 and 11 repeat the key for WHERE, so changing articleId or widgetId on
        // the entity makes the WHERE search for the new key and leave the old row unchanged.
        return "UPDATE OR ABORT `wiki_article_widget` SET `articleId` = ?,`widgetId` = ?,`title` = ?,`senderName` = ?,`created` = ?,`modified` = ?,`updated` = ?,`articleTarget` = ?,`senderTarget` = ? WHERE `articleId` = ? AND `widgetId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WikiArticleWidget entity) {
        if (entity.getArticleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getArticleId());
        }
        if (entity.getWidgetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getWidgetId());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getSenderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSenderName());
        }
        if (entity.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getCreated());
        }
        if (entity.getModified() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getModified());
        }
        if (entity.getUpdated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getUpdated());
        }
        stmt.bindString(8, converters.serializeArticleTarget(entity.getArticleTarget()));
        stmt.bindString(9, converters.serializeArticleTarget(entity.getSenderTarget()));
        // The key is bound again as the WHERE pair, in the same articleId-then-widgetId order.
        if (entity.getArticleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getArticleId());
        }
        if (entity.getWidgetId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getWidgetId());
        }
      }
    };
  }

  /**
   * Returns whatever the insertion adapter yields for the single row; upsert treats -1 as the
   * ignored case. setTransactionSuccessful() is reached only if insertAndReturnId() returns normally, while endTransaction() runs in every case.
   */
  @Override
  public long insert(final WikiArticleWidget entity) {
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

  /**
   * The whole list goes through one beginTransaction()/endTransaction() bracket rather than one per entity. If insertAndReturnIdsList() throws
   * partway, setTransactionSuccessful() is never reached.
   */
  @Override
  public List<Long> insertEntities(final List<? extends WikiArticleWidget> entities) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(entities);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(final WikiArticleWidget entity) {
    // handle() returns the count of changed rows, which is dropped, so updating a key with no row
    // fails silently.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapter.handle(entity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void updateEntities(final List<? extends WikiArticleWidget> entities) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // All entities are updated inside one transaction; a throw on any of them skips
      // setTransactionSuccessful for the whole list.
      this.updateAdapter.handleMultiple(entities);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * The outer beginTransaction()/setTransactionSuccessful()/endTransaction() encloses the nested brackets of insertAndReturnId and insert, so the
   * insert attempt and the fallback update finish together. If either throws, setTransactionSuccessful() here is skipped.
   * The returned object is the argument itself, not a row read back.
   */
  @Override
  public WikiArticleWidget insertIfAbsent(final WikiArticleWidget e) {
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
  public List<WikiArticleWidget> insertAllIfAbsent(final List<? extends WikiArticleWidget> entities) {
    this.db.beginTransaction();
    try {
      // The superclass method's writes share this transaction; the returned list is the argument
      // itself, cast, not rows read back.
      super.insertAllIfAbsent(entities);
      this.db.setTransactionSuccessful();
      return (List<WikiArticleWidget>) entities;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public Object findAllWidgets(final String scopeId,
      final Continuation<? super List<WikiArticleWidget>> arg1) {
    // scopeId is bound to widgetId; a null binds NULL, which = never matches, giving an empty
    // list.
    final String _sql = "SELECT * FROM wiki_article_widget WHERE widgetId =? ORDER BY updated DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scopeId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<WikiArticleWidget>>() {
      @Override
      public List<WikiArticleWidget> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop, and getColumnIndexOrThrow
          // fails if the table lacks a column.
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfArticleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTarget");
          final int _cursorIndexOfSenderTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "senderTarget");
          // Presized to the cursor's row count, so the list is built without regrowing.
          final List<WikiArticleWidget> _result = new ArrayList<WikiArticleWidget>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WikiArticleWidget _item;
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final String _tmpWidgetId;
            if (_cursor.isNull(_cursorIndexOfWidgetId)) {
              _tmpWidgetId = null;
            } else {
              _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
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
            final Long _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            }
            final ArticleTarget _tmpArticleTarget;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArticleTarget)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArticleTarget);
            }
            // A NULL column reaches parseArticleTarget as null; what it returns then is up to the
            // converter.
            _tmpArticleTarget = converters.parseArticleTarget(_tmp);
            final ArticleTarget _tmpSenderTarget;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSenderTarget)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSenderTarget);
            }
            _tmpSenderTarget = converters.parseArticleTarget(_tmp_1);
            // Constructor arguments follow the table's column order from articleId to
            // senderTarget.
            _item = new WikiArticleWidget(_tmpArticleId,_tmpWidgetId,_tmpTitle,_tmpSenderName,_tmpCreated,_tmpModified,_tmpUpdated,_tmpArticleTarget,_tmpSenderTarget);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after its single run, so each call to findAllWidgets
          // acquires a fresh one.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object findWidget(final String articleId, final Continuation<? super WikiArticleWidget> arg1) {
    // Without ORDER BY, when several rows share a widgetId the row returned is whichever the
    // cursor yields first.
    final String _sql = "SELECT * FROM wiki_article_widget WHERE widgetId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (articleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, articleId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<WikiArticleWidget>() {
      @Override
      public WikiArticleWidget call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfArticleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTarget");
          final int _cursorIndexOfSenderTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "senderTarget");
          final WikiArticleWidget _result;
          // Only the first row is read; any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final String _tmpWidgetId;
            if (_cursor.isNull(_cursorIndexOfWidgetId)) {
              _tmpWidgetId = null;
            } else {
              _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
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
            final Long _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            }
            final ArticleTarget _tmpArticleTarget;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArticleTarget)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArticleTarget);
            }
            _tmpArticleTarget = converters.parseArticleTarget(_tmp);
            final ArticleTarget _tmpSenderTarget;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSenderTarget)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSenderTarget);
            }
            _tmpSenderTarget = converters.parseArticleTarget(_tmp_1);
            _result = new WikiArticleWidget(_tmpArticleId,_tmpWidgetId,_tmpTitle,_tmpSenderName,_tmpCreated,_tmpModified,_tmpUpdated,_tmpArticleTarget,_tmpSenderTarget);
          } else {
            // No matching row resumes the caller with null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // As in findAllWidgets, the statement is released here and cannot be run again.
          _statement.release();
        }
      }
    }, arg1);
  }
}
