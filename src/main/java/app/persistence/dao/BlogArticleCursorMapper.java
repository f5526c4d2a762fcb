/*
 * Turns each page of a news query result into app.feed.model.NewsItem objects for Room's paged
 * loading. The superclass runs the query one window at a time and passes that window's cursor to
 * convertRows. convertRows reads 27 named columns per row, keeps SQL NULL as Java null for
 * nullable fields and maps integer flags to booleans. The stored text of author, original author,
 * translations, permissions and like count goes through the converters of the NewsDaoImpl given at
 * construction. The returned list keeps the cursor's row order.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * LimitOffsetDataSource owns the query, the counting and the LIMIT/OFFSET windowing, and this
 * subclass only decides how one window's rows become items. Changing the columns read here
 * therefore means changing the query passed to the constructor as well.
 */
public class BlogArticleCursorMapper extends LimitOffsetDataSource<app.feed.model.NewsItem> {
    /**
     * DAO whose converters field is read for every row in convertRows; it is dereferenced without
     * a check, so it must be non-null before the first page loads.
     */
    public final NewsDaoImpl scope;

    /**
     * Only scope is kept here; db, query, the two flags and tableNames go unchanged to
     * LimitOffsetDataSource, which watches the named tables and invalidates the source when they
     * change.
     */
    public BlogArticleCursorMapper(NewsDaoImpl scope, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean countQuery, String ... tableNames) {
        super(db, query, inTransaction, countQuery, tableNames );
        this.scope = scope;
    }
    /**
     * Walks the cursor of one window forward once and builds one NewsItem per row, so a window of
     * 20 rows yields a list of 20 items.
     */
    @Override
    public List<app.feed.model.NewsItem> convertRows(Cursor cursor) {
        // Each index is found once per page instead of once per row. getColumnIndexOrThrow throws
        // IllegalArgumentException when a name is absent from the result, so the query must select
        // all 27 of these names exactly, or the page fails before any row is read.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
        int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int _cursorIndexOfTeaserText = CursorUtil.getColumnIndexOrThrow(cursor, "teaserText");
        int _cursorIndexOfTeaserImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageUrl");
        int _cursorIndexOfTeaserImageWideUrl = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideUrl");
        int _cursorIndexOfShowTeaserWithText = CursorUtil.getColumnIndexOrThrow(cursor, "showTeaserWithText");
        int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
        int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(cursor, "senderType");
        int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
        int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
        int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
        int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        int _cursorIndexOfOriginalAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "originalAuthor");
        int _cursorIndexOfSenderAvatarImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "senderAvatarImageUrl");
        int _cursorIndexOfPublishAsAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "publishAsAuthor");
        int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(cursor, "translations");
        int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
        int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
        int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
        int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
        int _cursorIndexOfPersonalFeedItem = CursorUtil.getColumnIndexOrThrow(cursor, "personalFeedItem");
        int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
        // Capacity comes from the cursor's row count, which is the size of this window rather than
        // of the whole table, so the list does not grow while rows are added.
        final List<app.feed.model.NewsItem> _result = new ArrayList<app.feed.model.NewsItem>(cursor.getCount());
        // moveToNext returns false once the last row is passed; on an empty window the body never
        // runs and an empty list, not null, goes back to the pager.
        while (cursor.moveToNext()) {
            final String _tmpId;
            // Nullable columns follow this pattern: isNull is checked before reading, so a SQL
            // NULL reaches NewsItem as Java null instead of relying on what the getter returns for
            // NULL.
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAppId;
            if (cursor.isNull(_cursorIndexOfAppId)) {
                _tmpAppId = null;
            } else {
                _tmpAppId = cursor.getString(_cursorIndexOfAppId);
            }
            final String _tmpSenderId;
            if (cursor.isNull(_cursorIndexOfSenderId)) {
                _tmpSenderId = null;
            } else {
                _tmpSenderId = cursor.getString(_cursorIndexOfSenderId);
            }
            final String _tmpTitle;
            if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTeaserText;
            if (cursor.isNull(_cursorIndexOfTeaserText)) {
                _tmpTeaserText = null;
            } else {
                _tmpTeaserText = cursor.getString(_cursorIndexOfTeaserText);
            }
            final String _tmpTeaserImageUrl;
            if (cursor.isNull(_cursorIndexOfTeaserImageUrl)) {
                _tmpTeaserImageUrl = null;
            } else {
                _tmpTeaserImageUrl = cursor.getString(_cursorIndexOfTeaserImageUrl);
            }
            final String _tmpTeaserImageWideUrl;
            if (cursor.isNull(_cursorIndexOfTeaserImageWideUrl)) {
                _tmpTeaserImageWideUrl = null;
            } else {
                _tmpTeaserImageWideUrl = cursor.getString(_cursorIndexOfTeaserImageWideUrl);
            }
            // showTeaserWithText has three states, so the integer first goes into a nullable
            // Integer that can keep NULL as null; only then is it mapped to a Boolean.
            final Boolean _tmpShowTeaserWithText;
            final Integer _tmp;
            if (cursor.isNull(_cursorIndexOfShowTeaserWithText)) {
                _tmp = null;
            } else {
                _tmp = cursor.getInt(_cursorIndexOfShowTeaserWithText);
            }
            if (_tmp == null) {
                _tmpShowTeaserWithText = null;
            } else {
                // Any nonzero value counts as true: a stored 1 or 2 gives true, 0 gives false, and
                // NULL has already become null above.
                _tmpShowTeaserWithText = _tmp != 0;
            }
            final String _tmpSenderName;
            if (cursor.isNull(_cursorIndexOfSenderName)) {
                _tmpSenderName = null;
            } else {
                _tmpSenderName = cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpSenderType;
            if (cursor.isNull(_cursorIndexOfSenderType)) {
                _tmpSenderType = null;
            } else {
                _tmpSenderType = cursor.getString(_cursorIndexOfSenderType);
            }
            final String _tmpTypeName;
            if (cursor.isNull(_cursorIndexOfTypeName)) {
                _tmpTypeName = null;
            } else {
                _tmpTypeName = cursor.getString(_cursorIndexOfTypeName);
            }
            // The three time columns are read as 64-bit integers into Long, so a NULL column gives
            // null rather than 0; no unit conversion happens here.
            final Long _tmpCreated;
            if (cursor.isNull(_cursorIndexOfCreated)) {
                _tmpCreated = null;
            } else {
                _tmpCreated = cursor.getLong(_cursorIndexOfCreated);
            }
            final Long _tmpUpdated;
            if (cursor.isNull(_cursorIndexOfUpdated)) {
                _tmpUpdated = null;
            } else {
                _tmpUpdated = cursor.getLong(_cursorIndexOfUpdated);
            }
            final Long _tmpPublishDate;
            if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmpPublishDate = null;
            } else {
                _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
            }
            final String _tmpAuthor;
            if (cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
            } else {
                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
            }
            // The raw author text, possibly null, is handed to the converters object; whatever
            // that parser returns for null or malformed text is what the item receives.
            final SenderItemResponse _tmpAuthor_1;
            _tmpAuthor_1 = this.scope.converters.parseSenderItem(_tmpAuthor);
            final String _tmpOriginalAuthor;
            if (cursor.isNull(_cursorIndexOfOriginalAuthor)) {
                _tmpOriginalAuthor = null;
            } else {
                _tmpOriginalAuthor = cursor.getString(_cursorIndexOfOriginalAuthor);
            }
            // Same hand-off as for author: the stored originalAuthor text becomes a
            // NewsOriginalAuthor through the converters.
            final NewsOriginalAuthor _tmpOriginalAuthor_1;
            _tmpOriginalAuthor_1 = this.scope.converters.parseNewsOriginalAuthor(_tmpOriginalAuthor);
            final String _tmpSenderAvatarImageUrl;
            if (cursor.isNull(_cursorIndexOfSenderAvatarImageUrl)) {
                _tmpSenderAvatarImageUrl = null;
            } else {
                _tmpSenderAvatarImageUrl = cursor.getString(_cursorIndexOfSenderAvatarImageUrl);
            }
            // publishAsAuthor has no isNull check and lands in a primitive boolean: the column is
            // read as a plain int and any nonzero value means true. The same holds below for
            // published, personalFeedItem and subscribedForNotifications.
            final boolean _tmpPublishAsAuthor;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfPublishAsAuthor);
            _tmpPublishAsAuthor = _tmp_1 != 0;
            final String _tmpTranslations;
            if (cursor.isNull(_cursorIndexOfTranslations)) {
                _tmpTranslations = null;
            } else {
                _tmpTranslations = cursor.getString(_cursorIndexOfTranslations);
            }
            // The translations text is parsed into a list of BlogArticleTranslationResponse by the
            // converters; what an empty or null text yields is up to that parser.
            final List<BlogArticleTranslationResponse> _tmpTranslations_1;
            _tmpTranslations_1 = this.scope.converters.parseBlogArticleTranslations(_tmpTranslations);
            final String _tmpDefaultLanguage;
            if (cursor.isNull(_cursorIndexOfDefaultLanguage)) {
                _tmpDefaultLanguage = null;
            } else {
                _tmpDefaultLanguage = cursor.getString(_cursorIndexOfDefaultLanguage);
            }
            final boolean _tmpPublished;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfPublished);
            _tmpPublished = _tmp_2 != 0;
            final String _tmpPermissions;
            if (cursor.isNull(_cursorIndexOfPermissions)) {
                _tmpPermissions = null;
            } else {
                _tmpPermissions = cursor.getString(_cursorIndexOfPermissions);
            }
            // permissions and likeCountResponse are also stored as text and become
            // PermissionsResponse and LikeCountResponse the same way, with one converter call each
            // per row.
            final PermissionsResponse _tmpPermissions_1;
            _tmpPermissions_1 = this.scope.converters.parsePermissions(_tmpPermissions);
            final String _tmpLikeCountResponse;
            if (cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                _tmpLikeCountResponse = null;
            } else {
                _tmpLikeCountResponse = cursor.getString(_cursorIndexOfLikeCountResponse);
            }
            final LikeCountResponse _tmpLikeCountResponse_1;
            _tmpLikeCountResponse_1 = this.scope.converters.parseLikeCount(_tmpLikeCountResponse);
            // commentCount is a primitive int read without a null check, so NewsItem gets a number
            // here, never null.
            final int _tmpCommentCount;
            _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpSubscriptionToken;
            if (cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                _tmpSubscriptionToken = null;
            } else {
                _tmpSubscriptionToken = cursor.getString(_cursorIndexOfSubscriptionToken);
            }
            final boolean _tmpPersonalFeedItem;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfPersonalFeedItem);
            _tmpPersonalFeedItem = _tmp_3 != 0;
            final boolean _tmpSubscribedForNotifications;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfSubscribedForNotifications);
            _tmpSubscribedForNotifications = _tmp_4 != 0;
            // The 27 values are passed by position, so their order must match NewsItem's
            // constructor parameter for parameter. Swapping two of the many String or boolean
            // arguments would still compile but fill the wrong fields.
            _result.add(new app.feed.model.NewsItem(_tmpId, _tmpAppId, _tmpSenderId, _tmpTitle, _tmpTeaserText, _tmpTeaserImageUrl, _tmpTeaserImageWideUrl, _tmpShowTeaserWithText, _tmpSenderName, _tmpSenderType, _tmpTypeName, _tmpCreated, _tmpUpdated, _tmpPublishDate, _tmpAuthor_1, _tmpOriginalAuthor_1, _tmpSenderAvatarImageUrl, _tmpPublishAsAuthor, _tmpTranslations_1, _tmpDefaultLanguage, _tmpPublished, _tmpPermissions_1, _tmpLikeCountResponse_1, _tmpCommentCount, _tmpSubscriptionToken, _tmpPersonalFeedItem, _tmpSubscribedForNotifications));
        }
        // Items appear in the order the cursor produced them; this method sorts and filters
        // nothing.
        return _result;
    }
}
