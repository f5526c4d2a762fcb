/*
 * Turns pages of notification rows into NotificationEntity objects for a paged source that loads
 * by limit and offset. The base LimitOffsetDataSource runs the query for each page and passes the
 * resulting cursor to convertRows, which builds one entity per row. Plain columns are read
 * directly. The author, message-argument and target columns are parsed with the converters of the
 * DAO passed to the constructor.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.NotificationEntity;

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class NotificationDataSource extends LimitOffsetDataSource<NotificationEntity> {
    /**
     * Only its converters field is used here, to parse the serialized author, message-argument and
     * target columns.
     */
    public final NotificationDaoImpl daoHolder;

    /**
     * tables names the tables the base class observes. A change to any of them invalidates this
     * source, so the pager loads a fresh one. registerObserverImmediately chooses whether that
     * observer is attached now or at the first load.
     */
    public NotificationDataSource(NotificationDaoImpl daoHolder, RoomDatabase database, RoomSQLiteQuery query,
            boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
        this.daoHolder = daoHolder;
    }

    @Override
    public List<NotificationEntity> convertRows(Cursor rows) {
        NotificationTargetResponse target;
        String excerpt;
        String _tmp_2;
        String _tmp_5;
        String _tmp_6;
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(rows, "id");
        int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(rows, "author");
        int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(rows, "messageKey");
        int _cursorIndexOfMessageArguments = CursorUtil.getColumnIndexOrThrow(rows, "messageArguments");
        int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(rows, "category");
        int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(rows, "clicked");
        int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(rows, "seen");
        int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(rows, "created");
        int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(rows, "excerpt");
        int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(rows, "typeName");
        int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(rows, "targetId");
        int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(rows, "target");
        List<NotificationEntity> result = new ArrayList<>(rows.getCount());
        while (rows.moveToNext()) {
            String typeName;
            if (rows.isNull(_cursorIndexOfId)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = rows.getString(_cursorIndexOfId);
            }
            // JSON columns are parsed with the adapters of the enclosing DAO's converters
            String authorJson = rows.isNull(_cursorIndexOfAuthor) ? null : rows.getString(_cursorIndexOfAuthor);
            NotificationAuthorResponse _tmp_4 = authorJson != null
                    ? daoHolder.converters.parseNotificationAuthor(authorJson) : null;
            if (rows.isNull(_cursorIndexOfMessageKey)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = rows.getString(_cursorIndexOfMessageKey);
            }
            // As with author, a NULL cell yields a null field without calling the parser.
            String messageArgumentsJson = rows.isNull(_cursorIndexOfMessageArguments) ? null : rows.getString(_cursorIndexOfMessageArguments);
            NotificationMessageArgumentsResponse _tmp_7 = messageArgumentsJson != null
                    ? daoHolder.converters.parseNotificationMessageArguments(messageArgumentsJson) : null;
            if (rows.isNull(_cursorIndexOfCategory)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = rows.getString(_cursorIndexOfCategory);
            }
            // Booleans are stored as integers: any nonzero value, such as 1 or 2, reads as true,
            // and only 0 reads as false.
            boolean _tmp_8_1 = rows.getInt(_cursorIndexOfClicked) != 0;
            boolean _tmp_10 = rows.getInt(_cursorIndexOfSeen) != 0;
            long _tmp_12 = rows.getLong(_cursorIndexOfCreated);
            if (rows.isNull(_cursorIndexOfExcerpt)) {
                excerpt = null;
            } else {
                excerpt = rows.getString(_cursorIndexOfExcerpt);
            }
            if (rows.isNull(_cursorIndexOfTypeName)) {
                typeName = null;
            } else {
                typeName = rows.getString(_cursorIndexOfTypeName);
            }
            String _tmp_14 = typeName;
            String _tmp_16 = rows.isNull(_cursorIndexOfTargetId) ? null : rows.getString(_cursorIndexOfTargetId);
            String targetJson = rows.isNull(_cursorIndexOfTarget) ? null : rows.getString(_cursorIndexOfTarget);
            if (targetJson == null) {
                target = null;
            } else {
                target = daoHolder.converters.parseNotificationTarget(targetJson);
            }
            String _tmp_18 = _tmp_5;
            // Arguments must follow the entity constructor order: id, author, messageKey,
            // messageArguments, category, clicked, seen, created, excerpt, typeName, targetId,
            // target. Several neighbouring arguments are strings, so swapping two of them would
            // still compile.
            NotificationEntity _item = new NotificationEntity(_tmp_2, _tmp_4, _tmp_18, _tmp_7, _tmp_6, _tmp_8_1, _tmp_10, _tmp_12, excerpt, _tmp_14, _tmp_16, target);
            result.add(_item);
        }
        return result;
    }
}
