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

/**
 * DAO for the widget table. WidgetType is stored as its enum name, and settings as the string from
 * serializeWidgetSettings.
 */
public final class WidgetDao extends ItemListDao {

    public final ModelJsonConverter converters = new ModelJsonConverter();
    public final t2.w.q database;
    public final t2.w.k<WidgetInfo> insertAdapter;
    public final t2.w.j<WidgetInfo> updateAdapter;

    public WidgetDao(t2.w.q db) {
        this.database = db;
        this.insertAdapter = new t2.w.k<WidgetInfo>(db) {

            public String b() {
                // OR IGNORE keeps an existing row with the same id as it is. The column order
                // fixes parameter positions 1 to 7 in d.
                return "INSERT OR IGNORE INTO `widget` (`id`,`parentId`,`parentType`,`key`,`slot`,`priority`,`settings`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void d(t2.z.a.f statement, WidgetInfo entity) {
                String keyName;
                WidgetInfo widgetInfo = entity;
                String widgetId = widgetInfo.widgetId;
                if (widgetId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, widgetId);
                }
                String parentId = widgetInfo.parentId;
                if (parentId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, parentId);
                }
                String parentType = widgetInfo.parentType;
                if (parentType == null) {
                    statement.S(3);
                } else {
                    statement.F(3, parentType);
                }
                ModelJsonConverter modelJsonConverter = WidgetDao.this.converters;
                // converters is a final field initialized inline, so this check cannot throw.
                Objects.requireNonNull(modelJsonConverter);
                WidgetType widgetType = widgetInfo.key;
                // A null key is bound through S. Otherwise the enum constant's name() is stored,
                // which findAllById later upper-cases and passes to valueOf.
                if (widgetType != null) {
                    keyName = widgetType.name();
                } else {
                    keyName = null;
                }
                if (keyName == null) {
                    statement.S(4);
                } else {
                    statement.F(4, keyName);
                }
                String slot = widgetInfo.slot;
                if (slot == null) {
                    statement.S(5);
                } else {
                    statement.F(5, slot);
                }
                // The int priority is widened to long for binding and read back with getInt.
                statement.E0(6, (long) widgetInfo.priority);
                String serializeWidgetSettings = WidgetDao.this.converters.serializeWidgetSettings(widgetInfo.settings);
                if (serializeWidgetSettings == null) {
                    statement.S(7);
                } else {
                    statement.F(7, serializeWidgetSettings);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<WidgetInfo>(db) {

            public String b() {
                // Eight placeholders: seven for SET and the trailing WHERE id.
                return "UPDATE OR ABORT `widget` SET `id` = ?,`parentId` = ?,`parentType` = ?,`key` = ?,`slot` = ?,`priority` = ?,`settings` = ? WHERE `id` = ?";
            }

            @Override
            public void d(t2.z.a.f statement, WidgetInfo entity) {
                String keyName;
                WidgetInfo widgetInfo = entity;
                String widgetId = widgetInfo.widgetId;
                if (widgetId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, widgetId);
                }
                String parentId = widgetInfo.parentId;
                if (parentId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, parentId);
                }
                String parentType = widgetInfo.parentType;
                if (parentType == null) {
                    statement.S(3);
                } else {
                    statement.F(3, parentType);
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
                    statement.S(4);
                } else {
                    statement.F(4, keyName);
                }
                String slot = widgetInfo.slot;
                if (slot == null) {
                    statement.S(5);
                } else {
                    statement.F(5, slot);
                }
                statement.E0(6, (long) widgetInfo.priority);
                String serializeWidgetSettings = WidgetDao.this.converters.serializeWidgetSettings(widgetInfo.settings);
                if (serializeWidgetSettings == null) {
                    statement.S(7);
                } else {
                    statement.F(7, serializeWidgetSettings);
                }
                // The WHERE key is the same widgetId bound to parameter 1, so an update rewrites
                // the id with its current value.
                String whereId = widgetInfo.widgetId;
                if (whereId == null) {
                    statement.S(8);
                } else {
                    statement.F(8, whereId);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insertAndReturnId(WidgetInfo widgetInfo) {
        // p is reached only if the adapter returns normally. h in finally runs on both paths.
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.f(widgetInfo);
            this.database.p();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends WidgetInfo> list) {
        this.database.b();
        this.database.c();
        try {
            List<Long> rowIds = this.insertAdapter.g(list);
            this.database.p();
            return rowIds;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(WidgetInfo widgetInfo) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(widgetInfo);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends WidgetInfo> list) {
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
    public List<WidgetInfo> insertAllIfAbsent(List<? extends WidgetInfo> list) {
        // b is not called here, and the list passed in is returned as it is.
        this.database.c();
        try {
            super.insertAllIfAbsent(list);
            this.database.p();
            return (List<WidgetInfo>) list;
        } finally {
            this.database.h();
        }
    }

    @Override
    public Object findAllById(String parentId, y2.y.d<? super List<WidgetInfo>> continuation) {
        final t2.w.t query = t2.w.t.v("SELECT * FROM widget WHERE parentId = ?", 1);
        // A null parentId is bound through S. "parentId = ?" against NULL matches no row, so the
        // result is an empty list.
        if (parentId == null) {
            query.S(1);
        } else {
            query.F(1, parentId);
        }
        return t2.w.g.b(this.database, false, new CancellationSignal(), new Callable<List<WidgetInfo>>() {

            @Override
            public List<WidgetInfo> call() throws Exception {
                WidgetType widgetType;
                Cursor cursor = t2.w.e0.b_2.c(WidgetDao.this.database, query, false, null);
                try {
                    // Columns are resolved by name, so the column order produced by SELECT * does
                    // not matter.
                    int idColumn = t2.s.t0.a.h(cursor, "id");
                    int parentIdColumn = t2.s.t0.a.h(cursor, "parentId");
                    int parentTypeColumn = t2.s.t0.a.h(cursor, "parentType");
                    int keyColumn = t2.s.t0.a.h(cursor, "key");
                    int slotColumn = t2.s.t0.a.h(cursor, "slot");
                    int priorityColumn = t2.s.t0.a.h(cursor, "priority");
                    int settingsColumn = t2.s.t0.a.h(cursor, "settings");
                    // Pre-sized to the row count, so adding rows never grows the list.
                    ArrayList<WidgetInfo> widgets = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String widgetId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                        String rowParentId = cursor.isNull(parentIdColumn) ? null : cursor.getString(parentIdColumn);
                        String parentType = cursor.isNull(parentTypeColumn) ? null : cursor.getString(parentTypeColumn);
                        String slug;
                        // A NULL key becomes a null widgetType. A non-null key that matches no
                        // constant becomes UNSUPPORTED.
                        if (cursor.isNull(keyColumn)) {
                            slug = null;
                        } else {
                            slug = cursor.getString(keyColumn);
                        }
                        ModelJsonConverter modelJsonConverter = WidgetDao.this.converters;
                        Objects.requireNonNull(modelJsonConverter);
                        if (slug != null) {
                            y2.b0.d.k.checkNotNullParameter(slug, "slug");
                            try {
                                // Locale.US keeps upper-casing independent of the device locale.
                                // Under a Turkish default, 'i' becomes a dotted capital İ, and
                                // valueOf would not find the constant.
                                Locale locale = Locale.US;
                                y2.b0.d.k.checkNotNullExpressionValue(locale, "Locale.US");
                                String upperCase = slug.toUpperCase(locale);
                                y2.b0.d.k.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
                                widgetType = WidgetType.valueOf(upperCase);
                            } catch (Exception e) {
                                // unknown keys map to UNSUPPORTED
                                widgetType = WidgetType.UNSUPPORTED;
                            }
                        } else {
                            widgetType = null;
                        }
                        String slot = cursor.isNull(slotColumn) ? null : cursor.getString(slotColumn);
                        widgets.add(new WidgetInfo(widgetId, rowParentId, parentType, widgetType, slot, cursor.getInt(priorityColumn), WidgetDao.this.converters.parseWidgetSettings(cursor.isNull(settingsColumn) ? null : cursor.getString(settingsColumn))));
                    }
                    return widgets;
                } finally {
                    // The cursor and the bound query are both released even if mapping a row
                    // throws.
                    cursor.close();
                    query.Y();
                }
            }
        }, continuation);
    }
}
