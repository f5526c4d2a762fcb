/*
 * Turns each row of a paged channel-list query into a ChannelListItemModelRoom holding six parts:
 * a channel, its last message, an unread count, a contact, the last message's contact, and a pin
 * record. The class plugs into Room's LimitOffsetDataSource, which runs the query one page at a
 * time and passes each page's cursor to convertRows. convertRows looks up all 103 column indices
 * by name once. It then walks the rows, building each part from its own group of prefixed columns,
 * or leaving that part null when none of its columns is present and non-NULL. Columns that store
 * lists, enum-like values or maps as text are decoded through the converter reached via the
 * ChannelDao_Impl kept by the constructor.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.channel.ChannelListItemModelRoom;
import app.feed.model.Channel;
import app.feed.model.ChannelPinned;
import app.feed.model.Contact;
import app.feed.model.Message;
import app.feed.model.SyncingState;
import app.feed.model.UnreadMessageCount;

import com.quaranix.messenger.android.io.model.NotificationType;
import com.quaranix.messenger.android.io.persistence.data.ChannelType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Keeps no per-row or per-page state of its own. The only instance data convertRows reads is
 * converterOwner; everything else lives in locals of a single convertRows call, so two calls for
 * different pages do not share intermediate values.
 */
public class ChannelCursorMapper extends LimitOffsetDataSource<ChannelListItemModelRoom> {
    // Gives access to the DAO whose type converters decode the stored columns.
    public final ChannelDao_Impl converterOwner;

    /**
     * All arguments except converterOwner go to the superclass unchanged. converterOwner is kept
     * so convertRows can decode the columns that need type converters.
     */
    public ChannelCursorMapper(ChannelDao_Impl converterOwner, RoomDatabase database, SupportSQLiteQuery definition, boolean init, boolean countQuery, String... tableNames) {
        // Java requires the superclass call to come first. Counting, limiting and offsetting pages
        // is left entirely to LimitOffsetDataSource; this class only changes how a fetched cursor
        // becomes objects.
        super(database, definition, init, countQuery, tableNames);
        // Assigned once and never changed, since the field is final. convertRows passes it to
        // ChannelDao_Impl.getModelJsonConverter every time a converted column is read, so the
        // converter is fetched again per column and per row rather than cached in a local.
        this.converterOwner = converterOwner;
    }

