/*
 * Turns each page of a Room limit/offset query into a list of Community objects. Room's
 * LimitOffsetDataSource runs the query for a window of rows and passes the resulting cursor to
 * convertRows. convertRows looks up every column by name once, then walks the rows and builds one
 * Community per row. Plain text and number columns are copied with a null check, and integer flags
 * become Boolean or boolean. Structured columns are read as strings and parsed by the converter
 * object held by the parent DAO, so that converter is the state this source shares with the DAO.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;


import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;

/**
 * Paging source bound to one query; the base class does the counting, windowing and invalidation,
 * which leaves only row mapping here.
 */
public class CommunityDataSource extends LimitOffsetDataSource<Community> {
    /**
     * DAO that created this source; only its converter field is used here, to parse the
     * string-encoded columns, and every row dereferences it.
     */
    public final CommunityDao_Impl parent;

    /**
     * All arguments except parent go straight to the base class; the table names listed are the
     * ones whose changes invalidate this source, so a table the query reads but that is left out
     * here would not trigger a reload.
     */
    public CommunityDataSource(CommunityDao_Impl parent, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean selectWithRowIds, String... tables) {
        super(database, query, inTransaction, selectWithRowIds, tables);
        this.parent = parent;
    }

    /**
     * Called by the base class with a cursor over one page; it reads from the cursor's current
     * position to its end, so the cursor must sit before the first row. Any missing column name
     * makes the lookup throw IllegalArgumentException before a single row is read.
     */
    @Override
    public List<Community> convertRows(Cursor cursor) {
        // Indices are resolved by name once per page rather than once per row, so only the column
        // names of the SELECT matter, not their order.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
        int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
        int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
        int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
        int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
        int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
        int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
        int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
        int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
        int _cursorIndexOfCommunityIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
        int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
        int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
        int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
        int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
        int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
        // Presized to the page's row count; an empty cursor yields an empty list, never null.
        List<Community> _items = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpId;
            // Each nullable column is tested with isNull before it is read, so SQL NULL maps to
            // Java null; for the Long columns below this keeps NULL distinct from 0. The same
            // pattern repeats for every nullable field.
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSlug;
            if (cursor.isNull(_cursorIndexOfSlug)) {
                _tmpSlug = null;
            } else {
                _tmpSlug = cursor.getString(_cursorIndexOfSlug);
            }
            final String _tmpTypeName;
            if (cursor.isNull(_cursorIndexOfTypeName)) {
                _tmpTypeName = null;
            } else {
                _tmpTypeName = cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpCreated;
            if (cursor.isNull(_cursorIndexOfCreated)) {
                _tmpCreated = null;
            } else {
                _tmpCreated = cursor.getLong(_cursorIndexOfCreated);
            }
            final String _tmpDisplayNameInitials;
            if (cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
                _tmpDisplayNameInitials = null;
            } else {
                _tmpDisplayNameInitials = cursor.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpDisplayName;
            if (cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
            } else {
                _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpColor;
            if (cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
            } else {
                _tmpColor = cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmpModified;
            if (cursor.isNull(_cursorIndexOfModified)) {
                _tmpModified = null;
            } else {
                _tmpModified = cursor.getLong(_cursorIndexOfModified);
            }
            final Long _tmpPublishDate;
            if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmpPublishDate = null;
            } else {
                _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
            }
            final String _tmpName;
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
            } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpUsedLanguage;
            if (cursor.isNull(_cursorIndexOfUsedLanguage)) {
                _tmpUsedLanguage = null;
            } else {
                _tmpUsedLanguage = cursor.getString(_cursorIndexOfUsedLanguage);
            }
            final String _tmpDefaultLanguage;
            if (cursor.isNull(_cursorIndexOfDefaultLanguage)) {
                _tmpDefaultLanguage = null;
            } else {
                _tmpDefaultLanguage = cursor.getString(_cursorIndexOfDefaultLanguage);
            }
            // SQLite has no boolean type, so published is stored as an integer: NULL stays null, 0
            // gives false, and any other value, 1 or even 5, gives true.
            final Boolean _tmpPublished;
            final Integer _tmp;
            if (cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
            } else {
                _tmp = cursor.getInt(_cursorIndexOfPublished);
            }
            _tmpPublished = _tmp == null ? null : _tmp != 0;
            final List<Category> _tmpCategories;
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfCategories)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfCategories);
            }
            // The categories column holds a string form of the list; the raw value, null included,
            // goes to the parent's converter and its result is stored unchanged. Image URLs,
            // membership status, app navigation, top apps, permissions and local type use the same
            // hand-off.
            _tmpCategories = parent.converter.parseCategories(_tmp_1);
            final ImageUrls _tmpImageUrls;
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfImageUrls)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getString(_cursorIndexOfImageUrls);
            }
            _tmpImageUrls = parent.converter.parseImageUrls(_tmp_2);
            final String _tmpVisibility;
            if (cursor.isNull(_cursorIndexOfVisibility)) {
                _tmpVisibility = null;
            } else {
                _tmpVisibility = cursor.getString(_cursorIndexOfVisibility);
            }
            final MembershipStatus _tmpMembershipStatus;
            final String _tmp_3;
            if (cursor.isNull(_cursorIndexOfMembershipStatus)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = cursor.getString(_cursorIndexOfMembershipStatus);
            }
            _tmpMembershipStatus = parent.converter.parseMembershipStatus(_tmp_3);
            // Unlike published, this flag and subscribed are primitive boolean and are read with
            // no isNull check, so their columns are expected to be NOT NULL; a stored 0 gives
            // false and any nonzero value gives true.
            final boolean _tmpCommunityIsPublic;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfCommunityIsPublic);
            _tmpCommunityIsPublic = _tmp_4 != 0;
            final List<AppNavigation> _tmpAppNavigation;
            final String _tmp_5;
            if (cursor.isNull(_cursorIndexOfAppNavigation)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = cursor.getString(_cursorIndexOfAppNavigation);
            }
            _tmpAppNavigation = parent.converter.parseAppNavigations(_tmp_5);
            final List<AppResponse> _tmpTopApps;
            final String _tmp_6;
            if (cursor.isNull(_cursorIndexOfTopApps)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = cursor.getString(_cursorIndexOfTopApps);
            }
            _tmpTopApps = parent.converter.parseAppResponseList(_tmp_6);
            final boolean _tmpSubscribed;
            final int _tmp_7;
            _tmp_7 = cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_7 != 0;
            // Member count is likewise read straight into an int with no null branch.
            final int _tmpMemberCount;
            _tmpMemberCount = cursor.getInt(_cursorIndexOfMemberCount);
            final PermissionsResponse _tmpPermissions;
            final String _tmp_8;
            if (cursor.isNull(_cursorIndexOfPermissions)) {
                _tmp_8 = null;
            } else {
                _tmp_8 = cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = parent.converter.parsePermissions(_tmp_8);
            final CommunityLocalType _tmpLocalType;
            final String _tmp_9;
            if (cursor.isNull(_cursorIndexOfLocalType)) {
                _tmp_9 = null;
            } else {
                _tmp_9 = cursor.getString(_cursorIndexOfLocalType);
            }
            _tmpLocalType = parent.converter.parseCommunityLocalType(_tmp_9);
            // Arguments are positional and must stay in the constructor's order; many neighbours
            // share a type (several Strings, three Longs), so a swap would still compile and
            // silently mix up fields.
            Community _item = new Community(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmpPublished, _tmpCategories, _tmpImageUrls, _tmpVisibility, _tmpMembershipStatus, _tmpCommunityIsPublic, _tmpAppNavigation, _tmpTopApps, _tmpSubscribed, _tmpMemberCount, _tmpPermissions, _tmpLocalType);
            _items.add(_item);
        }

        // Rows come back in cursor order, which is the query's order within this page.
        return _items;
    }

}
