package app.persistence.dao;

import app.feed.model.MessageAttachment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes for the message_attachment link table, whose only columns are messageId and attachmentId.
 */
public final class MessageAttachmentDaoImpl extends MessageAttachmentDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MessageAttachment> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<MessageAttachment> updateAdapter;
    public final SharedSQLiteStatement deleteByMessageStatement;
    public final SharedSQLiteStatement deleteByAttachmentStatement;

    public MessageAttachmentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MessageAttachment>(database) {
            @Override // EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, MessageAttachment entity) {
                // A null id is bound as SQL NULL, not as an empty string. Every bind in this class
                // does the same.
                String messageId = entity.getMessageId();
                if (messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, messageId);
                }
                String attachmentId = entity.getAttachmentId();
                if (attachmentId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, attachmentId);
                }
            }

            @Override // SharedSQLiteStatement
            public String createQuery() {
                // A conflicting insert is skipped rather than replacing the row, so inserting an
                // existing pair leaves the table unchanged.
                return "INSERT OR IGNORE INTO `message_attachment` (`messageId`,`attachmentId`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageAttachment>(database) {
            @Override // EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, MessageAttachment entity) {
                String messageId = entity.getMessageId();
                if (messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, messageId);
                }
                String attachmentId = entity.getAttachmentId();
                if (attachmentId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, attachmentId);
                }
                // Placeholders 3 and 4 belong to the WHERE clause and get the same two values as
                // the SET clause. The bind order must follow the column order in the SQL text.
                String whereMessageId = entity.getMessageId();
                if (whereMessageId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, whereMessageId);
                }
                String whereAttachmentId = entity.getAttachmentId();
                if (whereAttachmentId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, whereAttachmentId);
                }
            }

            @Override // EntityDeletionOrUpdateAdapter, SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE OR ABORT `message_attachment` SET `messageId` = ?,`attachmentId` = ? WHERE `messageId` = ? AND `attachmentId` = ?";
            }
        };
        this.deleteByMessageStatement = new SharedSQLiteStatement(database) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM message_attachment WHERE messageId= ?";
            }
        };
        this.deleteByAttachmentStatement = new SharedSQLiteStatement(database) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM message_attachment WHERE attachmentId= ?";
            }
        };
    }

    @Override // app.persistence.dao.BaseDao
    public long insert(MessageAttachment entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.persistence.dao.BaseDao
    public List<Long> insertEntities(List<? extends MessageAttachment> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> rowIds = this.insertionAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.persistence.dao.BaseDao
    public void update(MessageAttachment entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.persistence.dao.BaseDao
    public void updateEntities(List<? extends MessageAttachment> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.persistence.dao.BaseDao
    public MessageAttachment insertIfAbsent(MessageAttachment entity) {
        this.database.beginTransaction();
        try {
            // Insert and update both run between this method's own beginTransaction() and endTransaction() calls, nested
            // inside them. When insert returns -1, the entity goes through update instead.
            if (insert(entity) == -1) {
                update(entity);
            }
            this.database.setTransactionSuccessful();
            return entity;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.persistence.dao.MessageAttachmentDao
    public int deleteByMessage(String id) {
        this.database.assertNotSuspendingTransaction();
        // The statement taken here is handed back in finally, after endTransaction(), on every path.
        SupportSQLiteStatement statement = this.deleteByMessageStatement.acquire();
        // A null id is bound as NULL. Because a SQL comparison with NULL is never true, the delete
        // then matches no row.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            int i = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            this.deleteByMessageStatement.release(statement);
        }
    }

    @Override // app.persistence.dao.MessageAttachmentDao
    public int deleteByAttachment(String id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByAttachmentStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            int i = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            this.deleteByAttachmentStatement.release(statement);
        }
    }
}
