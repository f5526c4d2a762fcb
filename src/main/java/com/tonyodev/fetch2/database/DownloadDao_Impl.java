/*
 * Room data access implementation for the requests table of download records. It owns one adapter
 * each for deleting, updating and inserting DownloadInfo rows, all created against the same
 * RoomDatabase in the constructor. Each adapter pairs an SQL statement from createQuery with a
 * bind method that copies fields of a DownloadInfo into that statement's numbered parameters. The
 * shared Converter turns enum fields, headers, status and extras into the integer or string forms
 * stored in the columns, so update and insert write identical representations, while delete keys
 * on _id alone.
 */
package com.tonyodev.fetch2.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadDao_Impl implements DownloadDao {
    /**
     * Database passed to every adapter in the constructor.
     */
    public final RoomDatabase db;
    /**
     * Writes new rows; its query uses INSERT OR ABORT, so a constraint conflict such as a
     * duplicate key aborts the statement rather than replacing the row.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * This is initialized at declaration, before the constructor body runs, so the adapters below
     * can read DownloadDao_Impl.this.converter whenever they bind.
     */
    public final Converter converter = new Converter();
    /**
     * Deletes rows by _id; its bind uses only the id of the DownloadInfo it is given.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Rewrites every column of an existing row matched by _id, with OR REPLACE as the conflict
     * policy.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public DownloadDao_Impl(RoomDatabase database) {
        this.db = database;
        // The anonymous adapters are built after db is set, and they reach the shared converter
        // through the enclosing instance.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `requests` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Parameter 1 is the WHERE placeholder, so only the id matters and the item's
                // other fields are ignored.
                statement.bindLong(1, ((DownloadInfo) item).id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Twenty SET placeholders are followed by the WHERE placeholder, 21 in all; bind
                // must fill them in exactly this column order.
                return "UPDATE OR REPLACE `requests` SET `_id` = ?,`_namespace` = ?,`_url` = ?,`_file` = ?,`_group` = ?,`_priority` = ?,`_headers` = ?,`_written_bytes` = ?,`_total_bytes` = ?,`_status` = ?,`_error` = ?,`_network_type` = ?,`_created` = ?,`_tag` = ?,`_enqueue_action` = ?,`_identifier` = ?,`_download_on_enqueue` = ?,`_extras` = ?,`_auto_retry_max_attempts` = ?,`_auto_retry_attempts` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                DownloadInfo request = (DownloadInfo) item;
                // Parameter 1 sets _id to the same id used in the WHERE clause at parameter 21, so
                // the row keeps its key; for a request with id 42, the statement sets _id = 42
                // where _id = 42.
                statement.bindLong(1, request.id);
                String namespace = request.namespace;
                // Nullable text columns bind NULL for a null field instead of calling bindString
                // with null; the same pattern covers url, file, tag, headers and extras.
                if (namespace == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, namespace);
                }
                String url = request.url;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                String file = request.file;
                if (file == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, file);
                }
                // group is widened to long because bindLong is the statement's only integer
                // binder.
                statement.bindLong(5, (long) request.group);
                Converter priorityConverters = DownloadDao_Impl.this.converter;
                Priority priority = request.priority;
                // The converter and the enum are null-checked before use, so a null priority
                // throws here and this column never receives NULL. Error, network type and enqueue
                // action follow the same pattern.
                Objects.requireNonNull(priorityConverters);
                Intrinsics.checkParameterIsNotNull(priority, "priority");
                // Enums are stored as the integer their getValue returns.
                statement.bindLong(6, priority.getValue());
                // The converter serializes the headers to a single string; a null result becomes
                // NULL in column 7.
                String headers = DownloadDao_Impl.this.converter.toHeaderStringsMap(request.headers);
                if (headers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, headers);
                }
                statement.bindLong(8, request.downloaded);
                statement.bindLong(9, request.total);
                // Status goes through the converter's toStatusValue instead of being read directly
                // from the enum.
                statement.bindLong(10, DownloadDao_Impl.this.converter.toStatusValue(request.status));
                Converter errorConverters = DownloadDao_Impl.this.converter;
                Error downloadError = request.error;
                Objects.requireNonNull(errorConverters);
                Intrinsics.checkParameterIsNotNull(downloadError, "error");
                statement.bindLong(11, downloadError.getValue());
                Converter networkTypeConverters = DownloadDao_Impl.this.converter;
                NetworkType networkType = request.networkType;
                Objects.requireNonNull(networkTypeConverters);
                Intrinsics.checkParameterIsNotNull(networkType, "networkType");
                statement.bindLong(12, networkType.getValue());
                statement.bindLong(13, request.created);
                String tag = request.tag;
                if (tag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, tag);
                }
                Converter enqueueActionConverters = DownloadDao_Impl.this.converter;
                EnqueueAction enqueueAction = request.enqueueAction;
                Objects.requireNonNull(enqueueActionConverters);
                Intrinsics.checkParameterIsNotNull(enqueueAction, "enqueueAction");
                statement.bindLong(15, enqueueAction.getValue());
                statement.bindLong(16, request.identifier);
                // Booleans are stored as 1 or 0, since SQLite has no boolean type; true becomes 1.
                statement.bindLong(17, request.downloadOnEnqueue ? 1 : 0);
                String extras = DownloadDao_Impl.this.converter.fromExtrasToString(request.extras);
                if (extras == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, extras);
                }
                statement.bindLong(19, request.autoRetryMaxAttempts);
                statement.bindLong(20, request.autoRetryAttempts);
                // Parameter 21 fills the WHERE clause and selects which row is rewritten.
                statement.bindLong(21, request.id);
            }
        };
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Twenty columns and twenty placeholders, one per field bound below, in the same
                // order as the UPDATE's SET list.
                return "INSERT OR ABORT INTO `requests`(`_id`,`_namespace`,`_url`,`_file`,`_group`,`_priority`,`_headers`,`_written_bytes`,`_total_bytes`,`_status`,`_error`,`_network_type`,`_created`,`_tag`,`_enqueue_action`,`_identifier`,`_download_on_enqueue`,`_extras`,`_auto_retry_max_attempts`,`_auto_retry_attempts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Same bindings as the update adapter for parameters 1 to 20, with no WHERE parameter.
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                DownloadInfo request = (DownloadInfo) item;
                statement.bindLong(1, request.id);
                String namespace = request.namespace;
                if (namespace == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, namespace);
                }
                String url = request.url;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                String file = request.file;
                if (file == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, file);
                }
                statement.bindLong(5, (long) request.group);
                Converter priorityConverters = DownloadDao_Impl.this.converter;
                Priority priority = request.priority;
                Objects.requireNonNull(priorityConverters);
                Intrinsics.checkParameterIsNotNull(priority, "priority");
                statement.bindLong(6, priority.getValue());
                String headers = DownloadDao_Impl.this.converter.toHeaderStringsMap(request.headers);
                if (headers == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, headers);
                }
                statement.bindLong(8, request.downloaded);
                statement.bindLong(9, request.total);
                statement.bindLong(10, DownloadDao_Impl.this.converter.toStatusValue(request.status));
                Converter errorConverters = DownloadDao_Impl.this.converter;
                Error downloadError = request.error;
                Objects.requireNonNull(errorConverters);
                Intrinsics.checkParameterIsNotNull(downloadError, "error");
                statement.bindLong(11, downloadError.getValue());
                Converter networkTypeConverters = DownloadDao_Impl.this.converter;
                NetworkType networkType = request.networkType;
                Objects.requireNonNull(networkTypeConverters);
                Intrinsics.checkParameterIsNotNull(networkType, "networkType");
                statement.bindLong(12, networkType.getValue());
                statement.bindLong(13, request.created);
                String tag = request.tag;
                if (tag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, tag);
                }
                Converter enqueueActionConverters = DownloadDao_Impl.this.converter;
                EnqueueAction enqueueAction = request.enqueueAction;
                Objects.requireNonNull(enqueueActionConverters);
                Intrinsics.checkParameterIsNotNull(enqueueAction, "enqueueAction");
                statement.bindLong(15, enqueueAction.getValue());
                statement.bindLong(16, request.identifier);
                statement.bindLong(17, request.downloadOnEnqueue ? 1 : 0);
                String extras = DownloadDao_Impl.this.converter.fromExtrasToString(request.extras);
                if (extras == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, extras);
                }
                statement.bindLong(19, request.autoRetryMaxAttempts);
                // The last parameter is _auto_retry_attempts, matching the twentieth column of the
                // INSERT list.
                statement.bindLong(20, request.autoRetryAttempts);
            }
        };
        new AtomicBoolean(false);
    }
}
