package app.persistence.dao;

import app.feed.model.ChannelPinned;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the pinned state per channel. channelId is both a stored column and the key that updates
 * and deletes match on.
 */
public final class ChannelPinDao extends ContactDao {
  public final t2.w.q database;

  public final t2.w.k<ChannelPinned> insertionAdapter;

  public final t2.w.j<ChannelPinned> updateAdapter;

  public final t2.w.z deleteStatement;

  public ChannelPinDao(t2.w.q database) {
    this.database = database;
    this.insertionAdapter = new t2.w.k<ChannelPinned>(database) {
      @Override
      public void d(t2.z.a.f statement, ChannelPinned entity) {
        if (entity.channelId == null) {
          statement.S(1);
        } else {
          statement.F(1, entity.channelId);
        }
        statement.E0(2, entity.pinned);
      }

      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `channel_pin` (`channelId`,`pinned`) VALUES (?,?)";
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new t2.w.j<ChannelPinned>(database) {
      @Override
      public void d(t2.z.a.f statement, ChannelPinned entity) {
        if (entity.channelId == null) {
          statement.S(1);
        } else {
          statement.F(1, entity.channelId);
        }
        statement.E0(2, entity.pinned);
        // Placeholder 3 is the WHERE key and takes the same channelId as placeholder 1. Changing
        // channelId on the entity therefore updates no row rather than renaming one.
        if (entity.channelId == null) {
          statement.S(3);
        } else {
          statement.F(3, entity.channelId);
        }
      }

      @Override
      public String b() {
        // OR ABORT means a constraint failure stops this statement with an error instead of
        // skipping the row.
        return "UPDATE OR ABORT `channel_pin` SET `channelId` = ?,`pinned` = ? WHERE `channelId` = ?";
      }
    };
    this.deleteStatement = new t2.w.z(database) {
      @Override
      public String b() {
        return "DELETE FROM channel_pin WHERE channelId = ?";
      }
    };
  }

  @Override
  public long insert(ChannelPinned channelPin) {
    Long _result;
    this.database.b();
    this.database.c();
    try {
      _result = insertionAdapter.f(channelPin);
      this.database.p();
    } finally {
      this.database.h();
    }
    return _result;
  }

  @Override
  public List<Long> insertAndReturnIds(List<? extends ChannelPinned> channelPinList) {
    List<Long> _result;
    this.database.b();
    this.database.c();
    try {
      _result = insertionAdapter.g(channelPinList);
      this.database.p();
    } finally {
      this.database.h();
    }
    return _result;
  }

  @Override
  public void update(ChannelPinned channelPin) {
    this.database.b();
    this.database.c();
    try {
      updateAdapter.e(channelPin);
      this.database.p();
    } finally {
      this.database.h();
    }
  }

  @Override
  public void updateAll(List<? extends ChannelPinned> channelPinList) {
    this.database.b();
    this.database.c();
    try {
      updateAdapter.f(channelPinList);
      this.database.p();
    } finally {
      this.database.h();
    }
  }

  /**
   * Writes a pin whether or not the channel already has one, and returns the same object it was
   * given.
   */
  @Override
  public Object upsert(ChannelPinned channelPin) {
    this.database.c();
    try {
      // insert is ignored when the row exists, so fall back to an update
      if (insert(channelPin) == -1L) {
        update(channelPin);
      }
      this.database.p();
    } finally {
      this.database.h();
    }
    return channelPin;
  }

  @Override
  public void deleteByChannelId(String channelId) {
    this.database.b();
    t2.z.a.f _stmt = deleteStatement.a();
    if (channelId == null) {
      _stmt.S(1);
    } else {
      _stmt.F(1, channelId);
    }
    this.database.c();
    try {
      _stmt.L();
      this.database.p();
    } catch (Throwable throwable) {
      // The failure path hands the statement back before rethrowing, so an exception does not
      // leave it held for the next delete.
      this.database.h();
      deleteStatement.c(_stmt);
      throw throwable;
    }
    this.database.h();
    // release the shared statement so it can be acquired again
    t2.w.z statementHolder = deleteStatement;
    if (_stmt == statementHolder.c) {
      statementHolder.a_4.set(false);
    }
  }
}
