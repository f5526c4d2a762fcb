/*
 * Turns each row of a paged Room query into a ChannelMemberItem that pairs an optional Contact
 * with an optional Channel. LimitOffsetDataSource runs the query one limit/offset page at a time
 * and hands each page's cursor to convertRows. convertRows looks up every column index by its
 * prefixed name once, then walks the cursor. For each row it builds the Channel from the channel_
 * columns and the Contact from the contact_ columns, and either one is null when all of its
 * columns are null. Columns that hold the channel type, lists and maps are decoded by the
 * converter that ChannelDao_Impl exposes for the owner instance.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.Channel;
import app.feed.model.ChannelMemberItem;
import app.feed.model.Contact;

import com.quaranix.messenger.android.io.persistence.data.ChannelType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * The type argument fixes what convertRows must return. The superclass decides which rows each
 * cursor covers, so this class only maps the rows already in the cursor it is given.
 */
public class ChannelContactMapper extends LimitOffsetDataSource<ChannelMemberItem> {
  /**
   * Kept only so convertRows can fetch the converter through
   * ChannelDao_Impl.getModelJsonConverter; nothing else here reads it.
   */
  public final ChannelDao_Impl owner;

  /**
   * The five query-related arguments go to the superclass unchanged and in the same order, so
   * their names here do not decide how they are used. In Room's LimitOffsetDataSource, tableNames
   * are the tables whose changes invalidate the data source.
   */
  public ChannelContactMapper(ChannelDao_Impl owner, RoomDatabase query, RoomSQLiteQuery database, boolean inTransaction,
                              boolean useUnsafeQuery, String... tableNames) {
    super(query, database, inTransaction, useUnsafeQuery, tableNames);
    // The superclass constructor runs before this assignment, so owner is still null while it
    // runs. convertRows depends on it, so it must be set before any page is converted.
    this.owner = owner;
  }

