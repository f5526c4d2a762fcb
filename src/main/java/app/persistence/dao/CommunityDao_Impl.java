/*
 * Stores, updates, deletes and reads community rows in the `communities` SQLite table through
 * Room, turning each Community object into 25 bound columns and back. Writes run inside
 * transactions on the shared RoomDatabase, either through the two entity adapters or through
 * reusable prepared statements that are acquired, bound, executed and released. Reads come in four
 * shapes: blocking single-row lookups, a suspending lookup, LiveData and Flow streams that
 * re-query when the table changes, and paging factories ordered by display name. Every complex
 * field passes through the one ModelJsonConverter instance, so its serialize and parse methods
 * must stay inverse to each other.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.migrations.ModelJsonConverter;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Concrete DAO over one database. Every public write method wraps its statement in begin,
 * setTransactionSuccessful and end, so a thrown exception leaves the transaction unmarked and its
 * changes are rolled back.
 */
public final class CommunityDao_Impl extends CommunityTableDao {
  /**
   * The database that every adapter, statement and query in this class is tied to; it is set once
   * in the constructor and never reassigned.
   */
  public final RoomDatabase database;

  /**
   * Builds and binds the INSERT OR IGNORE statement used by insert and insertEntities; the adapter
   * reuses one compiled statement across calls instead of compiling per insert.
   */
  public final EntityInsertionAdapter<Community> __insertionAdapterOfCommunity;

  /**
   * Builds and binds the UPDATE OR ABORT statement used by update and updateEntities, which
   * matches rows on both id and localType.
   */
  public final EntityDeletionOrUpdateAdapter<Community> __updateAdapterOfCommunity;

  /**
   * Shared converter that turns list, object and enum fields into column strings and back; it is
   * created with the DAO, so both write adapters and all readers go through the same instance.
   */
  public final ModelJsonConverter converter = new ModelJsonConverter();

