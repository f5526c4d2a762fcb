/*
 * Maps each page of a Room limit/offset query over timeline items into TimelineItemWithAttachment
 * objects, each bundling an item with its attachments and a permissions entity. convertRows makes
 * two passes over the same cursor. The first pass records every row's id as a key in two maps; the
 * cursor is then rewound and the maps are handed to the parent DAO. The second pass builds the
 * items and reads the attachments and permissions back from the maps by id. String-encoded columns
 * are parsed by the parent's converters object, so the parent supplies both the converters and the
 * loading of related rows.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.quaranix.messenger.android.io.persistence.data.Attachment;

import app.feed.model.PermissionsEntity;
import app.feed.model.TimelineItem;


import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;

/**
 * Row type is the composite wrapper, not TimelineItem itself; the base class still does the
 * counting, windowing and invalidation.
 */
public class PostDataSource extends LimitOffsetDataSource<TimelineItem.TimelineItemWithAttachment> {
    /**
     * DAO that owns this source; convertRows uses its converters field and its two load methods on
     * every page.
     */
    public final TimelineItemDaoImpl parent;

    /**
     * Everything except parent is forwarded to the base class; the tables should name every table
     * the page depends on, since changes to any other table will not invalidate it.
     */
    public PostDataSource(TimelineItemDaoImpl parent, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean selectWithRowIds, String... tables) {
        super(database, query, inTransaction, selectWithRowIds, tables);
        this.parent = parent;
    }

    /**
     * Needs a cursor positioned before its first row, because the first loop reads from there; the
     * column lookups throw IllegalArgumentException if a name is missing.
     */
    @Override
    public List<TimelineItem.TimelineItemWithAttachment> convertRows(Cursor cursor) {
        int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(cursor, "internalId");
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        int _cursorIndexOfTimelineSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "timelineSenderId");
        int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(cursor, "recipient");
        int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
        int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int _cursorIndexOfStickyExpiry = CursorUtil.getColumnIndexOrThrow(cursor, "stickyExpiry");
        int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(cursor, "restricted");
        int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        int _cursorIndexOfParentPublic = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
        int _cursorIndexOfReportThresholdExceeded = CursorUtil.getColumnIndexOrThrow(cursor, "reportThresholdExceeded");
        int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
        int _cursorIndexOfRelevantShareResponse = CursorUtil.getColumnIndexOrThrow(cursor, "relevantShareResponse");
        int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
        int _cursorIndexOfLinkPreviews = CursorUtil.getColumnIndexOrThrow(cursor, "linkPreviews");
        int _cursorIndexOfVideoPreviews = CursorUtil.getColumnIndexOrThrow(cursor, "videoPreviews");
        int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
        int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");


        // Keyed by item id; each value is the list meant to hold that item's attachments.
        ArrayMap<String, ArrayList<Attachment>> attachmentMap = new ArrayMap<>();
        // Also keyed by item id, with null placeholder values, so its keys list the distinct ids
        // of this page.
        ArrayMap<String, PermissionsEntity> permissionsMap = new ArrayMap<>();


        // First pass: collect the ids whose related attachments and permissions are loaded in bulk
        while (cursor.moveToNext()) {
            String key = cursor.getString(_cursorIndexOfId);
            // A list is created only for the first row with a given id, so rows sharing an id
            // share one list: for ids A, B, A the map ends with two keys, and both A rows later
            // get the same list object.
            if (attachmentMap.get(key) == null) {
                attachmentMap.put(key, new ArrayList<Attachment>());
            }
            // Writing null again for a repeated id does no harm; the map still holds one key per
            // distinct id.
            permissionsMap.put(cursor.getString(_cursorIndexOfId), null);
        }

        // Rewinds to before the first row so that the second loop's moveToNext starts at row 0;
        // without it the second loop would see no rows and the page would come back empty.
        cursor.moveToPosition(-1);

        // Runs after the first pass so the maps already hold every id of the page; their contents
        // are read back only in the second pass.
        parent.loadAttachmentsInto(attachmentMap);
        parent.loadPermissionsInto(permissionsMap);

