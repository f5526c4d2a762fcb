package app.persistence.dao;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.Sender;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import t2.w.j;
import t2.w.k;
import t2.w.q;
import t2.z.a.f;

/**
 * Binds Sender fields to the sender table's insert and update statements. Parameter indexes follow
 * the column lists in the SQL text.
 */
public final class SenderDao extends SenderBaseDao {
    public final ModelJsonConverter __modelJsonConverter = new ModelJsonConverter();
    public final q __db;
    public final k<Sender> __insertionAdapterOfSender;
    public final j<Sender> __updateAdapterOfSender;

    public SenderDao(q __db) {
        this.__db = __db;
        this.__insertionAdapterOfSender = new k<Sender>(__db) {
            @Override
            public String b() {
                // With OR IGNORE, a row that hits a uniqueness conflict is skipped instead of
                // raising an error.
                return "INSERT OR IGNORE INTO `sender` (`id`,`slug`,`created`,`modified`,`displayName`,`displayNameInitials`,`color`,`senderIsPublic`,`imageUrls`,`typeName`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(f stmt, Sender value) {
                if (value.id == null) {
                    stmt.S(1);
                } else {
                    stmt.F(1, value.id);
                }
                if (value.slug == null) {
                    stmt.S(2);
                } else {
                    stmt.F(2, value.slug);
                }
                stmt.E0(3, value.created);
                stmt.E0(4, value.modified);
                if (value.displayName == null) {
                    stmt.S(5);
                } else {
                    stmt.F(5, value.displayName);
                }
                if (value.displayNameInitials == null) {
                    stmt.S(6);
                } else {
                    stmt.F(6, value.displayNameInitials);
                }
                if (value.color == null) {
                    stmt.S(7);
                } else {
                    stmt.F(7, value.color);
                }
                // Stored as 1 for true and 0 for false, matching the nonzero test used when
                // reading.
                final int _tmp;
                _tmp = value.senderIsPublic ? 1 : 0;
                stmt.E0(8, _tmp);
                final String _tmp_1;
                _tmp_1 = __modelJsonConverter.serializeImageUrls(value.imageUrls);
                stmt.F(9, _tmp_1);
                if (value.typeName == null) {
                    stmt.S(10);
                } else {
                    stmt.F(10, value.typeName);
                }
                // This column has three states: null stays NULL, true becomes 1 and false becomes
                // 0.
                final Integer _tmp_2;
                _tmp_2 = value.externalWorkspaceMember == null ? null : (value.externalWorkspaceMember ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.S(11);
                } else {
                    stmt.E0(11, _tmp_2);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfSender = new j<Sender>(__db) {
            @Override
            public String b() {
                // With OR ABORT, a constraint conflict fails the statement. Rows are matched by
                // id, and SET id writes the same value back.
                return "UPDATE OR ABORT `sender` SET `id` = ?,`slug` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`displayNameInitials` = ?,`color` = ?,`senderIsPublic` = ?,`imageUrls` = ?,`typeName` = ?,`externalWorkspaceMember` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f stmt, Sender value) {
                if (value.id == null) {
                    stmt.S(1);
                } else {
                    stmt.F(1, value.id);
                }
                if (value.slug == null) {
                    stmt.S(2);
                } else {
                    stmt.F(2, value.slug);
                }
                stmt.E0(3, value.created);
                stmt.E0(4, value.modified);
                if (value.displayName == null) {
                    stmt.S(5);
                } else {
                    stmt.F(5, value.displayName);
                }
                if (value.displayNameInitials == null) {
                    stmt.S(6);
                } else {
                    stmt.F(6, value.displayNameInitials);
                }
                if (value.color == null) {
                    stmt.S(7);
                } else {
                    stmt.F(7, value.color);
                }
                final int _tmp;
                _tmp = value.senderIsPublic ? 1 : 0;
                stmt.E0(8, _tmp);
                final String _tmp_1;
                _tmp_1 = __modelJsonConverter.serializeImageUrls(value.imageUrls);
                stmt.F(9, _tmp_1);
                if (value.typeName == null) {
                    stmt.S(10);
                } else {
                    stmt.F(10, value.typeName);
                }
                final Integer _tmp_2;
                _tmp_2 = value.externalWorkspaceMember == null ? null : (value.externalWorkspaceMember ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.S(11);
                } else {
                    stmt.E0(11, _tmp_2);
                }
                // Parameter 12 is the WHERE id. With a null id the condition `id = NULL` matches
                // no row, so nothing is updated.
                if (value.id == null) {
                    stmt.S(12);
                } else {
                    stmt.F(12, value.id);
                }
            }
        };
    }

    @Override
    public long insert(final Sender sender) {
        // The adapter call sits between c() and p(). h() runs in finally, whether the call returns
        // or throws, and p() is reached only when it returns.
        __db.b();
        __db.c();
        try {
            long _result = __insertionAdapterOfSender.f(sender);
            __db.p();
            return _result;
        } finally {
            __db.h();
        }
    }

    @Override
    public List<Long> insertAll(final List<? extends Sender> senders) {
        __db.b();
        __db.c();
        try {
            List<Long> _result = __insertionAdapterOfSender.g(senders);
            __db.p();
            return _result;
        } finally {
            __db.h();
        }
    }

    @Override
    public void update(final Sender sender) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfSender.e(sender);
            __db.p();
        } finally {
            __db.h();
        }
    }

    @Override
    public void updateAll(final List<? extends Sender> senders) {
        // Same ordering as the single update: p() only after every sender is bound and run, and
        // h() always.
        __db.b();
        __db.c();
        try {
            __updateAdapterOfSender.f(senders);
            __db.p();
        } finally {
            __db.h();
        }
    }

    // Runs the base upsert inside one transaction.
    @Override
    public List<Sender> upsertAll(List<? extends Sender> senders) {
        __db.c();
        try {
            super.upsertAll(senders);
            __db.p();
            // Returns the caller's own list, cast, not a copy.
            return (List<Sender>) senders;
        } finally {
            __db.h();
        }
    }
}