  /**
   * Called by the superclass with the cursor for one page. Returns a new list with one
   * ChannelMemberItem per remaining row, in cursor order, or an empty list when the cursor has no
   * rows.
   */
  @Override
  public List<ChannelMemberItem> convertRows(Cursor cursor) {
    // The indexes are declared up front and filled below, so each name lookup happens once per
    // call rather than once per row.
    int _cursorIndexOfChannelId;
    int _cursorIndexOfChannelType;
    int _cursorIndexOfChannelName;
    int _cursorIndexOfChannelUpdated;
    int _cursorIndexOfChannelUpdatedId;
    int _cursorIndexOfChannelMessage;
    int _cursorIndexOfChannelAdmins;
    int _cursorIndexOfChannelDeleted;
    int _cursorIndexOfChannelMuted;
    int _cursorIndexOfContactId;
    int _cursorIndexOfContactUpdatedId;
    int _cursorIndexOfContactFirstName;
    int _cursorIndexOfContactLastName;
    int _cursorIndexOfContactDisplayName;
    int _cursorIndexOfContactActive;
    int _cursorIndexOfContactFollow;
    int _cursorIndexOfContactEmail;
    int _cursorIndexOfContactStatus;
    int _cursorIndexOfContactCompany;
    int _cursorIndexOfContactJobTitle;
    int _cursorIndexOfContactDepartment;
    int _cursorIndexOfContactMobile;
    int _cursorIndexOfContactPhone;
    int _cursorIndexOfContactLocation;
    int _cursorIndexOfContactWebsite;
    int _cursorIndexOfContactLanguages;
    int _cursorIndexOfContactHomeTown;
    int _cursorIndexOfContactSkype;
    int _cursorIndexOfContactXing;
    int _cursorIndexOfContactLinkedin;
    int _cursorIndexOfContactTwitter;
    int _cursorIndexOfContactFacebook;
    int _cursorIndexOfContactOffice;
    int _cursorIndexOfContactEducation;
    int _cursorIndexOfContactInterests;
    int _cursorIndexOfContactProjects;
    int _cursorIndexOfContactExpertise;
    int _cursorIndexOfContactAbout;
    int _cursorIndexOfContactDisplayNameInitials;
    int _cursorIndexOfContactColor;
    int _cursorIndexOfContactAvatar;
    int _cursorIndexOfContactBirthday;
    int _cursorIndexOfContactExternalWorkspaceMember;
    int _cursorIndexOfContactSlug;
    int _cursorIndexOfContactInteractions;
    int _cursorIndexOfContactCustomProperties;
    int _cursorIndexOfContactCover;
    // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so the query
    // must expose every channel and contact column under exactly these prefixed names. Renaming a
    // column in the query without changing it here makes every page load fail.
    _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
    _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channel_type");
    _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "channel_name");
    _cursorIndexOfChannelUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "channel_updated");
    _cursorIndexOfChannelUpdatedId = CursorUtil.getColumnIndexOrThrow(cursor, "channel_updatedId");
    _cursorIndexOfChannelMessage = CursorUtil.getColumnIndexOrThrow(cursor, "channel_message");
    _cursorIndexOfChannelAdmins = CursorUtil.getColumnIndexOrThrow(cursor, "channel_admins");
    _cursorIndexOfChannelDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "channel_deleted");
    _cursorIndexOfChannelMuted = CursorUtil.getColumnIndexOrThrow(cursor, "channel_muted");
    _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
    _cursorIndexOfContactUpdatedId = CursorUtil.getColumnIndexOrThrow(cursor, "contact_updatedId");
    _cursorIndexOfContactFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "contact_firstName");
    _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(cursor, "contact_lastName");
    _cursorIndexOfContactDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "contact_displayName");
    _cursorIndexOfContactActive = CursorUtil.getColumnIndexOrThrow(cursor, "contact_active");
    _cursorIndexOfContactFollow = CursorUtil.getColumnIndexOrThrow(cursor, "contact_follow");
    _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(cursor, "contact_email");
    _cursorIndexOfContactStatus = CursorUtil.getColumnIndexOrThrow(cursor, "contact_status");
    _cursorIndexOfContactCompany = CursorUtil.getColumnIndexOrThrow(cursor, "contact_company");
    _cursorIndexOfContactJobTitle = CursorUtil.getColumnIndexOrThrow(cursor, "contact_jobTitle");
    _cursorIndexOfContactDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "contact_department");
    _cursorIndexOfContactMobile = CursorUtil.getColumnIndexOrThrow(cursor, "contact_mobile");
    _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(cursor, "contact_phone");
    _cursorIndexOfContactLocation = CursorUtil.getColumnIndexOrThrow(cursor, "contact_location");
    _cursorIndexOfContactWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "contact_website");
    _cursorIndexOfContactLanguages = CursorUtil.getColumnIndexOrThrow(cursor, "contact_languages");
    _cursorIndexOfContactHomeTown = CursorUtil.getColumnIndexOrThrow(cursor, "contact_homeTown");
    _cursorIndexOfContactSkype = CursorUtil.getColumnIndexOrThrow(cursor, "contact_skype");
    _cursorIndexOfContactXing = CursorUtil.getColumnIndexOrThrow(cursor, "contact_xing");
    _cursorIndexOfContactLinkedin = CursorUtil.getColumnIndexOrThrow(cursor, "contact_linkedin");
    _cursorIndexOfContactTwitter = CursorUtil.getColumnIndexOrThrow(cursor, "contact_twitter");
    _cursorIndexOfContactFacebook = CursorUtil.getColumnIndexOrThrow(cursor, "contact_facebook");
    _cursorIndexOfContactOffice = CursorUtil.getColumnIndexOrThrow(cursor, "contact_office");
    _cursorIndexOfContactEducation = CursorUtil.getColumnIndexOrThrow(cursor, "contact_education");
    _cursorIndexOfContactInterests = CursorUtil.getColumnIndexOrThrow(cursor, "contact_interests");
    _cursorIndexOfContactProjects = CursorUtil.getColumnIndexOrThrow(cursor, "contact_projects");
    _cursorIndexOfContactExpertise = CursorUtil.getColumnIndexOrThrow(cursor, "contact_expertise");
    _cursorIndexOfContactAbout = CursorUtil.getColumnIndexOrThrow(cursor, "contact_about");
    _cursorIndexOfContactDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(cursor, "contact_displayNameInitials");
    _cursorIndexOfContactColor = CursorUtil.getColumnIndexOrThrow(cursor, "contact_color");
    _cursorIndexOfContactAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "contact_avatar");
    _cursorIndexOfContactBirthday = CursorUtil.getColumnIndexOrThrow(cursor, "contact_birthday");
    _cursorIndexOfContactExternalWorkspaceMember = CursorUtil.getColumnIndexOrThrow(cursor, "contact_externalWorkspaceMember");
    _cursorIndexOfContactSlug = CursorUtil.getColumnIndexOrThrow(cursor, "contact_slug");
    _cursorIndexOfContactInteractions = CursorUtil.getColumnIndexOrThrow(cursor, "contact_interactions");
    _cursorIndexOfContactCustomProperties = CursorUtil.getColumnIndexOrThrow(cursor, "contact_customProperties");
    _cursorIndexOfContactCover = CursorUtil.getColumnIndexOrThrow(cursor, "contact_cover");
    // Capacity comes from getCount, the number of rows in this page's cursor, so the list normally
    // never has to grow.
    final ArrayList<ChannelMemberItem> resultList = new ArrayList<ChannelMemberItem>(cursor.getCount());
    // moveToNext starts from the cursor's current position, which for a fresh cursor is before the
    // first row, and the loop ends when it returns false.
    while (cursor.moveToNext()) {
      final Channel _tmpChannel_1;
      // no channel when all of its columns are null
      if (cursor.isNull(_cursorIndexOfChannelId) && cursor.isNull(_cursorIndexOfChannelType) && cursor.isNull(_cursorIndexOfChannelName)
          && cursor.isNull(_cursorIndexOfChannelUpdated) && cursor.isNull(_cursorIndexOfChannelUpdatedId) && cursor.isNull(_cursorIndexOfChannelMessage)
          && cursor.isNull(_cursorIndexOfChannelAdmins) && cursor.isNull(_cursorIndexOfChannelDeleted) && cursor.isNull(_cursorIndexOfChannelMuted)) {
        // A single non-null column is enough to skip this branch. For example, a row with only
        // channel_name set still yields a Channel whose other boxed fields are null.
        _tmpChannel_1 = null;
      } else {
        // Each nullable column is checked with isNull before reading, because what the Cursor
        // getters return for SQL NULL is left to the Cursor implementation, and the boxed fields
        // need a real null.
        final String _tmp_41;
        if (cursor.isNull(_cursorIndexOfChannelId)) {
          _tmp_41 = null;
        } else {
          _tmp_41 = cursor.getString(_cursorIndexOfChannelId);
        }
        String _tmp_42;
        if (cursor.isNull(_cursorIndexOfChannelType)) {
          _tmp_42 = null;
        } else {
          _tmp_42 = cursor.getString(_cursorIndexOfChannelType);
        }
        final ChannelType _tmp_;
        // The raw string, null included, goes to parseChannelType. The converter is fetched again
        // through the owner for every decoded column rather than held in a local.
        _tmp_ = ChannelDao_Impl.getModelJsonConverter(ChannelContactMapper.this.owner).parseChannelType(_tmp_42);
        final String _tmp_43;
        if (cursor.isNull(_cursorIndexOfChannelName)) {
          _tmp_43 = null;
        } else {
          _tmp_43 = cursor.getString(_cursorIndexOfChannelName);
        }
        final Long _tmp_44;
        if (cursor.isNull(_cursorIndexOfChannelUpdated)) {
          _tmp_44 = null;
        } else {
          _tmp_44 = cursor.getLong(_cursorIndexOfChannelUpdated);
        }
        final long _tmp_45;
        // channel_updatedId feeds a primitive long, so unlike the columns around it, it is read
        // with no isNull check.
        _tmp_45 = cursor.getLong(_cursorIndexOfChannelUpdatedId);
        String _tmp_46;
        if (cursor.isNull(_cursorIndexOfChannelMessage)) {
          _tmp_46 = null;
        } else {
          _tmp_46 = cursor.getString(_cursorIndexOfChannelMessage);
        }
        String _tmp_47;
        if (cursor.isNull(_cursorIndexOfChannelAdmins)) {
          _tmp_47 = null;
        } else {
          _tmp_47 = cursor.getString(_cursorIndexOfChannelAdmins);
        }
        final List<String> _tmp_1;
        // channel_admins is stored as one string and turned into a List by splitCommaList. A NULL
        // column reaches the converter as null.
        _tmp_1 = ChannelDao_Impl.getModelJsonConverter(ChannelContactMapper.this.owner).splitCommaList(_tmp_47);
        final Integer _tmp_48;
        if (cursor.isNull(_cursorIndexOfChannelDeleted)) {
          _tmp_48 = null;
        } else {
          _tmp_48 = cursor.getInt(_cursorIndexOfChannelDeleted);
        }
        final Boolean _tmp_2;
        // deleted and muted keep three states: SQL NULL stays null, 0 becomes false, and any other
        // integer becomes true, so a stored 2 reads as true.
        if (_tmp_48 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_48 != 0;
        }
        final Integer _tmp_49;
        if (cursor.isNull(_cursorIndexOfChannelMuted)) {
          _tmp_49 = null;
        } else {
          _tmp_49 = cursor.getInt(_cursorIndexOfChannelMuted);
        }
        final Boolean _tmp_3;
        if (_tmp_49 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_49 != 0;
        }
        // The arguments are positional, so their order must match the Channel constructor. The
        // three String values (id, name and message) could be swapped without a compile error.
        _tmpChannel_1 = new Channel(_tmp_41,_tmp_,_tmp_43,_tmp_44,_tmp_45,_tmp_46,_tmp_1,_tmp_2,_tmp_3);
      }
      final Contact _tmpContact_1;
      // no contact when all of its columns are null
      if (cursor.isNull(_cursorIndexOfContactId) && cursor.isNull(_cursorIndexOfContactUpdatedId) && cursor.isNull(_cursorIndexOfContactFirstName)
          && cursor.isNull(_cursorIndexOfContactLastName) && cursor.isNull(_cursorIndexOfContactDisplayName) && cursor.isNull(_cursorIndexOfContactActive)
          && cursor.isNull(_cursorIndexOfContactFollow) && cursor.isNull(_cursorIndexOfContactEmail) && cursor.isNull(_cursorIndexOfContactStatus)
          && cursor.isNull(_cursorIndexOfContactCompany) && cursor.isNull(_cursorIndexOfContactJobTitle) && cursor.isNull(_cursorIndexOfContactDepartment)
          && cursor.isNull(_cursorIndexOfContactMobile) && cursor.isNull(_cursorIndexOfContactPhone) && cursor.isNull(_cursorIndexOfContactLocation)
          && cursor.isNull(_cursorIndexOfContactWebsite) && cursor.isNull(_cursorIndexOfContactLanguages) && cursor.isNull(_cursorIndexOfContactHomeTown)
          && cursor.isNull(_cursorIndexOfContactSkype) && cursor.isNull(_cursorIndexOfContactXing) && cursor.isNull(_cursorIndexOfContactLinkedin)
          && cursor.isNull(_cursorIndexOfContactTwitter) && cursor.isNull(_cursorIndexOfContactFacebook) && cursor.isNull(_cursorIndexOfContactOffice)
          && cursor.isNull(_cursorIndexOfContactEducation) && cursor.isNull(_cursorIndexOfContactInterests) && cursor.isNull(_cursorIndexOfContactProjects)
          && cursor.isNull(_cursorIndexOfContactExpertise) && cursor.isNull(_cursorIndexOfContactAbout) && cursor.isNull(_cursorIndexOfContactDisplayNameInitials)
          && cursor.isNull(_cursorIndexOfContactColor) && cursor.isNull(_cursorIndexOfContactAvatar) && cursor.isNull(_cursorIndexOfContactBirthday)
          && cursor.isNull(_cursorIndexOfContactExternalWorkspaceMember) && cursor.isNull(_cursorIndexOfContactSlug) && cursor.isNull(_cursorIndexOfContactInteractions)
          && cursor.isNull(_cursorIndexOfContactCustomProperties) && cursor.isNull(_cursorIndexOfContactCover)) {
        // As with the channel, any single non-null contact column, even just contact_id, is enough
        // to build a full Contact with its remaining fields taken as read.
        _tmpContact_1 = null;
      } else {
        final String _tmp_50;
        if (cursor.isNull(_cursorIndexOfContactId)) {
          _tmp_50 = null;
        } else {
          _tmp_50 = cursor.getString(_cursorIndexOfContactId);
        }
        final long _tmp_51;
        // updatedId, and interactions further down, map to primitive longs and are read without an
        // isNull check.
        _tmp_51 = cursor.getLong(_cursorIndexOfContactUpdatedId);
        final String _tmp_52;
        if (cursor.isNull(_cursorIndexOfContactFirstName)) {
          _tmp_52 = null;
        } else {
          _tmp_52 = cursor.getString(_cursorIndexOfContactFirstName);
        }
        final String _tmp_53;
        if (cursor.isNull(_cursorIndexOfContactLastName)) {
          _tmp_53 = null;
        } else {
          _tmp_53 = cursor.getString(_cursorIndexOfContactLastName);
        }
        final String _tmp_54;
        if (cursor.isNull(_cursorIndexOfContactDisplayName)) {
          _tmp_54 = null;
        } else {
          _tmp_54 = cursor.getString(_cursorIndexOfContactDisplayName);
        }
        final boolean _tmp_55;
        // active, follow and, further down, externalWorkspaceMember are primitive booleans. getInt
        // != 0 maps 0 to false and any other value to true, with no null state.
        _tmp_55 = cursor.getInt(_cursorIndexOfContactActive) != 0;
        final boolean _tmp_56;
        _tmp_56 = cursor.getInt(_cursorIndexOfContactFollow) != 0;
        final String _tmp_57;
        if (cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmp_57 = null;
        } else {
          _tmp_57 = cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmp_58;
        if (cursor.isNull(_cursorIndexOfContactStatus)) {
          _tmp_58 = null;
        } else {
          _tmp_58 = cursor.getString(_cursorIndexOfContactStatus);
        }
        final String _tmp_59;
        if (cursor.isNull(_cursorIndexOfContactCompany)) {
          _tmp_59 = null;
        } else {
          _tmp_59 = cursor.getString(_cursorIndexOfContactCompany);
        }
        final String _tmp_60;
        if (cursor.isNull(_cursorIndexOfContactJobTitle)) {
          _tmp_60 = null;
        } else {
          _tmp_60 = cursor.getString(_cursorIndexOfContactJobTitle);
        }
        final String _tmp_61;
        if (cursor.isNull(_cursorIndexOfContactDepartment)) {
          _tmp_61 = null;
        } else {
          _tmp_61 = cursor.getString(_cursorIndexOfContactDepartment);
        }
        final String _tmp_62;
        if (cursor.isNull(_cursorIndexOfContactMobile)) {
          _tmp_62 = null;
        } else {
          _tmp_62 = cursor.getString(_cursorIndexOfContactMobile);
        }
        final String _tmp_63;
        if (cursor.isNull(_cursorIndexOfContactPhone)) {
          _tmp_63 = null;
        } else {
          _tmp_63 = cursor.getString(_cursorIndexOfContactPhone);
        }
        final String _tmp_64;
        if (cursor.isNull(_cursorIndexOfContactLocation)) {
          _tmp_64 = null;
        } else {
          _tmp_64 = cursor.getString(_cursorIndexOfContactLocation);
        }
        final String _tmp_65;
        if (cursor.isNull(_cursorIndexOfContactWebsite)) {
          _tmp_65 = null;
        } else {
          _tmp_65 = cursor.getString(_cursorIndexOfContactWebsite);
        }
        final String _tmp_66;
        if (cursor.isNull(_cursorIndexOfContactLanguages)) {
          _tmp_66 = null;
        } else {
          _tmp_66 = cursor.getString(_cursorIndexOfContactLanguages);
        }
        final String _tmp_67;
        if (cursor.isNull(_cursorIndexOfContactHomeTown)) {
          _tmp_67 = null;
        } else {
          _tmp_67 = cursor.getString(_cursorIndexOfContactHomeTown);
        }
        final String _tmp_68;
        if (cursor.isNull(_cursorIndexOfContactSkype)) {
          _tmp_68 = null;
        } else {
          _tmp_68 = cursor.getString(_cursorIndexOfContactSkype);
        }
        final String _tmp_69;
        if (cursor.isNull(_cursorIndexOfContactXing)) {
          _tmp_69 = null;
        } else {
          _tmp_69 = cursor.getString(_cursorIndexOfContactXing);
        }
        final String _tmp_70;
        if (cursor.isNull(_cursorIndexOfContactLinkedin)) {
          _tmp_70 = null;
        } else {
          _tmp_70 = cursor.getString(_cursorIndexOfContactLinkedin);
        }
        final String _tmp_71;
        if (cursor.isNull(_cursorIndexOfContactTwitter)) {
          _tmp_71 = null;
        } else {
          _tmp_71 = cursor.getString(_cursorIndexOfContactTwitter);
        }
        final String _tmp_72;
        if (cursor.isNull(_cursorIndexOfContactFacebook)) {
          _tmp_72 = null;
        } else {
          _tmp_72 = cursor.getString(_cursorIndexOfContactFacebook);
        }
        final String _tmp_73;
        if (cursor.isNull(_cursorIndexOfContactOffice)) {
          _tmp_73 = null;
        } else {
          _tmp_73 = cursor.getString(_cursorIndexOfContactOffice);
        }
        final String _tmp_74;
        if (cursor.isNull(_cursorIndexOfContactEducation)) {
          _tmp_74 = null;
        } else {
          _tmp_74 = cursor.getString(_cursorIndexOfContactEducation);
        }
        final String _tmp_75;
        if (cursor.isNull(_cursorIndexOfContactInterests)) {
          _tmp_75 = null;
        } else {
          _tmp_75 = cursor.getString(_cursorIndexOfContactInterests);
        }
        final String _tmp_76;
        if (cursor.isNull(_cursorIndexOfContactProjects)) {
          _tmp_76 = null;
        } else {
          _tmp_76 = cursor.getString(_cursorIndexOfContactProjects);
        }
        final String _tmp_77;
        if (cursor.isNull(_cursorIndexOfContactExpertise)) {
          _tmp_77 = null;
        } else {
          _tmp_77 = cursor.getString(_cursorIndexOfContactExpertise);
        }
        final String _tmp_78;
        if (cursor.isNull(_cursorIndexOfContactAbout)) {
          _tmp_78 = null;
        } else {
          _tmp_78 = cursor.getString(_cursorIndexOfContactAbout);
        }
        final String _tmp_79;
        if (cursor.isNull(_cursorIndexOfContactDisplayNameInitials)) {
          _tmp_79 = null;
        } else {
          _tmp_79 = cursor.getString(_cursorIndexOfContactDisplayNameInitials);
        }
        final String _tmp_80;
        if (cursor.isNull(_cursorIndexOfContactColor)) {
          _tmp_80 = null;
        } else {
          _tmp_80 = cursor.getString(_cursorIndexOfContactColor);
        }
        final String _tmp_81;
        if (cursor.isNull(_cursorIndexOfContactAvatar)) {
          _tmp_81 = null;
        } else {
          _tmp_81 = cursor.getString(_cursorIndexOfContactAvatar);
        }
        final String _tmp_82;
        if (cursor.isNull(_cursorIndexOfContactBirthday)) {
          _tmp_82 = null;
        } else {
          _tmp_82 = cursor.getString(_cursorIndexOfContactBirthday);
        }
        final boolean _tmp_83;
        _tmp_83 = cursor.getInt(_cursorIndexOfContactExternalWorkspaceMember) != 0;
        final String _tmp_84;
        if (cursor.isNull(_cursorIndexOfContactSlug)) {
          _tmp_84 = null;
        } else {
          _tmp_84 = cursor.getString(_cursorIndexOfContactSlug);
        }
        final long _tmp_85;
        _tmp_85 = cursor.getLong(_cursorIndexOfContactInteractions);
        final String _tmp_86;
        if (cursor.isNull(_cursorIndexOfContactCustomProperties)) {
          _tmp_86 = null;
        } else {
          _tmp_86 = cursor.getString(_cursorIndexOfContactCustomProperties);
        }
        final Map<String, String> _tmp_39;
        // contact_customProperties arrives as one string and is decoded into a Map by
        // parseStringMap. A NULL column is passed to the converter as null.
        _tmp_39 = ChannelDao_Impl.getModelJsonConverter(ChannelContactMapper.this.owner).parseStringMap(_tmp_86);
        final String _tmp_87;
        if (cursor.isNull(_cursorIndexOfContactCover)) {
          _tmp_87 = null;
        } else {
          _tmp_87 = cursor.getString(_cursorIndexOfContactCover);
        }
        // Contact takes 38 positional arguments, most of them String, so inserting or reordering a
        // value compiles even when it lands in the wrong field. Keep this list in the same order
        // as the Contact constructor.
        _tmpContact_1 = new Contact(_tmp_50,_tmp_51,_tmp_52,_tmp_53,_tmp_54,_tmp_55,_tmp_56,_tmp_57,_tmp_58,_tmp_59,_tmp_60,_tmp_61,_tmp_62,_tmp_63,_tmp_64,_tmp_65,_tmp_66,_tmp_67,_tmp_68,_tmp_69,_tmp_70,_tmp_71,_tmp_72,_tmp_73,_tmp_74,_tmp_75,_tmp_76,_tmp_77,_tmp_78,_tmp_79,_tmp_80,_tmp_81,_tmp_82,_tmp_83,_tmp_84,_tmp_85,_tmp_39,_tmp_87);
      }
      final ChannelMemberItem _item;
      // ChannelMemberItem takes the contact first and the channel second, the reverse of the order
      // they are built in. Either may be null, and both are null for a row where every channel and
      // contact column is NULL.
      _item = new ChannelMemberItem(_tmpContact_1,_tmpChannel_1);
      // Items are appended in cursor order, so the page keeps the query's sort order.
      resultList.add(_item);
    }
    // A new list is created on every call, so a list returned for one page is not touched when the
    // next page is converted.
    return resultList;
  }
}
