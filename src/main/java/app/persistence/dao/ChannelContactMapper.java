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
 * Turns each cursor row that holds both channel and contact columns into one ChannelMemberItem.
 * Either half may come out null, but the item itself is always created, so the list has exactly
 * one entry per row.
 */
public class ChannelContactMapper extends LimitOffsetDataSource<ChannelMemberItem> {
  public final ChannelDao_Impl owner;

  /**
   * The owner is kept only to reach the converters for the channel type, admin list and custom
   * properties columns. The other arguments go unchanged to the superclass.
   */
  public ChannelContactMapper(ChannelDao_Impl owner, RoomDatabase query, RoomSQLiteQuery database, boolean inTransaction,
                              boolean useUnsafeQuery, String... tableNames) {
    super(query, database, inTransaction, useUnsafeQuery, tableNames);
    this.owner = owner;
  }

  /**
   * Reads from the cursor's current position to its end. An empty cursor gives an empty list,
   * never null.
   */
  @Override
  public List<ChannelMemberItem> convertRows(Cursor cursor) {
    int colIndex0;
    int colIndex1;
    int colIndex2;
    int colIndex3;
    int colIndex4;
    int colIndex5;
    int colIndex6;
    int colIndex7;
    int colIndex8;
    int colIndex9;
    int colIndex10;
    int colIndex11;
    int colIndex12;
    int colIndex13;
    int colIndex14;
    int colIndex15;
    int colIndex16;
    int colIndex17;
    int colIndex18;
    int colIndex19;
    int colIndex20;
    int colIndex21;
    int colIndex22;
    int colIndex23;
    int colIndex24;
    int colIndex25;
    int colIndex26;
    int colIndex27;
    int colIndex28;
    int colIndex29;
    int colIndex30;
    int colIndex31;
    int colIndex32;
    int colIndex33;
    int colIndex34;
    int colIndex35;
    int colIndex36;
    int colIndex37;
    int colIndex38;
    int colIndex39;
    int colIndex40;
    int _colIndex0;
    int _colIndex1;
    int _colIndex2;
    int _colIndex3;
    int _colIndex4;
    int _colIndex5;
    // Column positions are looked up by name once, before the loop, because they are the same for
    // every row. The channel_ and contact_ prefixes keep same-named fields apart within one row,
    // such as the two updatedId columns.
    colIndex0 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
    colIndex1 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_type");
    colIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_name");
    colIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_updated");
    colIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_updatedId");
    colIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_message");
    colIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_admins");
    colIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_deleted");
    colIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "channel_muted");
    colIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
    colIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_updatedId");
    colIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_firstName");
    colIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_lastName");
    colIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_displayName");
    colIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_active");
    colIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_follow");
    colIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_email");
    colIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_status");
    colIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_company");
    colIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_jobTitle");
    colIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_department");
    colIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_mobile");
    colIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_phone");
    colIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_location");
    colIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_website");
    colIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_languages");
    colIndex26 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_homeTown");
    colIndex27 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_skype");
    colIndex28 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_xing");
    colIndex29 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_linkedin");
    colIndex30 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_twitter");
    colIndex31 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_facebook");
    colIndex32 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_office");
    colIndex33 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_education");
    colIndex34 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_interests");
    colIndex35 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_projects");
    colIndex36 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_expertise");
    colIndex37 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_about");
    colIndex38 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_displayNameInitials");
    colIndex39 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_color");
    colIndex40 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_avatar");
    _colIndex0 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_birthday");
    _colIndex1 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_externalWorkspaceMember");
    _colIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_slug");
    _colIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_interactions");
    _colIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_customProperties");
    _colIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "contact_cover");
    // Sized to the row count so the list does not grow while filling. With 0 rows it stays empty.
    final ArrayList<ChannelMemberItem> resultList = new ArrayList<ChannelMemberItem>(cursor.getCount());
    while (cursor.moveToNext()) {
      // The channel is null only if all nine of its columns are null. If even one holds a value,
      // the channel is built and each remaining null column becomes a null field.
      final Channel _tmpChannel_1;
      // no channel when all of its columns are null
      if (cursor.isNull(colIndex0) && cursor.isNull(colIndex1) && cursor.isNull(colIndex2)
          && cursor.isNull(colIndex3) && cursor.isNull(colIndex4) && cursor.isNull(colIndex5)
          && cursor.isNull(colIndex6) && cursor.isNull(colIndex7) && cursor.isNull(colIndex8)) {
        _tmpChannel_1 = null;
      } else {
        final String _tmp_41;
        if (cursor.isNull(colIndex0)) {
          _tmp_41 = null;
        } else {
          _tmp_41 = cursor.getString(colIndex0);
        }
        String _tmp_42;
        if (cursor.isNull(colIndex1)) {
          _tmp_42 = null;
        } else {
          _tmp_42 = cursor.getString(colIndex1);
        }
        final ChannelType _tmp_;
        // The type text goes to the converter even when the column is null, so in that case the
        // converter receives null.
        _tmp_ = ChannelDao_Impl.getModelJsonConverter(ChannelContactMapper.this.owner).parseChannelType(_tmp_42);
        final String _tmp_43;
        if (cursor.isNull(colIndex2)) {
          _tmp_43 = null;
        } else {
          _tmp_43 = cursor.getString(colIndex2);
        }
        final Long _tmp_44;
        if (cursor.isNull(colIndex3)) {
          _tmp_44 = null;
        } else {
          _tmp_44 = cursor.getLong(colIndex3);
        }
        final long _tmp_45;
        // Read into a primitive long with no null check, so this column is treated as always
        // holding a value. Unlike channel_updated, it never comes out as null.
        _tmp_45 = cursor.getLong(colIndex4);
        String _tmp_46;
        if (cursor.isNull(colIndex5)) {
          _tmp_46 = null;
        } else {
          _tmp_46 = cursor.getString(colIndex5);
        }
        String _tmp_47;
        if (cursor.isNull(colIndex6)) {
          _tmp_47 = null;
        } else {
          _tmp_47 = cursor.getString(colIndex6);
        }
        final List<String> _tmp_1;
        // The admin list is stored as one text value and only becomes a list here. A null column
        // reaches the converter as null.
        _tmp_1 = ChannelDao_Impl.getModelJsonConverter(ChannelContactMapper.this.owner).splitCommaList(_tmp_47);
        final Integer _tmp_48;
        if (cursor.isNull(colIndex7)) {
          _tmp_48 = null;
        } else {
          _tmp_48 = cursor.getInt(colIndex7);
        }
        // Stored as an integer, where any nonzero value is true: 1 or 2 gives true and 0 gives
        // false. The nullable Boolean keeps a null column as null instead of turning it into
        // false.
        final Boolean _tmp_2;
        if (_tmp_48 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_48 != 0;
        }
        final Integer _tmp_49;
        if (cursor.isNull(colIndex8)) {
          _tmp_49 = null;
        } else {
          _tmp_49 = cursor.getInt(colIndex8);
        }
        final Boolean _tmp_3;
        if (_tmp_49 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_49 != 0;
        }
        // Arguments are positional and follow the channel column order. If columns or constructor
        // parameters are reordered without matching this call, fields of the same type such as id
        // and name get mixed up with no compile error.
        _tmpChannel_1 = new Channel(_tmp_41,_tmp_,_tmp_43,_tmp_44,_tmp_45,_tmp_46,_tmp_1,_tmp_2,_tmp_3);
      }
      // The same rule as for the channel applies here, over all 38 contact columns: one non-null
      // column is enough to build the contact.
      final Contact _tmpContact_1;
      // no contact when all of its columns are null
      if (cursor.isNull(colIndex9) && cursor.isNull(colIndex10) && cursor.isNull(colIndex11)
          && cursor.isNull(colIndex12) && cursor.isNull(colIndex13) && cursor.isNull(colIndex14)
          && cursor.isNull(colIndex15) && cursor.isNull(colIndex16) && cursor.isNull(colIndex17)
          && cursor.isNull(colIndex18) && cursor.isNull(colIndex19) && cursor.isNull(colIndex20)
          && cursor.isNull(colIndex21) && cursor.isNull(colIndex22) && cursor.isNull(colIndex23)
          && cursor.isNull(colIndex24) && cursor.isNull(colIndex25) && cursor.isNull(colIndex26)
          && cursor.isNull(colIndex27) && cursor.isNull(colIndex28) && cursor.isNull(colIndex29)
          && cursor.isNull(colIndex30) && cursor.isNull(colIndex31) && cursor.isNull(colIndex32)
          && cursor.isNull(colIndex33) && cursor.isNull(colIndex34) && cursor.isNull(colIndex35)
          && cursor.isNull(colIndex36) && cursor.isNull(colIndex37) && cursor.isNull(colIndex38)
          && cursor.isNull(colIndex39) && cursor.isNull(colIndex40) && cursor.isNull(_colIndex0)
          && cursor.isNull(_colIndex1) && cursor.isNull(_colIndex2) && cursor.isNull(_colIndex3)
          && cursor.isNull(_colIndex4) && cursor.isNull(_colIndex5)) {
        _tmpContact_1 = null;
      } else {
        final String _tmp_50;
        if (cursor.isNull(colIndex9)) {
          _tmp_50 = null;
        } else {
          _tmp_50 = cursor.getString(colIndex9);
        }
        final long _tmp_51;
        // contact_updatedId and contact_interactions are both read into primitive longs with no
        // null check. A contact built here therefore always has a number for each.
        _tmp_51 = cursor.getLong(colIndex10);
        final String _tmp_52;
        if (cursor.isNull(colIndex11)) {
          _tmp_52 = null;
        } else {
          _tmp_52 = cursor.getString(colIndex11);
        }
        final String _tmp_53;
        if (cursor.isNull(colIndex12)) {
          _tmp_53 = null;
        } else {
          _tmp_53 = cursor.getString(colIndex12);
        }
        final String _tmp_54;
        if (cursor.isNull(colIndex13)) {
          _tmp_54 = null;
        } else {
          _tmp_54 = cursor.getString(colIndex13);
        }
        final boolean _tmp_55;
        // active, follow and externalWorkspaceMember are primitive booleans with no null check,
        // where nonzero means true. Unlike the channel's deleted and muted flags, they have no
        // null state.
        _tmp_55 = cursor.getInt(colIndex14) != 0;
        final boolean _tmp_56;
        _tmp_56 = cursor.getInt(colIndex15) != 0;
        final String _tmp_57;
        if (cursor.isNull(colIndex16)) {
          _tmp_57 = null;
        } else {
          _tmp_57 = cursor.getString(colIndex16);
        }
        final String _tmp_58;
        if (cursor.isNull(colIndex17)) {
          _tmp_58 = null;
        } else {
          _tmp_58 = cursor.getString(colIndex17);
        }
        final String _tmp_59;
        if (cursor.isNull(colIndex18)) {
          _tmp_59 = null;
        } else {
          _tmp_59 = cursor.getString(colIndex18);
        }
        final String _tmp_60;
        if (cursor.isNull(colIndex19)) {
          _tmp_60 = null;
        } else {
          _tmp_60 = cursor.getString(colIndex19);
        }
        final String _tmp_61;
        if (cursor.isNull(colIndex20)) {
          _tmp_61 = null;
        } else {
          _tmp_61 = cursor.getString(colIndex20);
        }
        final String _tmp_62;
        if (cursor.isNull(colIndex21)) {
          _tmp_62 = null;
        } else {
          _tmp_62 = cursor.getString(colIndex21);
        }
        final String _tmp_63;
        if (cursor.isNull(colIndex22)) {
          _tmp_63 = null;
        } else {
          _tmp_63 = cursor.getString(colIndex22);
        }
        final String _tmp_64;
        if (cursor.isNull(colIndex23)) {
          _tmp_64 = null;
        } else {
          _tmp_64 = cursor.getString(colIndex23);
        }
        final String _tmp_65;
        if (cursor.isNull(colIndex24)) {
          _tmp_65 = null;
        } else {
          _tmp_65 = cursor.getString(colIndex24);
        }
        final String _tmp_66;
        if (cursor.isNull(colIndex25)) {
          _tmp_66 = null;
        } else {
          _tmp_66 = cursor.getString(colIndex25);
        }
        final String _tmp_67;
        if (cursor.isNull(colIndex26)) {
          _tmp_67 = null;
        } else {
          _tmp_67 = cursor.getString(colIndex26);
        }
        final String _tmp_68;
        if (cursor.isNull(colIndex27)) {
          _tmp_68 = null;
        } else {
          _tmp_68 = cursor.getString(colIndex27);
        }
        final String _tmp_69;
        if (cursor.isNull(colIndex28)) {
          _tmp_69 = null;
        } else {
          _tmp_69 = cursor.getString(colIndex28);
        }
        final String _tmp_70;
        if (cursor.isNull(colIndex29)) {
          _tmp_70 = null;
        } else {
          _tmp_70 = cursor.getString(colIndex29);
        }
        final String _tmp_71;
        if (cursor.isNull(colIndex30)) {
          _tmp_71 = null;
        } else {
          _tmp_71 = cursor.getString(colIndex30);
        }
        final String _tmp_72;
        if (cursor.isNull(colIndex31)) {
          _tmp_72 = null;
        } else {
          _tmp_72 = cursor.getString(colIndex31);
        }
        final String _tmp_73;
        if (cursor.isNull(colIndex32)) {
          _tmp_73 = null;
        } else {
          _tmp_73 = cursor.getString(colIndex32);
        }
        final String _tmp_74;
        if (cursor.isNull(colIndex33)) {
          _tmp_74 = null;
        } else {
          _tmp_74 = cursor.getString(colIndex33);
        }
        final String _tmp_75;
        if (cursor.isNull(colIndex34)) {
          _tmp_75 = null;
        } else {
          _tmp_75 = cursor.getString(colIndex34);
        }
        final String _tmp_76;
        if (cursor.isNull(colIndex35)) {
          _tmp_76 = null;
        } else {
          _tmp_76 = cursor.getString(colIndex35);
        }
        final String _tmp_77;
        if (cursor.isNull(colIndex36)) {
          _tmp_77 = null;
        } else {
          _tmp_77 = cursor.getString(colIndex36);
        }
        final String _tmp_78;
        if (cursor.isNull(colIndex37)) {
          _tmp_78 = null;
        } else {
          _tmp_78 = cursor.getString(colIndex37);
        }
        final String _tmp_79;
        if (cursor.isNull(colIndex38)) {
          _tmp_79 = null;
        } else {
          _tmp_79 = cursor.getString(colIndex38);
        }
        final String _tmp_80;
        if (cursor.isNull(colIndex39)) {
          _tmp_80 = null;
        } else {
          _tmp_80 = cursor.getString(colIndex39);
        }
        final String _tmp_81;
        if (cursor.isNull(colIndex40)) {
          _tmp_81 = null;
        } else {
          _tmp_81 = cursor.getString(colIndex40);
        }
        final String _tmp_82;
        if (cursor.isNull(_colIndex0)) {
          _tmp_82 = null;
        } else {
          _tmp_82 = cursor.getString(_colIndex0);
        }
        final boolean _tmp_83;
        _tmp_83 = cursor.getInt(_colIndex1) != 0;
        final String _tmp_84;
        if (cursor.isNull(_colIndex2)) {
          _tmp_84 = null;
        } else {
          _tmp_84 = cursor.getString(_colIndex2);
        }
        final long _tmp_85;
        _tmp_85 = cursor.getLong(_colIndex3);
        final String _tmp_86;
        if (cursor.isNull(_colIndex4)) {
          _tmp_86 = null;
        } else {
          _tmp_86 = cursor.getString(_colIndex4);
        }
        final Map<String, String> _tmp_39;
        // Custom properties are kept as one text value and become a map only here. A null column
        // is passed to the converter as null.
        _tmp_39 = ChannelDao_Impl.getModelJsonConverter(ChannelContactMapper.this.owner).parseStringMap(_tmp_86);
        final String _tmp_87;
        if (cursor.isNull(_colIndex5)) {
          _tmp_87 = null;
        } else {
          _tmp_87 = cursor.getString(_colIndex5);
        }
        // There are 38 positional arguments in column order, and most are Strings. A shifted
        // argument still compiles and silently puts a value in the wrong field.
        _tmpContact_1 = new Contact(_tmp_50,_tmp_51,_tmp_52,_tmp_53,_tmp_54,_tmp_55,_tmp_56,_tmp_57,_tmp_58,_tmp_59,_tmp_60,_tmp_61,_tmp_62,_tmp_63,_tmp_64,_tmp_65,_tmp_66,_tmp_67,_tmp_68,_tmp_69,_tmp_70,_tmp_71,_tmp_72,_tmp_73,_tmp_74,_tmp_75,_tmp_76,_tmp_77,_tmp_78,_tmp_79,_tmp_80,_tmp_81,_tmp_82,_tmp_83,_tmp_84,_tmp_85,_tmp_39,_tmp_87);
      }
      final ChannelMemberItem _item;
      // Contact comes first in the constructor even though the channel is read first, so the
      // argument order here does not follow the reading order.
      _item = new ChannelMemberItem(_tmpContact_1,_tmpChannel_1);
      resultList.add(_item);
    }
    return resultList;
  }
}
