package app.persistence.dao;

import app.db.migrations.ModelJsonConverter;

import com.quaranix.messenger.android.io.persistence.data.Attachment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * Data access for the `attachment` table. Inserts leave an existing conflicting row as it is, and
 * updates find their row by `id`.
 */
public final class MemoryAttachmentDaoImpl extends MemoryAttachmentDao {
    public final ModelJsonConverter converters = new ModelJsonConverter();

    public final RoomDatabase database;

    public final EntityInsertionAdapter<Attachment> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<Attachment> updateAdapter;

    public final SharedSQLiteStatement updateWebViewLinkStatement;

    public MemoryAttachmentDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Attachment>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Attachment entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getServerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getServerId());
                }
                if (entity.getChannelId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getChannelId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getOriginalMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getOriginalMimeType());
                }
                // contentType is stored as the converter's text. When the converter returns null,
                // the column takes the null branch like any other empty field.
                final String _tmp = converters.attachmentTypeToString(entity.getContentType());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getLength() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getLength());
                }
                if (entity.getCreated() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreated());
                }
                if (entity.getModified() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getModified());
                }
                if (entity.getDownloadUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDownloadUrl());
                }
                if (entity.getLocalUri() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getLocalUri());
                }
                if (entity.getFileId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getFileId());
                }
                final String _tmp_1 = converters.storageToString(entity.getStorage());
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_1);
                }
                // storageAvailable keeps three states: true becomes 1, false becomes 0, and null
                // stays null rather than turning into false.
                final Integer _tmp_2;
                if (entity.getStorageAvailable() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((entity.getStorageAvailable()) ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_2);
                }
                if (entity.getWebViewLink() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getWebViewLink());
                }
                if (entity.getWidth() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getWidth());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getHeight());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getDisplayName());
                }
            }

            @Override
            public String createQuery() {
                // With OR IGNORE, a row that breaks a uniqueness constraint is dropped without an
                // error and the stored row is kept. This insert can therefore never refresh an
                // existing attachment; that needs update.
                return "INSERT OR IGNORE INTO `attachment` (`id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Attachment entity) {
                // Positions 1 to 18 bind the SET values in the same order as the insert. Position
                // 19 binds the id again for the WHERE clause.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getServerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getServerId());
                }
                if (entity.getChannelId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getChannelId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getOriginalMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getOriginalMimeType());
                }
                final String _tmp = converters.attachmentTypeToString(entity.getContentType());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getLength() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getLength());
                }
                if (entity.getCreated() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreated());
                }
                if (entity.getModified() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getModified());
                }
                if (entity.getDownloadUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDownloadUrl());
                }
                if (entity.getLocalUri() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getLocalUri());
                }
                if (entity.getFileId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getFileId());
                }
                final String _tmp_1 = converters.storageToString(entity.getStorage());
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_1);
                }
                final Integer _tmp_2;
                if (entity.getStorageAvailable() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((entity.getStorageAvailable()) ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_2);
                }
                if (entity.getWebViewLink() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getWebViewLink());
                }
                if (entity.getWidth() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getWidth());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getHeight());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getDisplayName());
                }
                // The WHERE value is the entity's own id, so `id` is set to the value it already
                // has. A null id gives `WHERE id = NULL`, which matches no row in SQL, so nothing
                // is changed.
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getId());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation stops this statement with an error instead
                // of skipping the row.
                return "UPDATE OR ABORT `attachment` SET `id` = ?,`serverId` = ?,`channelId` = ?,`name` = ?,`originalMimeType` = ?,`contentType` = ?,`length` = ?,`created` = ?,`modified` = ?,`downloadUrl` = ?,`localUri` = ?,`fileId` = ?,`storage` = ?,`storageAvailable` = ?,`webViewLink` = ?,`width` = ?,`height` = ?,`displayName` = ? WHERE `id` = ?";
            }
        };
        this.updateWebViewLinkStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders are positional: the first ? is the new link and the second is
                // the id.
                final String _query = "UPDATE attachment SET webViewLink = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(Attachment entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // The call after the adapter is reached only when the adapter returns without throwing.
        // The finally call runs on every path, so the three calls must stay paired when this is
        // edited.
        try {
            long result = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends Attachment> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> result = this.insertAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Attachment entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends Attachment> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Attachment> insertAllIfAbsent(List<? extends Attachment> list) {
        // The whole base-class call sits inside one beginTransaction()/endTransaction() bracket, so all of its inserts share
        // it.
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // The given list itself is returned, not the result of the base implementation.
        return (List<Attachment>) list;
    }

    @Override
    public Object updateWebViewLink(final String id, final String webViewLink,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = updateWebViewLinkStatement.acquire();
                // Index 1 feeds the SET value and index 2 the WHERE id, matching the order of the
                // ? marks in the query.
                int _argIndex = 1;
                if (webViewLink == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, webViewLink);
                }
                _argIndex = 2;
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, id);
                }
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Both calls here run even when executeUpdateDelete() throws, so the statement object goes back
                    // on every path.
                    database.endTransaction();
                    updateWebViewLinkStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
