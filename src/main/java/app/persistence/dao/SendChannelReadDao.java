package app.persistence.dao;

import app.feed.model.SendChannelRead;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores one row per channel and contact pair. Both columns are written, and together they are
 * also the match key for updates.
 */
public final class SendChannelReadDao extends TimeTrackingDao2 {
  public final t2.w.q database;

  public final t2.w.k<SendChannelRead> insertionAdapter;

  public final t2.w.j<SendChannelRead> updateAdapter;

  public SendChannelReadDao(t2.w.q database) {
    this.database = database;
    this.insertionAdapter = new t2.w.k<SendChannelRead>(database) {
      @Override
      public void d(t2.z.a.f statement, SendChannelRead entity) {
        // Placeholder order follows the column list in the INSERT below: channelId first,
        // contactId second.
        if (entity.channelId == null) {
          statement.S(1);
        } else {
          statement.F(1, entity.channelId);
        }
        if (entity.contactId == null) {
          statement.S(2);
        } else {
          statement.F(2, entity.contactId);
        }
      }

      @Override
      public String b() {
        // OR IGNORE leaves an existing conflicting row as it is, so inserting the same pair twice
        // neither fails nor changes the stored row.
        return "INSERT OR IGNORE INTO `send_channel_read` (`channelId`,`contactId`) VALUES (?,?)";
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new t2.w.j<SendChannelRead>(database) {
      @Override
      public void d(t2.z.a.f statement, SendChannelRead entity) {
        if (entity.channelId == null) {
          statement.S(1);
        } else {
          statement.F(1, entity.channelId);
        }
        if (entity.contactId == null) {
          statement.S(2);
        } else {
          statement.F(2, entity.contactId);
        }
        // Placeholders 3 and 4 are the WHERE key and reuse the entity's own values. An update
        // therefore only matches the row it would write and can never move a row to a new pair.
        if (entity.channelId == null) {
          statement.S(3);
        } else {
          statement.F(3, entity.channelId);
        }
        if (entity.contactId == null) {
          statement.S(4);
        } else {
          statement.F(4, entity.contactId);
        }
      }

      @Override
      public String b() {
        return "UPDATE OR ABORT `send_channel_read` SET `channelId` = ?,`contactId` = ? WHERE `channelId` = ? AND `contactId` = ?";
      }
    };
  }

  @Override
  public long insert(SendChannelRead channelRead) {
    Long _result;
    this.database.b();
    this.database.c();
    try {
      _result = insertionAdapter.f(channelRead);
      this.database.p();
    } finally {
      this.database.h();
    }
    return _result;
  }

  @Override
  public List<Long> insertAndReturnIds(List<? extends SendChannelRead> channelReadList) {
    List<Long> _result;
    this.database.b();
    this.database.c();
    try {
      _result = insertionAdapter.g(channelReadList);
      this.database.p();
    } finally {
      this.database.h();
    }
    return _result;
  }

  @Override
  public void update(SendChannelRead channelRead) {
    this.database.b();
    this.database.c();
    try {
      updateAdapter.e(channelRead);
      this.database.p();
    } finally {
      this.database.h();
    }
  }

  @Override
  public void updateAll(List<? extends SendChannelRead> channelReadList) {
    this.database.b();
    this.database.c();
    try {
      updateAdapter.f(channelReadList);
      this.database.p();
    } finally {
      this.database.h();
    }
  }
}