        // Presized to the page's row count; one wrapper is added per row even when the embedded
        // item is null.
        List<TimelineItem.TimelineItemWithAttachment> _items = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The check below covers every column of the item; if even one is non-null, a
            // TimelineItem is built and its fields are filled one by one from the cursor.
            TimelineItem _item;
            // The embedded item is null when all of its columns are null
            if (cursor.isNull(_cursorIndexOfInternalId) && cursor.isNull(_cursorIndexOfId)
                    && cursor.isNull(_cursorIndexOfData)
                    && cursor.isNull(_cursorIndexOfTimelineSenderId) && cursor.isNull(_cursorIndexOfAuthor)
                    && cursor.isNull(_cursorIndexOfRecipient) && cursor.isNull(_cursorIndexOfItemType)
                    && cursor.isNull(_cursorIndexOfCreated) && cursor.isNull(_cursorIndexOfStickyExpiry)
                    && cursor.isNull(_cursorIndexOfRestricted) && cursor.isNull(_cursorIndexOfUnread)
                    && cursor.isNull(_cursorIndexOfParentPublic)
                    && cursor.isNull(_cursorIndexOfReportThresholdExceeded)
                    && cursor.isNull(_cursorIndexOfLikeCountResponse) && cursor.isNull(_cursorIndexOfRelevantShareResponse)
                    && cursor.isNull(_cursorIndexOfCommentCount) && cursor.isNull(_cursorIndexOfLinkPreviews)
                    && cursor.isNull(_cursorIndexOfVideoPreviews) && cursor.isNull(_cursorIndexOfPermissions)
                    && cursor.isNull(_cursorIndexOfSubscriptionToken)
                    && cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfSubscribedForNotifications)) {
                _item = null;
            } else {
                // Fields are set directly or through setters rather than through a constructor, so
                // their order here does not matter.
                _item = new TimelineItem();
                Integer _tmp;
                if (cursor.isNull(_cursorIndexOfInternalId)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getInt(_cursorIndexOfInternalId);
                }
                _item.internalId = _tmp;
                final String _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId);
                }
                _item.itemId = _tmpId;
                final String _tmp_1;
                if (cursor.isNull(_cursorIndexOfData)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getString(_cursorIndexOfData);
                }
                // The data, author, recipient and item type columns are stored as strings and
                // turned into objects by the parent's converters; the raw string, null included,
                // is passed through.
                _item.data = parent.converters.parseTimelineData(_tmp_1);
                final String _tmpTimelineSenderId;
                if (cursor.isNull(_cursorIndexOfTimelineSenderId)) {
                    _tmpTimelineSenderId = null;
                } else {
                    _tmpTimelineSenderId = cursor.getString(_cursorIndexOfTimelineSenderId);
                }
                _item.timelineSenderId = _tmpTimelineSenderId;
                final String _tmpAuthor;
                if (cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                }
                _item.author = parent.converters.parseSenderItem(_tmpAuthor);
                final String _tmpRecipient;
                if (cursor.isNull(_cursorIndexOfRecipient)) {
                    _tmpRecipient = null;
                } else {
                    _tmpRecipient = cursor.getString(_cursorIndexOfRecipient);
                }
                _item.recipient = parent.converters.parseSenderItem(_tmpRecipient);
                final String _tmp_3;
                if (cursor.isNull(_cursorIndexOfItemType)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getString(_cursorIndexOfItemType);
                }
                _item.itemType = parent.converters.parseTimelineItemType(_tmp_3);
                // created is a primitive long read with no isNull check, so its column is expected
                // to be NOT NULL.
                final long _tmpCreated;
                _tmpCreated = cursor.getLong(_cursorIndexOfCreated);
                _item.created = _tmpCreated;
                final Long _tmpStickyExpiry;
                if (cursor.isNull(_cursorIndexOfStickyExpiry)) {
                    _tmpStickyExpiry = null;
                } else {
                    _tmpStickyExpiry = cursor.getLong(_cursorIndexOfStickyExpiry);
                }
                _item.stickyExpiry = _tmpStickyExpiry;
                final Integer _tmp_5;
                if (cursor.isNull(_cursorIndexOfRestricted)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = cursor.getInt(_cursorIndexOfRestricted);
                }
                // Integer flags map to Boolean three ways: NULL gives null, 0 gives false, and any
                // other value gives true. unread, parentPublic and reportThresholdExceeded follow
                // the same rule.
                _item.restricted = _tmp_5 == null ? null : _tmp_5 != 0;
                final Integer _tmp_6;
                if (cursor.isNull(_cursorIndexOfUnread)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = cursor.getInt(_cursorIndexOfUnread);
                }
                _item.unread = _tmp_6 == null ? null : _tmp_6 != 0;
                final Integer _tmp_7;
                if (cursor.isNull(_cursorIndexOfParentPublic)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = cursor.getInt(_cursorIndexOfParentPublic);
                }
                _item.parentPublic = _tmp_7 == null ? null : _tmp_7 != 0;
                final Integer _tmp_8;
                if (cursor.isNull(_cursorIndexOfReportThresholdExceeded)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = cursor.getInt(_cursorIndexOfReportThresholdExceeded);
                }
                _item.reportThresholdExceeded = _tmp_8 == null ? null : _tmp_8 != 0;
                final String _tmp_9;
                if (cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = cursor.getString(_cursorIndexOfLikeCountResponse);
                }
                _item.likeCountResponse = parent.converters.parseLikeCount(_tmp_9);
                final String _tmp_10;
                if (cursor.isNull(_cursorIndexOfRelevantShareResponse)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = cursor.getString(_cursorIndexOfRelevantShareResponse);
                }
                _item.relevantShareResponse = parent.converters.parseRelevantShare(_tmp_10);
                final Integer _tmpCommentCount;
                if (cursor.isNull(_cursorIndexOfCommentCount)) {
                    _tmpCommentCount = null;
                } else {
                    _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
                }
                _item.commentCount = _tmpCommentCount;
                final String _tmp_11;
                if (cursor.isNull(_cursorIndexOfLinkPreviews)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = cursor.getString(_cursorIndexOfLinkPreviews);
                }
                _item.linkPreviews = parent.converters.parseLinkPreviews(_tmp_11);
                final String _tmp_12;
                if (cursor.isNull(_cursorIndexOfVideoPreviews)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = cursor.getString(_cursorIndexOfVideoPreviews);
                }
                _item.videoPreviews = parent.converters.parseVideoPreviews(_tmp_12);
                final String _tmp_13;
                if (cursor.isNull(_cursorIndexOfPermissions)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = cursor.getString(_cursorIndexOfPermissions);
                }
                // This is the item's own permissions column, parsed from its string; it is
                // separate from the PermissionsEntity that the wrapper takes from permissionsMap
                // below.
                _item.setPermissions(parent.converters.parsePermissions(_tmp_13));
                final String _tmpSubscriptionToken;
                if (cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                    _tmpSubscriptionToken = null;
                } else {
                    _tmpSubscriptionToken = cursor.getString(_cursorIndexOfSubscriptionToken);
                }
                _item.subscriptionToken = _tmpSubscriptionToken;
                final String _tmpArticleId;
                if (cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticleId = null;
                } else {
                    _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
                }
                _item.articleId = _tmpArticleId;
                final boolean _tmpSubscribedForNotifications;
                // Besides created, this is the only field read with no null check; any nonzero int
                // becomes true.
                _tmpSubscribedForNotifications = cursor.getInt(_cursorIndexOfSubscribedForNotifications) != 0;
                _item.setSubscribedForNotifications(_tmpSubscribedForNotifications);
            }

            // The id column is read from the cursor again here rather than taken from the item, so
            // the lookup also runs for rows whose embedded item is null.
            ArrayList<Attachment> attachmentList = attachmentMap.get(cursor.getString(_cursorIndexOfId));
            // Falls back to an empty list so every wrapper carries a non-null attachment list,
            // even when the map has no entry for this id or holds a null one.
            if (attachmentList == null) {
                attachmentList = new ArrayList<>();
            }

            // No fallback here: permissions is whatever the map holds for the id, and it stays
            // null when no entity was put in.
            PermissionsEntity permissions = permissionsMap.get(cursor.getString(_cursorIndexOfId));

            // The wrapper receives the item, which may be null, the attachment list, and the
            // permissions, which may also be null.
            TimelineItem.TimelineItemWithAttachment _this = new TimelineItem.TimelineItemWithAttachment(
                    _item,
                    attachmentList,
                    permissions
            );

            _items.add(_this);
        }
        // Order follows the cursor, so items appear in the query's order within this page.
        return _items;
    }

}
