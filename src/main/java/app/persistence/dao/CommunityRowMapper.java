/*
 * Converts each row of a Room paging cursor into a Community by reading twenty-five named columns,
 * turning SQL NULL into Java null for every nullable field. The LimitOffsetDataSource superclass
 * runs the query one page at a time and calls convertRows for each page, while this class only
 * does the mapping. Columns stored as text for categories, image URLs, membership status, app
 * navigation, top apps, permissions and local type are decoded by the converter object reached
 * through the CommunityDao_Impl passed in. Integer flags are turned into booleans.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.quaranix.messenger.android.io.persistence.data.Community;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;


/**
 * The superclass registers for changes to the given tables and invalidates the loaded pages when
 * they change, which makes a pager reload them through convertRows.
 */
public class CommunityRowMapper extends LimitOffsetDataSource<Community> {
  /**
   * Only its converter field is used, to decode the columns that hold encoded text.
   */
  public final CommunityDao_Impl converters;

  /**
   * Every argument except the first goes unchanged to LimitOffsetDataSource; tableNames lists the
   * tables whose changes invalidate this data source.
   */
  public CommunityRowMapper(CommunityDao_Impl converters, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean isBacked, String... tableNames) {
    super(database, query, inTransaction, isBacked, tableNames);
    this.converters = converters;
  }

  @Override
  public List<Community> convertRows(Cursor cursor) {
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
    final int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
    final int _cursorIndexOfCommunityIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
    final int _cursorIndexOfAppNavigations = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
    final int _cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
    final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
    final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
    final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
    // Sized to the page's row count so the list does not grow during the loop.
    final List<Community> result = new ArrayList<>(cursor.getCount());

    while (cursor.moveToNext()) {
      final java.lang.String communityId;
      // Text and Long columns all follow one pattern: SQL NULL gives a Java null, and any other
      // value is read with the matching getter.
      if (cursor.isNull(_cursorIndexOfId)) {
        communityId = null;
      } else {
        communityId = cursor.getString(_cursorIndexOfId);
      }

      final java.lang.String communitySlug;
      if (cursor.isNull(_cursorIndexOfSlug)) {
        communitySlug = null;
      } else {
        communitySlug = cursor.getString(_cursorIndexOfSlug);
      }

      final java.lang.String communityTypeName;
      if (cursor.isNull(_cursorIndexOfTypeName)) {
        communityTypeName = null;
      } else {
        communityTypeName = cursor.getString(_cursorIndexOfTypeName);
      }

      final java.lang.Long communityCreated;
      if (cursor.isNull(_cursorIndexOfCreated)) {
        communityCreated = null;
      } else {
        communityCreated = cursor.getLong(_cursorIndexOfCreated);
      }

      final java.lang.String communityDisplayNameInitials;
      if (cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
        communityDisplayNameInitials = null;
      } else {
        communityDisplayNameInitials = cursor.getString(_cursorIndexOfDisplayNameInitials);
      }

      final java.lang.String communityDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        communityDisplayName = null;
      } else {
        communityDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }

      final java.lang.String communityColor;
      if (cursor.isNull(_cursorIndexOfColor)) {
        communityColor = null;
      } else {
        communityColor = cursor.getString(_cursorIndexOfColor);
      }

      final java.lang.Long communityModified;
      if (cursor.isNull(_cursorIndexOfModified)) {
        communityModified = null;
      } else {
        communityModified = cursor.getLong(_cursorIndexOfModified);
      }

      final java.lang.Long communityPublishDate;
      if (cursor.isNull(_cursorIndexOfPublishDate)) {
        communityPublishDate = null;
      } else {
        communityPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
      }

      final java.lang.String communityName;
      if (cursor.isNull(_cursorIndexOfName)) {
        communityName = null;
      } else {
        communityName = cursor.getString(_cursorIndexOfName);
      }

      final java.lang.String communityDescription;
      if (cursor.isNull(_cursorIndexOfDescription)) {
        communityDescription = null;
      } else {
        communityDescription = cursor.getString(_cursorIndexOfDescription);
      }

      final java.lang.String communityUsedLanguage;
      if (cursor.isNull(_cursorIndexOfUsedLanguage)) {
        communityUsedLanguage = null;
      } else {
        communityUsedLanguage = cursor.getString(_cursorIndexOfUsedLanguage);
      }

      final java.lang.String communityDefaultLanguage;
      if (cursor.isNull(_cursorIndexOfDefaultLanguage)) {
        communityDefaultLanguage = null;
      } else {
        communityDefaultLanguage = cursor.getString(_cursorIndexOfDefaultLanguage);
      }

      // published is a nullable Boolean, so it passes through an Integer first: NULL gives null, 0
      // gives false, and any other value, such as 1, gives true.
      final java.lang.Boolean communityPublished;
      final java.lang.Integer _tmpPublished;
      if (cursor.isNull(_cursorIndexOfPublished)) {
        _tmpPublished = null;
      } else {
        _tmpPublished = cursor.getInt(_cursorIndexOfPublished);
      }
      if (_tmpPublished == null) {
        communityPublished = null;
      } else {
        communityPublished = _tmpPublished != 0;
      }

      final java.util.List<com.quaranix.messenger.android.io.model.receive.Category> communityCategories;
      final java.lang.String _tmpCategories;
      if (cursor.isNull(_cursorIndexOfCategories)) {
        _tmpCategories = null;
      } else {
        _tmpCategories = cursor.getString(_cursorIndexOfCategories);
      }
      // The raw text, or null for SQL NULL, goes to the converter, which builds the list; what a
      // null input yields depends on that converter.
      communityCategories = converters.converter.parseCategories(_tmpCategories);

      final com.quaranix.messenger.android.io.model.receive.ImageUrls communityImageUrls;
      final java.lang.String _tmpImageUrls;
      if (cursor.isNull(_cursorIndexOfImageUrls)) {
        _tmpImageUrls = null;
      } else {
        _tmpImageUrls = cursor.getString(_cursorIndexOfImageUrls);
      }
      // Image URLs are stored as one text value and decoded by the same converter object.
      communityImageUrls = converters.converter.parseImageUrls(_tmpImageUrls);

      // visibility is kept as plain text with no decoding, unlike membershipStatus just below.
      final java.lang.String communityVisibility;
      if (cursor.isNull(_cursorIndexOfVisibility)) {
        communityVisibility = null;
      } else {
        communityVisibility = cursor.getString(_cursorIndexOfVisibility);
      }

      final com.quaranix.messenger.android.io.persistence.data.MembershipStatus communityMembershipStatus;
      final java.lang.String _tmpMembershipStatus;
      if (cursor.isNull(_cursorIndexOfMembershipStatus)) {
        _tmpMembershipStatus = null;
      } else {
        _tmpMembershipStatus = cursor.getString(_cursorIndexOfMembershipStatus);
      }
      // The membership status text is decoded into its enum-like type by the converter, with null
      // passed through for SQL NULL.
      communityMembershipStatus = converters.converter.parseMembershipStatus(_tmpMembershipStatus);

      final boolean communityCommunityIsPublic;
      final int _tmpCommunityIsPublic;
      // communityIsPublic is read as a primitive int with no null check and becomes a primitive
      // boolean, so the column is treated as non-null; any nonzero value means true.
      _tmpCommunityIsPublic = cursor.getInt(_cursorIndexOfCommunityIsPublic);
      communityCommunityIsPublic = _tmpCommunityIsPublic != 0;

      final java.util.List<com.quaranix.messenger.android.io.model.receive.AppNavigation> communityAppNavigations;
      final java.lang.String _tmpAppNavigations;
      if (cursor.isNull(_cursorIndexOfAppNavigations)) {
        _tmpAppNavigations = null;
      } else {
        _tmpAppNavigations = cursor.getString(_cursorIndexOfAppNavigations);
      }
      communityAppNavigations = converters.converter.parseAppNavigations(_tmpAppNavigations);

      final java.util.List<com.quaranix.messenger.android.io.model.receive.AppResponse> communityTopApps;
      final java.lang.String _tmpTopApps;
      if (cursor.isNull(_cursorIndexOfTopApps)) {
        _tmpTopApps = null;
      } else {
        _tmpTopApps = cursor.getString(_cursorIndexOfTopApps);
      }
      communityTopApps = converters.converter.parseAppResponseList(_tmpTopApps);

      final boolean communitySubscribed;
      final int _tmpSubscribed;
      // subscribed follows the same rule as communityIsPublic: a primitive read with no null
      // check, where nonzero means true.
      _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed);
      communitySubscribed = _tmpSubscribed != 0;

