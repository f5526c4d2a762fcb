package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.ChannelDraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drafts are keyed by channelId: the update matches on it, and the observer reads at most one row
 * for it.
 */
public final class ChannelDraftDao extends ChannelItemsDao {
    public final t2.w.q database;
    public final t2.w.k<ChannelDraft> insertionAdapter;
    public final t2.w.j<ChannelDraft> updateAdapter;

    public ChannelDraftDao(t2.w.q database2) {
        this.database = database2;
        this.insertionAdapter = new t2.w.k<ChannelDraft>(database2) {
            @Override
            public String b() {
                // On a key conflict the insert is skipped, so replacing an existing draft has to
                // go through update or upsert.
                return "INSERT OR IGNORE INTO `channel_draft` (`channelId`,`draft`) VALUES (?,?)";
            }

            @Override
            public void d(t2.z.a.f statement, ChannelDraft item) {
                if (item.channelId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, item.channelId);
                }
                if (item.draft == null) {
                    statement.S(2);
                } else {
                    statement.F(2, item.draft);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<ChannelDraft>(database2) {
            @Override
            public String b() {
                // Placeholder 3 repeats channelId for the WHERE clause. A null channelId matches
                // no row.
                return "UPDATE OR ABORT `channel_draft` SET `channelId` = ?,`draft` = ? WHERE `channelId` = ?";
            }

            @Override
            public void d(t2.z.a.f statement, ChannelDraft item) {
                if (item.channelId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, item.channelId);
                }
                if (item.draft == null) {
                    statement.S(2);
                } else {
                    statement.F(2, item.draft);
                }
                if (item.channelId == null) {
                    statement.S(3);
                } else {
                    statement.F(3, item.channelId);
                }
            }
        };
    }

    @Override
    public long insertAndReturnId(ChannelDraft item) {
        this.database.b();
        this.database.c();
        try {
            long m = this.insertionAdapter.f(item);
            this.database.p();
            return m;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends ChannelDraft> entities) {
        this.database.b();
        this.database.c();
        try {
            List<Long> l = this.insertionAdapter.g(entities);
            this.database.p();
            return l;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(ChannelDraft item) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(item);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends ChannelDraft> items) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(items);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * This follows the same insert-then-update order as the other DAOs, and the item passed in is
     * returned as is.
     */
    @Override
    public ChannelDraft upsert(ChannelDraft item) {
        this.database.c();
        try {
            // insert is ignored on conflict (-1), then the existing row is updated
            if (insertAndReturnId(item) == -1L) {
                update(item);
            }
            this.database.p();
        } finally {
            this.database.h();
        }
        return item;
    }

    @Override
    public v2.c.i<List<ChannelDraft>> observeByChannel(String channelId) {
        // LIMIT 1 caps the list at one element. An unknown or null channelId gives an empty list.
        final String _sql = "SELECT * FROM channel_draft WHERE channelId = ? LIMIT 1";
        final t2.w.t statement = t2.w.t.v(_sql, 1);
        if (channelId == null) {
            statement.S(1);
        } else {
            statement.F(1, channelId);
        }
        return t2.w.w.a(this.database, false, new String[]{"channel_draft"}, new Callable<List<ChannelDraft>>() {
            // Y() is called only here and not in the finally block of call(), so the bound
            // statement stays usable across repeated runs of call().
            @Override
            public void finalize() {
                statement.Y();
            }

            @Override
            public List<ChannelDraft> call() throws Exception {
                Cursor _cursor = t2.w.e0.b_2.c(ChannelDraftDao.this.database, statement, false, null);
                try {
                    int _cursorIndexOfChannelId = t2.s.t0.a.h(_cursor, "channelId");
                    int _cursorIndexOfDraft = t2.s.t0.a.h(_cursor, "draft");
                    List<ChannelDraft> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpChannelId;
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _tmpChannelId = null;
                        } else {
                            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                        }
                        String _tmpDraft;
                        if (_cursor.isNull(_cursorIndexOfDraft)) {
                            _tmpDraft = null;
                        } else {
                            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
                        }
                        ChannelDraft channelDraft = new ChannelDraft(_tmpChannelId, _tmpDraft);
                        _result.add(channelDraft);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
