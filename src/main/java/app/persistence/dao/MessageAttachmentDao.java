package app.persistence.dao;

import app.feed.model.MessageAttachment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes for the message_attachment link table, whose only columns are messageId and attachmentId.
 */
public final class MessageAttachmentDao extends MessageAttachmentDao2 {
    public final t2.w.q database;
    public final t2.w.k<MessageAttachment> insertionAdapter;
    public final t2.w.j<MessageAttachment> updateAdapter;
    public final t2.w.z deleteByMessageStatement;
    public final t2.w.z deleteByAttachmentStatement;

    public MessageAttachmentDao(t2.w.q database) {
        this.database = database;
        this.insertionAdapter = new t2.w.k<MessageAttachment>(database) {
            @Override // t2.w.k
            public void d(t2.z.a.f statement, MessageAttachment entity) {
                // A null id is bound as SQL NULL, not as an empty string. Every bind in this class
                // does the same.
                String str = entity.messageId;
                if (str == null) {
                    statement.S(1);
                } else {
                    statement.F(1, str);
                }
                String str2 = entity.attachmentId;
                if (str2 == null) {
                    statement.S(2);
                } else {
                    statement.F(2, str2);
                }
            }

            @Override // t2.w.z
            public String b() {
                // A conflicting insert is skipped rather than replacing the row, so inserting an
                // existing pair leaves the table unchanged.
                return "INSERT OR IGNORE INTO `message_attachment` (`messageId`,`attachmentId`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<MessageAttachment>(database) {
            @Override // t2.w.j
            public void d(t2.z.a.f statement, MessageAttachment entity) {
                String str = entity.messageId;
                if (str == null) {
                    statement.S(1);
                } else {
                    statement.F(1, str);
                }
                String str2 = entity.attachmentId;
                if (str2 == null) {
                    statement.S(2);
                } else {
                    statement.F(2, str2);
                }
                // Placeholders 3 and 4 belong to the WHERE clause and get the same two values as
                // the SET clause. The bind order must follow the column order in the SQL text.
                String str3 = entity.messageId;
                if (str3 == null) {
                    statement.S(3);
                } else {
                    statement.F(3, str3);
                }
                String str4 = entity.attachmentId;
                if (str4 == null) {
                    statement.S(4);
                } else {
                    statement.F(4, str4);
                }
            }

            @Override // t2.w.j, t2.w.z
            public String b() {
                return "UPDATE OR ABORT `message_attachment` SET `messageId` = ?,`attachmentId` = ? WHERE `messageId` = ? AND `attachmentId` = ?";
            }
        };
        this.deleteByMessageStatement = new t2.w.z(database) {
            @Override // t2.w.z
            public String b() {
                return "DELETE FROM message_attachment WHERE messageId= ?";
            }
        };
        this.deleteByAttachmentStatement = new t2.w.z(database) {
            @Override // t2.w.z
            public String b() {
                return "DELETE FROM message_attachment WHERE attachmentId= ?";
            }
        };
    }

    @Override // app.persistence.dao.AbstractEntityDao
    public long insert(MessageAttachment entity) {
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertionAdapter.f(entity);
            this.database.p();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    @Override // app.persistence.dao.AbstractEntityDao
    public List<Long> insertEntities(List<? extends MessageAttachment> entities) {
        this.database.b();
        this.database.c();
        try {
            List<Long> rowIds = this.insertionAdapter.g(entities);
            this.database.p();
            return rowIds;
        } finally {
            this.database.h();
        }
    }

    @Override // app.persistence.dao.AbstractEntityDao
    public void update(MessageAttachment entity) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(entity);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override // app.persistence.dao.AbstractEntityDao
    public void updateEntities(List<? extends MessageAttachment> entities) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(entities);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override // app.persistence.dao.AbstractEntityDao
    public MessageAttachment upsert(MessageAttachment entity) {
        this.database.c();
        try {
            // Insert and update both run between this method's own c() and h() calls, nested
            // inside them. When insert returns -1, the entity goes through update instead.
            if (insert(entity) == -1) {
                update(entity);
            }
            this.database.p();
            return entity;
        } finally {
            this.database.h();
        }
    }

    @Override // app.persistence.dao.MessageAttachmentDao2
    public int deleteByMessage(String id) {
        this.database.b();
        // The statement taken here is handed back in finally, after h(), on every path.
        t2.z.a.f statement = this.deleteByMessageStatement.a();
        // A null id is bound as NULL. Because a SQL comparison with NULL is never true, the delete
        // then matches no row.
        if (id == null) {
            statement.S(1);
        } else {
            statement.F(1, id);
        }
        this.database.c();
        try {
            int i = statement.L();
            this.database.p();
            return i;
        } finally {
            this.database.h();
            this.deleteByMessageStatement.c(statement);
        }
    }

    @Override // app.persistence.dao.MessageAttachmentDao2
    public int deleteByAttachment(String id) {
        this.database.b();
        t2.z.a.f statement = this.deleteByAttachmentStatement.a();
        if (id == null) {
            statement.S(1);
        } else {
            statement.F(1, id);
        }
        this.database.c();
        try {
            int i = statement.L();
            this.database.p();
            return i;
        } finally {
            this.database.h();
            this.deleteByAttachmentStatement.c(statement);
        }
    }
}
