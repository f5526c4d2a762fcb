package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.AttachmentDownload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Links attachment ids to download ids in attachment_download. The id column is the WHERE key for
 * both updates and lookups.
 */
public final class AttachmentDownloadDao extends LikeDao2 {
    public final t2.w.q database;
    public final t2.w.k<AttachmentDownload> insertionAdapter;
    public final t2.w.j<AttachmentDownload> updateAdapter;
    public final t2.w.z deleteByDownloadIdStatement;

    public AttachmentDownloadDao(t2.w.q database) {
        this.database = database;
        this.insertionAdapter = new t2.w.k<AttachmentDownload>(database) {
            @Override
            public void d(t2.z.a.f statement, AttachmentDownload attachmentDownload) {
                String str = attachmentDownload.id;
                if (str == null) {
                    statement.S(1);
                } else {
                    statement.F(1, str);
                }
                statement.E0(2, attachmentDownload.downloadId);
            }

            @Override
            public String b() {
                // A second insert for an existing id is skipped and leaves the stored downloadId
                // as it was. In that case upsert switches to update when insert returns -1.
                return "INSERT OR IGNORE INTO `attachment_download` (`id`,`downloadId`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<AttachmentDownload>(database) {
            @Override
            public void d(t2.z.a.f statement, AttachmentDownload attachmentDownload) {
                String str = attachmentDownload.id;
                if (str == null) {
                    statement.S(1);
                } else {
                    statement.F(1, str);
                }
                // Placeholder 3 is the WHERE id, so the bind order must match the SQL text.
                statement.E0(2, attachmentDownload.downloadId);
                String str2 = attachmentDownload.id;
                if (str2 == null) {
                    statement.S(3);
                } else {
                    statement.F(3, str2);
                }
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `attachment_download` SET `id` = ?,`downloadId` = ? WHERE `id` = ?";
            }
        };
        this.deleteByDownloadIdStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "DELETE FROM attachment_download WHERE downloadId = ?";
            }
        };
    }

    @Override
    public long insert(AttachmentDownload attachmentDownload) {
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertionAdapter.f(attachmentDownload);
            this.database.p();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends AttachmentDownload> list) {
        this.database.b();
        this.database.c();
        try {
            List<Long> rowIds = this.insertionAdapter.g(list);
            this.database.p();
            return rowIds;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(AttachmentDownload attachmentDownload) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(attachmentDownload);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends AttachmentDownload> list) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(list);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public AttachmentDownload upsert(AttachmentDownload attachmentDownload) {
        this.database.c();
        try {
            // Both calls run nested between this method's c() and h(). A returned -1 sends the
            // entity to update, which rewrites downloadId for the same id.
            if (insert(attachmentDownload) == -1) {
                update(attachmentDownload);
            }
            this.database.p();
            return attachmentDownload;
        } finally {
            this.database.h();
        }
    }

    @Override
    public Object deleteByDownloadId(final long downloadId, y2.y.d<? super Integer> continuation) {
        return t2.w.g.c(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                t2.z.a.f statement = AttachmentDownloadDao.this.deleteByDownloadIdStatement.a();
                // downloadId is a primitive long, so no NULL branch is needed here, unlike the
                // string id.
                statement.E0(1, downloadId);
                AttachmentDownloadDao.this.database.c();
                Integer deleted;
                try {
                    deleted = Integer.valueOf(statement.L());
                    AttachmentDownloadDao.this.database.p();
                } finally {
                    AttachmentDownloadDao.this.database.h();
                    t2.w.z deleteStatement = AttachmentDownloadDao.this.deleteByDownloadIdStatement;
                    if (statement == deleteStatement.c) {
                        deleteStatement.a_4.set(false);
                    }
                }
                // deleted is assigned before p(). If L() throws, finally still runs and nothing is
                // returned.
                return deleted;
            }
        }, continuation);
    }

    @Override
    public v2.c.i<List<Long>> observeDownloadIds(String str) {
        // LIMIT 1 caps the list at one element. The list is empty when no row has the id and holds
        // a single null when the stored downloadId is null. A null id matches no row, because =
        // NULL is never true in SQL.
        final t2.w.t query = t2.w.t.v("SELECT downloadId FROM attachment_download WHERE id = ? LIMIT 1", 1);
        if (str == null) {
            query.S(1);
        } else {
            query.F(1, str);
        }
        return t2.w.w.a(this.database, false, new String[]{"attachment_download"}, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                Cursor cursor = t2.w.e0.b_2.c(AttachmentDownloadDao.this.database, query, false, null);
                try {
                    ArrayList<Long> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Unlike in loadFinished, call() does not release the query. It is released only here,
            // so every run of call() reuses the same bound id.
            @Override
            public void finalize() {
                query.Y();
            }
        });
    }
}
