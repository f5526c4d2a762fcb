package b.b.a.u;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import b.b.a.o;
import b.b.a.p;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Room adapters for the requests table: one insert, one update and one delete, all keyed by the
 * _id column.
 */
public final class c implements b_2 {
    public final RoomDatabase a;
    public final EntityInsertionAdapter b;
    /**
     * This is initialized at declaration, before the constructor body runs, so the adapters below
     * can read c.this.c whenever they bind.
     */
    public final a c = new a();
    public final EntityDeletionOrUpdateAdapter d;
    public final EntityDeletionOrUpdateAdapter e;

    public c(RoomDatabase database) {
        this.a = database;
        this.d = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Rows are deleted by primary id only; no other column of the item is read.
                return "DELETE FROM `requests` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                statement.bindLong(1, ((d) item).e_3);
            }
        };
        this.e = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values clash with a uniqueness constraint, SQLite
                // deletes the conflicting row instead of failing. Twenty SET parameters are
                // followed by a 21st for the WHERE id.
                return "UPDATE OR REPLACE `requests` SET `_id` = ?,`_namespace` = ?,`_url` = ?,`_file` = ?,`_group` = ?,`_priority` = ?,`_headers` = ?,`_written_bytes` = ?,`_total_bytes` = ?,`_status` = ?,`_error` = ?,`_network_type` = ?,`_created` = ?,`_tag` = ?,`_enqueue_action` = ?,`_identifier` = ?,`_download_on_enqueue` = ?,`_extras` = ?,`_auto_retry_max_attempts` = ?,`_auto_retry_attempts` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                d request = (d) item;
                // Parameter indexes are 1-based and must follow the SET column order exactly. Any
                // column change must be made here and in the insert adapter alike.
                statement.bindLong(1, request.e_3);
                String namespace = request.n;
                if (namespace == null) {
                    // Null strings are stored as SQL NULL rather than an empty string.
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, namespace);
                }
                String url = request.o_2;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                String file = request.p_2;
                if (file == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, file);
                }
                statement.bindLong(5, (long) request.q);
                a priorityConverters = c.this.c;
                p priority = request.r;
                // These checks throw before a value is bound if the converter holder or the
                // priority is null. Priority therefore is required, not nullable.
                Objects.requireNonNull(priorityConverters);
                Intrinsics.checkParameterIsNotNull(priority, "priority");
                statement.bindLong(6, priority.r);
                String headers = c.this.c.i(request.s);
                if (headers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, headers);
                }
                statement.bindLong(8, request.t_2);
                statement.bindLong(9, request.u);
                statement.bindLong(10, c.this.c.j(request.v));
                a errorConverters = c.this.c;
                b.b.a.e downloadError = request.w;
                Objects.requireNonNull(errorConverters);
                Intrinsics.checkParameterIsNotNull(downloadError, "error");
                statement.bindLong(11, downloadError.S);
                a networkTypeConverters = c.this.c;
                o networkType = request.x;
                Objects.requireNonNull(networkTypeConverters);
                Intrinsics.checkParameterIsNotNull(networkType, "networkType");
                statement.bindLong(12, networkType.r);
                statement.bindLong(13, request.y);
                String tag = request.z;
                if (tag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, tag);
                }
                a enqueueActionConverters = c.this.c;
                b.b.a.d enqueueAction = request.A;
                Objects.requireNonNull(enqueueActionConverters);
                Intrinsics.checkParameterIsNotNull(enqueueAction, "enqueueAction");
                statement.bindLong(15, enqueueAction.s);
                statement.bindLong(16, request.B);
                // The boolean is stored as an integer: 1 for true, 0 for false.
                statement.bindLong(17, request.C ? 1 : 0);
                String extras = c.this.c.d(request.D);
                if (extras == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, extras);
                }
                statement.bindLong(19, request.E);
                statement.bindLong(20, request.F);
                // The id is bound a second time as the WHERE parameter, so a row only ever updates
                // itself by its own id.
                statement.bindLong(21, request.e_3);
            }
        };
        this.b = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a duplicate _id or other constraint violation fail the statement
                // with an exception. The existing row is not replaced.
                return "INSERT OR ABORT INTO `requests`(`_id`,`_namespace`,`_url`,`_file`,`_group`,`_priority`,`_headers`,`_written_bytes`,`_total_bytes`,`_status`,`_error`,`_network_type`,`_created`,`_tag`,`_enqueue_action`,`_identifier`,`_download_on_enqueue`,`_extras`,`_auto_retry_max_attempts`,`_auto_retry_attempts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                d request = (d) item;
                // This uses the same 20 columns, values and order as the update adapter, minus the
                // trailing WHERE id.
                statement.bindLong(1, request.e_3);
                String namespace = request.n;
                if (namespace == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, namespace);
                }
                String url = request.o_2;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                String file = request.p_2;
                if (file == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, file);
                }
                statement.bindLong(5, (long) request.q);
                a priorityConverters = c.this.c;
                p priority = request.r;
                Objects.requireNonNull(priorityConverters);
                Intrinsics.checkParameterIsNotNull(priority, "priority");
                statement.bindLong(6, priority.r);
                String headers = c.this.c.i(request.s);
                if (headers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, headers);
                }
                statement.bindLong(8, request.t_2);
                statement.bindLong(9, request.u);
                statement.bindLong(10, c.this.c.j(request.v));
                a errorConverters = c.this.c;
                b.b.a.e downloadError = request.w;
                Objects.requireNonNull(errorConverters);
                Intrinsics.checkParameterIsNotNull(downloadError, "error");
                statement.bindLong(11, downloadError.S);
                a networkTypeConverters = c.this.c;
                o networkType = request.x;
                Objects.requireNonNull(networkTypeConverters);
                Intrinsics.checkParameterIsNotNull(networkType, "networkType");
                statement.bindLong(12, networkType.r);
                statement.bindLong(13, request.y);
                String tag = request.z;
                if (tag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, tag);
                }
                a enqueueActionConverters = c.this.c;
                b.b.a.d enqueueAction = request.A;
                Objects.requireNonNull(enqueueActionConverters);
                Intrinsics.checkParameterIsNotNull(enqueueAction, "enqueueAction");
                statement.bindLong(15, enqueueAction.s);
                statement.bindLong(16, request.B);
                statement.bindLong(17, request.C ? 1 : 0);
                String extras = c.this.c.d(request.D);
                if (extras == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, extras);
                }
                statement.bindLong(19, request.E);
                statement.bindLong(20, request.F);
            }
        };
        new AtomicBoolean(false);
    }
}
