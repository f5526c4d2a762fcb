/*
 * Builds an in-memory database at schema version 27 with bare channel and message tables. It then
 * applies MessageDeletedMigration and ChannelPinMigration in that order, as an upgrade from 27 to
 * 29 would. The test checks that an existing message gets deleted = 0. It also checks that a
 * channel_pin row is removed with its channel once foreign keys are enforced.
 */
package app.db.migrations;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationsTest {

    /**
     * name(null) makes the helper in-memory; onCreate runs once on the fresh database, and
     * onUpgrade stays empty because the version never changes here.
     */
    private static SupportSQLiteDatabase openVersion27() {
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration
            .builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(new SupportSQLiteOpenHelper.Callback(27) {
                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                    db.execSQL("CREATE TABLE channel (id TEXT NOT NULL PRIMARY KEY)");
                    db.execSQL("CREATE TABLE message (id TEXT NOT NULL PRIMARY KEY)");
                }

                @Override
                public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                }
            })
            .build();
        return new FrameworkSQLiteOpenHelperFactory().create(config).getWritableDatabase();
    }

    private static int firstInt(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            // Assumes at least one row; on an empty result, getInt fails.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void from27To29MessagesStayUndeletedAndPinsFollowTheirChannel() {
        SupportSQLiteDatabase db = openVersion27();
        // The message is inserted before migrating, so the check covers rows that exist at upgrade
        // time, not only the default for new inserts.
        db.execSQL("INSERT INTO message (id) VALUES ('m1')");
        new MessageDeletedMigration().migrate(db);
        new ChannelPinMigration().migrate(db);

        assertEquals(0, firstInt(db, "SELECT deleted FROM message WHERE id = 'm1'"));
        db.execSQL("PRAGMA foreign_keys = ON");
        db.execSQL("INSERT INTO channel (id) VALUES ('c1')");
        db.execSQL("INSERT INTO channel_pin (channelId, pinned) VALUES ('c1', 1)");
        db.execSQL("DELETE FROM channel WHERE id = 'c1'");
        assertEquals(0, firstInt(db, "SELECT COUNT(*) FROM channel_pin"));
    }
}
