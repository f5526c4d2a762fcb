/*
 * Turns the rows of a paged file query into FileDetails objects. Room's LimitOffsetDataSource runs
 * the query once per page with a limit and an offset, then passes that page's cursor to
 * convertRows, which reads every row into one list. Most columns map straight to fields, and SQL
 * NULL stays Java null. The like count, permissions and sender columns hold text, which is turned
 * into response objects by the converters of the DAO given to the constructor.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class FileDetailsQuery extends LimitOffsetDataSource<FileDetails> {
    /**
     * Used only to reach its converters while rows are read. The data source does nothing else
     * with it.
     */
    public final FileDetailsDaoImpl factory;

    /**
     * The query, transaction flag, observer flag and table names go straight to
     * LimitOffsetDataSource. When registerObserver is true, it watches those tables and
     * invalidates this source when they change.
     */
    public FileDetailsQuery(FileDetailsDaoImpl factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserver, String... tables) {
        super(db, query, inTransaction, registerObserver, tables);
        this.factory = factory;
    }

    @Override
    public List<FileDetails> convertRows(Cursor cursor) {
        // Each index is looked up by column name once per page, before the loop.
        // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of these
        // twenty columns, so the SELECT must return all of them under exactly these names.
        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int senderIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int displayNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int modifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        int typeNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
        int contentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
        int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int lengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "length");
        int folderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
        int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        int appRootColumn = CursorUtil.getColumnIndexOrThrow(cursor, "appRoot");
        int subscriptionTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
        int likeCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
        int commentCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
        int permissionsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        int subscribedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
        int authorNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
        int senderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
        // The cursor holds a single page, so its row count sizes the list exactly.
        ArrayList<FileDetails> files = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            boolean subscribed = false;
            String sender = null;
            String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
            String senderId = cursor.isNull(senderIdColumn) ? null : cursor.getString(senderIdColumn);
            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
            String displayName = cursor.isNull(displayNameColumn) ? null : cursor.getString(displayNameColumn);
            // created and modified are read as primitive longs with no null check, unlike the
            // boxed columns around them.
            long created = cursor.getLong(createdColumn);
            long modified = cursor.getLong(modifiedColumn);
            String typeName = cursor.isNull(typeNameColumn) ? null : cursor.getString(typeNameColumn);
            String contentType = cursor.isNull(contentTypeColumn) ? null : cursor.getString(contentTypeColumn);
            String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
            // Nullable numeric columns are boxed so that a NULL stays null instead of turning into
            // 0.
            Long length = cursor.isNull(lengthColumn) ? null : Long.valueOf(cursor.getLong(lengthColumn));
            Integer folderValue = cursor.isNull(folderColumn) ? null : Integer.valueOf(cursor.getInt(folderColumn));
            // Booleans are stored as integers. NULL stays null, 0 gives false, and any other
            // value, for example 2, gives true. appRoot below follows the same rule.
            Boolean folder = folderValue == null ? null : Boolean.valueOf(folderValue.intValue() != 0);
            String parentId = cursor.isNull(parentIdColumn) ? null : cursor.getString(parentIdColumn);
            Integer appRootValue = cursor.isNull(appRootColumn) ? null : Integer.valueOf(cursor.getInt(appRootColumn));
            Boolean appRoot = appRootValue == null ? null : Boolean.valueOf(appRootValue.intValue() != 0);
            String subscriptionToken = cursor.isNull(subscriptionTokenColumn) ? null : cursor.getString(subscriptionTokenColumn);
            // Like count and permissions are stored as text. The raw string, or null for a NULL
            // column, goes to the converter, and whatever it returns is stored unchanged.
            LikeCountResponse likeCount = this.factory.__converters.parseLikeCount(cursor.isNull(likeCountColumn) ? null : cursor.getString(likeCountColumn));
            Integer commentCount = cursor.isNull(commentCountColumn) ? null : Integer.valueOf(cursor.getInt(commentCountColumn));
            PermissionsResponse permissions = this.factory.__converters.parsePermissions(cursor.isNull(permissionsColumn) ? null : cursor.getString(permissionsColumn));
            // The subscription flag is a primitive. Only a nonzero integer sets it, and otherwise
            // it keeps its default of false.
            if (cursor.getInt(subscribedColumn) != 0) {
                subscribed = true;
            }
            String authorName = cursor.isNull(authorNameColumn) ? null : cursor.getString(authorNameColumn);
            // sender stays null unless the column has a value, and parseSenderItem is called in
            // both cases.
            if (!cursor.isNull(senderColumn)) {
                sender = cursor.getString(senderColumn);
            }
            SenderItemResponse senderItem = this.factory.__converters.parseSenderItem(sender);
            // The argument order must match the FileDetails constructor. Swapping same-typed
            // neighbours such as name and displayName would still compile but would store the
            // wrong data.
            files.add(new FileDetails(id, senderId, name, displayName, created, modified, typeName, contentType, description, length, folder, parentId, appRoot, subscriptionToken, likeCount, commentCount, permissions, subscribed, authorName, senderItem));
        }
        return files;
    }
}
