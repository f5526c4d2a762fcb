package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.NotificationEntity;

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns cursor rows of the notification query into NotificationEntity objects, in cursor order.
 */
public class NotificationDataSource extends t2.w.d0.a<NotificationEntity> {
    public final NotificationDaoImpl.DataSourceFactory daoHolder;

    public NotificationDataSource(NotificationDaoImpl.DataSourceFactory daoHolder, t2.w.q database, t2.w.t query,
            boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
        this.daoHolder = daoHolder;
    }

    @Override
    public List<NotificationEntity> m(Cursor rows) {
        NotificationTargetResponse target;
        String excerpt;
        String _tmp_2;
        String _tmp_5;
        String _tmp_6;
        // Column positions are looked up by name once, before the loop. Only the column names of
        // the query matter, not their order.
        int _cursorIndexOfId = t2.s.t0.a.h(rows, "id");
        int _cursorIndexOfAuthor = t2.s.t0.a.h(rows, "author");
        int _cursorIndexOfMessageKey = t2.s.t0.a.h(rows, "messageKey");
        int _cursorIndexOfMessageArguments = t2.s.t0.a.h(rows, "messageArguments");
        int _cursorIndexOfCategory = t2.s.t0.a.h(rows, "category");
        int _cursorIndexOfClicked = t2.s.t0.a.h(rows, "clicked");
        int _cursorIndexOfSeen = t2.s.t0.a.h(rows, "seen");
        int _cursorIndexOfCreated = t2.s.t0.a.h(rows, "created");
        int _cursorIndexOfExcerpt = t2.s.t0.a.h(rows, "excerpt");
        int _cursorIndexOfTypeName = t2.s.t0.a.h(rows, "typeName");
        int _cursorIndexOfTargetId = t2.s.t0.a.h(rows, "targetId");
        int _cursorIndexOfTarget = t2.s.t0.a.h(rows, "target");
        // The list is sized up front to the number of rows in the cursor.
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
                    ? (NotificationAuthorResponse) daoHolder.this$0.converters.notificationAuthorAdapter.b(authorJson) : null;
            if (rows.isNull(_cursorIndexOfMessageKey)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = rows.getString(_cursorIndexOfMessageKey);
            }
            String messageArgumentsJson = rows.isNull(_cursorIndexOfMessageArguments) ? null : rows.getString(_cursorIndexOfMessageArguments);
            NotificationMessageArgumentsResponse _tmp_7 = messageArgumentsJson != null
                    ? (NotificationMessageArgumentsResponse) daoHolder.this$0.converters.notificationMessageArgumentsAdapter.b(messageArgumentsJson) : null;
            if (rows.isNull(_cursorIndexOfCategory)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = rows.getString(_cursorIndexOfCategory);
            }
            // Any non-zero value reads as true, for example 1 gives true and 0 gives false.
            // clicked, seen and created are read with no null check, unlike the text columns.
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
            // A null column stays null and is never passed to the JSON adapter.
            String targetJson = rows.isNull(_cursorIndexOfTarget) ? null : rows.getString(_cursorIndexOfTarget);
            if (targetJson == null) {
                target = null;
            } else {
                target = (NotificationTargetResponse) daoHolder.this$0.converters.notificationTargetAdapter.b(targetJson);
            }
            String _tmp_18 = _tmp_5;
            // The arguments must follow the parameter order of NotificationEntity's constructor.
            // The order of the columns read above does not matter.
            NotificationEntity _item = new NotificationEntity(_tmp_2, _tmp_4, _tmp_18, _tmp_7, _tmp_6, _tmp_8_1, _tmp_10, _tmp_12, excerpt, _tmp_14, _tmp_16, target);
            result.add(_item);
        }
        return result;
    }
}
