/*
 * Stores sender records in the local Room database and writes them back. The constructor builds
 * two statement adapters, one for insert and one for update. Each adapter fills eleven column
 * placeholders from the Sender's getters in the same order, and both share one ModelJsonConverter
 * for the image URL column. Every public write method wraps its adapter call, or the inherited
 * insertAllIfAbsent, in a begin, success, end transaction on the shared RoomDatabase, so a failed
 * batch leaves no partial rows behind.
 */
package app.persistence.dao;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.Sender;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


public final class SenderDao extends CommunityDao {
    /**
     * Single converter instance used by both adapters' bind methods to turn the sender's image
     * URLs into the string stored in the imageUrls column.
     */
    public final ModelJsonConverter __modelJsonConverter = new ModelJsonConverter();
    public final RoomDatabase __db;
    /**
     * Bound to the INSERT OR IGNORE statement below and used only by insert and insertEntities.
     */
    public final EntityInsertionAdapter<Sender> __insertionAdapterOfSender;
    /**
     * Bound to the UPDATE OR ABORT statement below and used only by update and updateEntities.
     */
    public final EntityDeletionOrUpdateAdapter<Sender> __updateAdapterOfSender;

    public SenderDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSender = new EntityInsertionAdapter<Sender>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row that hits a uniqueness conflict be skipped silently
                // instead of throwing, so inserting an already stored sender leaves the existing
                // row unchanged.
                return "INSERT OR IGNORE INTO `sender` (`id`,`slug`,`created`,`modified`,`displayName`,`displayNameInitials`,`color`,`senderIsPublic`,`imageUrls`,`typeName`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sender value) {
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
                // created and modified are primitive longs, so they are bound directly with no
                // NULL branch.
                stmt.bindLong(3, value.getCreated());
                stmt.bindLong(4, value.getModified());
                if (value.getDisplayName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisplayName());
                }
                if (value.getDisplayNameInitials() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDisplayNameInitials());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getColor());
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                _tmp = value.getSenderIsPublic() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final String _tmp_1;
                // This column has no NULL branch, so the serializer's result must be a non-null
                // string.
                _tmp_1 = __modelJsonConverter.serializeImageUrls(value.getImageUrls());
                stmt.bindString(9, _tmp_1);
                if (value.getTypeName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTypeName());
                }
                final Integer _tmp_2;
                // Three-state mapping: Boolean.TRUE gives 1, Boolean.FALSE gives 0, and null stays
                // SQL NULL, so an unknown membership stays distinguishable from false.
                _tmp_2 = value.getExternalWorkspaceMember() == null ? null : (value.getExternalWorkspaceMember() ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_2);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfSender = new EntityDeletionOrUpdateAdapter<Sender>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw. Because the outer method then never
                // reaches setTransactionSuccessful, the whole transaction rolls back.
                return "UPDATE OR ABORT `sender` SET `id` = ?,`slug` = ?,`created` = ?,`modified` = ?,`displayName` = ?,`displayNameInitials` = ?,`color` = ?,`senderIsPublic` = ?,`imageUrls` = ?,`typeName` = ?,`externalWorkspaceMember` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sender value) {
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
                stmt.bindLong(3, value.getCreated());
                stmt.bindLong(4, value.getModified());
                if (value.getDisplayName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisplayName());
                }
                if (value.getDisplayNameInitials() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDisplayNameInitials());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getColor());
                }
                final int _tmp;
                _tmp = value.getSenderIsPublic() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final String _tmp_1;
                _tmp_1 = __modelJsonConverter.serializeImageUrls(value.getImageUrls());
                stmt.bindString(9, _tmp_1);
                if (value.getTypeName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTypeName());
                }
                final Integer _tmp_2;
                _tmp_2 = value.getExternalWorkspaceMember() == null ? null : (value.getExternalWorkspaceMember() ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_2);
                }
                // The WHERE id uses the same getId() as SET id. For example, a sender with id "a1"
                // rewrites the row whose id is "a1", so this statement never changes a row's id.
                if (value.getId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getId());
                }
            }
        };
    }

    @Override
    public long insert(final Sender sender) {
        // The adapter call sits between beginTransaction() and setTransactionSuccessful(). endTransaction() runs in finally, whether the call returns
        // or throws, and setTransactionSuccessful() is reached only when it returns.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id the adapter reports for the single inserted sender.
            long _result = __insertionAdapterOfSender.insertAndReturnId(sender);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(final List<? extends Sender> senders) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All senders go through one statement inside a single transaction; if any bind or
            // insert throws, none of the batch is committed. The returned ids follow the input
            // order.
            List<Long> _result = __insertionAdapterOfSender.insertAndReturnIdsList(senders);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Sender sender) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update statement once for this sender, matched by its id.
            __updateAdapterOfSender.handle(sender);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateEntities(final List<? extends Sender> senders) {
        // Same ordering as the single update: setTransactionSuccessful() only after every sender is bound and run, and
        // endTransaction() always.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update once per sender in list order; an exception part way through rolls
            // back the earlier updates too.
            __updateAdapterOfSender.handleMultiple(senders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Runs the base upsert inside one transaction.
    @Override
    public List<Sender> insertAllIfAbsent(List<? extends Sender> senders) {
        __db.beginTransaction();
        try {
            // Whatever the base implementation writes joins this transaction, so its statements
            // commit or roll back together.
            super.insertAllIfAbsent(senders);
            __db.setTransactionSuccessful();
            // Returns the very list passed in, cast to List<Sender>, not a list of the rows
            // actually written.
            return (List<Sender>) senders;
        } finally {
            __db.endTransaction();
        }
    }
}
