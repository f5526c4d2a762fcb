/*
 * Maps each row of a paged Room query into a Page, building exactly one non-null Page per row.
 * LimitOffsetDataSource fetches the query a page at a time and passes each cursor to convertRows,
 * which resolves all 26 column indexes once and then reads every row. Nullable text and number
 * columns are copied with null checks, and flag columns become booleans. The serialized columns
 * (categories, image URLs, navigation, top apps, admin ids and permissions) are decoded through
 * the converters object held by the owning PageDaoImpl.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Page;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class PageMapper extends LimitOffsetDataSource<Page> {
  /**
   * Needed only for its converters field, which convertRows reads for each decoded column.
   */
  public final PageDaoImpl owner;

  /**
   * The arguments other than owner are passed unchanged and in order to LimitOffsetDataSource. In
   * Room, tableNames are the tables whose changes invalidate the loaded pages.
   */
  public PageMapper(PageDaoImpl owner, RoomDatabase query, RoomSQLiteQuery database, boolean inTransaction,
                    boolean useUnsafeQuery, String... tableNames) {
    super(query, database, inTransaction, useUnsafeQuery, tableNames);
    this.owner = owner;
  }

  /**
   * Returns a new list holding one Page for each row from the cursor's current position to its
   * end, in cursor order. An empty cursor gives an empty list.
   */
  @Override
  public List<Page> convertRows(Cursor cursor) {
    // Unlike the channel/contact mapping, these are plain, unprefixed column names. Each must
    // appear in the query result, or getColumnIndexOrThrow throws IllegalArgumentException before
    // any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
    final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
    final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
    final int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
    final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
    final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
    final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
    final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
    final int _cursorIndexOfAutoSubscribeType = CursorUtil.getColumnIndexOrThrow(cursor, "autoSubscribeType");
    final int _cursorIndexOfUserSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(cursor, "userSubscriptionsCount");
    final int _cursorIndexOfPageIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "pageIsPublic");
    final int _cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
    final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
    final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
    final int _cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "autoSubscribe");
    final int _cursorIndexOfAdminIds = CursorUtil.getColumnIndexOrThrow(cursor, "adminIds");
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
    // Sized by getCount, the row count of this page's cursor.
    final List<Page> _result = new ArrayList<Page>(cursor.getCount());
    while (cursor.moveToNext()) {
      final Page _item;
      final String _tmpId;
      // Nullable columns are checked with isNull first, so SQL NULL becomes Java null instead of
      // whatever the Cursor getter would return for it.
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
      final Boolean _tmpPublished;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfPublished)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfPublished);
      }
      // published keeps three states: NULL stays null, 0 is false, and any other value, such as 1
      // or 5, is true.
      if (_tmp == null) {
        _tmpPublished = null;
      } else {
        _tmpPublished = _tmp != 0;
      }
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfCategories)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfCategories);
      }
      final List<Category> _tmpCategories;
      // Decoding is left to the converters. The raw string is passed even when it is null, so the
      // converter decides what a missing categories value becomes.
      _tmpCategories = PageMapper.this.owner.converters.parseCategories(_tmp_1);
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfImageUrls)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfImageUrls);
      }
      final ImageUrls _tmpImageUrls;
      // imageUrls is decoded the same way into a single ImageUrls value rather than a list.
      _tmpImageUrls = PageMapper.this.owner.converters.parseImageUrls(_tmp_2);
      final String _tmpVisibility;
      if (cursor.isNull(_cursorIndexOfVisibility)) {
        _tmpVisibility = null;
      } else {
        _tmpVisibility = cursor.getString(_cursorIndexOfVisibility);
      }
      final String _tmpAutoSubscribeType;
      if (cursor.isNull(_cursorIndexOfAutoSubscribeType)) {
        _tmpAutoSubscribeType = null;
      } else {
        _tmpAutoSubscribeType = cursor.getString(_cursorIndexOfAutoSubscribeType);
      }
      final Long _tmpUserSubscriptionsCount;
      if (cursor.isNull(_cursorIndexOfUserSubscriptionsCount)) {
        _tmpUserSubscriptionsCount = null;
      } else {
        // userSubscriptionsCount stays a boxed Long, so a NULL count reaches Page as null rather
        // than as a number.
        _tmpUserSubscriptionsCount = cursor.getLong(_cursorIndexOfUserSubscriptionsCount);
      }
      final boolean _tmpPageIsPublic;
      final int _tmp_3;
      // pageIsPublic, subscribed and autoSubscribe are primitive booleans read with no isNull
      // check. Any non-zero integer is true and 0 is false.
      _tmp_3 = cursor.getInt(_cursorIndexOfPageIsPublic);
      _tmpPageIsPublic = _tmp_3 != 0;
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfAppNavigation)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfAppNavigation);
      }
      final List<AppNavigation> _tmpAppNavigation;
      _tmpAppNavigation = PageMapper.this.owner.converters.parseAppNavigations(_tmp_4);
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfTopApps)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfTopApps);
      }
      final List<AppResponse> _tmpTopApps;
      // appNavigation and topApps each arrive as one string and are turned into lists by separate
      // converter methods.
      _tmpTopApps = PageMapper.this.owner.converters.parseAppResponseList(_tmp_5);
      final boolean _tmpSubscribed;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfSubscribed);
      _tmpSubscribed = _tmp_6 != 0;
      final boolean _tmpAutoSubscribe;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfAutoSubscribe);
      _tmpAutoSubscribe = _tmp_7 != 0;
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfAdminIds)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfAdminIds);
      }
      final List<String> _tmpAdminIds;
      // adminIds is stored as a single string and split by splitCommaList, the same converter
      // method name used for channel admins.
      _tmpAdminIds = PageMapper.this.owner.converters.splitCommaList(_tmp_8);
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfPermissions)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfPermissions);
      }
      final PermissionsResponse _tmpPermissions;
      // permissions is decoded last into a PermissionsResponse. A NULL column is passed to the
      // converter as null.
      _tmpPermissions = PageMapper.this.owner.converters.parsePermissions(_tmp_9);
      // Page takes 26 positional arguments, many of them String or Long, so a misordered value
      // still compiles. Keep this order in step with the Page constructor.
      _item = new Page(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories,_tmpImageUrls,_tmpVisibility,_tmpAutoSubscribeType,_tmpUserSubscriptionsCount,_tmpPageIsPublic,_tmpAppNavigation,_tmpTopApps,_tmpSubscribed,_tmpAutoSubscribe,_tmpAdminIds,_tmpPermissions);
      // Pages are appended in cursor order, so the returned list follows the query's ordering.
      _result.add(_item);
    }
    return _result;
  }
}
