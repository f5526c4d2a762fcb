package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.Like;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;

/**
 * Persists likes keyed by sender and target. Updates match on senderId and targetId together, so
 * one row stands for one sender's like of one target.
 */
public final class LikeDao extends MembershipDao {
  public final t2.w.q database;

  public final t2.w.k<Like> insertionAdapter;

  public final t2.w.j<Like> updateAdapter;

  public final ModelJsonConverter converters = new ModelJsonConverter();

  public LikeDao(t2.w.q database) {
    this.database = database;
    this.insertionAdapter = new t2.w.k<Like>(database) {
      @Override
      public void d(t2.z.a.f statement, Like entity) {
        if (entity.senderId == null) {
          statement.S(1);
        } else {
          statement.F(1, entity.senderId);
        }
        if (entity.senderSlug == null) {
          statement.S(2);
        } else {
          statement.F(2, entity.senderSlug);
        }
        if (entity.senderDisplayName == null) {
          statement.S(3);
        } else {
          statement.F(3, entity.senderDisplayName);
        }
        if (entity.senderType == null) {
          statement.S(4);
        } else {
          statement.F(4, entity.senderType);
        }
        // imageUrls is stored as the converter's text and is always bound from its result, with no
        // separate null branch like the other text columns.
        final String _tmp = converters.serializeImageUrls(entity.imageUrls);
        statement.F(5, _tmp);
        if (entity.senderInitials == null) {
          statement.S(6);
        } else {
          statement.F(6, entity.senderInitials);
        }
        if (entity.senderColor == null) {
          statement.S(7);
        } else {
          statement.F(7, entity.senderColor);
        }
        statement.E0(8, entity.created);
        statement.E0(9, entity.modified);
        if (entity.targetId == null) {
          statement.S(10);
        } else {
          statement.F(10, entity.targetId);
        }
        if (entity.targetType == null) {
          statement.S(11);
        } else {
          statement.F(11, entity.targetType);
        }
        // Booleans are stored as 1 or 0, e.g. isPublic true becomes 1.
        final int _tmp_1 = entity.isPublic ? 1 : 0;
        statement.E0(12, _tmp_1);
        final int _tmp_2 = entity.externalWorkspaceMember ? 1 : 0;
        statement.E0(13, _tmp_2);
      }

      @Override
      public String b() {
        // Thirteen columns, matched by position to placeholders 1 to 13 bound above. Adding a
        // column means changing this list and the binding order together.
        return "INSERT OR IGNORE INTO `like` (`senderId`,`senderSlug`,`senderDisplayName`,`senderType`,`imageUrls`,`senderInitials`,`senderColor`,`created`,`modified`,`targetId`,`targetType`,`isPublic`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new t2.w.j<Like>(database) {
      @Override
      public void d(t2.z.a.f statement, Like entity) {
        if (entity.senderId == null) {
          statement.S(1);
        } else {
          statement.F(1, entity.senderId);
        }
        if (entity.senderSlug == null) {
          statement.S(2);
        } else {
          statement.F(2, entity.senderSlug);
        }
        if (entity.senderDisplayName == null) {
          statement.S(3);
        } else {
          statement.F(3, entity.senderDisplayName);
        }
        if (entity.senderType == null) {
          statement.S(4);
        } else {
          statement.F(4, entity.senderType);
        }
        final String _tmp = converters.serializeImageUrls(entity.imageUrls);
        statement.F(5, _tmp);
        if (entity.senderInitials == null) {
          statement.S(6);
        } else {
          statement.F(6, entity.senderInitials);
        }
        if (entity.senderColor == null) {
          statement.S(7);
        } else {
          statement.F(7, entity.senderColor);
        }
        statement.E0(8, entity.created);
        statement.E0(9, entity.modified);
        if (entity.targetId == null) {
          statement.S(10);
        } else {
          statement.F(10, entity.targetId);
        }
        if (entity.targetType == null) {
          statement.S(11);
        } else {
          statement.F(11, entity.targetType);
        }
        final int _tmp_1 = entity.isPublic ? 1 : 0;
        statement.E0(12, _tmp_1);
        final int _tmp_2 = entity.externalWorkspaceMember ? 1 : 0;
        statement.E0(13, _tmp_2);
        // Placeholders 14 and 15 are the WHERE key and reuse the entity's senderId and targetId.
        // An update can rewrite the other eleven columns but never moves a like to another sender
        // or target.
        if (entity.senderId == null) {
          statement.S(14);
        } else {
          statement.F(14, entity.senderId);
        }
        if (entity.targetId == null) {
          statement.S(15);
        } else {
          statement.F(15, entity.targetId);
        }
      }

      @Override
      public String b() {
        return "UPDATE OR ABORT `like` SET `senderId` = ?,`senderSlug` = ?,`senderDisplayName` = ?,`senderType` = ?,`imageUrls` = ?,`senderInitials` = ?,`senderColor` = ?,`created` = ?,`modified` = ?,`targetId` = ?,`targetType` = ?,`isPublic` = ?,`externalWorkspaceMember` = ? WHERE `senderId` = ? AND `targetId` = ?";
      }
    };
  }

  @Override
  public long insert(Like like) {
    Long _result;
    this.database.b();
    this.database.c();
    try {
      _result = insertionAdapter.f(like);
      this.database.p();
    } finally {
      this.database.h();
    }
    return _result;
  }

  @Override
  public List<Long> insertAndReturnIds(List<? extends Like> likeList) {
    List<Long> _result;
    this.database.b();
    this.database.c();
    try {
      _result = insertionAdapter.g(likeList);
      this.database.p();
    } finally {
      this.database.h();
    }
    return _result;
  }

  @Override
  public void update(Like like) {
    this.database.b();
    this.database.c();
    try {
      updateAdapter.e(like);
      this.database.p();
    } finally {
      this.database.h();
    }
  }

  @Override
  public void updateAll(List<? extends Like> likeList) {
    this.database.b();
    this.database.c();
    try {
      updateAdapter.f(likeList);
      this.database.p();
    } finally {
      this.database.h();
    }
  }

  /**
   * Returns the list it was given, cast, not only the likes that were newly added.
   */
  @Override
  public List<Like> insertAllIfAbsent(List<? extends Like> likes) {
    this.database.c();
    try {
      super.insertAllIfAbsent(likes);
      this.database.p();
    } finally {
      this.database.h();
    }
    return (List<Like>) likes;
  }

  /**
   * Counts likes on one target. Both targetId and targetType must match, so a target with the same
   * id but another type is not counted.
   */
  @Override
  public Object countByGroup(String groupId, String groupType, Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM like WHERE targetId = ? AND targetType = ?";
    final t2.w.t _statement = t2.w.t.v(_sql, 2);
    _statement.F(1, groupId);
    _statement.F(2, groupType);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return t2.w.g.b(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = t2.w.e0.b_2.c(database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row even when nothing matches, so a target with no likes reads as
          // 0.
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
          _cursor.close();
          _statement.Y();
        }
      }
    }, continuation);
  }

  /**
   * Pages likes on one target, newest first by created. Likes with equal created values have no
   * further ordering.
   */
  @Override
  public t2.u.f.a<Integer, Like> pagedByGroup(String groupId, String groupType) {
    final String _sql = "SELECT * FROM like WHERE targetId = ? AND targetType = ? ORDER BY created DESC";
    final t2.w.t _statement = t2.w.t.v(_sql, 2);
    _statement.F(1, groupId);
    _statement.F(2, groupType);
    return new t2.u.f.a<Integer, Like>() {
      @Override
      public t2.u.f a() {
        // The table name passed here is the same table the query reads from.
        return new LikeDataSource(this, database, _statement, false, true, "like");
      }
    };
  }
}