      final int communityMemberCount;
      // memberCount is copied as a plain int with no null or range handling.
      communityMemberCount = cursor.getInt(_cursorIndexOfMemberCount);

      final com.quaranix.messenger.android.io.model.receive.PermissionsResponse communityPermissions;
      final java.lang.String _tmpPermissions;
      if (cursor.isNull(_cursorIndexOfPermissions)) {
        _tmpPermissions = null;
      } else {
        _tmpPermissions = cursor.getString(_cursorIndexOfPermissions);
      }
      // Permissions are stored as one text value and decoded into a single response object, not a
      // list.
      communityPermissions = converters.converter.parsePermissions(_tmpPermissions);

      final com.quaranix.messenger.android.io.persistence.data.CommunityLocalType communityLocalType;
      final java.lang.String _tmpLocalType;
      if (cursor.isNull(_cursorIndexOfLocalType)) {
        _tmpLocalType = null;
      } else {
        _tmpLocalType = cursor.getString(_cursorIndexOfLocalType);
      }
      // The local type text is decoded by the converter into CommunityLocalType, with null passed
      // through for SQL NULL.
      communityLocalType = converters.converter.parseCommunityLocalType(_tmpLocalType);

      com.quaranix.messenger.android.io.persistence.data.Community _item;
      // The constructor takes its arguments by position, so these values must stay in this order
      // to match its parameter list.
      _item = new com.quaranix.messenger.android.io.persistence.data.Community(communityId, communitySlug, communityTypeName, communityCreated, communityDisplayNameInitials, communityDisplayName, communityColor, communityModified, communityPublishDate, communityName, communityDescription, communityUsedLanguage, communityDefaultLanguage, communityPublished, communityCategories, communityImageUrls, communityVisibility, communityMembershipStatus, communityCommunityIsPublic, communityAppNavigations, communityTopApps, communitySubscribed, communityMemberCount, communityPermissions, communityLocalType);
      result.add(_item);
    }

    // The list has one Community per row from the cursor's starting position to its end, in cursor
    // order; an empty page gives an empty list.
    return result;
  }
}