    /**
     * Builds one ChannelListItemModelRoom for each row visited, moving from the cursor's current
     * position to its end. Each of the six parts is built only when at least one of its columns
     * exists in the cursor and holds a non-NULL value; otherwise that part is null. So a row whose
     * columns for one part are all NULL gives a null part, not an object full of default fields.
     * An empty cursor gives an empty list. The method never closes or rewinds the cursor; that is
     * left to the caller.
     */
    @Override
    public List<ChannelListItemModelRoom> convertRows(Cursor cursor) {
        // Looking columns up by name makes the mapping independent of the column order in the
        // SELECT. An index of -1 means the cursor has no column of that name. Every read below
        // checks for -1 first, so a missing column leaves its field at the default (null for
        // objects, 0 or false for primitives) instead of reading at index -1.
        int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channel_id");
        // Of the nine channel columns, only channel_type and channel_admins go through a
        // converter; the other seven are read directly as text, numbers or integer flags.
        int _cursorIndexOfChannelType = CursorUtil.getColumnIndex(cursor, "channel_type");
        int _cursorIndexOfChannelName = CursorUtil.getColumnIndex(cursor, "channel_name");
        int _cursorIndexOfChannelUpdated = CursorUtil.getColumnIndex(cursor, "channel_updated");
        int _cursorIndexOfChannelUpdatedId = CursorUtil.getColumnIndex(cursor, "channel_updatedId");
        int _cursorIndexOfChannelMessage = CursorUtil.getColumnIndex(cursor, "channel_message");
        int _cursorIndexOfChannelAdmins = CursorUtil.getColumnIndex(cursor, "channel_admins");
        int _cursorIndexOfChannelDeleted = CursorUtil.getColumnIndex(cursor, "channel_deleted");
        int _cursorIndexOfChannelMuted = CursorUtil.getColumnIndex(cursor, "channel_muted");
        // Message columns share the message_ prefix. message_contact is a single text field of the
        // message itself, separate from the message_contact_* group further down, which fills a
        // whole Contact. Lookups match the full column name, so the two never collide.
        int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(cursor, "message_id");
        int _cursorIndexOfMessageServerId = CursorUtil.getColumnIndex(cursor, "message_serverId");
        int _cursorIndexOfMessageChannelId = CursorUtil.getColumnIndex(cursor, "message_channelId");
        int _cursorIndexOfMessageMessage = CursorUtil.getColumnIndex(cursor, "message_message");
        // notificationType and, further down, syncingState are the message columns decoded by
        // converters rather than read as plain text.
        int _cursorIndexOfMessageNotificationType = CursorUtil.getColumnIndex(cursor, "message_notificationType");
        int _cursorIndexOfMessageNotificationArg1 = CursorUtil.getColumnIndex(cursor, "message_notificationArg1");
        int _cursorIndexOfMessageNotificationArg2 = CursorUtil.getColumnIndex(cursor, "message_notificationArg2");
        int _cursorIndexOfMessageCreated = CursorUtil.getColumnIndex(cursor, "message_created");
        int _cursorIndexOfMessageContact = CursorUtil.getColumnIndex(cursor, "message_contact");
        int _cursorIndexOfMessageUpdatedId = CursorUtil.getColumnIndex(cursor, "message_updatedId");
        int _cursorIndexOfMessageSyncingState = CursorUtil.getColumnIndex(cursor, "message_syncingState");
        int _cursorIndexOfMessageHasAttachments = CursorUtil.getColumnIndex(cursor, "message_hasAttachments");
        int _cursorIndexOfMessageDeleted = CursorUtil.getColumnIndex(cursor, "message_deleted");
        // The unread-count part has only three columns, and its presence check below uses all
        // three.
        int _cursorIndexOfUnreadMessageCountChannelId = CursorUtil.getColumnIndex(cursor, "unread_message_count_channelId");
        int _cursorIndexOfUnreadMessageCountContactId = CursorUtil.getColumnIndex(cursor, "unread_message_count_contactId");
        int _cursorIndexOfUnreadMessageCountCount = CursorUtil.getColumnIndex(cursor, "unread_message_count_count");
        // Two Contact groups follow with the same 38 field names. The contact_* group fills the
        // item's contact, and the message_contact_* group fills the contact attached to the last
        // message. A field added to Contact needs, in both groups, an index lookup, a term in the
        // presence check, a read, and a constructor argument in the matching position.
        int _cursorIndexOfContactId = CursorUtil.getColumnIndex(cursor, "contact_id");
        int _cursorIndexOfContactUpdatedId = CursorUtil.getColumnIndex(cursor, "contact_updatedId");
        int _cursorIndexOfContactFirstName = CursorUtil.getColumnIndex(cursor, "contact_firstName");
        int _cursorIndexOfContactLastName = CursorUtil.getColumnIndex(cursor, "contact_lastName");
        int _cursorIndexOfContactDisplayName = CursorUtil.getColumnIndex(cursor, "contact_displayName");
        int _cursorIndexOfContactActive = CursorUtil.getColumnIndex(cursor, "contact_active");
        int _cursorIndexOfContactFollow = CursorUtil.getColumnIndex(cursor, "contact_follow");
        int _cursorIndexOfContactEmail = CursorUtil.getColumnIndex(cursor, "contact_email");
        int _cursorIndexOfContactStatus = CursorUtil.getColumnIndex(cursor, "contact_status");
        int _cursorIndexOfContactCompany = CursorUtil.getColumnIndex(cursor, "contact_company");
        int _cursorIndexOfContactJobTitle = CursorUtil.getColumnIndex(cursor, "contact_jobTitle");
        int _cursorIndexOfContactDepartment = CursorUtil.getColumnIndex(cursor, "contact_department");
        int _cursorIndexOfContactMobile = CursorUtil.getColumnIndex(cursor, "contact_mobile");
        int _cursorIndexOfContactPhone = CursorUtil.getColumnIndex(cursor, "contact_phone");
        int _cursorIndexOfContactLocation = CursorUtil.getColumnIndex(cursor, "contact_location");
        int _cursorIndexOfContactWebsite = CursorUtil.getColumnIndex(cursor, "contact_website");
        int _cursorIndexOfContactLanguages = CursorUtil.getColumnIndex(cursor, "contact_languages");
        int _cursorIndexOfContactHomeTown = CursorUtil.getColumnIndex(cursor, "contact_homeTown");
        int _cursorIndexOfContactSkype = CursorUtil.getColumnIndex(cursor, "contact_skype");
        int _cursorIndexOfContactXing = CursorUtil.getColumnIndex(cursor, "contact_xing");
        int _cursorIndexOfContactLinkedin = CursorUtil.getColumnIndex(cursor, "contact_linkedin");
        int _cursorIndexOfContactTwitter = CursorUtil.getColumnIndex(cursor, "contact_twitter");
        int _cursorIndexOfContactFacebook = CursorUtil.getColumnIndex(cursor, "contact_facebook");
        int _cursorIndexOfContactOffice = CursorUtil.getColumnIndex(cursor, "contact_office");
        int _cursorIndexOfContactEducation = CursorUtil.getColumnIndex(cursor, "contact_education");
        int _cursorIndexOfContactInterests = CursorUtil.getColumnIndex(cursor, "contact_interests");
        int _cursorIndexOfContactProjects = CursorUtil.getColumnIndex(cursor, "contact_projects");
        int _cursorIndexOfContactExpertise = CursorUtil.getColumnIndex(cursor, "contact_expertise");
        int _cursorIndexOfContactAbout = CursorUtil.getColumnIndex(cursor, "contact_about");
        int _cursorIndexOfContactDisplayNameInitials = CursorUtil.getColumnIndex(cursor, "contact_displayNameInitials");
        int _cursorIndexOfContactColor = CursorUtil.getColumnIndex(cursor, "contact_color");
        int _cursorIndexOfContactAvatar = CursorUtil.getColumnIndex(cursor, "contact_avatar");
        int _cursorIndexOfContactBirthday = CursorUtil.getColumnIndex(cursor, "contact_birthday");
        int _cursorIndexOfContactExternalWorkspaceMember = CursorUtil.getColumnIndex(cursor, "contact_externalWorkspaceMember");
        int _cursorIndexOfContactSlug = CursorUtil.getColumnIndex(cursor, "contact_slug");
        int _cursorIndexOfContactInteractions = CursorUtil.getColumnIndex(cursor, "contact_interactions");
        // contact_customProperties is the only contact column decoded by a converter; the other 37
        // are plain text, integer flags or longs.
        int _cursorIndexOfContactCustomProperties = CursorUtil.getColumnIndex(cursor, "contact_customProperties");
        int _cursorIndexOfContactCover = CursorUtil.getColumnIndex(cursor, "contact_cover");
        // The _2 in these variable names marks the second Contact group. Its column names all
        // start with message_contact_, which keeps them apart from the contact_ columns above.
        int _cursorIndexOfContact_2Id = CursorUtil.getColumnIndex(cursor, "message_contact_id");
        int _cursorIndexOfContact_2UpdatedId = CursorUtil.getColumnIndex(cursor, "message_contact_updatedId");
        int _cursorIndexOfContact_2FirstName = CursorUtil.getColumnIndex(cursor, "message_contact_firstName");
        int _cursorIndexOfContact_2LastName = CursorUtil.getColumnIndex(cursor, "message_contact_lastName");
        int _cursorIndexOfContact_2DisplayName = CursorUtil.getColumnIndex(cursor, "message_contact_displayName");
        int _cursorIndexOfContact_2Active = CursorUtil.getColumnIndex(cursor, "message_contact_active");
        int _cursorIndexOfContact_2Follow = CursorUtil.getColumnIndex(cursor, "message_contact_follow");
        int _cursorIndexOfContact_2Email = CursorUtil.getColumnIndex(cursor, "message_contact_email");
        int _cursorIndexOfContact_2Status = CursorUtil.getColumnIndex(cursor, "message_contact_status");
        int _cursorIndexOfContact_2Company = CursorUtil.getColumnIndex(cursor, "message_contact_company");
        int _cursorIndexOfContact_2JobTitle = CursorUtil.getColumnIndex(cursor, "message_contact_jobTitle");
        int _cursorIndexOfContact_2Department = CursorUtil.getColumnIndex(cursor, "message_contact_department");
        int _cursorIndexOfContact_2Mobile = CursorUtil.getColumnIndex(cursor, "message_contact_mobile");
        int _cursorIndexOfContact_2Phone = CursorUtil.getColumnIndex(cursor, "message_contact_phone");
        int _cursorIndexOfContact_2Location = CursorUtil.getColumnIndex(cursor, "message_contact_location");
        int _cursorIndexOfContact_2Website = CursorUtil.getColumnIndex(cursor, "message_contact_website");
        int _cursorIndexOfContact_2Languages = CursorUtil.getColumnIndex(cursor, "message_contact_languages");
        int _cursorIndexOfContact_2HomeTown = CursorUtil.getColumnIndex(cursor, "message_contact_homeTown");
        int _cursorIndexOfContact_2Skype = CursorUtil.getColumnIndex(cursor, "message_contact_skype");
        int _cursorIndexOfContact_2Xing = CursorUtil.getColumnIndex(cursor, "message_contact_xing");
        int _cursorIndexOfContact_2Linkedin = CursorUtil.getColumnIndex(cursor, "message_contact_linkedin");
        int _cursorIndexOfContact_2Twitter = CursorUtil.getColumnIndex(cursor, "message_contact_twitter");
        int _cursorIndexOfContact_2Facebook = CursorUtil.getColumnIndex(cursor, "message_contact_facebook");
        int _cursorIndexOfContact_2Office = CursorUtil.getColumnIndex(cursor, "message_contact_office");
        int _cursorIndexOfContact_2Education = CursorUtil.getColumnIndex(cursor, "message_contact_education");
        int _cursorIndexOfContact_2Interests = CursorUtil.getColumnIndex(cursor, "message_contact_interests");
        int _cursorIndexOfContact_2Projects = CursorUtil.getColumnIndex(cursor, "message_contact_projects");
        int _cursorIndexOfContact_2Expertise = CursorUtil.getColumnIndex(cursor, "message_contact_expertise");
        int _cursorIndexOfContact_2About = CursorUtil.getColumnIndex(cursor, "message_contact_about");
        int _cursorIndexOfContact_2DisplayNameInitials = CursorUtil.getColumnIndex(cursor, "message_contact_displayNameInitials");
        int _cursorIndexOfContact_2Color = CursorUtil.getColumnIndex(cursor, "message_contact_color");
        int _cursorIndexOfContact_2Avatar = CursorUtil.getColumnIndex(cursor, "message_contact_avatar");
        int _cursorIndexOfContact_2Birthday = CursorUtil.getColumnIndex(cursor, "message_contact_birthday");
        int _cursorIndexOfContact_2ExternalWorkspaceMember = CursorUtil.getColumnIndex(cursor, "message_contact_externalWorkspaceMember");
        int _cursorIndexOfContact_2Slug = CursorUtil.getColumnIndex(cursor, "message_contact_slug");
        int _cursorIndexOfContact_2Interactions = CursorUtil.getColumnIndex(cursor, "message_contact_interactions");
        int _cursorIndexOfContact_2CustomProperties = CursorUtil.getColumnIndex(cursor, "message_contact_customProperties");
        int _cursorIndexOfContact_2Cover = CursorUtil.getColumnIndex(cursor, "message_contact_cover");
        // The two pin columns feed ChannelPinned: one holds a channel id, the other the pinned
        // value, which is kept as an int.
        int _cursorIndexOfPinnedChannelId = CursorUtil.getColumnIndex(cursor, "channel_pin_channelId");
        int _cursorIndexOfPinned = CursorUtil.getColumnIndex(cursor, "channel_pin_pinned");
        // Presized from cursor.getCount(), the cursor's total row count, so a pass that starts
        // before the first row adds every item without the list growing. If the cursor starts
        // further in, fewer items are added than the capacity, which costs only unused space.
        List<ChannelListItemModelRoom> _result = new ArrayList<>(cursor.getCount());
        // moveToNext returns false once it passes the last row, which ends the loop. Each
        // iteration adds exactly one item, so a 20-row cursor positioned before its first row
        // yields 20 items in cursor order.
        while (cursor.moveToNext()) {
            Channel _tmpChannel;
            // The channel is built if any of its nine columns exists and is non-NULL. For example,
            // a row with channel_id 'c1' and every other channel column NULL still yields a
            // Channel with id 'c1'. A row with all nine NULL yields no Channel at all. A column
            // left out of this check could not, on its own, make the channel appear, so the check
            // must list every column that is read below.
            if (((_cursorIndexOfChannelId != -1 && !cursor.isNull(_cursorIndexOfChannelId)) || (_cursorIndexOfChannelType != -1 && !cursor.isNull(_cursorIndexOfChannelType)) || (_cursorIndexOfChannelName != -1 && !cursor.isNull(_cursorIndexOfChannelName)) || (_cursorIndexOfChannelUpdated != -1 && !cursor.isNull(_cursorIndexOfChannelUpdated)) || (_cursorIndexOfChannelUpdatedId != -1 && !cursor.isNull(_cursorIndexOfChannelUpdatedId)) || (_cursorIndexOfChannelMessage != -1 && !cursor.isNull(_cursorIndexOfChannelMessage)) || (_cursorIndexOfChannelAdmins != -1 && !cursor.isNull(_cursorIndexOfChannelAdmins)) || (_cursorIndexOfChannelDeleted != -1 && !cursor.isNull(_cursorIndexOfChannelDeleted)) || (_cursorIndexOfChannelMuted != -1 && !cursor.isNull(_cursorIndexOfChannelMuted)))) {
                // Each local starts at its default so that a column missing from the cursor (index
                // -1) leaves that field null or zero, while the others are still filled.
                String channelIdValue = null;
                if (_cursorIndexOfChannelId != -1) {
                    // isNull is tested before getString so that a SQL NULL becomes Java null
                    // explicitly. The same pattern repeats for every nullable text column in the
                    // method.
                    channelIdValue = cursor.isNull(_cursorIndexOfChannelId) ? null : cursor.getString(_cursorIndexOfChannelId);
                }
                String _tmpId = channelIdValue;
                ChannelType _tmpType = null;
                if (_cursorIndexOfChannelType != -1) {
                    // The stored text is turned into a ChannelType by parseChannelType. The
                    // converter is called whenever the column exists, and it receives null when
                    // the value is NULL, so how a NULL type is represented is up to
                    // parseChannelType.
                    _tmpType = ChannelDao_Impl.getModelJsonConverter(this.converterOwner).parseChannelType(cursor.isNull(_cursorIndexOfChannelType) ? null : cursor.getString(_cursorIndexOfChannelType));
                }
                String channelNameValue = null;
                if (_cursorIndexOfChannelName != -1) {
                    channelNameValue = cursor.isNull(_cursorIndexOfChannelName) ? null : cursor.getString(_cursorIndexOfChannelName);
                }
                String _tmpName = channelNameValue;
                Long tmpLong = null;
                if (_cursorIndexOfChannelUpdated != -1) {
                    // Boxed into a Long so that a NULL update time stays null instead of
                    // collapsing to 0. Contrast updatedId just below, which is a primitive.
                    tmpLong = cursor.isNull(_cursorIndexOfChannelUpdated) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfChannelUpdated));
                }
                Long _tmpUpdated = tmpLong;
                long _tmpUpdatedId = 0;
                if (_cursorIndexOfChannelUpdatedId != -1) {
                    // Read without an isNull test because the target is a primitive long; if the
                    // column is missing from the cursor, the value stays 0.
                    _tmpUpdatedId = cursor.getLong(_cursorIndexOfChannelUpdatedId);
                }
                String _tmpMessage = null;
                if (_cursorIndexOfChannelMessage != -1) {
                    _tmpMessage = cursor.isNull(_cursorIndexOfChannelMessage) ? null : cursor.getString(_cursorIndexOfChannelMessage);
                }
                List<String> _tmpAdmins = null;
                if (_cursorIndexOfChannelAdmins != -1) {
                    // The admins column is one stored text value that splitCommaList converts into
                    // a List<String>. A NULL column is passed to the converter as null rather than
                    // skipped.
                    _tmpAdmins = ChannelDao_Impl.getModelJsonConverter(this.converterOwner).splitCommaList(cursor.isNull(_cursorIndexOfChannelAdmins) ? null : cursor.getString(_cursorIndexOfChannelAdmins));
                }
                Boolean _tmpDeleted = null;
                if (_cursorIndexOfChannelDeleted != -1) {
                    Integer _tmp = cursor.isNull(_cursorIndexOfChannelDeleted) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfChannelDeleted));
                    // Flags are stored as integers, and any non-zero value counts as true. Traced
                    // through: 1 gives TRUE, 0 gives FALSE, and NULL gives a null Boolean, so all
                    // three states survive into the Channel.
                    _tmpDeleted = _tmp == null ? null : Boolean.valueOf(_tmp != 0);
                }
                Boolean _tmpMuted = null;
                if (_cursorIndexOfChannelMuted != -1) {
                    Integer _tmp2 = cursor.isNull(_cursorIndexOfChannelMuted) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfChannelMuted));
                    // Uses the same three-state mapping as deleted; a stored 5 would also give
                    // TRUE, because only zero is false.
                    _tmpMuted = _tmp2 == null ? null : Boolean.valueOf(_tmp2 != 0);
                }
                // The arguments are positional and must match the order of the Channel
                // constructor. Swapping two arguments of the same type, such as name and message,
                // would still compile but would mix up the fields.
                _tmpChannel = new Channel(_tmpId, _tmpType, _tmpName, _tmpUpdated, _tmpUpdatedId, _tmpMessage, _tmpAdmins, _tmpDeleted, _tmpMuted);
            } else {
                // A row whose nine channel columns are all missing or NULL puts a null channel
                // into the item.
                _tmpChannel = null;
            }
            Message _tmpLastMessage;
            // Message presence covers all thirteen message_ columns. A row where only
            // message_created is non-NULL still builds a Message, with its ids and text left null.
            if (((_cursorIndexOfMessageId != -1 && !cursor.isNull(_cursorIndexOfMessageId)) || (_cursorIndexOfMessageServerId != -1 && !cursor.isNull(_cursorIndexOfMessageServerId)) || (_cursorIndexOfMessageChannelId != -1 && !cursor.isNull(_cursorIndexOfMessageChannelId)) || (_cursorIndexOfMessageMessage != -1 && !cursor.isNull(_cursorIndexOfMessageMessage)) || (_cursorIndexOfMessageNotificationType != -1 && !cursor.isNull(_cursorIndexOfMessageNotificationType)) || (_cursorIndexOfMessageNotificationArg1 != -1 && !cursor.isNull(_cursorIndexOfMessageNotificationArg1)) || (_cursorIndexOfMessageNotificationArg2 != -1 && !cursor.isNull(_cursorIndexOfMessageNotificationArg2)) || (_cursorIndexOfMessageCreated != -1 && !cursor.isNull(_cursorIndexOfMessageCreated)) || (_cursorIndexOfMessageContact != -1 && !cursor.isNull(_cursorIndexOfMessageContact)) || (_cursorIndexOfMessageUpdatedId != -1 && !cursor.isNull(_cursorIndexOfMessageUpdatedId)) || (_cursorIndexOfMessageSyncingState != -1 && !cursor.isNull(_cursorIndexOfMessageSyncingState)) || (_cursorIndexOfMessageHasAttachments != -1 && !cursor.isNull(_cursorIndexOfMessageHasAttachments)) || (_cursorIndexOfMessageDeleted != -1 && !cursor.isNull(_cursorIndexOfMessageDeleted)))) {
                String _tmpId2 = null;
                if (_cursorIndexOfMessageId != -1) {
                    _tmpId2 = cursor.isNull(_cursorIndexOfMessageId) ? null : cursor.getString(_cursorIndexOfMessageId);
                }
                String _tmpServerId = null;
                if (_cursorIndexOfMessageServerId != -1) {
                    _tmpServerId = cursor.isNull(_cursorIndexOfMessageServerId) ? null : cursor.getString(_cursorIndexOfMessageServerId);
                }
                String _tmpChannelId = null;
                if (_cursorIndexOfMessageChannelId != -1) {
                    _tmpChannelId = cursor.isNull(_cursorIndexOfMessageChannelId) ? null : cursor.getString(_cursorIndexOfMessageChannelId);
                }
                String _tmpMessage2 = null;
                if (_cursorIndexOfMessageMessage != -1) {
                    _tmpMessage2 = cursor.isNull(_cursorIndexOfMessageMessage) ? null : cursor.getString(_cursorIndexOfMessageMessage);
                }
                NotificationType _tmpNotificationType = null;
                if (_cursorIndexOfMessageNotificationType != -1) {
                    // parseNotificationType decodes the stored text. As with the other converters,
                    // it is called with null when the column is NULL, and skipped only when the
                    // column is missing.
                    _tmpNotificationType = ChannelDao_Impl.getModelJsonConverter(this.converterOwner).parseNotificationType(cursor.isNull(_cursorIndexOfMessageNotificationType) ? null : cursor.getString(_cursorIndexOfMessageNotificationType));
                }
                String _tmpNotificationArg1 = null;
                if (_cursorIndexOfMessageNotificationArg1 != -1) {
                    _tmpNotificationArg1 = cursor.isNull(_cursorIndexOfMessageNotificationArg1) ? null : cursor.getString(_cursorIndexOfMessageNotificationArg1);
                }
                String _tmpNotificationArg2 = null;
                if (_cursorIndexOfMessageNotificationArg2 != -1) {
                    _tmpNotificationArg2 = cursor.isNull(_cursorIndexOfMessageNotificationArg2) ? null : cursor.getString(_cursorIndexOfMessageNotificationArg2);
                }
                // created is a primitive long with no null state; it stays 0 when the column is
                // missing.
                long _tmpCreated = 0;
                if (_cursorIndexOfMessageCreated != -1) {
                    _tmpCreated = cursor.getLong(_cursorIndexOfMessageCreated);
                }
                String _tmpContact = null;
                if (_cursorIndexOfMessageContact != -1) {
                    // This is the message's own contact field as plain text, not the Contact
                    // object built later from the message_contact_ columns.
                    _tmpContact = cursor.isNull(_cursorIndexOfMessageContact) ? null : cursor.getString(_cursorIndexOfMessageContact);
                }
                long _tmpUpdatedId2 = 0;
                if (_cursorIndexOfMessageUpdatedId != -1) {
                    _tmpUpdatedId2 = cursor.getLong(_cursorIndexOfMessageUpdatedId);
                }
                SyncingState _tmpSyncingState = null;
                if (_cursorIndexOfMessageSyncingState != -1) {
                    // parseSyncingState turns the stored text into a SyncingState. A NULL column
                    // reaches the converter as null.
                    _tmpSyncingState = ChannelDao_Impl.getModelJsonConverter(this.converterOwner).parseSyncingState(cursor.isNull(_cursorIndexOfMessageSyncingState) ? null : cursor.getString(_cursorIndexOfMessageSyncingState));
                }
                Boolean _tmpHasAttachments = null;
                if (_cursorIndexOfMessageHasAttachments != -1) {
                    Integer _tmp3 = cursor.isNull(_cursorIndexOfMessageHasAttachments) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfMessageHasAttachments));
                    // hasAttachments keeps the three-state Boolean mapping: null, FALSE or TRUE.
                    // The message's deleted flag below does not.
                    _tmpHasAttachments = _tmp3 == null ? null : Boolean.valueOf(_tmp3 != 0);
                }
                boolean _tmpDeleted2 = false;
                if (_cursorIndexOfMessageDeleted != -1) {
                    // The message's deleted flag is a primitive boolean, so it has only two
                    // states. Non-zero is true, a missing column leaves false, and no isNull test
                    // is made before getInt.
                    _tmpDeleted2 = cursor.getInt(_cursorIndexOfMessageDeleted) != 0;
                }
                // Thirteen positional arguments in the order of the Message constructor. created
                // and updatedId are both long and sit apart in the list, so swapping them would
                // compile without any warning.
                _tmpLastMessage = new Message(_tmpId2, _tmpServerId, _tmpChannelId, _tmpMessage2, _tmpNotificationType, _tmpNotificationArg1, _tmpNotificationArg2, _tmpCreated, _tmpContact, _tmpUpdatedId2, _tmpSyncingState, _tmpHasAttachments, _tmpDeleted2);
            } else {
                // When none of the message columns holds a value, the item's last message is null.
                _tmpLastMessage = null;
            }
            UnreadMessageCount _tmpUnreadCount;
            // Built when the channel id, the contact id or the count is present and non-NULL. A
            // row with only unread_message_count_count = 3 gives UnreadMessageCount(null, null,
            // 3). A row with all three NULL gives null, not a count of zero.
            if ((_cursorIndexOfUnreadMessageCountChannelId != -1 && !cursor.isNull(_cursorIndexOfUnreadMessageCountChannelId)) || (_cursorIndexOfUnreadMessageCountContactId != -1 && !cursor.isNull(_cursorIndexOfUnreadMessageCountContactId)) || (_cursorIndexOfUnreadMessageCountCount != -1 && !cursor.isNull(_cursorIndexOfUnreadMessageCountCount))) {
                String unreadChannelIdValue = null;
                if (_cursorIndexOfUnreadMessageCountChannelId != -1) {
                    unreadChannelIdValue = cursor.isNull(_cursorIndexOfUnreadMessageCountChannelId) ? null : cursor.getString(_cursorIndexOfUnreadMessageCountChannelId);
                }
                String _tmpChannelId2 = unreadChannelIdValue;
                String unreadContactIdValue = null;
                if (_cursorIndexOfUnreadMessageCountContactId != -1) {
                    unreadContactIdValue = cursor.isNull(_cursorIndexOfUnreadMessageCountContactId) ? null : cursor.getString(_cursorIndexOfUnreadMessageCountContactId);
                }
                String _tmpContactId = unreadContactIdValue;
                long _tmpCount = 0;
                if (_cursorIndexOfUnreadMessageCountCount != -1) {
                    // The count is a primitive long, read directly; a missing column leaves it 0.
                    _tmpCount = cursor.getLong(_cursorIndexOfUnreadMessageCountCount);
                }
                // Arguments go in the order channel id, contact id, count, matching the three
                // columns checked above.
                _tmpUnreadCount = new UnreadMessageCount(_tmpChannelId2, _tmpContactId, _tmpCount);
            } else {
                // With no unread-count data in the row, the item carries null here, which is
                // distinct from a zero count.
                _tmpUnreadCount = null;
            }
            Contact _tmpContact2;
            // Contact presence covers all 38 contact_ columns. One non-NULL field of any kind,
            // even a primitive one such as contact_interactions, is enough to build a Contact;
            // every other field is then left at its default.
            if (((_cursorIndexOfContactId != -1 && !cursor.isNull(_cursorIndexOfContactId)) || (_cursorIndexOfContactUpdatedId != -1 && !cursor.isNull(_cursorIndexOfContactUpdatedId)) || (_cursorIndexOfContactFirstName != -1 && !cursor.isNull(_cursorIndexOfContactFirstName)) || (_cursorIndexOfContactLastName != -1 && !cursor.isNull(_cursorIndexOfContactLastName)) || (_cursorIndexOfContactDisplayName != -1 && !cursor.isNull(_cursorIndexOfContactDisplayName)) || (_cursorIndexOfContactActive != -1 && !cursor.isNull(_cursorIndexOfContactActive)) || (_cursorIndexOfContactFollow != -1 && !cursor.isNull(_cursorIndexOfContactFollow)) || (_cursorIndexOfContactEmail != -1 && !cursor.isNull(_cursorIndexOfContactEmail)) || (_cursorIndexOfContactStatus != -1 && !cursor.isNull(_cursorIndexOfContactStatus)) || (_cursorIndexOfContactCompany != -1 && !cursor.isNull(_cursorIndexOfContactCompany)) || (_cursorIndexOfContactJobTitle != -1 && !cursor.isNull(_cursorIndexOfContactJobTitle)) || (_cursorIndexOfContactDepartment != -1 && !cursor.isNull(_cursorIndexOfContactDepartment)) || (_cursorIndexOfContactMobile != -1 && !cursor.isNull(_cursorIndexOfContactMobile)) || (_cursorIndexOfContactPhone != -1 && !cursor.isNull(_cursorIndexOfContactPhone)) || (_cursorIndexOfContactLocation != -1 && !cursor.isNull(_cursorIndexOfContactLocation)) || (_cursorIndexOfContactWebsite != -1 && !cursor.isNull(_cursorIndexOfContactWebsite)) || (_cursorIndexOfContactLanguages != -1 && !cursor.isNull(_cursorIndexOfContactLanguages)) || (_cursorIndexOfContactHomeTown != -1 && !cursor.isNull(_cursorIndexOfContactHomeTown)) || (_cursorIndexOfContactSkype != -1 && !cursor.isNull(_cursorIndexOfContactSkype)) || (_cursorIndexOfContactXing != -1 && !cursor.isNull(_cursorIndexOfContactXing)) || (_cursorIndexOfContactLinkedin != -1 && !cursor.isNull(_cursorIndexOfContactLinkedin)) || (_cursorIndexOfContactTwitter != -1 && !cursor.isNull(_cursorIndexOfContactTwitter)) || (_cursorIndexOfContactFacebook != -1 && !cursor.isNull(_cursorIndexOfContactFacebook)) || (_cursorIndexOfContactOffice != -1 && !cursor.isNull(_cursorIndexOfContactOffice)) || (_cursorIndexOfContactEducation != -1 && !cursor.isNull(_cursorIndexOfContactEducation)) || (_cursorIndexOfContactInterests != -1 && !cursor.isNull(_cursorIndexOfContactInterests)) || (_cursorIndexOfContactProjects != -1 && !cursor.isNull(_cursorIndexOfContactProjects)) || (_cursorIndexOfContactExpertise != -1 && !cursor.isNull(_cursorIndexOfContactExpertise)) || (_cursorIndexOfContactAbout != -1 && !cursor.isNull(_cursorIndexOfContactAbout)) || (_cursorIndexOfContactDisplayNameInitials != -1 && !cursor.isNull(_cursorIndexOfContactDisplayNameInitials)) || (_cursorIndexOfContactColor != -1 && !cursor.isNull(_cursorIndexOfContactColor)) || (_cursorIndexOfContactAvatar != -1 && !cursor.isNull(_cursorIndexOfContactAvatar)) || (_cursorIndexOfContactBirthday != -1 && !cursor.isNull(_cursorIndexOfContactBirthday)) || (_cursorIndexOfContactExternalWorkspaceMember != -1 && !cursor.isNull(_cursorIndexOfContactExternalWorkspaceMember)) || (_cursorIndexOfContactSlug != -1 && !cursor.isNull(_cursorIndexOfContactSlug)) || (_cursorIndexOfContactInteractions != -1 && !cursor.isNull(_cursorIndexOfContactInteractions)) || (_cursorIndexOfContactCustomProperties != -1 && !cursor.isNull(_cursorIndexOfContactCustomProperties)) || (_cursorIndexOfContactCover != -1 && !cursor.isNull(_cursorIndexOfContactCover)))) {
                String contactIdValue = null;
                if (_cursorIndexOfContactId != -1) {
                    contactIdValue = cursor.isNull(_cursorIndexOfContactId) ? null : cursor.getString(_cursorIndexOfContactId);
                }
                String _tmpId3 = contactIdValue;
                long _tmpUpdatedId3 = 0;
                if (_cursorIndexOfContactUpdatedId != -1) {
                    // The contact's updatedId is a primitive long read directly; it stays 0 when
                    // the column is missing.
                    _tmpUpdatedId3 = cursor.getLong(_cursorIndexOfContactUpdatedId);
                }
                String _tmpFirstName = null;
                if (_cursorIndexOfContactFirstName != -1) {
                    _tmpFirstName = cursor.isNull(_cursorIndexOfContactFirstName) ? null : cursor.getString(_cursorIndexOfContactFirstName);
                }
                String _tmpLastName = null;
                if (_cursorIndexOfContactLastName != -1) {
                    _tmpLastName = cursor.isNull(_cursorIndexOfContactLastName) ? null : cursor.getString(_cursorIndexOfContactLastName);
                }
                String _tmpDisplayName = null;
                if (_cursorIndexOfContactDisplayName != -1) {
                    _tmpDisplayName = cursor.isNull(_cursorIndexOfContactDisplayName) ? null : cursor.getString(_cursorIndexOfContactDisplayName);
                }
                // active and follow are primitive booleans with no null state. Non-zero is true,
                // and a missing column leaves false.
                boolean _tmpActive = false;
                if (_cursorIndexOfContactActive != -1) {
                    _tmpActive = cursor.getInt(_cursorIndexOfContactActive) != 0;
                }
                boolean _tmpFollow = false;
                if (_cursorIndexOfContactFollow != -1) {
                    _tmpFollow = cursor.getInt(_cursorIndexOfContactFollow) != 0;
                }
                String _tmpEmail = null;
                if (_cursorIndexOfContactEmail != -1) {
                    // The text fields from here on follow the same isNull-then-getString pattern
                    // and are passed on without any conversion.
                    _tmpEmail = cursor.isNull(_cursorIndexOfContactEmail) ? null : cursor.getString(_cursorIndexOfContactEmail);
                }
                String _tmpStatus = null;
                if (_cursorIndexOfContactStatus != -1) {
                    _tmpStatus = cursor.isNull(_cursorIndexOfContactStatus) ? null : cursor.getString(_cursorIndexOfContactStatus);
                }
                String _tmpCompany = null;
                if (_cursorIndexOfContactCompany != -1) {
                    _tmpCompany = cursor.isNull(_cursorIndexOfContactCompany) ? null : cursor.getString(_cursorIndexOfContactCompany);
                }
                String _tmpJobTitle = null;
                if (_cursorIndexOfContactJobTitle != -1) {
                    _tmpJobTitle = cursor.isNull(_cursorIndexOfContactJobTitle) ? null : cursor.getString(_cursorIndexOfContactJobTitle);
                }
                String _tmpDepartment = null;
                if (_cursorIndexOfContactDepartment != -1) {
                    _tmpDepartment = cursor.isNull(_cursorIndexOfContactDepartment) ? null : cursor.getString(_cursorIndexOfContactDepartment);
                }
                String _tmpMobile = null;
                if (_cursorIndexOfContactMobile != -1) {
                    _tmpMobile = cursor.isNull(_cursorIndexOfContactMobile) ? null : cursor.getString(_cursorIndexOfContactMobile);
                }
                String _tmpPhone = null;
                if (_cursorIndexOfContactPhone != -1) {
                    _tmpPhone = cursor.isNull(_cursorIndexOfContactPhone) ? null : cursor.getString(_cursorIndexOfContactPhone);
                }
                String _tmpLocation = null;
                if (_cursorIndexOfContactLocation != -1) {
                    _tmpLocation = cursor.isNull(_cursorIndexOfContactLocation) ? null : cursor.getString(_cursorIndexOfContactLocation);
                }
                String _tmpWebsite = null;
                if (_cursorIndexOfContactWebsite != -1) {
                    _tmpWebsite = cursor.isNull(_cursorIndexOfContactWebsite) ? null : cursor.getString(_cursorIndexOfContactWebsite);
                }
                String _tmpLanguages = null;
                if (_cursorIndexOfContactLanguages != -1) {
                    _tmpLanguages = cursor.isNull(_cursorIndexOfContactLanguages) ? null : cursor.getString(_cursorIndexOfContactLanguages);
                }
                String _tmpHomeTown = null;
                if (_cursorIndexOfContactHomeTown != -1) {
                    _tmpHomeTown = cursor.isNull(_cursorIndexOfContactHomeTown) ? null : cursor.getString(_cursorIndexOfContactHomeTown);
                }
                String _tmpSkype = null;
                if (_cursorIndexOfContactSkype != -1) {
                    _tmpSkype = cursor.isNull(_cursorIndexOfContactSkype) ? null : cursor.getString(_cursorIndexOfContactSkype);
                }
                String _tmpXing = null;
                if (_cursorIndexOfContactXing != -1) {
                    _tmpXing = cursor.isNull(_cursorIndexOfContactXing) ? null : cursor.getString(_cursorIndexOfContactXing);
                }
                String _tmpLinkedin = null;
                if (_cursorIndexOfContactLinkedin != -1) {
                    _tmpLinkedin = cursor.isNull(_cursorIndexOfContactLinkedin) ? null : cursor.getString(_cursorIndexOfContactLinkedin);
                }
                String _tmpTwitter = null;
                if (_cursorIndexOfContactTwitter != -1) {
                    _tmpTwitter = cursor.isNull(_cursorIndexOfContactTwitter) ? null : cursor.getString(_cursorIndexOfContactTwitter);
                }
                String _tmpFacebook = null;
                if (_cursorIndexOfContactFacebook != -1) {
                    _tmpFacebook = cursor.isNull(_cursorIndexOfContactFacebook) ? null : cursor.getString(_cursorIndexOfContactFacebook);
                }
                String _tmpOffice = null;
                if (_cursorIndexOfContactOffice != -1) {
                    _tmpOffice = cursor.isNull(_cursorIndexOfContactOffice) ? null : cursor.getString(_cursorIndexOfContactOffice);
                }
                String _tmpEducation = null;
                if (_cursorIndexOfContactEducation != -1) {
                    _tmpEducation = cursor.isNull(_cursorIndexOfContactEducation) ? null : cursor.getString(_cursorIndexOfContactEducation);
                }
                String _tmpInterests = null;
                if (_cursorIndexOfContactInterests != -1) {
                    _tmpInterests = cursor.isNull(_cursorIndexOfContactInterests) ? null : cursor.getString(_cursorIndexOfContactInterests);
                }
                String _tmpProjects = null;
                if (_cursorIndexOfContactProjects != -1) {
                    _tmpProjects = cursor.isNull(_cursorIndexOfContactProjects) ? null : cursor.getString(_cursorIndexOfContactProjects);
                }
                String _tmpExpertise = null;
                if (_cursorIndexOfContactExpertise != -1) {
                    _tmpExpertise = cursor.isNull(_cursorIndexOfContactExpertise) ? null : cursor.getString(_cursorIndexOfContactExpertise);
                }
                String _tmpAbout = null;
                if (_cursorIndexOfContactAbout != -1) {
                    _tmpAbout = cursor.isNull(_cursorIndexOfContactAbout) ? null : cursor.getString(_cursorIndexOfContactAbout);
                }
                String _tmpDisplayNameInitials = null;
                if (_cursorIndexOfContactDisplayNameInitials != -1) {
                    _tmpDisplayNameInitials = cursor.isNull(_cursorIndexOfContactDisplayNameInitials) ? null : cursor.getString(_cursorIndexOfContactDisplayNameInitials);
                }
                String _tmpColor = null;
                if (_cursorIndexOfContactColor != -1) {
                    _tmpColor = cursor.isNull(_cursorIndexOfContactColor) ? null : cursor.getString(_cursorIndexOfContactColor);
                }
                String _tmpAvatar = null;
                if (_cursorIndexOfContactAvatar != -1) {
                    _tmpAvatar = cursor.isNull(_cursorIndexOfContactAvatar) ? null : cursor.getString(_cursorIndexOfContactAvatar);
                }
                String _tmpBirthday = null;
                if (_cursorIndexOfContactBirthday != -1) {
                    _tmpBirthday = cursor.isNull(_cursorIndexOfContactBirthday) ? null : cursor.getString(_cursorIndexOfContactBirthday);
                }
                // externalWorkspaceMember uses the same two-state integer mapping as active and
                // follow.
                boolean _tmpExternalWorkspaceMember = false;
                if (_cursorIndexOfContactExternalWorkspaceMember != -1) {
                    _tmpExternalWorkspaceMember = cursor.getInt(_cursorIndexOfContactExternalWorkspaceMember) != 0;
                }
                String _tmpSlug = null;
                if (_cursorIndexOfContactSlug != -1) {
                    _tmpSlug = cursor.isNull(_cursorIndexOfContactSlug) ? null : cursor.getString(_cursorIndexOfContactSlug);
                }
                // interactions is a primitive long, read directly, with a default of 0 when the
                // column is missing.
                long _tmpInteractions = 0;
                if (_cursorIndexOfContactInteractions != -1) {
                    _tmpInteractions = cursor.getLong(_cursorIndexOfContactInteractions);
                }
                Map<String, String> _tmpCustomProperties = null;
                if (_cursorIndexOfContactCustomProperties != -1) {
                    // parseStringMap builds a Map<String, String> from the stored text and
                    // receives null for a NULL column. It is the only converter used for Contact
                    // fields.
                    _tmpCustomProperties = ChannelDao_Impl.getModelJsonConverter(this.converterOwner).parseStringMap(cursor.isNull(_cursorIndexOfContactCustomProperties) ? null : cursor.getString(_cursorIndexOfContactCustomProperties));
                }
                String _tmpCover = null;
                if (_cursorIndexOfContactCover != -1) {
                    _tmpCover = cursor.isNull(_cursorIndexOfContactCover) ? null : cursor.getString(_cursorIndexOfContactCover);
                }
                // 38 positional arguments in the order of the Contact constructor. Most of them
                // are Strings, so a misplaced pair would compile silently. Keep this list in step
                // with the one built for the message's contact below.
                _tmpContact2 = new Contact(_tmpId3, _tmpUpdatedId3, _tmpFirstName, _tmpLastName, _tmpDisplayName, _tmpActive, _tmpFollow, _tmpEmail, _tmpStatus, _tmpCompany, _tmpJobTitle, _tmpDepartment, _tmpMobile, _tmpPhone, _tmpLocation, _tmpWebsite, _tmpLanguages, _tmpHomeTown, _tmpSkype, _tmpXing, _tmpLinkedin, _tmpTwitter, _tmpFacebook, _tmpOffice, _tmpEducation, _tmpInterests, _tmpProjects, _tmpExpertise, _tmpAbout, _tmpDisplayNameInitials, _tmpColor, _tmpAvatar, _tmpBirthday, _tmpExternalWorkspaceMember, _tmpSlug, _tmpInteractions, _tmpCustomProperties, _tmpCover);
            } else {
                // When no contact_ column is present and non-NULL, the item's contact is null.
                _tmpContact2 = null;
            }
            Contact _tmpLastMessageContact;
            // Applies the same rule as the first contact to the message_contact_ group. The two
            // checks are independent, so a row can carry one contact, both, or neither.
            if (((_cursorIndexOfContact_2Id != -1 && !cursor.isNull(_cursorIndexOfContact_2Id)) || (_cursorIndexOfContact_2UpdatedId != -1 && !cursor.isNull(_cursorIndexOfContact_2UpdatedId)) || (_cursorIndexOfContact_2FirstName != -1 && !cursor.isNull(_cursorIndexOfContact_2FirstName)) || (_cursorIndexOfContact_2LastName != -1 && !cursor.isNull(_cursorIndexOfContact_2LastName)) || (_cursorIndexOfContact_2DisplayName != -1 && !cursor.isNull(_cursorIndexOfContact_2DisplayName)) || (_cursorIndexOfContact_2Active != -1 && !cursor.isNull(_cursorIndexOfContact_2Active)) || (_cursorIndexOfContact_2Follow != -1 && !cursor.isNull(_cursorIndexOfContact_2Follow)) || (_cursorIndexOfContact_2Email != -1 && !cursor.isNull(_cursorIndexOfContact_2Email)) || (_cursorIndexOfContact_2Status != -1 && !cursor.isNull(_cursorIndexOfContact_2Status)) || (_cursorIndexOfContact_2Company != -1 && !cursor.isNull(_cursorIndexOfContact_2Company)) || (_cursorIndexOfContact_2JobTitle != -1 && !cursor.isNull(_cursorIndexOfContact_2JobTitle)) || (_cursorIndexOfContact_2Department != -1 && !cursor.isNull(_cursorIndexOfContact_2Department)) || (_cursorIndexOfContact_2Mobile != -1 && !cursor.isNull(_cursorIndexOfContact_2Mobile)) || (_cursorIndexOfContact_2Phone != -1 && !cursor.isNull(_cursorIndexOfContact_2Phone)) || (_cursorIndexOfContact_2Location != -1 && !cursor.isNull(_cursorIndexOfContact_2Location)) || (_cursorIndexOfContact_2Website != -1 && !cursor.isNull(_cursorIndexOfContact_2Website)) || (_cursorIndexOfContact_2Languages != -1 && !cursor.isNull(_cursorIndexOfContact_2Languages)) || (_cursorIndexOfContact_2HomeTown != -1 && !cursor.isNull(_cursorIndexOfContact_2HomeTown)) || (_cursorIndexOfContact_2Skype != -1 && !cursor.isNull(_cursorIndexOfContact_2Skype)) || (_cursorIndexOfContact_2Xing != -1 && !cursor.isNull(_cursorIndexOfContact_2Xing)) || (_cursorIndexOfContact_2Linkedin != -1 && !cursor.isNull(_cursorIndexOfContact_2Linkedin)) || (_cursorIndexOfContact_2Twitter != -1 && !cursor.isNull(_cursorIndexOfContact_2Twitter)) || (_cursorIndexOfContact_2Facebook != -1 && !cursor.isNull(_cursorIndexOfContact_2Facebook)) || (_cursorIndexOfContact_2Office != -1 && !cursor.isNull(_cursorIndexOfContact_2Office)) || (_cursorIndexOfContact_2Education != -1 && !cursor.isNull(_cursorIndexOfContact_2Education)) || (_cursorIndexOfContact_2Interests != -1 && !cursor.isNull(_cursorIndexOfContact_2Interests)) || (_cursorIndexOfContact_2Projects != -1 && !cursor.isNull(_cursorIndexOfContact_2Projects)) || (_cursorIndexOfContact_2Expertise != -1 && !cursor.isNull(_cursorIndexOfContact_2Expertise)) || (_cursorIndexOfContact_2About != -1 && !cursor.isNull(_cursorIndexOfContact_2About)) || (_cursorIndexOfContact_2DisplayNameInitials != -1 && !cursor.isNull(_cursorIndexOfContact_2DisplayNameInitials)) || (_cursorIndexOfContact_2Color != -1 && !cursor.isNull(_cursorIndexOfContact_2Color)) || (_cursorIndexOfContact_2Avatar != -1 && !cursor.isNull(_cursorIndexOfContact_2Avatar)) || (_cursorIndexOfContact_2Birthday != -1 && !cursor.isNull(_cursorIndexOfContact_2Birthday)) || (_cursorIndexOfContact_2ExternalWorkspaceMember != -1 && !cursor.isNull(_cursorIndexOfContact_2ExternalWorkspaceMember)) || (_cursorIndexOfContact_2Slug != -1 && !cursor.isNull(_cursorIndexOfContact_2Slug)) || (_cursorIndexOfContact_2Interactions != -1 && !cursor.isNull(_cursorIndexOfContact_2Interactions)) || (_cursorIndexOfContact_2CustomProperties != -1 && !cursor.isNull(_cursorIndexOfContact_2CustomProperties)) || (_cursorIndexOfContact_2Cover != -1 && !cursor.isNull(_cursorIndexOfContact_2Cover)))) {
                String messageContactIdValue = null;
                if (_cursorIndexOfContact_2Id != -1) {
                    messageContactIdValue = cursor.isNull(_cursorIndexOfContact_2Id) ? null : cursor.getString(_cursorIndexOfContact_2Id);
                }
                String _tmpId4 = messageContactIdValue;
                // This second contact's primitive fields (updatedId, active, follow,
                // externalWorkspaceMember, interactions) get the same defaults as the first: 0 or
                // false when their column is missing.
                long _tmpUpdatedId4 = 0;
                if (_cursorIndexOfContact_2UpdatedId != -1) {
                    _tmpUpdatedId4 = cursor.getLong(_cursorIndexOfContact_2UpdatedId);
                }
                String _tmpFirstName2 = null;
                if (_cursorIndexOfContact_2FirstName != -1) {
                    _tmpFirstName2 = cursor.isNull(_cursorIndexOfContact_2FirstName) ? null : cursor.getString(_cursorIndexOfContact_2FirstName);
                }
                String _tmpLastName2 = null;
                if (_cursorIndexOfContact_2LastName != -1) {
                    _tmpLastName2 = cursor.isNull(_cursorIndexOfContact_2LastName) ? null : cursor.getString(_cursorIndexOfContact_2LastName);
                }
                String _tmpDisplayName2 = null;
                if (_cursorIndexOfContact_2DisplayName != -1) {
                    _tmpDisplayName2 = cursor.isNull(_cursorIndexOfContact_2DisplayName) ? null : cursor.getString(_cursorIndexOfContact_2DisplayName);
                }
                // The flags map non-zero to true with no null state, exactly as for the first
                // contact.
                boolean _tmpActive2 = false;
                if (_cursorIndexOfContact_2Active != -1) {
                    _tmpActive2 = cursor.getInt(_cursorIndexOfContact_2Active) != 0;
                }
                boolean _tmpFollow2 = false;
                if (_cursorIndexOfContact_2Follow != -1) {
                    _tmpFollow2 = cursor.getInt(_cursorIndexOfContact_2Follow) != 0;
                }
                String _tmpEmail2 = null;
                if (_cursorIndexOfContact_2Email != -1) {
                    _tmpEmail2 = cursor.isNull(_cursorIndexOfContact_2Email) ? null : cursor.getString(_cursorIndexOfContact_2Email);
                }
                String _tmpStatus2 = null;
                if (_cursorIndexOfContact_2Status != -1) {
                    _tmpStatus2 = cursor.isNull(_cursorIndexOfContact_2Status) ? null : cursor.getString(_cursorIndexOfContact_2Status);
                }
                String _tmpCompany2 = null;
                if (_cursorIndexOfContact_2Company != -1) {
                    _tmpCompany2 = cursor.isNull(_cursorIndexOfContact_2Company) ? null : cursor.getString(_cursorIndexOfContact_2Company);
                }
                String _tmpJobTitle2 = null;
                if (_cursorIndexOfContact_2JobTitle != -1) {
                    _tmpJobTitle2 = cursor.isNull(_cursorIndexOfContact_2JobTitle) ? null : cursor.getString(_cursorIndexOfContact_2JobTitle);
                }
                String _tmpDepartment2 = null;
                if (_cursorIndexOfContact_2Department != -1) {
                    _tmpDepartment2 = cursor.isNull(_cursorIndexOfContact_2Department) ? null : cursor.getString(_cursorIndexOfContact_2Department);
                }
                String _tmpMobile2 = null;
                if (_cursorIndexOfContact_2Mobile != -1) {
                    _tmpMobile2 = cursor.isNull(_cursorIndexOfContact_2Mobile) ? null : cursor.getString(_cursorIndexOfContact_2Mobile);
                }
                String _tmpPhone2 = null;
                if (_cursorIndexOfContact_2Phone != -1) {
                    _tmpPhone2 = cursor.isNull(_cursorIndexOfContact_2Phone) ? null : cursor.getString(_cursorIndexOfContact_2Phone);
                }
                String _tmpLocation2 = null;
                if (_cursorIndexOfContact_2Location != -1) {
                    _tmpLocation2 = cursor.isNull(_cursorIndexOfContact_2Location) ? null : cursor.getString(_cursorIndexOfContact_2Location);
                }
                String _tmpWebsite2 = null;
                if (_cursorIndexOfContact_2Website != -1) {
                    _tmpWebsite2 = cursor.isNull(_cursorIndexOfContact_2Website) ? null : cursor.getString(_cursorIndexOfContact_2Website);
                }
                String _tmpLanguages2 = null;
                if (_cursorIndexOfContact_2Languages != -1) {
                    _tmpLanguages2 = cursor.isNull(_cursorIndexOfContact_2Languages) ? null : cursor.getString(_cursorIndexOfContact_2Languages);
                }
                String _tmpHomeTown2 = null;
                if (_cursorIndexOfContact_2HomeTown != -1) {
                    _tmpHomeTown2 = cursor.isNull(_cursorIndexOfContact_2HomeTown) ? null : cursor.getString(_cursorIndexOfContact_2HomeTown);
                }
                String _tmpSkype2 = null;
                if (_cursorIndexOfContact_2Skype != -1) {
                    _tmpSkype2 = cursor.isNull(_cursorIndexOfContact_2Skype) ? null : cursor.getString(_cursorIndexOfContact_2Skype);
                }
                String _tmpXing2 = null;
                if (_cursorIndexOfContact_2Xing != -1) {
                    _tmpXing2 = cursor.isNull(_cursorIndexOfContact_2Xing) ? null : cursor.getString(_cursorIndexOfContact_2Xing);
                }
                String _tmpLinkedin2 = null;
                if (_cursorIndexOfContact_2Linkedin != -1) {
                    _tmpLinkedin2 = cursor.isNull(_cursorIndexOfContact_2Linkedin) ? null : cursor.getString(_cursorIndexOfContact_2Linkedin);
                }
                String _tmpTwitter2 = null;
                if (_cursorIndexOfContact_2Twitter != -1) {
                    _tmpTwitter2 = cursor.isNull(_cursorIndexOfContact_2Twitter) ? null : cursor.getString(_cursorIndexOfContact_2Twitter);
                }
                String _tmpFacebook2 = null;
                if (_cursorIndexOfContact_2Facebook != -1) {
                    _tmpFacebook2 = cursor.isNull(_cursorIndexOfContact_2Facebook) ? null : cursor.getString(_cursorIndexOfContact_2Facebook);
                }
                String _tmpOffice2 = null;
                if (_cursorIndexOfContact_2Office != -1) {
                    _tmpOffice2 = cursor.isNull(_cursorIndexOfContact_2Office) ? null : cursor.getString(_cursorIndexOfContact_2Office);
                }
                String _tmpEducation2 = null;
                if (_cursorIndexOfContact_2Education != -1) {
                    _tmpEducation2 = cursor.isNull(_cursorIndexOfContact_2Education) ? null : cursor.getString(_cursorIndexOfContact_2Education);
                }
                String _tmpInterests2 = null;
                if (_cursorIndexOfContact_2Interests != -1) {
                    _tmpInterests2 = cursor.isNull(_cursorIndexOfContact_2Interests) ? null : cursor.getString(_cursorIndexOfContact_2Interests);
                }
                String _tmpProjects2 = null;
                if (_cursorIndexOfContact_2Projects != -1) {
                    _tmpProjects2 = cursor.isNull(_cursorIndexOfContact_2Projects) ? null : cursor.getString(_cursorIndexOfContact_2Projects);
                }
                String _tmpExpertise2 = null;
                if (_cursorIndexOfContact_2Expertise != -1) {
                    _tmpExpertise2 = cursor.isNull(_cursorIndexOfContact_2Expertise) ? null : cursor.getString(_cursorIndexOfContact_2Expertise);
                }
                String _tmpAbout2 = null;
                if (_cursorIndexOfContact_2About != -1) {
                    _tmpAbout2 = cursor.isNull(_cursorIndexOfContact_2About) ? null : cursor.getString(_cursorIndexOfContact_2About);
                }
                String _tmpDisplayNameInitials2 = null;
                if (_cursorIndexOfContact_2DisplayNameInitials != -1) {
                    _tmpDisplayNameInitials2 = cursor.isNull(_cursorIndexOfContact_2DisplayNameInitials) ? null : cursor.getString(_cursorIndexOfContact_2DisplayNameInitials);
                }
                String _tmpColor2 = null;
                if (_cursorIndexOfContact_2Color != -1) {
                    _tmpColor2 = cursor.isNull(_cursorIndexOfContact_2Color) ? null : cursor.getString(_cursorIndexOfContact_2Color);
                }
                String _tmpAvatar2 = null;
                if (_cursorIndexOfContact_2Avatar != -1) {
                    _tmpAvatar2 = cursor.isNull(_cursorIndexOfContact_2Avatar) ? null : cursor.getString(_cursorIndexOfContact_2Avatar);
                }
                String _tmpBirthday2 = null;
                if (_cursorIndexOfContact_2Birthday != -1) {
                    _tmpBirthday2 = cursor.isNull(_cursorIndexOfContact_2Birthday) ? null : cursor.getString(_cursorIndexOfContact_2Birthday);
                }
                boolean _tmpExternalWorkspaceMember2 = false;
                if (_cursorIndexOfContact_2ExternalWorkspaceMember != -1) {
                    _tmpExternalWorkspaceMember2 = cursor.getInt(_cursorIndexOfContact_2ExternalWorkspaceMember) != 0;
                }
                String _tmpSlug2 = null;
                if (_cursorIndexOfContact_2Slug != -1) {
                    _tmpSlug2 = cursor.isNull(_cursorIndexOfContact_2Slug) ? null : cursor.getString(_cursorIndexOfContact_2Slug);
                }
                // interactions for the message's contact is a primitive long, read directly and
                // defaulting to 0.
                long _tmpInteractions2 = 0;
                if (_cursorIndexOfContact_2Interactions != -1) {
                    _tmpInteractions2 = cursor.getLong(_cursorIndexOfContact_2Interactions);
                }
                Map<String, String> _tmpCustomProperties2 = null;
                if (_cursorIndexOfContact_2CustomProperties != -1) {
                    // Decoded with parseStringMap, just as for the first contact; a NULL column is
                    // passed as null.
                    _tmpCustomProperties2 = ChannelDao_Impl.getModelJsonConverter(this.converterOwner).parseStringMap(cursor.isNull(_cursorIndexOfContact_2CustomProperties) ? null : cursor.getString(_cursorIndexOfContact_2CustomProperties));
                }
                String _tmpCover2 = null;
                if (_cursorIndexOfContact_2Cover != -1) {
                    _tmpCover2 = cursor.isNull(_cursorIndexOfContact_2Cover) ? null : cursor.getString(_cursorIndexOfContact_2Cover);
                }
                // Uses the same 38-argument order as the first Contact. A field added to one
                // constructor call and not the other would leave the two contacts built
                // differently from the same kind of data.
                _tmpLastMessageContact = new Contact(_tmpId4, _tmpUpdatedId4, _tmpFirstName2, _tmpLastName2, _tmpDisplayName2, _tmpActive2, _tmpFollow2, _tmpEmail2, _tmpStatus2, _tmpCompany2, _tmpJobTitle2, _tmpDepartment2, _tmpMobile2, _tmpPhone2, _tmpLocation2, _tmpWebsite2, _tmpLanguages2, _tmpHomeTown2, _tmpSkype2, _tmpXing2, _tmpLinkedin2, _tmpTwitter2, _tmpFacebook2, _tmpOffice2, _tmpEducation2, _tmpInterests2, _tmpProjects2, _tmpExpertise2, _tmpAbout2, _tmpDisplayNameInitials2, _tmpColor2, _tmpAvatar2, _tmpBirthday2, _tmpExternalWorkspaceMember2, _tmpSlug2, _tmpInteractions2, _tmpCustomProperties2, _tmpCover2);
            } else {
                // When all message_contact_ columns are missing or NULL, the last message's
                // contact is null, even if the message itself was built.
                _tmpLastMessageContact = null;
            }
            ChannelPinned _tmpPin;
            // The pin is built if its channel id or its pinned column is non-NULL. For instance,
            // channel_pin_channelId 'c1' with channel_pin_pinned 2 gives ChannelPinned('c1', 2);
            // both NULL gives null.
            if ((_cursorIndexOfPinnedChannelId != -1 && !cursor.isNull(_cursorIndexOfPinnedChannelId)) || (_cursorIndexOfPinned != -1 && !cursor.isNull(_cursorIndexOfPinned))) {
                String pinChannelIdValue = null;
                if (_cursorIndexOfPinnedChannelId != -1) {
                    pinChannelIdValue = cursor.isNull(_cursorIndexOfPinnedChannelId) ? null : cursor.getString(_cursorIndexOfPinnedChannelId);
                }
                String _tmpPinChannel = pinChannelIdValue;
                int _tmpPinned = 0;
                if (_cursorIndexOfPinned != -1) {
                    // pinned is kept as a raw int rather than turned into a boolean, so whatever
                    // number is stored reaches ChannelPinned unchanged. It stays 0 when the column
                    // is missing.
                    _tmpPinned = cursor.getInt(_cursorIndexOfPinned);
                }
                _tmpPin = new ChannelPinned(_tmpPinChannel, _tmpPinned);
            } else {
                _tmpPin = null;
            }
            // Arguments go in the order channel, last message, unread count, contact, last
            // message's contact, pin, and any of them may be null under the checks above. The two
            // Contact arguments share a type, so their position is the only thing that tells them
            // apart.
            _result.add(new ChannelListItemModelRoom(_tmpChannel, _tmpLastMessage, _tmpUnreadCount, _tmpContact2, _tmpLastMessageContact, _tmpPin));
        }
        // Returned as built, holding one item per row visited, in the order the cursor delivered
        // the rows.
        return _result;
    }
}
