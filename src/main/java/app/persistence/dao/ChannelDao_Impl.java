/*
 * Stores and reads chat channels in a Room database. Two statement adapters write all nine columns
 * of a Channel: one does an insert-or-ignore and the other a full-row update keyed by id. Two
 * shared statements do narrower updates: one sets the deleted flag and one sets the message and
 * timestamp. The read methods wrap SQL in RxJava Single, Maybe and Observable types or in paging
 * DataSource factories. Writes run inside database transactions, and insertIfAbsent nests an
 * insert and an update inside one outer transaction. One ModelJsonConverter handles the admins
 * list, the channel type on read and the contact custom properties, so each write conversion has
 * to match its read conversion.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import app.channel.ChannelListItemModelRoom;
import app.channel.ChannelWithContact;
import app.db.migrations.ModelJsonConverter;
import app.feed.model.Channel;
import app.feed.model.ChannelMemberItem;
import app.feed.model.ChannelPinned;
import app.feed.model.Contact;

import com.quaranix.messenger.android.io.persistence.data.ChannelType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All state sits in final fields set once in the constructor. Every method below reads these
 * fields and none of them reassigns one, so a single instance serves all calls against the
 * database it was built with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl extends ChannelDao {
  // Every query, transaction and statement in this class runs against this database. The adapters
  // and shared statements are built on the same instance, so their writes take part in the
  // transactions that the methods below begin.
  public final RoomDatabase __db;

  // Writes a Channel with INSERT OR IGNORE. When the new row conflicts with an existing one,
  // nothing is written and the insert call returns -1 instead of a row id. insertIfAbsent depends
  // on that -1.
  public final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  // Rewrites all nine columns of the row whose id equals the entity's id. If the entity's id
  // matches no row, nothing changes and no error is raised.
  public final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  // Shared statement used by deleteById. Each acquire() must be followed by release(), which
  // deleteById does in its finally block so the statement is returned even when the update throws.
  public final SharedSQLiteStatement __preparedStmtOfSetDeleted;

  // Shared statement used by updateField. Its three placeholders are message, updated and the
  // channel id, in that order.
  public final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  // A single converter instance for this DAO. It turns the admins list into text and back, parses
  // the stored channel type and parses contact custom properties. getModelJsonConverter returns
  // this same object.
  public final ModelJsonConverter __modelJsonConverter = new ModelJsonConverter();

  // Builds the adapters and shared statements but runs no SQL itself. Each SQL string is compiled
  // when its statement is first acquired.
  public ChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders, bound by position in the column order listed here. Adding, removing
        // or reordering a column means renumbering every bind in bind() below and in the update
        // adapter.
        return "INSERT OR IGNORE INTO `channel` (`id`,`type`,`name`,`updated`,`updatedId`,`message`,`admins`,`deleted`,`muted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Fills the INSERT's nine slots from one Channel. Nullable text and numbers bind NULL when
      // absent. The type is stored as its enum name() and admins go through joinCommaList. Each
      // Boolean flag maps true to 1, false to 0 and null to NULL, so a later read restores the
      // same three states.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The member queries compare channel.type with the literal 'SINGLE', so they depend on the
        // text that name() writes here.
        ChannelType _tmp = value.getType();
        String _tmp_1 = _tmp != null ? _tmp.name() : null;
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdated());
        }
        // updatedId is a primitive long, so this path never writes NULL for it; a 0 is stored as
        // 0.
        stmt.bindLong(5, value.getUpdatedId());
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        // The text from joinCommaList is what ends up in the admins column. Every read in this
        // class turns it back into a list with splitCommaList, so the two methods must stay
        // inverses of each other.
        String _tmp_2 = __modelJsonConverter.joinCommaList(value.getAdmins());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // Worked mapping for deleted: Boolean.TRUE binds 1, Boolean.FALSE binds 0 and null binds
        // NULL. The muted flag below follows the same rule.
        final Boolean _tmp_3 = value.getDeleted();
        final Integer _tmp_4;
        if (_tmp_3 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmp_3 ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Boolean _tmp_5 = value.getMuted();
        final Integer _tmp_6;
        if (_tmp_5 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_5 ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_6);
        }
      }
    };
    new AtomicBoolean(false);
    this.__updateAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation stops the statement and throws. The calling method
        // then skips setTransactionSuccessful, and endTransaction rolls back everything done in
        // that transaction.
        return "UPDATE OR ABORT `channel` SET `id` = ?,`type` = ?,`name` = ?,`updated` = ?,`updatedId` = ?,`message` = ?,`admins` = ?,`deleted` = ?,`muted` = ? WHERE `id` = ?";
      }

      // Binds the same nine values, with the same conversions and positions, as the insert
      // adapter. It then binds the id again at position 10 for the WHERE clause, so SET writes the
      // id back to its current value.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        String _tmp = value.getType() != null ? value.getType().name() : null;
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdated());
        }
        stmt.bindLong(5, value.getUpdatedId());
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        String _tmp_1 = __modelJsonConverter.joinCommaList(value.getAdmins());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final Boolean _tmp_2 = value.getDeleted();
        final Integer _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Boolean _tmp_4 = value.getMuted();
        final Integer _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        // The WHERE id is the entity's own id, so the update can only reach the row that already
        // has this id; this statement never changes a row's id.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfSetDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets deleted to 1 and keeps the row. observeById and observeMembers do not filter on
        // this flag, so they still return such a channel, with deleted reading true.
        final String _query = "UPDATE channel SET deleted = 1 WHERE channel.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only message and updated; the other seven columns keep their stored values.
        final String _query = "UPDATE channel SET message=?, updated=? WHERE channel.id=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }

  // Static accessor that returns the converter held by the given DAO, so code that holds only the
  // DAO can use the same converter instance.
  public static ModelJsonConverter getModelJsonConverter(ChannelDao_Impl dao) {
    return dao.__modelJsonConverter;
  }

  // Inserts one channel in its own transaction. It returns the new row id, or -1 when INSERT OR
  // IGNORE skipped the row. When called from insertIfAbsent, this transaction nests inside the
  // outer one.
  @Override
  public long insert(final Channel entity) {
    // Room check that throws if the call is made from inside a suspending transaction's context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfChannel.insertAndReturnId(entity);
      // The transaction is marked successful only after the adapter returns. If the adapter
      // throws, endTransaction in the finally block rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole batch in one transaction, so an exception rolls back every row. Skipped rows
  // still appear in the returned list as -1, in the same order as the input; for example, inputs
  // new, existing, new give id, -1, id.
  @Override
  public List<Long> insertEntities(final List<? extends Channel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfChannel.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one channel in its own transaction. The count of affected rows from handle() is
  // discarded, so a call whose id matches no row looks the same as one that updated a row.
  @Override
  public void update(final Channel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChannel.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the whole batch in one transaction. An abort on any row throws before
  // setTransactionSuccessful, so the rows already updated in this batch are rolled back as well.
  @Override
  public void updateEntities(final List<? extends Channel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChannel.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Worked case: for an id not yet stored, insert returns a row id and update is skipped. For an
  // id already stored, insert returns -1 and update overwrites all nine columns with the entity's
  // values. Both steps share one outer transaction, so they commit or roll back together. The
  // method returns the same object it was given, not a row read back from the database.
  @Override
  public Channel insertIfAbsent(final Channel entity) {
    __db.beginTransaction();
    try {
      // -1 is the value insert returns when INSERT OR IGNORE skipped the row.
      if (insert(entity) == -1L) {
        update(entity);
      }
      __db.setTransactionSuccessful();
      return entity;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Single that runs the query each time it is subscribed. SELECT EXISTS yields one row
  // holding 0 or 1, so a channel that is not stored gives false. A null id binds NULL, and id =
  // NULL matches no row in SQL, so that also gives false.
  @Override
  public Single<Boolean> existsById(final String id) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM channel where id=?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Callable<Boolean> _callable = new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 0 becomes false and any nonzero value becomes true. A NULL value leaves _result
            // null, which the next check turns into an error.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          // An empty cursor or a NULL value leads here, and the Single delivers the exception to
          // its subscriber as an error.
          if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is garbage collected, because the
      // Single may be subscribed, and the query run, more than once.
      @Override
      public void finalize() {
        _statement.release();
      }
    };
    return RxRoom.createSingle(_callable);
  }

  // Emits the channel with this id again each time the channel table is invalidated. When no row
  // matches, call returns null, and Room's RxJava wrapper emits nothing for that run instead of
  // failing. A null id matches no row.
  @Override
  public Observable<Channel> observeById(final String id) {
    final String _sql = "SELECT * FROM channel WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createObservable(__db, false, new String[]{"channel"}, new Callable<Channel>() {
      @Override
      public Channel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the named column is missing. Because the query is SELECT *,
          // renaming a table column breaks this read at run time, not at compile time.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfUpdatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedId");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfAdmins = CursorUtil.getColumnIndexOrThrow(_cursor, "admins");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
          final Channel _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // Writes store the type through name(), but reads parse it through parseChannelType. A
            // type survives the round trip only if parseChannelType accepts the strings that
            // name() produces.
            final ChannelType _tmpType =
              __modelJsonConverter.parseChannelType(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Long _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            }
            final long _tmpUpdatedId;
            // Unlike the nullable columns, updatedId is read without a null check, so this read
            // expects the column to hold a number.
            _tmpUpdatedId = _cursor.getLong(_cursorIndexOfUpdatedId);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAdmins)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAdmins);
            }
            // The admins text goes back through splitCommaList, the counterpart of the
            // joinCommaList call in the adapters.
            final List<String> _tmpAdmins =
              __modelJsonConverter.splitCommaList(_tmp_1);
            final Boolean _tmpDeleted;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            // 1 gives true, 0 gives false and NULL gives null, which mirrors the write side. Any
            // other nonzero value, such as 2, also gives true.
            _tmpDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpMuted;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMuted)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfMuted);
            }
            _tmpMuted = _tmp_3 == null ? null : _tmp_3 != 0;
            // The argument order must match Channel's constructor, the same field order the
            // INSERT binds.
            _result = new Channel(_tmpId,_tmpType,_tmpName,_tmpUpdated,_tmpUpdatedId,_tmpMessage,_tmpAdmins,_tmpDeleted,_tmpMuted);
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

  // Builds a paging factory for the members of one channel, sorted by contact display name with
  // case ignored. Each create() builds a new ChannelContactMapper over the same bound _statement,
  // so the channel id stays fixed for as long as the factory is used.
  @Override
  public DataSource.Factory<Integer, ChannelMemberItem> pagingSourceFor(final String id) {
    // AND binds more tightly than OR, so the last clause reads as (membership active AND not
    // deleted) OR channel type SINGLE. Worked case: in a SINGLE channel, a contact with active = 0
    // whose membership has deleted = 1 still appears. In a channel of any other type, either
    // condition alone removes that contact.
    final String _sql = "SELECT channel.id AS channel_id,channel.type AS channel_type,channel.name AS channel_name,channel.updated AS channel_updated,channel.updatedId AS channel_updatedId,channel.message AS channel_message,channel.admins AS channel_admins,channel.deleted AS channel_deleted, channel.muted AS channel_muted, contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover FROM channel INNER JOIN channel_contact ON channel.id = channel_contact.channelId INNER JOIN contact ON channel_contact.contactId = contact.id WHERE channel.id = ? AND (contact.active = 1 OR channel.type = 'SINGLE') AND (channel_contact.active = 1 AND channel_contact.deleted = 0 OR channel.type = 'SINGLE') ORDER BY contact.displayName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new DataSource.Factory<Integer, ChannelMemberItem>() {
      @Override
      public DataSource<Integer, ChannelMemberItem> create() {
        // Passes this DAO, the database, the bound statement, two flags and the three joined table
        // names. The mapper's own code decides how they are used.
        return new ChannelContactMapper(ChannelDao_Impl.this, __db, _statement, false, true, "channel", "channel_contact", "contact");
      }
    };
  }

  // Reads only the updatedId of one channel each time the Maybe is subscribed. Maybe.fromCallable
  // completes empty when call returns null, so a missing row, a NULL updatedId or a null channelId
  // gives an empty Maybe, not an error.
  @Override
  public Maybe<Long> findIdByKey(final String channelId) {
    final String _sql = "SELECT updatedId FROM channel WHERE channel.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable is collected, since the Maybe may run it
      // on every subscription.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // The caller supplies the whole query, including its sorting and its bound arguments; this
  // method adds nothing to it. Each create() passes the query and four table names (channel,
  // channel_contact, unread_message_count, channel_pin) to a new ChannelCursorMapper.
  @Override
  public DataSource.Factory<Integer, ChannelListItemModelRoom> pagingSourceForQuery(
      final SupportSQLiteQuery sortQuery) {
    return new DataSource.Factory<Integer, ChannelListItemModelRoom>() {
      @Override
      public DataSource<Integer, ChannelListItemModelRoom> create() {
        return new ChannelCursorMapper(ChannelDao_Impl.this, __db, sortQuery, false, true, "channel", "channel_contact", "unread_message_count", "channel_pin");
      }
    };
  }

  // Marks one channel as deleted without removing the row. The id is bound before the transaction
  // begins. The finally block first ends the transaction and then releases the statement, so the
  // statement is returned even when the update throws. A null id, or an id that is not stored,
  // changes no row and raises no error.
  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDeleted.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDeleted.release(_stmt);
    }
  }

  // Emits the filtered member rows of one channel. The query runs again whenever channel,
  // channel_contact, contact or channel_pin changes. Each run emits a complete new list, and the
  // list is empty, not missing, when no member passes the filter. The filter is the same as in
  // pagingSourceFor, but there is no ORDER BY, so list order is whatever SQLite returns.
  @Override
  public Observable<List<ChannelWithContact>> observeMembers(final String id) {
    // channel_pin is LEFT JOINed, so a channel with no pin row still yields rows, with both pin
    // columns NULL. The INNER JOINs drop any membership whose contact row does not exist.
    final String _sql = "SELECT channel.id AS channel_id,channel.type AS channel_type,channel.name AS channel_name,channel.updated AS channel_updated,channel.updatedId AS channel_updatedId,channel.message AS channel_message,channel.admins AS channel_admins,channel.deleted AS channel_deleted, channel.muted AS channel_muted,contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover, channel_pin.channelId AS channel_pin_channelId, channel_pin.pinned AS channel_pin_pinned FROM channel INNER JOIN channel_contact ON channel.id = channel_contact.channelId INNER JOIN contact ON channel_contact.contactId = contact.id LEFT JOIN channel_pin ON (channel.id = channel_pin.channelId) WHERE channel.id = ? AND (contact.active = 1 OR channel.type = 'SINGLE') AND (channel_contact.active = 1 AND channel_contact.deleted = 0 OR channel.type = 'SINGLE')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createObservable(__db, false, new String[]{"channel","channel_contact","contact","channel_pin"}, new Callable<List<ChannelWithContact>>() {
      @Override
      public List<ChannelWithContact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These alias strings must match the AS names in _sql exactly. Renaming an alias in only
          // one of the two places makes getColumnIndexOrThrow throw on the first run.
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_updated");
          final int _cursorIndexOfChannelUpdatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_updatedId");
          final int _cursorIndexOfChannelMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_message");
          final int _cursorIndexOfChannelAdmins = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_admins");
          final int _cursorIndexOfChannelDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_deleted");
          final int _cursorIndexOfChannelMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_muted");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactUpdatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_updatedId");
          final int _cursorIndexOfContactFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_firstName");
          final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_lastName");
          final int _cursorIndexOfContactDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_displayName");
          final int _cursorIndexOfContactActive = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_active");
          final int _cursorIndexOfContactFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_follow");
          final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
          final int _cursorIndexOfContactStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_status");
          final int _cursorIndexOfContactCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_company");
          final int _cursorIndexOfContactJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_jobTitle");
          final int _cursorIndexOfContactDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_department");
          final int _cursorIndexOfContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_mobile");
          final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_phone");
          final int _cursorIndexOfContactLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_location");
          final int _cursorIndexOfContactWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_website");
          final int _cursorIndexOfContactLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_languages");
          final int _cursorIndexOfContactHomeTown = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_homeTown");
          final int _cursorIndexOfContactSkype = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_skype");
          final int _cursorIndexOfContactXing = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_xing");
          final int _cursorIndexOfContactLinkedin = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_linkedin");
          final int _cursorIndexOfContactTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_twitter");
          final int _cursorIndexOfContactFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_facebook");
          final int _cursorIndexOfContactOffice = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_office");
          final int _cursorIndexOfContactEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_education");
          final int _cursorIndexOfContactInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_interests");
          final int _cursorIndexOfContactProjects = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_projects");
          final int _cursorIndexOfContactExpertise = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_expertise");
          final int _cursorIndexOfContactAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_about");
          final int _cursorIndexOfContactDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_displayNameInitials");
          final int _cursorIndexOfContactColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_color");
          final int _cursorIndexOfContactAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar");
          final int _cursorIndexOfContactBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_birthday");
          final int _cursorIndexOfContactExternalWorkspaceMember = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_externalWorkspaceMember");
          final int _cursorIndexOfContactSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_slug");
          final int _cursorIndexOfContactInteractions = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_interactions");
          final int _cursorIndexOfContactCustomProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_customProperties");
          final int _cursorIndexOfContactCover = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_cover");
          final int _cursorIndexOfChannelPinChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_pin_channelId");
          final int _cursorIndexOfChannelPinPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_pin_pinned");
          // The list is sized from the row count, and each cursor row becomes one item. A channel
          // with three qualifying members therefore gives three items, each holding its own
          // Channel object built from the same channel columns.
          final List<ChannelWithContact> _result = new ArrayList<ChannelWithContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelWithContact _item;
            final Channel _tmpChannel;
            // A Channel is left null only when every one of its nine columns is NULL. A row with
            // just some NULL columns still produces an object with those fields null.
            if (_cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelType) && _cursor.isNull(_cursorIndexOfChannelName) && _cursor.isNull(_cursorIndexOfChannelUpdated) && _cursor.isNull(_cursorIndexOfChannelUpdatedId) && _cursor.isNull(_cursorIndexOfChannelMessage) && _cursor.isNull(_cursorIndexOfChannelAdmins) && _cursor.isNull(_cursorIndexOfChannelDeleted) && _cursor.isNull(_cursorIndexOfChannelMuted)) {
              _tmpChannel = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfChannelId);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfChannelType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfChannelType);
              }
              final ChannelType _tmpType =
                __modelJsonConverter.parseChannelType(_tmp);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfChannelName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfChannelName);
              }
              final Long _tmpUpdated;
              if (_cursor.isNull(_cursorIndexOfChannelUpdated)) {
                _tmpUpdated = null;
              } else {
                _tmpUpdated = _cursor.getLong(_cursorIndexOfChannelUpdated);
              }
              final long _tmpUpdatedId;
              _tmpUpdatedId = _cursor.getLong(_cursorIndexOfChannelUpdatedId);
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfChannelMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfChannelMessage);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfChannelAdmins)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfChannelAdmins);
              }
              final List<String> _tmpAdmins =
                __modelJsonConverter.splitCommaList(_tmp_1);
              final Boolean _tmpDeleted;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfChannelDeleted)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannelDeleted);
              }
              _tmpDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
              final Boolean _tmpMuted;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfChannelMuted)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfChannelMuted);
              }
              _tmpMuted = _tmp_3 == null ? null : _tmp_3 != 0;
              // Same Channel construction as in observeById. Keep the two in step when Channel
              // changes.
              _tmpChannel = new Channel(_tmpId,_tmpType,_tmpName,_tmpUpdated,_tmpUpdatedId,_tmpMessage,_tmpAdmins,_tmpDeleted,_tmpMuted);
            }
            final Contact _tmpContact;
            // Same rule for the contact: the Contact is left null only when every one of its 38
            // columns is NULL.
            if (_cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfContactUpdatedId) && _cursor.isNull(_cursorIndexOfContactFirstName) && _cursor.isNull(_cursorIndexOfContactLastName) && _cursor.isNull(_cursorIndexOfContactDisplayName) && _cursor.isNull(_cursorIndexOfContactActive) && _cursor.isNull(_cursorIndexOfContactFollow) && _cursor.isNull(_cursorIndexOfContactEmail) && _cursor.isNull(_cursorIndexOfContactStatus) && _cursor.isNull(_cursorIndexOfContactCompany) && _cursor.isNull(_cursorIndexOfContactJobTitle) && _cursor.isNull(_cursorIndexOfContactDepartment) && _cursor.isNull(_cursorIndexOfContactMobile) && _cursor.isNull(_cursorIndexOfContactPhone) && _cursor.isNull(_cursorIndexOfContactLocation) && _cursor.isNull(_cursorIndexOfContactWebsite) && _cursor.isNull(_cursorIndexOfContactLanguages) && _cursor.isNull(_cursorIndexOfContactHomeTown) && _cursor.isNull(_cursorIndexOfContactSkype) && _cursor.isNull(_cursorIndexOfContactXing) && _cursor.isNull(_cursorIndexOfContactLinkedin) && _cursor.isNull(_cursorIndexOfContactTwitter) && _cursor.isNull(_cursorIndexOfContactFacebook) && _cursor.isNull(_cursorIndexOfContactOffice) && _cursor.isNull(_cursorIndexOfContactEducation) && _cursor.isNull(_cursorIndexOfContactInterests) && _cursor.isNull(_cursorIndexOfContactProjects) && _cursor.isNull(_cursorIndexOfContactExpertise) && _cursor.isNull(_cursorIndexOfContactAbout) && _cursor.isNull(_cursorIndexOfContactDisplayNameInitials) && _cursor.isNull(_cursorIndexOfContactColor) && _cursor.isNull(_cursorIndexOfContactAvatar) && _cursor.isNull(_cursorIndexOfContactBirthday) && _cursor.isNull(_cursorIndexOfContactExternalWorkspaceMember) && _cursor.isNull(_cursorIndexOfContactSlug) && _cursor.isNull(_cursorIndexOfContactInteractions) && _cursor.isNull(_cursorIndexOfContactCustomProperties) && _cursor.isNull(_cursorIndexOfContactCover)) {
              _tmpContact = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfContactId);
              }
              // The contact's updatedId, like the channel's, is read as a primitive long with no
              // null check.
              final long _tmpUpdatedId_1;
              _tmpUpdatedId_1 = _cursor.getLong(_cursorIndexOfContactUpdatedId);
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfContactFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfContactFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfContactLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfContactLastName);
              }
              final String _tmpDisplayName;
              if (_cursor.isNull(_cursorIndexOfContactDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _cursor.getString(_cursorIndexOfContactDisplayName);
              }
              final boolean _tmpActive;
              final int _tmp_4;
              // active, follow and externalWorkspaceMember are primitive booleans read without a
              // null check, so a Contact built here never holds null for them. Any nonzero integer
              // gives true.
              _tmp_4 = _cursor.getInt(_cursorIndexOfContactActive);
              _tmpActive = _tmp_4 != 0;
              final boolean _tmpFollow;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfContactFollow);
              _tmpFollow = _tmp_5 != 0;
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfContactEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfContactEmail);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfContactStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfContactStatus);
              }
              final String _tmpCompany;
              if (_cursor.isNull(_cursorIndexOfContactCompany)) {
                _tmpCompany = null;
              } else {
                _tmpCompany = _cursor.getString(_cursorIndexOfContactCompany);
              }
              final String _tmpJobTitle;
              if (_cursor.isNull(_cursorIndexOfContactJobTitle)) {
                _tmpJobTitle = null;
              } else {
                _tmpJobTitle = _cursor.getString(_cursorIndexOfContactJobTitle);
              }
              final String _tmpDepartment;
              if (_cursor.isNull(_cursorIndexOfContactDepartment)) {
                _tmpDepartment = null;
              } else {
                _tmpDepartment = _cursor.getString(_cursorIndexOfContactDepartment);
              }
              final String _tmpMobile;
              if (_cursor.isNull(_cursorIndexOfContactMobile)) {
                _tmpMobile = null;
              } else {
                _tmpMobile = _cursor.getString(_cursorIndexOfContactMobile);
              }
              final String _tmpPhone;
              if (_cursor.isNull(_cursorIndexOfContactPhone)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfContactPhone);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfContactLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfContactLocation);
              }
              final String _tmpWebsite;
              if (_cursor.isNull(_cursorIndexOfContactWebsite)) {
                _tmpWebsite = null;
              } else {
                _tmpWebsite = _cursor.getString(_cursorIndexOfContactWebsite);
              }
              final String _tmpLanguages;
              if (_cursor.isNull(_cursorIndexOfContactLanguages)) {
                _tmpLanguages = null;
              } else {
                _tmpLanguages = _cursor.getString(_cursorIndexOfContactLanguages);
              }
              final String _tmpHomeTown;
              if (_cursor.isNull(_cursorIndexOfContactHomeTown)) {
                _tmpHomeTown = null;
              } else {
                _tmpHomeTown = _cursor.getString(_cursorIndexOfContactHomeTown);
              }
              final String _tmpSkype;
              if (_cursor.isNull(_cursorIndexOfContactSkype)) {
                _tmpSkype = null;
              } else {
                _tmpSkype = _cursor.getString(_cursorIndexOfContactSkype);
              }
              final String _tmpXing;
              if (_cursor.isNull(_cursorIndexOfContactXing)) {
                _tmpXing = null;
              } else {
                _tmpXing = _cursor.getString(_cursorIndexOfContactXing);
              }
              final String _tmpLinkedin;
              if (_cursor.isNull(_cursorIndexOfContactLinkedin)) {
                _tmpLinkedin = null;
              } else {
                _tmpLinkedin = _cursor.getString(_cursorIndexOfContactLinkedin);
              }
              final String _tmpTwitter;
              if (_cursor.isNull(_cursorIndexOfContactTwitter)) {
                _tmpTwitter = null;
              } else {
                _tmpTwitter = _cursor.getString(_cursorIndexOfContactTwitter);
              }
              final String _tmpFacebook;
              if (_cursor.isNull(_cursorIndexOfContactFacebook)) {
                _tmpFacebook = null;
              } else {
                _tmpFacebook = _cursor.getString(_cursorIndexOfContactFacebook);
              }
              final String _tmpOffice;
              if (_cursor.isNull(_cursorIndexOfContactOffice)) {
                _tmpOffice = null;
              } else {
                _tmpOffice = _cursor.getString(_cursorIndexOfContactOffice);
              }
              final String _tmpEducation;
              if (_cursor.isNull(_cursorIndexOfContactEducation)) {
                _tmpEducation = null;
              } else {
                _tmpEducation = _cursor.getString(_cursorIndexOfContactEducation);
              }
              final String _tmpInterests;
              if (_cursor.isNull(_cursorIndexOfContactInterests)) {
                _tmpInterests = null;
              } else {
                _tmpInterests = _cursor.getString(_cursorIndexOfContactInterests);
              }
              final String _tmpProjects;
              if (_cursor.isNull(_cursorIndexOfContactProjects)) {
                _tmpProjects = null;
              } else {
                _tmpProjects = _cursor.getString(_cursorIndexOfContactProjects);
              }
              final String _tmpExpertise;
              if (_cursor.isNull(_cursorIndexOfContactExpertise)) {
                _tmpExpertise = null;
              } else {
                _tmpExpertise = _cursor.getString(_cursorIndexOfContactExpertise);
              }
              final String _tmpAbout;
              if (_cursor.isNull(_cursorIndexOfContactAbout)) {
                _tmpAbout = null;
              } else {
                _tmpAbout = _cursor.getString(_cursorIndexOfContactAbout);
              }
              final String _tmpDisplayNameInitials;
              if (_cursor.isNull(_cursorIndexOfContactDisplayNameInitials)) {
                _tmpDisplayNameInitials = null;
              } else {
                _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfContactDisplayNameInitials);
              }
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfContactColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfContactColor);
              }
              final String _tmpAvatar;
              if (_cursor.isNull(_cursorIndexOfContactAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = _cursor.getString(_cursorIndexOfContactAvatar);
              }
              final String _tmpBirthday;
              if (_cursor.isNull(_cursorIndexOfContactBirthday)) {
                _tmpBirthday = null;
              } else {
                _tmpBirthday = _cursor.getString(_cursorIndexOfContactBirthday);
              }
              final boolean _tmpExternalWorkspaceMember;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfContactExternalWorkspaceMember);
              _tmpExternalWorkspaceMember = _tmp_6 != 0;
              final String _tmpSlug;
              if (_cursor.isNull(_cursorIndexOfContactSlug)) {
                _tmpSlug = null;
              } else {
                _tmpSlug = _cursor.getString(_cursorIndexOfContactSlug);
              }
              final long _tmpInteractions;
              // interactions is a primitive long read directly, with no null check.
              _tmpInteractions = _cursor.getLong(_cursorIndexOfContactInteractions);
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfContactCustomProperties)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfContactCustomProperties);
              }
              // The customProperties text becomes a Map through parseStringMap, and a NULL column
              // passes null to that call.
              final Map<String, String> _tmpCustomProperties =
                __modelJsonConverter.parseStringMap(_tmp_7);
              final String _tmpCover;
              if (_cursor.isNull(_cursorIndexOfContactCover)) {
                _tmpCover = null;
              } else {
                _tmpCover = _cursor.getString(_cursorIndexOfContactCover);
              }
              // The argument order follows the contact part of the SELECT list and must match
              // Contact's constructor. Most arguments are Strings, so swapping two of them still
              // compiles and silently mixes up the fields.
              _tmpContact = new Contact(_tmpId_1,_tmpUpdatedId_1,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpActive,_tmpFollow,_tmpEmail,_tmpStatus,_tmpCompany,_tmpJobTitle,_tmpDepartment,_tmpMobile,_tmpPhone,_tmpLocation,_tmpWebsite,_tmpLanguages,_tmpHomeTown,_tmpSkype,_tmpXing,_tmpLinkedin,_tmpTwitter,_tmpFacebook,_tmpOffice,_tmpEducation,_tmpInterests,_tmpProjects,_tmpExpertise,_tmpAbout,_tmpDisplayNameInitials,_tmpColor,_tmpAvatar,_tmpBirthday,_tmpExternalWorkspaceMember,_tmpSlug,_tmpInteractions,_tmpCustomProperties,_tmpCover);
            }
            final ChannelPinned _tmpPin;
            // The pin is null when both pin columns are NULL, which is what the LEFT JOIN returns
            // when no channel_pin row matches the channel.
            if (_cursor.isNull(_cursorIndexOfChannelPinChannelId) && _cursor.isNull(_cursorIndexOfChannelPinPinned)) {
              _tmpPin = null;
            } else {
              final String _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelPinChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelPinChannelId);
              }
              final int _tmpPinned;
              // pinned is read as a primitive int with no null check, so a pin row with a NULL
              // pinned value gives no null here.
              _tmpPinned = _cursor.getInt(_cursorIndexOfChannelPinPinned);
              _tmpPin = new ChannelPinned(_tmpChannelId,_tmpPinned);
            }
            // Each item holds one channel, one contact and an optional pin. Channel and contact
            // are null only in the all-NULL cases above.
            _item = new ChannelWithContact(_tmpChannel,_tmpContact,_tmpPin);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once the callable is collected. The callable runs once for
        // every table change the observable reacts to.
        _statement.release();
      }
    });
  }

  // Sets the message and updated time of one channel. Positions 1, 2 and 3 follow the order of the
  // placeholders in the shared statement's SQL. Worked case: ("hi", 1700, "c1") runs SET message =
  // 'hi', updated = 1700 WHERE channel.id = 'c1'. A null message binds NULL and clears the column.
  // A channel id that is not stored changes no row.
  @Override
  public void updateField(final String message, final long updated, final String channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
    int _argIndex = 1;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updated);
    _argIndex = 3;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    // Same transaction pattern as deleteById. The update commits only if it returns normally, and
    // the statement is released after endTransaction whatever the outcome.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessage.release(_stmt);
    }
  }


}