  /**
   * Reusable DELETE by localType, used by countByType, which returns the number of rows it
   * removes.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByLocalType;

  /**
   * Reusable UPDATE that writes subscribed and memberCount together, used by updateSyncState.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateSubscriptionStatus;

  /**
   * Reusable UPDATE of membershipStatus only, used by updateMembership.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateMembershipStatus;

  /**
   * Reusable DELETE by id, used by deleteById.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only creates the adapter and statement objects; the SQL each one returns from createQuery is
   * compiled when that object is first used, not here.
   */
  public CommunityDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfCommunity = new EntityInsertionAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // The 25 column names here fix the order of placeholders that bind must follow. With OR
        // IGNORE, a row that breaks a uniqueness constraint is skipped silently and the insert
        // reports -1 instead of throwing.
        return "INSERT OR IGNORE INTO `communities` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`membershipStatus`,`communityIsPublic`,`appNavigation`,`topApps`,`subscribed`,`memberCount`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        // Each String column follows the same pattern: bindNull for null, bindString otherwise.
        // The index is the column's position in the list, so id is 1 and localType is 25.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
        // The time fields created, modified and publishDate are boxed Longs, so a missing value is
        // stored as NULL rather than as 0.
        if (value.getCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreated());
        }
        if (value.getDisplayNameInitials() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayNameInitials());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getModified());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPublishDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getUsedLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUsedLanguage());
        }
        if (value.getDefaultLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDefaultLanguage());
        }
        // published is a nullable Boolean mapped to three states: true becomes 1, false becomes 0
        // and null stays NULL. The readers turn NULL back into null rather than false.
        final Integer _tmp;
        if (value.getPublished() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPublished() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        // The converter may return null for categories, which is then stored as NULL; readers
        // later pass that NULL back into parseCategories.
        final String _tmp_1 = converter.serializeCategories(value.getCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        // Unlike the other converted columns there is no null branch here. bindString rejects a
        // null value, so serializeImageUrls must return a non-null string for every Community
        // stored.
        final String _tmp_2 = converter.serializeImageUrls(value.getImageUrls());
        stmt.bindString(16, _tmp_2);
        if (value.getVisibility() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVisibility());
        }
        // Membership status is stored as the converter's string form. updateMembership and
        // pagedByTypeAndStatus use the same mapping, so their equality filters match what was
        // written.
        final String _tmp_3 = converter.membershipStatusToString(value.getMembershipStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        // communityIsPublic and subscribed are primitive booleans, so they are always stored as 1
        // or 0 and never as NULL.
        final int _tmp_4 = value.getCommunityIsPublic() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        // appNavigation is a list written as text and read back with parseAppNavigations, so the
        // two methods must round-trip the same format.
        final String _tmp_5 = converter.serializeAppNavigations(value.getAppNavigation());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        // topApps is written with joinAppResponses but read back with parseAppResponseList; those
        // two converter methods must agree on the text format.
        final String _tmp_6 = converter.joinAppResponses(value.getTopApps());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        final int _tmp_7 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        // memberCount is bound as a long without a null check, because the getter yields a
        // primitive number.
        stmt.bindLong(23, value.getMemberCount());
        // Permissions are stored as text from serializePermissions and read with parsePermissions;
        // a null result is stored as NULL.
        final String _tmp_8 = converter.serializePermissions(value.getPermissions());
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_8);
        }
        // localType is stored as the converter's string. The delete, count, paging and type
        // lookups all convert their argument with the same method before comparing, so equal types
        // compare equal in SQL.
        final String _tmp_9 = converter.communityLocalTypeToString(value.getLocalType());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
      }
    };
    new AtomicBoolean(false);
    // Built on the same database as the insertion adapter, so an UPDATE it runs sees rows inserted
    // earlier in the same transaction, which insertIfAbsent relies on.
    this.__updateAdapterOfCommunity = new EntityDeletionOrUpdateAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites all 25 columns, and the WHERE clause needs both id and localType to match.
        // Because localType is set to the same value it is filtered on, an update never moves a
        // row to another type. For id "a" with local type X, only the row ("a", X) changes, and a
        // row ("a", Y) is left as it was. OR ABORT makes a constraint conflict throw and undo this
        // statement.
        return "UPDATE OR ABORT `communities` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`membershipStatus` = ?,`communityIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`memberCount` = ?,`permissions` = ?,`localType` = ? WHERE `id` = ? AND `localType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreated());
        }
        if (value.getDisplayNameInitials() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayNameInitials());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getModified());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPublishDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getUsedLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUsedLanguage());
        }
        if (value.getDefaultLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDefaultLanguage());
        }
        final Integer _tmp;
        if (value.getPublished() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPublished() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        final String _tmp_1 = converter.serializeCategories(value.getCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2 = converter.serializeImageUrls(value.getImageUrls());
        stmt.bindString(16, _tmp_2);
        if (value.getVisibility() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVisibility());
        }
        final String _tmp_3 = converter.membershipStatusToString(value.getMembershipStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final int _tmp_4 = value.getCommunityIsPublic() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final String _tmp_5 = converter.serializeAppNavigations(value.getAppNavigation());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final String _tmp_6 = converter.joinAppResponses(value.getTopApps());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        final int _tmp_7 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        stmt.bindLong(23, value.getMemberCount());
        final String _tmp_8 = converter.serializePermissions(value.getPermissions());
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_8);
        }
        final String _tmp_9 = converter.communityLocalTypeToString(value.getLocalType());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
        // Placeholder 26 repeats the id for the WHERE clause; a null id binds NULL and, because
        // `id = NULL` is never true in SQL, matches no row.
        if (value.getId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getId());
        }
        // The local type is converted a second time for placeholder 27 instead of reusing the
        // earlier string; both calls see the same value, so the SET and WHERE parts agree.
        final String _tmp_10 = converter.communityLocalTypeToString(value.getLocalType());
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_10);
        }
      }
    };
    // Holds the compiled DELETE. SharedSQLiteStatement hands out its cached statement through
    // acquire and takes it back through release.
    this.__preparedStmtOfDeleteByLocalType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM communities WHERE localType = ?";
        return _query;
      }
    };
    // Both values are written in one statement, so a subscription change and its member count are
    // never stored apart.
    this.__preparedStmtOfUpdateSubscriptionStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE communities SET subscribed = ?, memberCount = ?  WHERE id = ?";
        return _query;
      }
    };
    // Uses the same acquire, bind, execute and release pattern as the other shared statements; the
    // SQL is fixed and only the arguments change.
    this.__preparedStmtOfUpdateMembershipStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE communities SET membershipStatus = ? WHERE id = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    // Removes rows by id alone, whatever their local type.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM communities WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row because it conflicted with an
   * existing one.
   */
  @Override
  public long insert(final Community item) {
    // Throws if called from inside a coroutine-run Room transaction, where this blocking call is
    // not allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The transaction around a single insert lets a caller that is already inside a transaction
      // nest this write into it; the outer transaction decides the final commit.
      long _result = __insertionAdapterOfCommunity.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Ids come back in the same order as the items, and a skipped duplicate appears as -1 in its
   * slot. For three items where the second already exists, the result looks like [rowid, -1,
   * rowid].
   */
  @Override
  public List<Long> insertEntities(final List<? extends Community> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All items are inserted within one transaction, so an exception partway through leaves none
      // of them committed.
      List<Long> _result = __insertionAdapterOfCommunity.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * A Community with no matching (id, localType) row changes nothing and raises no error.
   */
  @Override
  public void update(final Community item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the item into the update statement and executes it; the affected-row count it
      // returns is not used.
      __updateAdapterOfCommunity.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Applies the update adapter to each item in turn inside one transaction; if any item aborts on
   * a constraint, the whole batch is rolled back.
   */
  @Override
  public void updateEntities(final List<? extends Community> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An empty list runs no UPDATE and still commits an empty transaction.
      __updateAdapterOfCommunity.handleMultiple(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Upsert in one transaction: the insert either creates the row or is skipped with -1, and only
   * then does the full update run, so other readers never see the old row half-replaced. insert
   * and update each open a nested transaction inside this one.
   */
  @Override
  public Community insertIfAbsent(final Community item) {
    database.beginTransaction();
    try {
      // An ignored insert (-1) means the row exists, so it is updated instead.
      if (insert(item) == -1L) {
        update(item);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    // Returns the same object that was passed in, not a fresh read from the table, so values the
    // database itself supplies are not reflected in it.
    return item;
  }

  /**
   * Wraps the base class's insertAllIfAbsent in one outer transaction, so all of its writes commit
   * or roll back together.
   */
  @Override
  public List<Community> insertAllIfAbsent(final List<? extends Community> items) {
    database.beginTransaction();
    try {
      super.insertAllIfAbsent(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    // The input list is returned as it was passed, cast to List<Community>; callers get back the
    // objects they supplied, not re-read rows.
    return (List<Community>) items;
  }

  // Deletes all communities of the given local type and returns the number of removed rows.
  @Override
  public int countByType(final CommunityLocalType type) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally block after the
    // transaction ends, so it returns to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalType.acquire();
    int _argIndex = 1;
    // If communityLocalTypeToString gives null, NULL is bound and no row is deleted, so the result
    // is 0.
    final String _tmp = converter.communityLocalTypeToString(type);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    database.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows removed: with three rows of the given type
      // it returns 3, and it returns 0 when none match.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteByLocalType.release(_stmt);
    }
  }

  /**
   * Deletes only the rows whose id equals the argument; a null id binds NULL and removes nothing.
   * Like the other statement writers, it runs in its own transaction and releases the shared
   * statement in finally.
   */
  @Override
  public void deleteById(final String id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Suspending lookup. The Continuation parameter and Object return are how a Kotlin suspend
   * function appears in Java, and the callable below runs off the caller's thread through
   * CoroutinesRoom.execute. The result is the first matching Community, or null.
   */
  @Override
  public Object findByIdOrSlug(final String id, final Continuation<? super Community> $completion) {
    // The same argument is bound to both placeholders, so the string matches either an id or a
    // slug: passing "news" finds a row whose id is "news" or whose slug is "news". When several
    // rows match, only the first the cursor returns is used, and without ORDER BY the order is not
    // fixed.
    final String _sql = "SELECT * FROM communities  WHERE id = ? OR slug = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Index 2 receives the very same id value again, this time for the slug comparison.
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The signal lets a cancelled coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the query is not wrapped in a transaction, because a single SELECT already reads
    // a consistent snapshot.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        // DBUtil.query runs the bound statement; the cursor is closed in finally whether the
        // mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if
          // the table lacks any of them, so a schema that is out of step with this code fails at
          // read time instead of producing shifted values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
          final int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipStatus");
          final int _cursorIndexOfCommunityIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "communityIsPublic");
          final int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
          final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
          final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final Community _result;
          // Only the first row is read; an empty result gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final String _tmpDisplayNameInitials;
            if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
              _tmpDisplayNameInitials = null;
            } else {
              _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpUsedLanguage;
            if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
              _tmpUsedLanguage = null;
            } else {
              _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
            }
            final String _tmpDefaultLanguage;
            if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
              _tmpDefaultLanguage = null;
            } else {
              _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
            }
            // Rebuilds the three-state published value: NULL stays null, any non-zero integer
            // becomes true and 0 becomes false.
            final Boolean _tmpPublished;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPublished);
            }
            if (_tmp == null) {
              _tmpPublished = null;
            } else {
              _tmpPublished = _tmp != 0;
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            // Each converted column is first read as raw text, with NULL kept as null, and then
            // handed to the matching parse method, which therefore receives null for an empty
            // column.
            final List<Category> _tmpCategories_1 = converter.parseCategories(_tmpCategories);
            final String _tmpImageUrls;
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmpImageUrls = null;
            } else {
              _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
            }
            // An imageUrls cell holding NULL reaches parseImageUrls as null, even though the write
            // path always binds a string.
            final ImageUrls _tmpImageUrls_1 = converter.parseImageUrls(_tmpImageUrls);
            final String _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            }
            final String _tmpMembershipStatus;
            if (_cursor.isNull(_cursorIndexOfMembershipStatus)) {
              _tmpMembershipStatus = null;
            } else {
              _tmpMembershipStatus = _cursor.getString(_cursorIndexOfMembershipStatus);
            }
            final MembershipStatus _tmpMembershipStatus_1 = converter.parseMembershipStatus(_tmpMembershipStatus);
            // There is no isNull check here: a NULL read through getInt comes back as 0, so a NULL
            // communityIsPublic or subscribed reads as false and a NULL memberCount reads as 0.
            final boolean _tmpCommunityIsPublic;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCommunityIsPublic);
            _tmpCommunityIsPublic = _tmp_1 != 0;
            final String _tmpAppNavigation;
            if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
              _tmpAppNavigation = null;
            } else {
              _tmpAppNavigation = _cursor.getString(_cursorIndexOfAppNavigation);
            }
            final List<AppNavigation> _tmpAppNavigation_1 = converter.parseAppNavigations(_tmpAppNavigation);
            final String _tmpTopApps;
            if (_cursor.isNull(_cursorIndexOfTopApps)) {
              _tmpTopApps = null;
            } else {
              _tmpTopApps = _cursor.getString(_cursorIndexOfTopApps);
            }
            final List<AppResponse> _tmpTopApps_1 = converter.parseAppResponseList(_tmpTopApps);
            final boolean _tmpSubscribed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_2 != 0;
            final int _tmpMemberCount;
            // memberCount is read with getInt, so the stored value comes back as a Java int.
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            final String _tmpPermissions;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmpPermissions = null;
            } else {
              _tmpPermissions = _cursor.getString(_cursorIndexOfPermissions);
            }
            final PermissionsResponse _tmpPermissions_1 = converter.parsePermissions(_tmpPermissions);
            final String _tmpLocalType;
            if (_cursor.isNull(_cursorIndexOfLocalType)) {
              _tmpLocalType = null;
            } else {
              _tmpLocalType = _cursor.getString(_cursorIndexOfLocalType);
            }
            final CommunityLocalType _tmpLocalType_1 = converter.parseCommunityLocalType(_tmpLocalType);
            // Arguments go to the constructor in the same 25-column order as the insert binding,
            // so a new field has to be added in every read path here.
            _result = new Community(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories_1,_tmpImageUrls_1,_tmpVisibility,_tmpMembershipStatus_1,_tmpCommunityIsPublic,_tmpAppNavigation_1,_tmpTopApps_1,_tmpSubscribed,_tmpMemberCount,_tmpPermissions_1,_tmpLocalType_1);
          } else {
            // A missing row is reported as null rather than as an exception, so callers must
            // handle an absent community.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs exactly once, so the pooled statement is released right after the
          // cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Watches one community, matched like findByIdOrSlug on either id or slug; the LiveData holds
   * null while no row matches.
   */
  @Override
  public LiveData<Community> observeById(final String id) {
    // Uses the same SQL as findByIdOrSlug, and both placeholders receive the same argument.
    final String _sql = "SELECT * FROM communities WHERE id = ? OR slug = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room re-runs the callable whenever the communities table is reported as changed, so a write
    // to any row of that table triggers a fresh query for this id.
    return database.getInvalidationTracker().createLiveData(new String[]{"communities"}, false, new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        // The bound statement is reused on every re-run; only the cursor is opened and closed each
        // time.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
          final int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipStatus");
          final int _cursorIndexOfCommunityIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "communityIsPublic");
          final int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
          final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
          final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final Community _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final String _tmpDisplayNameInitials;
            if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
              _tmpDisplayNameInitials = null;
            } else {
              _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpUsedLanguage;
            if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
              _tmpUsedLanguage = null;
            } else {
              _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
            }
            final String _tmpDefaultLanguage;
            if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
              _tmpDefaultLanguage = null;
            } else {
              _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
            }
            final Boolean _tmpPublished;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPublished);
            }
            if (_tmp == null) {
              _tmpPublished = null;
            } else {
              _tmpPublished = _tmp != 0;
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final List<Category> _tmpCategories_1 = converter.parseCategories(_tmpCategories);
            final String _tmpImageUrls;
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmpImageUrls = null;
            } else {
              _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
            }
            final ImageUrls _tmpImageUrls_1 = converter.parseImageUrls(_tmpImageUrls);
            final String _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            }
            final String _tmpMembershipStatus;
            if (_cursor.isNull(_cursorIndexOfMembershipStatus)) {
              _tmpMembershipStatus = null;
            } else {
              _tmpMembershipStatus = _cursor.getString(_cursorIndexOfMembershipStatus);
            }
            final MembershipStatus _tmpMembershipStatus_1 = converter.parseMembershipStatus(_tmpMembershipStatus);
            final boolean _tmpCommunityIsPublic;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCommunityIsPublic);
            _tmpCommunityIsPublic = _tmp_1 != 0;
            final String _tmpAppNavigation;
            if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
              _tmpAppNavigation = null;
            } else {
              _tmpAppNavigation = _cursor.getString(_cursorIndexOfAppNavigation);
            }
            final List<AppNavigation> _tmpAppNavigation_1 = converter.parseAppNavigations(_tmpAppNavigation);
            final String _tmpTopApps;
            if (_cursor.isNull(_cursorIndexOfTopApps)) {
              _tmpTopApps = null;
            } else {
              _tmpTopApps = _cursor.getString(_cursorIndexOfTopApps);
            }
            final List<AppResponse> _tmpTopApps_1 = converter.parseAppResponseList(_tmpTopApps);
            final boolean _tmpSubscribed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_2 != 0;
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            final String _tmpPermissions;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmpPermissions = null;
            } else {
              _tmpPermissions = _cursor.getString(_cursorIndexOfPermissions);
            }
            final PermissionsResponse _tmpPermissions_1 = converter.parsePermissions(_tmpPermissions);
            final String _tmpLocalType;
            if (_cursor.isNull(_cursorIndexOfLocalType)) {
              _tmpLocalType = null;
            } else {
              _tmpLocalType = _cursor.getString(_cursorIndexOfLocalType);
            }
            final CommunityLocalType _tmpLocalType_1 = converter.parseCommunityLocalType(_tmpLocalType);
            _result = new Community(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories_1,_tmpImageUrls_1,_tmpVisibility,_tmpMembershipStatus_1,_tmpCommunityIsPublic,_tmpAppNavigation_1,_tmpTopApps_1,_tmpSubscribed,_tmpMemberCount,_tmpPermissions_1,_tmpLocalType_1);
          } else {
            // Emits null when the row is deleted or never existed, and observers see that change
            // like any other.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound for as long as the callable lives, because every re-run needs
      // it; it is released to the pool only when the callable object is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Paging factory for one local type, sorted by display name.
   */
  @Override
  public DataSource.Factory<Integer, Community> pagedByType(final CommunityLocalType type) {
    // COLLATE NOCASE sorts display names ignoring ASCII letter case, so "apple" comes before
    // "Banana". SQLite puts NULL display names first in ascending order.
    final String _sql = "SELECT * FROM communities WHERE localType = ? ORDER BY displayName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null converted string binds NULL, which matches no row and gives an empty list.
    final String _tmp = converter.communityLocalTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The statement is bound once here and shared by every DataSource the factory creates, so each
    // reload runs the same query with the same arguments.
    return new DataSource.Factory<Integer, Community>() {
      @Override
      public DataSource<Integer, Community> create() {
        // Hands the outer DAO, the database, the bound statement and the table name to
        // CommunityDataSource; its two boolean arguments are passed through unchanged.
        return new CommunityDataSource(CommunityDao_Impl.this, database, _statement, false, true, "communities");
      }
    };
  }

  /**
   * Like pagedByType, but also filters on membership status; both filters must match.
   */
  @Override
  public DataSource.Factory<Integer, Community> pagedByTypeAndStatus(final CommunityLocalType type,
      final MembershipStatus status) {
    // Rows must match both local type and membership status, and the ordering is the same
    // case-insensitive display-name sort as pagedByType.
    final String _sql = "SELECT * FROM communities WHERE localType = ? and membershipStatus = ? ORDER BY displayName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = converter.communityLocalTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Status is converted with the same method the write adapters use, so the string compared
    // equals the one stored; a null result binds NULL and the list is empty.
    final String _tmp_1 = converter.membershipStatusToString(status);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return new DataSource.Factory<Integer, Community>() {
      @Override
      public DataSource<Integer, Community> create() {
        // Same pattern as pagedByType, but builds a CommunityRowMapper over the two-argument
        // statement.
        return new CommunityRowMapper(CommunityDao_Impl.this, database, _statement, false, true, "communities");
      }
    };
  }

  /**
   * Blocking lookup by exact id and local type that runs on the calling thread and gives the first
   * matching row or null.
   */
  @Override
  public Community findByIdAndType(final String id, final CommunityLocalType type) {
    // Both columns must match exactly, so the same id stored under another local type is not
    // found.
    final String _sql = "SELECT * FROM communities WHERE id=? AND localType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    final String _tmp = converter.communityLocalTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The check runs after binding but before the query, and throws inside a suspending Room
    // transaction.
    database.assertNotSuspendingTransaction();
    // The cursor is read on the calling thread, so this method blocks until the row is mapped.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
      final int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipStatus");
      final int _cursorIndexOfCommunityIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "communityIsPublic");
      final int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
      final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
      final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
      final Community _result;
      // The row mapping below follows the same column-by-column rules as findByIdOrSlug. The
      // published temporary is named _tmp_1 here because _tmp already holds the converted type.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpTypeName;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        }
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        final String _tmpDisplayNameInitials;
        if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
          _tmpDisplayNameInitials = null;
        } else {
          _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpUsedLanguage;
        if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
          _tmpUsedLanguage = null;
        } else {
          _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
        }
        final String _tmpDefaultLanguage;
        if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
          _tmpDefaultLanguage = null;
        } else {
          _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
        }
        final Boolean _tmpPublished;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPublished)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
        }
        if (_tmp_1 == null) {
          _tmpPublished = null;
        } else {
          _tmpPublished = _tmp_1 != 0;
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        final List<Category> _tmpCategories_1 = converter.parseCategories(_tmpCategories);
        final String _tmpImageUrls;
        if (_cursor.isNull(_cursorIndexOfImageUrls)) {
          _tmpImageUrls = null;
        } else {
          _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
        }
        final ImageUrls _tmpImageUrls_1 = converter.parseImageUrls(_tmpImageUrls);
        final String _tmpVisibility;
        if (_cursor.isNull(_cursorIndexOfVisibility)) {
          _tmpVisibility = null;
        } else {
          _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
        }
        final String _tmpMembershipStatus;
        if (_cursor.isNull(_cursorIndexOfMembershipStatus)) {
          _tmpMembershipStatus = null;
        } else {
          _tmpMembershipStatus = _cursor.getString(_cursorIndexOfMembershipStatus);
        }
        final MembershipStatus _tmpMembershipStatus_1 = converter.parseMembershipStatus(_tmpMembershipStatus);
        final boolean _tmpCommunityIsPublic;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCommunityIsPublic);
        _tmpCommunityIsPublic = _tmp_2 != 0;
        final String _tmpAppNavigation;
        if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
          _tmpAppNavigation = null;
        } else {
          _tmpAppNavigation = _cursor.getString(_cursorIndexOfAppNavigation);
        }
        final List<AppNavigation> _tmpAppNavigation_1 = converter.parseAppNavigations(_tmpAppNavigation);
        final String _tmpTopApps;
        if (_cursor.isNull(_cursorIndexOfTopApps)) {
          _tmpTopApps = null;
        } else {
          _tmpTopApps = _cursor.getString(_cursorIndexOfTopApps);
        }
        final List<AppResponse> _tmpTopApps_1 = converter.parseAppResponseList(_tmpTopApps);
        final boolean _tmpSubscribed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSubscribed);
        _tmpSubscribed = _tmp_3 != 0;
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        final String _tmpPermissions;
        if (_cursor.isNull(_cursorIndexOfPermissions)) {
          _tmpPermissions = null;
        } else {
          _tmpPermissions = _cursor.getString(_cursorIndexOfPermissions);
        }
        final PermissionsResponse _tmpPermissions_1 = converter.parsePermissions(_tmpPermissions);
        final String _tmpLocalType;
        if (_cursor.isNull(_cursorIndexOfLocalType)) {
          _tmpLocalType = null;
        } else {
          _tmpLocalType = _cursor.getString(_cursorIndexOfLocalType);
        }
        final CommunityLocalType _tmpLocalType_1 = converter.parseCommunityLocalType(_tmpLocalType);
        _result = new Community(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories_1,_tmpImageUrls_1,_tmpVisibility,_tmpMembershipStatus_1,_tmpCommunityIsPublic,_tmpAppNavigation_1,_tmpTopApps_1,_tmpSubscribed,_tmpMemberCount,_tmpPermissions_1,_tmpLocalType_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both cursor and statement are freed in finally, so an exception while mapping a column
      // still returns the statement to the pool.
      _statement.release();
    }
  }

  /**
   * Streams one community by id only, unlike observeById, which also matches slug; each emission
   * is the current row or null.
   */
  @Override
  public Flow<Community> flowById(final String id) {
    // Only the id column is compared, so passing a slug here finds nothing.
    final String _sql = "SELECT * FROM communities WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createFlow re-runs the query whenever the communities table changes and emits the new
    // result; false again means there is no wrapping transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"communities"}, new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
          final int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipStatus");
          final int _cursorIndexOfCommunityIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "communityIsPublic");
          final int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
          final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
          final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCount");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final Community _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final String _tmpDisplayNameInitials;
            if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
              _tmpDisplayNameInitials = null;
            } else {
              _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpUsedLanguage;
            if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
              _tmpUsedLanguage = null;
            } else {
              _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
            }
            final String _tmpDefaultLanguage;
            if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
              _tmpDefaultLanguage = null;
            } else {
              _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
            }
            final Boolean _tmpPublished;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPublished);
            }
            if (_tmp == null) {
              _tmpPublished = null;
            } else {
              _tmpPublished = _tmp != 0;
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final List<Category> _tmpCategories_1 = converter.parseCategories(_tmpCategories);
            final String _tmpImageUrls;
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmpImageUrls = null;
            } else {
              _tmpImageUrls = _cursor.getString(_cursorIndexOfImageUrls);
            }
            final ImageUrls _tmpImageUrls_1 = converter.parseImageUrls(_tmpImageUrls);
            final String _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            }
            final String _tmpMembershipStatus;
            if (_cursor.isNull(_cursorIndexOfMembershipStatus)) {
              _tmpMembershipStatus = null;
            } else {
              _tmpMembershipStatus = _cursor.getString(_cursorIndexOfMembershipStatus);
            }
            final MembershipStatus _tmpMembershipStatus_1 = converter.parseMembershipStatus(_tmpMembershipStatus);
            final boolean _tmpCommunityIsPublic;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCommunityIsPublic);
            _tmpCommunityIsPublic = _tmp_1 != 0;
            final String _tmpAppNavigation;
            if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
              _tmpAppNavigation = null;
            } else {
              _tmpAppNavigation = _cursor.getString(_cursorIndexOfAppNavigation);
            }
            final List<AppNavigation> _tmpAppNavigation_1 = converter.parseAppNavigations(_tmpAppNavigation);
            final String _tmpTopApps;
            if (_cursor.isNull(_cursorIndexOfTopApps)) {
              _tmpTopApps = null;
            } else {
              _tmpTopApps = _cursor.getString(_cursorIndexOfTopApps);
            }
            final List<AppResponse> _tmpTopApps_1 = converter.parseAppResponseList(_tmpTopApps);
            final boolean _tmpSubscribed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_2 != 0;
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            final String _tmpPermissions;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmpPermissions = null;
            } else {
              _tmpPermissions = _cursor.getString(_cursorIndexOfPermissions);
            }
            final PermissionsResponse _tmpPermissions_1 = converter.parsePermissions(_tmpPermissions);
            final String _tmpLocalType;
            if (_cursor.isNull(_cursorIndexOfLocalType)) {
              _tmpLocalType = null;
            } else {
              _tmpLocalType = _cursor.getString(_cursorIndexOfLocalType);
            }
            final CommunityLocalType _tmpLocalType_1 = converter.parseCommunityLocalType(_tmpLocalType);
            _result = new Community(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories_1,_tmpImageUrls_1,_tmpVisibility,_tmpMembershipStatus_1,_tmpCommunityIsPublic,_tmpAppNavigation_1,_tmpTopApps_1,_tmpSubscribed,_tmpMemberCount,_tmpPermissions_1,_tmpLocalType_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with observeById, the statement outlives single runs and is released only when the
      // callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts rows of one local type without loading them; a null converted type binds NULL and
   * counts 0.
   */
  @Override
  public int countByLocalType(final CommunityLocalType type) {
    final String _sql = "SELECT COUNT(*) FROM communities WHERE localType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converter.communityLocalTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, so the value is read from column 0;
      // the else branch only guards against an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Changes only membershipStatus on the rows with this id; all other columns, including
   * localType, stay as they were, and an unknown or null id changes nothing.
   */
  @Override
  public void updateMembership(final String id, final MembershipStatus status) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMembershipStatus.acquire();
    int _argIndex = 1;
    // The status goes to placeholder 1 and the id to placeholder 2, in the order the SET and WHERE
    // parts appear in the query.
    final String _tmp = converter.membershipStatusToString(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfUpdateMembershipStatus.release(_stmt);
    }
  }

  /**
   * Writes the subscription flag and member count for every row with this id, whatever its local
   * type, unlike update, which also matches localType.
   */
  @Override
  public void updateSyncState(final String id, final boolean subscribed, final long memberCount) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscriptionStatus.acquire();
    int _argIndex = 1;
    // true binds 1 and false binds 0. With subscribed true and memberCount 42, the statement runs
    // as SET subscribed = 1, memberCount = 42 for that id.
    final int _tmp = subscribed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // memberCount arrives as a long and is bound as a long.
    _stmt.bindLong(_argIndex, memberCount);
    _argIndex = 3;
    // A null id binds NULL and updates no row.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfUpdateSubscriptionStatus.release(_stmt);
    }
  }

  /**
   * A null type matches no row, since `localType = NULL` is never true.
   */
  @Override
  public void deleteByLocalType(final CommunityLocalType type) {
    database.assertNotSuspendingTransaction();
    // Compiles a new statement on each call instead of using the shared
    // __preparedStmtOfDeleteByLocalType that countByType uses; the WHERE clause is the same.
    final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM communities WHERE localType = ?");
    final String _tmp = converter.communityLocalTypeToString(type);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    // Unlike countByType, this method discards the number of rows removed.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
