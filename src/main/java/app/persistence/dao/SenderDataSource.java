/*
 * Turns query result rows into Like objects for Room's limit/offset paging. The base data source
 * runs the paged query and hands each page's cursor to convertRows. That method looks up each
 * expected column alias once, then builds one Like per row, decoding image URLs through the owning
 * LikeDao's converters.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.quaranix.messenger.android.io.model.receive.ImageUrls;

import app.feed.model.Like;

import java.util.ArrayList;
import java.util.List;


import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class SenderDataSource extends LimitOffsetDataSource<Like> {
    /**
     * Owning DAO, kept only to reach its converters when image URL JSON is decoded for each row.
     */
    public final LikeDao factory;

    public SenderDataSource(LikeDao factory, RoomDatabase db, RoomSQLiteQuery sql, boolean inTr, boolean countIt, String... tables) {
        // The flags and table names pass straight to the base class, which uses the tables to
        // decide when the paged data must reload.
        super(db, sql, inTr, countIt, tables);
        this.factory = factory;
    }

    @Override
    public List<Like> convertRows(Cursor cursor) {
        // Column positions are resolved once per page, before the row loop. getColumnIndexOrThrow
        // throws if the query lacks an alias such as senderId, so the query must name its columns
        // exactly as these strings do.
        final int sender_idIndex = getColumnIndexOrThrow(cursor, "senderId");
        final int sender_slugIndex = getColumnIndexOrThrow(cursor, "senderSlug");
        final int sender_displayNameIndex = getColumnIndexOrThrow(cursor, "senderDisplayName");
        final int sender_typeNameIndex = getColumnIndexOrThrow(cursor, "senderType");
        final int sender_imageUrlsIndex = getColumnIndexOrThrow(cursor, "imageUrls");
        final int sender_displayNameInitialsIndex = getColumnIndexOrThrow(cursor, "senderInitials");
        final int sender_colorIndex = getColumnIndexOrThrow(cursor, "senderColor");
        final int sender_createdIndex = getColumnIndexOrThrow(cursor, "created");
        final int sender_modifiedIndex = getColumnIndexOrThrow(cursor, "modified");
        final int sender_targetIdIndex = getColumnIndexOrThrow(cursor, "targetId");
        final int sender_targetTypeIndex = getColumnIndexOrThrow(cursor, "targetType");
        final int sender_senderIsPublicIndex = getColumnIndexOrThrow(cursor, "isPublic");
        final int sender_externalWorkspaceMemberIndex = getColumnIndexOrThrow(cursor, "externalWorkspaceMember");
        // Sized from the cursor's row count, so a full page fills the list without resizing.
        final List<Like> _result = new ArrayList<Like>(cursor.getCount());
        // Each step advances one row and appends exactly one Like, so the list keeps the query's
        // row order.
        while (cursor.moveToNext()) {
            final String _id;
            if (cursor.isNull(sender_idIndex)) {
                _id = null;
            } else {
                _id = cursor.getString(sender_idIndex);
            }
            final String _slug;
            if (cursor.isNull(sender_slugIndex)) {
                _slug = null;
            } else {
                _slug = cursor.getString(sender_slugIndex);
            }
            final String _displayName;
            if (cursor.isNull(sender_displayNameIndex)) {
                _displayName = null;
            } else {
                _displayName = cursor.getString(sender_displayNameIndex);
            }
            final String _typeName;
            if (cursor.isNull(sender_typeNameIndex)) {
                _typeName = null;
            } else {
                _typeName = cursor.getString(sender_typeNameIndex);
            }
            final String _tmpImageUrls;
            if (cursor.isNull(sender_imageUrlsIndex)) {
                _tmpImageUrls = null;
            } else {
                _tmpImageUrls = cursor.getString(sender_imageUrlsIndex);
            }
            // The owning DAO's converter turns the stored JSON back into ImageUrls.
            final ImageUrls _imageUrls = this.factory.converters.parseImageUrls(_tmpImageUrls);
            final String _displayNameInitials;
            if (cursor.isNull(sender_displayNameInitialsIndex)) {
                _displayNameInitials = null;
            } else {
                _displayNameInitials = cursor.getString(sender_displayNameInitialsIndex);
            }
            final String _color;
            if (cursor.isNull(sender_colorIndex)) {
                _color = null;
            } else {
                _color = cursor.getString(sender_colorIndex);
            }
            final long _created;
            // created and modified are read as primitive longs without a NULL check.
            _created = cursor.getLong(sender_createdIndex);
            final long _modified;
            _modified = cursor.getLong(sender_modifiedIndex);
            final String _targetId;
            if (cursor.isNull(sender_targetIdIndex)) {
                _targetId = null;
            } else {
                _targetId = cursor.getString(sender_targetIdIndex);
            }
            final String _targetType;
            if (cursor.isNull(sender_targetTypeIndex)) {
                _targetType = null;
            } else {
                _targetType = cursor.getString(sender_targetTypeIndex);
            }
            final boolean _senderIsPublic;
            final int _tmp;
            // Any nonzero stored value counts as public, so 1 becomes true and 0 becomes false.
            _tmp = cursor.getInt(sender_senderIsPublicIndex);
            _senderIsPublic = _tmp != 0;
            final boolean _externalWorkspaceMember;
            final int _tmp_1;
            // Read as a plain int with no NULL branch and collapsed to a primitive boolean, so
            // only a nonzero value yields true.
            _tmp_1 = cursor.getInt(sender_externalWorkspaceMemberIndex);
            _externalWorkspaceMember = _tmp_1 != 0;
            // Arguments are positional and follow the constructor's order: id, slug, displayName,
            // typeName, imageUrls, initials, color, created, modified, targetId, targetType, then
            // the two flags.
            _result.add(new Like(_id, _slug, _displayName, _typeName, _imageUrls, _displayNameInitials, _color, _created, _modified, _targetId, _targetType, _senderIsPublic, _externalWorkspaceMember));
        }
        return _result;
    }
}
