/*
 * Turns each page of a joined comment and sender query into CommentAttachmentSender rows, serving
 * as the row converter of a Room limit/offset paging source. convertRows reads the cursor twice.
 * The first pass gathers every comment_id into a map of empty attachment lists, and the map is
 * then passed to CommentDaoImpl.loadAttachmentsByChannelIds. The second pass builds each row's
 * Comment and Sender and pairs them with the list the map holds under that row's comment_id.
 * JSON-backed columns are parsed with the __converters held by CommentDaoImpl, so that field must
 * be set.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.Sender;
import app.contact.sync.CommentAttachmentSender;

import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class CommentRelationMapper extends LimitOffsetDataSource<CommentAttachmentSender> {
    /**
     * Supplies both the attachment loader and the __converters used to parse permissions, like
     * counts and image URLs.
     */
    public final CommentDaoImpl queryHelper;

    /**
     * The tables list goes to the paging source, which invalidates the data when those tables
     * change if registerObserver is true.
     */
    public CommentRelationMapper(CommentDaoImpl commentQueryHelper, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserver, String ... tables) {
        super(database, query, inTransaction, registerObserver, tables);
        this.queryHelper = commentQueryHelper;
    }

    @Override // LimitOffsetDataSource
    public List<CommentAttachmentSender> convertRows(Cursor cursor) {
        Comment comment;
        Sender sender;
        // Column indexes are looked up by name once per page, and getColumnIndexOrThrow fails at
        // once if the query lacks any of these 23 aliased columns.
        int commentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_id");
        int commentTargetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_targetId");
        int commentTargetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_targetType");
        int commentAuthorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_authorId");
        int commentCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_created");
        int commentModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_modified");
        int commentMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_message");
        int commentEditedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_edited");
        int commentIsReportedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_isReported");
        int commentPermissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_permissions");
        int commentLikeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_likeCountResponse");
        int commentSubscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_subscriptionToken");
        int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
        int senderSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_slug");
        int senderCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_created");
        int senderModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_modified");
        int senderDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_displayName");
        int senderInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_displayNameInitials");
        int senderColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_color");
        int senderIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_senderIsPublic");
        int senderImageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_imageUrls");
        int senderTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_typeName");
        int senderExternalMemberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_externalWorkspaceMember");
        // ArrayMap accepts a null key, so a row with a NULL comment_id still gets an entry.
        ArrayMap<String, ArrayList<Attachment>> attachmentsByComment = new ArrayMap<>();
        while (cursor.moveToNext()) {
            String string = cursor.getString(commentIdIndex);
            // Rows sharing a comment_id share one list, so three rows for comment c1 produce a
            // single key c1.
            if (((ArrayList<Attachment>) attachmentsByComment.get(string)) == null) {
                ArrayList<Attachment> commentAttachments = new ArrayList<>();
                attachmentsByComment.put(string, commentAttachments);
            }
        }
        // Rewinds to before the first row so the second loop starts again at row 0; without it the
        // second pass would see no rows.
        cursor.moveToPosition(-1);
        // Called before any row is built, so the lists read in the second pass hold whatever this
        // call left in the map.
        this.queryHelper.loadAttachmentsByChannelIds(attachmentsByComment);
        ArrayList<CommentAttachmentSender> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // A comment is left null only when all twelve comment columns are NULL; one non-null
            // column is enough to build a Comment with the rest null.
            if (cursor.isNull(commentIdIndex) && cursor.isNull(commentTargetIdIndex) && cursor.isNull(commentTargetTypeIndex) && cursor.isNull(commentAuthorIdIndex) && cursor.isNull(commentCreatedIndex) && cursor.isNull(commentModifiedIndex) && cursor.isNull(commentMessageIndex) && cursor.isNull(commentEditedIndex) && cursor.isNull(commentIsReportedIndex) && cursor.isNull(commentPermissionsIndex) && cursor.isNull(commentLikeCountIndex) && cursor.isNull(commentSubscriptionTokenIndex)) {
                comment = null;
            } else {
                String id = cursor.isNull(commentIdIndex) ? null : cursor.getString(commentIdIndex);
                String targetId = cursor.isNull(commentTargetIdIndex) ? null : cursor.getString(commentTargetIdIndex);
                String targetTypeName = cursor.isNull(commentTargetTypeIndex) ? null : cursor.getString(commentTargetTypeIndex);
                // The target type conversion of the converters is done inline here
                Objects.requireNonNull(this.queryHelper.__converters);
                // valueOf needs an exact constant name and throws IllegalArgumentException for any
                // other stored text, while NULL stays null.
                TargetTypeEnum targetType = targetTypeName != null ? TargetTypeEnum.valueOf(targetTypeName) : null;
                String authorId = cursor.isNull(commentAuthorIdIndex) ? null : cursor.getString(commentAuthorIdIndex);
                long created = cursor.getLong(commentCreatedIndex);
                long modified = cursor.getLong(commentModifiedIndex);
                String message = cursor.isNull(commentMessageIndex) ? null : cursor.getString(commentMessageIndex);
                Integer editedValue = cursor.isNull(commentEditedIndex) ? null : Integer.valueOf(cursor.getInt(commentEditedIndex));
                // The flags are stored as integers: 0 gives false, any other value such as 1 or 2
                // gives true, and NULL keeps the Boolean null.
                Boolean edited = editedValue == null ? null : Boolean.valueOf(editedValue.intValue() != 0);
                Integer reportedValue = cursor.isNull(commentIsReportedIndex) ? null : Integer.valueOf(cursor.getInt(commentIsReportedIndex));
                Boolean reported = reportedValue == null ? null : Boolean.valueOf(reportedValue.intValue() != 0);
                String permissionsJson = cursor.isNull(commentPermissionsIndex) ? null : cursor.getString(commentPermissionsIndex);
                // The permission and like-count columns hold JSON text that the shared converters
                // turn into response objects.
                PermissionsResponse permissions = this.queryHelper.__converters.parsePermissions(permissionsJson);
                String likeCountJson = cursor.isNull(commentLikeCountIndex) ? null : cursor.getString(commentLikeCountIndex);
                LikeCountResponse likeCountResponse = this.queryHelper.__converters.parseLikeCount(likeCountJson);
                String subscriptionToken = cursor.isNull(commentSubscriptionTokenIndex) ? null : cursor.getString(commentSubscriptionTokenIndex);
                comment = new Comment(id, targetId, targetType, authorId, created, modified, message, edited, reported, permissions, likeCountResponse, subscriptionToken);
            }
            // The sender follows the mirror rule: it is built when at least one of the eleven
            // sender columns is non-null, otherwise it stays null.
            if (!cursor.isNull(senderIdIndex) || !cursor.isNull(senderSlugIndex) || !cursor.isNull(senderCreatedIndex) || !cursor.isNull(senderModifiedIndex) || !cursor.isNull(senderDisplayNameIndex) || !cursor.isNull(senderInitialsIndex) || !cursor.isNull(senderColorIndex) || !cursor.isNull(senderIsPublicIndex) || !cursor.isNull(senderImageUrlsIndex) || !cursor.isNull(senderTypeNameIndex) || !cursor.isNull(senderExternalMemberIndex)) {
                String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                String slug = cursor.isNull(senderSlugIndex) ? null : cursor.getString(senderSlugIndex);
                long senderCreated = cursor.getLong(senderCreatedIndex);
                long senderModified = cursor.getLong(senderModifiedIndex);
                String displayName = cursor.isNull(senderDisplayNameIndex) ? null : cursor.getString(senderDisplayNameIndex);
                String initials = cursor.isNull(senderInitialsIndex) ? null : cursor.getString(senderInitialsIndex);
                String color = cursor.isNull(senderColorIndex) ? null : cursor.getString(senderColorIndex);
                // Unlike the other flags, senderIsPublic is a primitive: any non-zero value is
                // true and it is never mapped to null.
                boolean isPublic = cursor.getInt(senderIsPublicIndex) != 0;
                String imageUrlsJson = cursor.isNull(senderImageUrlsIndex) ? null : cursor.getString(senderImageUrlsIndex);
                ImageUrls imageUrls = this.queryHelper.__converters.parseImageUrls(imageUrlsJson);
                String typeName = cursor.isNull(senderTypeNameIndex) ? null : cursor.getString(senderTypeNameIndex);
                Integer externalMemberValue = cursor.isNull(senderExternalMemberIndex) ? null : Integer.valueOf(cursor.getInt(senderExternalMemberIndex));
                Boolean externalMember = externalMemberValue == null ? null : Boolean.valueOf(externalMemberValue.intValue() != 0);
                sender = new Sender(senderId, slug, senderCreated, senderModified, displayName, initials, color, isPublic, imageUrls, typeName, externalMember);
            } else {
                sender = null;
            }
            // Uses the same comment_id key as the first pass; the fallback gives every row a
            // non-null attachment list even when the map holds none for that id.
            ArrayList<Attachment> attachments = attachmentsByComment.get(cursor.getString(commentIdIndex));
            if (attachments == null) {
                attachments = new ArrayList<>();
            }
            // Output keeps cursor order with one result per cursor row, so a page of n rows yields
            // n results, some with a null comment or sender.
            rows.add(new CommentAttachmentSender(comment, sender, attachments));
        }
        return rows;
    }
}
