/*
 * Stores widget placement rows in the widget table and reads them back for one parent. Inserts and
 * updates go through Room adapters whose bind methods turn a WidgetInfo into statement parameters.
 * The WidgetType key becomes its constant name, and the settings become a string through
 * ModelJsonConverter. findAllById reverses this: it queries by parentId on a coroutine, maps the
 * key text back to a WidgetType, and parses the settings string. The write methods wrap each
 * adapter call in a transaction on the database passed to the constructor.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.WidgetInfo;
import app.feed.model.WidgetType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WidgetDao extends ItemListDao {

    /**
     * Shared by both bind methods and by findAllById, so settings serialized here must be readable
     * by the parse call there.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<WidgetInfo> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<WidgetInfo> updateAdapter;

    public WidgetDao(RoomDatabase db) {
        this.database = db;
        // Binds a WidgetInfo into the INSERT below. A row whose id is already in the table is left
        // untouched.
        this.insertAdapter = new EntityInsertionAdapter<WidgetInfo>(db) {

            public String createQuery() {
                // OR IGNORE keeps an existing row with the same id as it is. The column order
                // fixes parameter positions 1 to 7 in bind.
                return "INSERT OR IGNORE INTO `widget` (`id`,`parentId`,`parentType`,`key`,`slot`,`priority`,`settings`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetInfo entity) {
                String keyName;
                WidgetInfo widgetInfo = entity;
                String widgetId = widgetInfo.widgetId;
                if (widgetId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, widgetId);
                }
                String parentId = widgetInfo.parentId;
                if (parentId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, parentId);
                }
                String parentType = widgetInfo.parentType;
                if (parentType == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, parentType);
                }
                ModelJsonConverter modelJsonConverter = WidgetDao.this.converters;
                Objects.requireNonNull(modelJsonConverter);
                WidgetType widgetType = widgetInfo.key;
                // A null key is bound through bindNull. Otherwise the enum constant's name() is stored,
                // which findAllById later upper-cases and passes to valueOf.
                if (widgetType != null) {
                    keyName = widgetType.name();
                } else {
                    keyName = null;
                }
                if (keyName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, keyName);
                }
                String slot = widgetInfo.slot;
                if (slot == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, slot);
                }
                // priority is an int widened to long for bindLong, and findAllById reads it back
                // with getInt.
                statement.bindLong(6, (long) widgetInfo.priority);
                // Settings go through the converter. A null result is stored as NULL, and
                // findAllById hands that NULL back to parseWidgetSettings as null.
                String serializeWidgetSettings = WidgetDao.this.converters.serializeWidgetSettings(widgetInfo.settings);
                if (serializeWidgetSettings == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, serializeWidgetSettings);
                }
            }
        };
        new AtomicBoolean(false);
        // Rewrites every column of the row with a matching id. A widget whose id is not in the
        // table changes nothing.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WidgetInfo>(db) {

            public String createQuery() {
                // Under OR ABORT a constraint failure throws. update then skips
                // setTransactionSuccessful, and its transaction rolls back.
                return "UPDATE OR ABORT `widget` SET `id` = ?,`parentId` = ?,`parentType` = ?,`key` = ?,`slot` = ?,`priority` = ?,`settings` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetInfo entity) {
                String keyName;
                WidgetInfo widgetInfo = entity;
                String widgetId = widgetInfo.widgetId;
                if (widgetId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, widgetId);
                }
                String parentId = widgetInfo.parentId;
                if (parentId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, parentId);
                }
                String parentType = widgetInfo.parentType;
                if (parentType == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, parentType);
                }
                ModelJsonConverter modelJsonConverter = WidgetDao.this.converters;
                Objects.requireNonNull(modelJsonConverter);
                WidgetType widgetType = widgetInfo.key;
                if (widgetType != null) {
                    keyName = widgetType.name();
                } else {
                    keyName = null;
                }
                if (keyName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, keyName);
                }
                String slot = widgetInfo.slot;
                if (slot == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, slot);
                }
                statement.bindLong(6, (long) widgetInfo.priority);
                String serializeWidgetSettings = WidgetDao.this.converters.serializeWidgetSettings(widgetInfo.settings);
                if (serializeWidgetSettings == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, serializeWidgetSettings);
                }
                // Position 8 is the WHERE id and comes from the same field as position 1, so the
                // row keeps its id.
                String whereId = widgetInfo.widgetId;
                if (whereId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, whereId);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insert(WidgetInfo widgetInfo) {
        // setTransactionSuccessful is reached only if the adapter returns normally. endTransaction in finally runs on both paths.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped a widget whose id already
            // exists.
            long rowId = this.insertAdapter.insertAndReturnId(widgetInfo);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends WidgetInfo> list) {
        // assertNotSuspendingTransaction stops this blocking call from running inside a
        // transaction that a suspending Room call opened on this thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All widgets go into one transaction. The ids come back in list order, with -1 for
            // each skipped duplicate.
            List<Long> rowIds = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(WidgetInfo widgetInfo) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(widgetInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends WidgetInfo> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One transaction covers the whole list, so a failing row rolls back the rows updated
            // before it.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<WidgetInfo> insertAllIfAbsent(List<? extends WidgetInfo> list) {
        // assertNotSuspendingTransaction is not called here, and the list passed in is returned as it is.
        this.database.beginTransaction();
        try {
            // Any writes super.insertAllIfAbsent makes on this database join this transaction and
            // commit or roll back together.
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
            return (List<WidgetInfo>) list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object findAllById(String parentId, Continuation<? super List<WidgetInfo>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM widget WHERE parentId = ?", 1);
        // A null parentId is bound through bindNull. "parentId = ?" against NULL matches no row, so the
        // result is an empty list.
        if (parentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, parentId);
        }
        // The false flag runs the read outside a transaction. The CancellationSignal lets Room
        // stop the query when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<WidgetInfo>>() {

            @Override
            public List<WidgetInfo> call() throws Exception {
                WidgetType widgetType;
                // The bound query serves this single call and is released in finally, after the
                // cursor is closed.
                Cursor cursor = DBUtil.query(WidgetDao.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int parentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentType");
                    int keyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int slotColumn = CursorUtil.getColumnIndexOrThrow(cursor, "slot");
                    int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    int settingsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "settings");
                    // A result with no rows, including the null parentId case, gives an empty
                    // list, not null.
                    ArrayList<WidgetInfo> widgets = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String widgetId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                        String rowParentId = cursor.isNull(parentIdColumn) ? null : cursor.getString(parentIdColumn);
                        String parentType = cursor.isNull(parentTypeColumn) ? null : cursor.getString(parentTypeColumn);
                        String slug;
                        if (cursor.isNull(keyColumn)) {
                            slug = null;
                        } else {
                            slug = cursor.getString(keyColumn);
                        }
                        ModelJsonConverter modelJsonConverter = WidgetDao.this.converters;
                        Objects.requireNonNull(modelJsonConverter);
                        // Keys are matched without regard to case by upper-casing them under
                        // Locale.US, which keeps the mapping the same whatever the device locale.
                        // A stored "abc" is looked up as "ABC", and valueOf throws when no
                        // constant has that name.
                        if (slug != null) {
                            Intrinsics.checkNotNullParameter(slug, "slug");
                            try {
                                Locale locale = Locale.US;
                                Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
                                String upperCase = slug.toUpperCase(locale);
                                Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
                                widgetType = WidgetType.valueOf(upperCase);
                            } catch (Exception e) {
                                // unknown keys map to UNSUPPORTED
                                widgetType = WidgetType.UNSUPPORTED;
                            }
                        } else {
                            widgetType = null;
                        }
                        String slot = cursor.isNull(slotColumn) ? null : cursor.getString(slotColumn);
                        // priority is read with getInt and no null check. The settings text, or
                        // null, goes to parseWidgetSettings. The argument order must match the
                        // WidgetInfo constructor.
                        widgets.add(new WidgetInfo(widgetId, rowParentId, parentType, widgetType, slot, cursor.getInt(priorityColumn), WidgetDao.this.converters.parseWidgetSettings(cursor.isNull(settingsColumn) ? null : cursor.getString(settingsColumn))));
                    }
                    return widgets;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
