package app.persistence.dao;

import app.db.migrations.ModelJsonConverter;

import com.quaranix.messenger.android.io.persistence.data.Attachment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import t2.w.j;
import t2.w.k;
import t2.w.q;
import t2.w.z;
import t2.z.a.f;

/**
 * Data access for the `attachment` table. Inserts leave an existing conflicting row as it is, and
 * updates find their row by `id`.
 */
public final class AttachmentDaoImpl extends AttachmentDao {
    public final ModelJsonConverter converters = new ModelJsonConverter();

    public final q database;

    public final k<Attachment> insertAdapter;

    public final j<Attachment> updateAdapter;

    public final z updateWebViewLinkStatement;

    public AttachmentDaoImpl(q __db) {
        this.database = __db;
        this.insertAdapter = new k<Attachment>(__db) {
            @Override
            public void d(f statement, Attachment entity) {
                if (entity.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.id);
                }
                if (entity.serverId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.serverId);
                }
                if (entity.channelId == null) {
                    statement.S(3);
                } else {
                    statement.F(3, entity.channelId);
                }
                if (entity.name == null) {
                    statement.S(4);
                } else {
                    statement.F(4, entity.name);
                }
                if (entity.originalMimeType == null) {
                    statement.S(5);
                } else {
                    statement.F(5, entity.originalMimeType);
                }
                // contentType is stored as the converter's text. When the converter returns null,
                // the column takes the null branch like any other empty field.
                final String _tmp = converters.fromContentType(entity.contentType);
                if (_tmp == null) {
                    statement.S(6);
                } else {
                    statement.F(6, _tmp);
                }
                if (entity.length == null) {
                    statement.S(7);
                } else {
                    statement.E0(7, entity.length);
                }
                if (entity.created == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, entity.created);
                }
                if (entity.modified == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, entity.modified);
                }
                if (entity.downloadUrl == null) {
                    statement.S(10);
                } else {
                    statement.F(10, entity.downloadUrl);
                }
                if (entity.localUri == null) {
                    statement.S(11);
                } else {
                    statement.F(11, entity.localUri);
                }
                if (entity.fileId == null) {
                    statement.S(12);
                } else {
                    statement.F(12, entity.fileId);
                }
                final String _tmp_1 = converters.fromStorage(entity.storage);
                if (_tmp_1 == null) {
                    statement.S(13);
                } else {
                    statement.F(13, _tmp_1);
                }
                // storageAvailable keeps three states: true becomes 1, false becomes 0, and null
                // stays null rather than turning into false.
                final Integer _tmp_2;
                if (entity.storageAvailable == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((entity.storageAvailable) ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.S(14);
                } else {
                    statement.E0(14, _tmp_2);
                }
                if (entity.webViewLink == null) {
                    statement.S(15);
                } else {
                    statement.F(15, entity.webViewLink);
                }
                if (entity.width == null) {
                    statement.S(16);
                } else {
                    statement.E0(16, entity.width);
                }
                if (entity.height == null) {
                    statement.S(17);
                } else {
                    statement.E0(17, entity.height);
                }
                if (entity.displayName == null) {
                    statement.S(18);
                } else {
                    statement.F(18, entity.displayName);
                }
            }

            @Override
            public String b() {
                // With OR IGNORE, a row that breaks a uniqueness constraint is dropped without an
                // error and the stored row is kept. This insert can therefore never refresh an
                // existing attachment; that needs update.
                return "INSERT OR IGNORE INTO `attachment` (`id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new j<Attachment>(__db) {
            @Override
            public void d(f statement, Attachment entity) {
                // Positions 1 to 18 bind the SET values in the same order as the insert. Position
                // 19 binds the id again for the WHERE clause.
                if (entity.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.id);
                }
                if (entity.serverId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.serverId);
                }
                if (entity.channelId == null) {
                    statement.S(3);
                } else {
                    statement.F(3, entity.channelId);
                }
                if (entity.name == null) {
                    statement.S(4);
                } else {
                    statement.F(4, entity.name);
                }
                if (entity.originalMimeType == null) {
                    statement.S(5);
                } else {
                    statement.F(5, entity.originalMimeType);
                }
                final String _tmp = converters.fromContentType(entity.contentType);
                if (_tmp == null) {
                    statement.S(6);
                } else {
                    statement.F(6, _tmp);
                }
                if (entity.length == null) {
                    statement.S(7);
                } else {
                    statement.E0(7, entity.length);
                }
                if (entity.created == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, entity.created);
                }
                if (entity.modified == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, entity.modified);
                }
                if (entity.downloadUrl == null) {
                    statement.S(10);
                } else {
                    statement.F(10, entity.downloadUrl);
                }
                if (entity.localUri == null) {
                    statement.S(11);
                } else {
                    statement.F(11, entity.localUri);
                }
                if (entity.fileId == null) {
                    statement.S(12);
                } else {
                    statement.F(12, entity.fileId);
                }
                final String _tmp_1 = converters.fromStorage(entity.storage);
                if (_tmp_1 == null) {
                    statement.S(13);
                } else {
                    statement.F(13, _tmp_1);
                }
                final Integer _tmp_2;
                if (entity.storageAvailable == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((entity.storageAvailable) ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.S(14);
                } else {
                    statement.E0(14, _tmp_2);
                }
                if (entity.webViewLink == null) {
                    statement.S(15);
                } else {
                    statement.F(15, entity.webViewLink);
                }
                if (entity.width == null) {
                    statement.S(16);
                } else {
                    statement.E0(16, entity.width);
                }
                if (entity.height == null) {
                    statement.S(17);
                } else {
                    statement.E0(17, entity.height);
                }
                if (entity.displayName == null) {
                    statement.S(18);
                } else {
                    statement.F(18, entity.displayName);
                }
                // The WHERE value is the entity's own id, so `id` is set to the value it already
                // has. A null id gives `WHERE id = NULL`, which matches no row in SQL, so nothing
                // is changed.
                if (entity.id == null) {
                    statement.S(19);
                } else {
                    statement.F(19, entity.id);
                }
            }

            @Override
            public String b() {
                // With OR ABORT, a constraint violation stops this statement with an error instead
                // of skipping the row.
                return "UPDATE OR ABORT `attachment` SET `id` = ?,`serverId` = ?,`channelId` = ?,`name` = ?,`originalMimeType` = ?,`contentType` = ?,`length` = ?,`created` = ?,`modified` = ?,`downloadUrl` = ?,`localUri` = ?,`fileId` = ?,`storage` = ?,`storageAvailable` = ?,`webViewLink` = ?,`width` = ?,`height` = ?,`displayName` = ? WHERE `id` = ?";
            }
        };
        this.updateWebViewLinkStatement = new z(__db) {
            @Override
            public String b() {
                // The placeholders are positional: the first ? is the new link and the second is
                // the id.
                final String _query = "UPDATE attachment SET webViewLink = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(Attachment entity) {
        this.database.b();
        this.database.c();
        // The call after the adapter is reached only when the adapter returns without throwing.
        // The finally call runs on every path, so the three calls must stay paired when this is
        // edited.
        try {
            long result = this.insertAdapter.f(entity);
            this.database.p();
            return result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends Attachment> entities) {
        this.database.b();
        this.database.c();
        try {
            List<Long> result = this.insertAdapter.g(entities);
            this.database.p();
            return result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(Attachment entity) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(entity);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends Attachment> entities) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(entities);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Attachment> insertAllIfAbsent(List<? extends Attachment> list) {
        // The whole base-class call sits inside one c()/h() bracket, so all of its inserts share
        // it.
        this.database.c();
        try {
            super.insertAllIfAbsent(list);
            this.database.p();
        } finally {
            this.database.h();
        }
        // The given list itself is returned, not the result of the base implementation.
        return (List<Attachment>) list;
    }

    @Override
    public Object updateWebViewLink(final String id, final String webViewLink,
            y2.y.d<? super Integer> continuation) {
        return t2.w.g.c(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final f _stmt = updateWebViewLinkStatement.a();
                // Index 1 feeds the SET value and index 2 the WHERE id, matching the order of the
                // ? marks in the query.
                int _argIndex = 1;
                if (webViewLink == null) {
                    _stmt.S(_argIndex);
                } else {
                    _stmt.F(_argIndex, webViewLink);
                }
                _argIndex = 2;
                if (id == null) {
                    _stmt.S(_argIndex);
                } else {
                    _stmt.F(_argIndex, id);
                }
                database.c();
                try {
                    final Integer _result = _stmt.L();
                    database.p();
                    return _result;
                } finally {
                    // Both calls here run even when L() throws, so the statement object goes back
                    // on every path.
                    database.h();
                    updateWebViewLinkStatement.c(_stmt);
                }
            }
        }, continuation);
    }
}
