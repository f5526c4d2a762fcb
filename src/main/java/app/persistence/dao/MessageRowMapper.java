/*
 * Maps each page of a query result into MessageContactAttachment triples for Room's limit/offset
 * paging. The superclass runs the query one page at a time and hands each page's Cursor to
 * convertRows. convertRows looks up every column index once by its prefixed name, then walks the
 * rows. For each row it builds a Message, a Contact and an Attachment, or leaves any of them null
 * when none of its columns exists or holds a value. Enum and map fields are turned from stored
 * text by the converters held on the parent MessageDao, so that DAO must have them ready before
 * any page is converted.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.Contact;
import app.feed.model.Message;
import app.feed.model.MessageContactAttachment;
import app.feed.model.SyncingState;

import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.model.NotificationType;
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import androidx.room.util.CursorUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;


/**
 * Paging source whose item type bundles three nullable entities per row; everything except row
 * conversion (running the count and page queries, watching tables for changes) is inherited from
 * LimitOffsetDataSource.
 */
public class MessageRowMapper extends LimitOffsetDataSource<MessageContactAttachment> {
    /**
     * The owning DAO; this class reads only its converters field, to decode notification type,
     * syncing state, attachment type, attachment storage and the custom property map.
     */
    public final MessageDao parent;

    /**
     * All arguments except parent are passed unchanged to the superclass, which owns the query,
     * the transaction choice and the trailing table names it observes. Parent is stored after
     * super returns, so it is still unset during the superclass constructor.
     */
    public MessageRowMapper(MessageDao parent, RoomDatabase db, SupportSQLiteQuery db_query, boolean inTransaction, boolean shouldCount, String... strings) {
        super(db, db_query, inTransaction, shouldCount, strings);
        this.parent = parent;
    }

    /**
     * Turns one page cursor into one list entry per row, in cursor order, with no grouping. Two
     * rows that carry the same message id stay two separate items, each with its own Message,
     * Contact and Attachment objects.
     */
    @Override
    public List<MessageContactAttachment> convertRows(Cursor _cursor) {
        // Each index is resolved once per page, not per row, and is -1 when the query did not
        // select that column. Every read below checks for -1 first, so a query that selects only
        // some columns still maps without error; the missing fields get null, false or 0L.
        int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor,"message_id");
        int _cursorIndexOfMessageServerId = CursorUtil.getColumnIndex(_cursor,"message_serverId");
        int _cursorIndexOfMessageChannelId = CursorUtil.getColumnIndex(_cursor,"message_channelId");
        int _cursorIndexOfMessageMessage = CursorUtil.getColumnIndex(_cursor,"message_message");
        int _cursorIndexOfMessageNotificationType = CursorUtil.getColumnIndex(_cursor,"message_notificationType");
        int _cursorIndexOfMessageNotificationArg1 = CursorUtil.getColumnIndex(_cursor,"message_notificationArg1");
        int _cursorIndexOfMessageNotificationArg2 = CursorUtil.getColumnIndex(_cursor,"message_notificationArg2");
        int _cursorIndexOfMessageCreated = CursorUtil.getColumnIndex(_cursor,"message_created");
        int _cursorIndexOfMessageContact = CursorUtil.getColumnIndex(_cursor,"message_contact");
        int _cursorIndexOfMessageUpdatedId = CursorUtil.getColumnIndex(_cursor,"message_updatedId");
        int _cursorIndexOfMessageSyncingState = CursorUtil.getColumnIndex(_cursor,"message_syncingState");
        int _cursorIndexOfMessageHasAttachments = CursorUtil.getColumnIndex(_cursor,"message_hasAttachments");
        int _cursorIndexOfMessageDeleted = CursorUtil.getColumnIndex(_cursor,"message_deleted");
        // The contact_ prefix keeps these columns apart from the message_ ones, so contact_id and
        // contact_updatedId never collide with message_id and message_updatedId in the same result
        // row. There are 38 contact lookups, one per Contact constructor argument.
        int _cursorIndexOfContactId = CursorUtil.getColumnIndex(_cursor,"contact_id");
        int _cursorIndexOfContactUpdatedId = CursorUtil.getColumnIndex(_cursor,"contact_updatedId");
        int _cursorIndexOfContactFirstName = CursorUtil.getColumnIndex(_cursor,"contact_firstName");
        int _cursorIndexOfContactLastName = CursorUtil.getColumnIndex(_cursor,"contact_lastName");
        int _cursorIndexOfContactDisplayName = CursorUtil.getColumnIndex(_cursor,"contact_displayName");
        int _cursorIndexOfContactActive = CursorUtil.getColumnIndex(_cursor,"contact_active");
        int _cursorIndexOfContactFollow = CursorUtil.getColumnIndex(_cursor,"contact_follow");
        int _cursorIndexOfContactEmail = CursorUtil.getColumnIndex(_cursor,"contact_email");
        int _cursorIndexOfContactStatus = CursorUtil.getColumnIndex(_cursor,"contact_status");
        int _cursorIndexOfContactCompany = CursorUtil.getColumnIndex(_cursor,"contact_company");
        int _cursorIndexOfContactJobTitle = CursorUtil.getColumnIndex(_cursor,"contact_jobTitle");
        int _cursorIndexOfContactDepartment = CursorUtil.getColumnIndex(_cursor,"contact_department");
        int _cursorIndexOfContactMobile = CursorUtil.getColumnIndex(_cursor,"contact_mobile");
        int _cursorIndexOfContactPhone = CursorUtil.getColumnIndex(_cursor,"contact_phone");
        int _cursorIndexOfContactLocation = CursorUtil.getColumnIndex(_cursor,"contact_location");
        int _cursorIndexOfContactWebsite = CursorUtil.getColumnIndex(_cursor,"contact_website");
        int _cursorIndexOfContactLanguages = CursorUtil.getColumnIndex(_cursor,"contact_languages");
        int _cursorIndexOfContactHomeTown = CursorUtil.getColumnIndex(_cursor,"contact_homeTown");
        int _cursorIndexOfContactSkype = CursorUtil.getColumnIndex(_cursor,"contact_skype");
        int _cursorIndexOfContactXing = CursorUtil.getColumnIndex(_cursor,"contact_xing");
        int _cursorIndexOfContactLinkedin = CursorUtil.getColumnIndex(_cursor,"contact_linkedin");
        int _cursorIndexOfContactTwitter = CursorUtil.getColumnIndex(_cursor,"contact_twitter");
        int _cursorIndexOfContactFacebook = CursorUtil.getColumnIndex(_cursor,"contact_facebook");
        int _cursorIndexOfContactOffice = CursorUtil.getColumnIndex(_cursor,"contact_office");
        int _cursorIndexOfContactEducation = CursorUtil.getColumnIndex(_cursor,"contact_education");
        int _cursorIndexOfContactInterests = CursorUtil.getColumnIndex(_cursor,"contact_interests");
        int _cursorIndexOfContactProjects = CursorUtil.getColumnIndex(_cursor,"contact_projects");
        int _cursorIndexOfContactExpertise = CursorUtil.getColumnIndex(_cursor,"contact_expertise");
        int _cursorIndexOfContactAbout = CursorUtil.getColumnIndex(_cursor,"contact_about");
        int _cursorIndexOfContactDisplayNameInitials = CursorUtil.getColumnIndex(_cursor,"contact_displayNameInitials");
        int _cursorIndexOfContactColor = CursorUtil.getColumnIndex(_cursor,"contact_color");
        int _cursorIndexOfContactAvatar = CursorUtil.getColumnIndex(_cursor,"contact_avatar");
        int _cursorIndexOfContactBirthday = CursorUtil.getColumnIndex(_cursor,"contact_birthday");
        int _cursorIndexOfContactExternalWorkspaceMember = CursorUtil.getColumnIndex(_cursor,"contact_externalWorkspaceMember");
        int _cursorIndexOfContactSlug = CursorUtil.getColumnIndex(_cursor,"contact_slug");
        int _cursorIndexOfContactInteractions = CursorUtil.getColumnIndex(_cursor,"contact_interactions");
        int _cursorIndexOfContactCustomProperties = CursorUtil.getColumnIndex(_cursor,"contact_customProperties");
        int _cursorIndexOfContactCover = CursorUtil.getColumnIndex(_cursor,"contact_cover");
        // There are 18 attachment lookups. attachment_created and attachment_displayName are kept
        // apart from message_created and contact_displayName by their prefix, so each entity reads
        // only its own cell.
        int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndex(_cursor,"attachment_id");
        int _cursorIndexOfAttachmentServerId = CursorUtil.getColumnIndex(_cursor,"attachment_serverId");
        int _cursorIndexOfAttachmentChannelId = CursorUtil.getColumnIndex(_cursor,"attachment_channelId");
        int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndex(_cursor,"attachment_name");
        int _cursorIndexOfAttachmentOriginalMimeType = CursorUtil.getColumnIndex(_cursor,"attachment_originalMimeType");
        int _cursorIndexOfAttachmentContentType = CursorUtil.getColumnIndex(_cursor,"attachment_contentType");
        int _cursorIndexOfAttachmentLength = CursorUtil.getColumnIndex(_cursor,"attachment_length");
        int _cursorIndexOfAttachmentCreated = CursorUtil.getColumnIndex(_cursor,"attachment_created");
        int _cursorIndexOfAttachmentModified = CursorUtil.getColumnIndex(_cursor,"attachment_modified");
        int _cursorIndexOfAttachmentDownloadUrl = CursorUtil.getColumnIndex(_cursor,"attachment_downloadUrl");
        int _cursorIndexOfAttachmentLocalUri = CursorUtil.getColumnIndex(_cursor,"attachment_localUri");
        int _cursorIndexOfAttachmentFileId = CursorUtil.getColumnIndex(_cursor,"attachment_fileId");
        int _cursorIndexOfAttachmentStorage = CursorUtil.getColumnIndex(_cursor,"attachment_storage");
        int _cursorIndexOfAttachmentStorageAvailable = CursorUtil.getColumnIndex(_cursor,"attachment_storageAvailable");
        int _cursorIndexOfAttachmentWebViewLink = CursorUtil.getColumnIndex(_cursor,"attachment_webViewLink");
        int _cursorIndexOfAttachmentWidth = CursorUtil.getColumnIndex(_cursor,"attachment_width");
        int _cursorIndexOfAttachmentHeight = CursorUtil.getColumnIndex(_cursor,"attachment_height");
        int _cursorIndexOfAttachmentDisplayName = CursorUtil.getColumnIndex(_cursor,"attachment_displayName");
        // getCount gives the number of rows in this page, so the list is sized once and does not
        // grow while rows are added.
        final List<MessageContactAttachment> _result = new ArrayList<MessageContactAttachment>(_cursor.getCount());
        // moveToNext starts from the cursor's current position, so the cursor must still be before
        // its first row when passed in; rows already stepped past would be skipped. For an empty
        // page the loop body never runs.
        while (_cursor.moveToNext()) {
            // An entity is only built when at least one of its columns exists and holds a value.
            final Message _tmpItem;
            // A column counts toward this flag only when it is present (index not -1) and its cell
            // is not SQL NULL. Example: if the query selects no message_ columns at all, every
            // test fails, the flag is false and the Message is null for every row.
            final boolean _tmpHasNonNulls;
            _tmpHasNonNulls = (_cursorIndexOfMessageId != -1 && !_cursor.isNull(_cursorIndexOfMessageId))
                    || (_cursorIndexOfMessageServerId != -1 && !_cursor.isNull(_cursorIndexOfMessageServerId))
                    || (_cursorIndexOfMessageChannelId != -1 && !_cursor.isNull(_cursorIndexOfMessageChannelId))
                    || (_cursorIndexOfMessageMessage != -1 && !_cursor.isNull(_cursorIndexOfMessageMessage))
                    || (_cursorIndexOfMessageNotificationType != -1 && !_cursor.isNull(_cursorIndexOfMessageNotificationType))
                    || (_cursorIndexOfMessageNotificationArg1 != -1 && !_cursor.isNull(_cursorIndexOfMessageNotificationArg1))
                    || (_cursorIndexOfMessageNotificationArg2 != -1 && !_cursor.isNull(_cursorIndexOfMessageNotificationArg2))
                    || (_cursorIndexOfMessageCreated != -1 && !_cursor.isNull(_cursorIndexOfMessageCreated))
                    || (_cursorIndexOfMessageContact != -1 && !_cursor.isNull(_cursorIndexOfMessageContact))
                    || (_cursorIndexOfMessageUpdatedId != -1 && !_cursor.isNull(_cursorIndexOfMessageUpdatedId))
                    || (_cursorIndexOfMessageSyncingState != -1 && !_cursor.isNull(_cursorIndexOfMessageSyncingState))
                    || (_cursorIndexOfMessageHasAttachments != -1 && !_cursor.isNull(_cursorIndexOfMessageHasAttachments))
                    || (_cursorIndexOfMessageDeleted != -1 && !_cursor.isNull(_cursorIndexOfMessageDeleted));
            // When even one message cell has a value, the whole Message is built. Every other
            // message field then takes its own default from the reads below, not from this flag.
            if (_tmpHasNonNulls) {
                final String _tmpId;
                // String fields use a two-level check. A missing column and a NULL cell both give
                // null, and only a real cell value is read with getString. So a null id can mean
                // either case, and the code keeps no record of which.
                if (_cursorIndexOfMessageId == -1) {
                    _tmpId = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfMessageId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfMessageId);
                    }
                }
                // Same pattern as the id: a missing column or NULL cell gives a null serverId.
                final String _tmpServerId;
                if (_cursorIndexOfMessageServerId == -1) {
                    _tmpServerId = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfMessageServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = _cursor.getString(_cursorIndexOfMessageServerId);
                    }
                }
                // Channel id follows the same null-or-string rule; nothing here checks that it
                // matches the attachment's channel id in the same row.
                final String _tmpChannelId;
                if (_cursorIndexOfMessageChannelId == -1) {
                    _tmpChannelId = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfMessageChannelId)) {
                        _tmpChannelId = null;
                    } else {
                        _tmpChannelId = _cursor.getString(_cursorIndexOfMessageChannelId);
                    }
                }
                // The message text is copied as stored, with no trimming or decoding at this step.
                final String _tmpMessage;
                if (_cursorIndexOfMessageMessage == -1) {
                    _tmpMessage = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfMessageMessage)) {
                        _tmpMessage = null;
                    } else {
                        _tmpMessage = _cursor.getString(_cursorIndexOfMessageMessage);
                    }
                }
                // A missing column skips the converter and gives null directly. When the column
                // exists, the raw text, which may be null, is passed to the converter.
                final NotificationType _tmpNotificationType;
                if (_cursorIndexOfMessageNotificationType == -1) {
                    _tmpNotificationType = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfMessageNotificationType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfMessageNotificationType);
                    }
                    // A NULL cell reaches parseNotificationType as a null string, so the converter
                    // alone decides what a null notification type becomes.
                    _tmpNotificationType = parent.converters.parseNotificationType(_tmp);
                }
                // The two notification arguments are plain strings, read independently of the
                // notification type. A row can carry arguments while its type is null, and the
                // reverse.
                final String _tmpNotificationArg1;
                if (_cursorIndexOfMessageNotificationArg1 == -1) {
                    _tmpNotificationArg1 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfMessageNotificationArg1)) {
                        _tmpNotificationArg1 = null;
                    } else {
                        _tmpNotificationArg1 = _cursor.getString(_cursorIndexOfMessageNotificationArg1);
                    }
                }
                final String _tmpNotificationArg2;
                if (_cursorIndexOfMessageNotificationArg2 == -1) {
                    _tmpNotificationArg2 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfMessageNotificationArg2)) {
                        _tmpNotificationArg2 = null;
                    } else {
                        _tmpNotificationArg2 = _cursor.getString(_cursorIndexOfMessageNotificationArg2);
                    }
                }
                // Created is a primitive long, so there is no isNull check. A missing column gives
                // 0L, and a NULL cell gives whatever getLong returns for it. Either way a null
                // can't be told apart from a stored 0 afterward.
                final long _tmpCreated;
                if (_cursorIndexOfMessageCreated == -1) {
                    _tmpCreated = 0L;
                } else {
                    _tmpCreated = _cursor.getLong(_cursorIndexOfMessageCreated);
                }
                // Message's contact reference is read as a plain string. It is not compared with
                // contact_id, so the Contact built from the same row may or may not match it.
                final String _tmpContact;
                if (_cursorIndexOfMessageContact == -1) {
                    _tmpContact = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfMessageContact)) {
                        _tmpContact = null;
                    } else {
                        _tmpContact = _cursor.getString(_cursorIndexOfMessageContact);
                    }
                }
                // Like created, updatedId is a primitive read with no isNull check; a missing
                // column gives 0L.
                final long _tmpUpdatedId;
                if (_cursorIndexOfMessageUpdatedId == -1) {
                    _tmpUpdatedId = 0L;
                } else {
                    _tmpUpdatedId = _cursor.getLong(_cursorIndexOfMessageUpdatedId);
                }
                // Syncing state follows the converter pattern used for notification type. A
                // missing column gives null without calling the converter, while a present column
                // always calls it, even with a null string.
                final SyncingState _tmpSyncingState;
                if (_cursorIndexOfMessageSyncingState == -1) {
                    _tmpSyncingState = null;
                } else {
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfMessageSyncingState)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfMessageSyncingState);
                    }
                    _tmpSyncingState = parent.converters.parseSyncingState(_tmp_1);
                }
                // A nullable Boolean with three outcomes. A missing column or NULL cell gives
                // null, 0 gives false, and any other integer gives true.
                final Boolean _tmpHasAttachments;
                if (_cursorIndexOfMessageHasAttachments == -1) {
                    _tmpHasAttachments = null;
                } else {
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfMessageHasAttachments)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMessageHasAttachments);
                    }
                    // Example: a stored 2 becomes true because only 0 maps to false, and a NULL
                    // cell stays null rather than turning into false.
                    if (_tmp_2 == null) {
                        _tmpHasAttachments = null;
                    } else {
                        _tmpHasAttachments = _tmp_2 != 0;
                    }
                }
                // Deleted is a primitive boolean. A missing column gives false, and a present
                // column is read with getInt without an isNull check, so only a non-zero value
                // gives true.
                final boolean _tmpDeleted;
                if (_cursorIndexOfMessageDeleted == -1) {
                    _tmpDeleted = false;
                } else {
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfMessageDeleted);
                    _tmpDeleted = _tmp_3 != 0;
                }
                // Arguments go in the same order as the 13 message lookups above. Adding a column
                // to Message means adding a lookup, a presence test in the flag and a read, and
                // placing it at the matching constructor position.
                _tmpItem = new Message(_tmpId,_tmpServerId,_tmpChannelId,_tmpMessage,_tmpNotificationType,_tmpNotificationArg1,_tmpNotificationArg2,_tmpCreated,_tmpContact,_tmpUpdatedId,_tmpSyncingState,_tmpHasAttachments,_tmpDeleted);
            } else {
                // A null Message means no message column had a value in this row. The item is
                // still created and added below.
                _tmpItem = null;
            }
            final Contact _tmpItem_1;
            // Same presence rule for the 38 contact columns. A row with all contact_ cells NULL
            // yields a null Contact even when its Message was built.
            final boolean _tmpHasNonNulls_1;
            _tmpHasNonNulls_1 = (_cursorIndexOfContactId != -1 && !_cursor.isNull(_cursorIndexOfContactId))
                    || (_cursorIndexOfContactUpdatedId != -1 && !_cursor.isNull(_cursorIndexOfContactUpdatedId))
                    || (_cursorIndexOfContactFirstName != -1 && !_cursor.isNull(_cursorIndexOfContactFirstName))
                    || (_cursorIndexOfContactLastName != -1 && !_cursor.isNull(_cursorIndexOfContactLastName))
                    || (_cursorIndexOfContactDisplayName != -1 && !_cursor.isNull(_cursorIndexOfContactDisplayName))
                    || (_cursorIndexOfContactActive != -1 && !_cursor.isNull(_cursorIndexOfContactActive))
                    || (_cursorIndexOfContactFollow != -1 && !_cursor.isNull(_cursorIndexOfContactFollow))
                    || (_cursorIndexOfContactEmail != -1 && !_cursor.isNull(_cursorIndexOfContactEmail))
                    || (_cursorIndexOfContactStatus != -1 && !_cursor.isNull(_cursorIndexOfContactStatus))
                    || (_cursorIndexOfContactCompany != -1 && !_cursor.isNull(_cursorIndexOfContactCompany))
                    || (_cursorIndexOfContactJobTitle != -1 && !_cursor.isNull(_cursorIndexOfContactJobTitle))
                    || (_cursorIndexOfContactDepartment != -1 && !_cursor.isNull(_cursorIndexOfContactDepartment))
                    || (_cursorIndexOfContactMobile != -1 && !_cursor.isNull(_cursorIndexOfContactMobile))
                    || (_cursorIndexOfContactPhone != -1 && !_cursor.isNull(_cursorIndexOfContactPhone))
                    || (_cursorIndexOfContactLocation != -1 && !_cursor.isNull(_cursorIndexOfContactLocation))
                    || (_cursorIndexOfContactWebsite != -1 && !_cursor.isNull(_cursorIndexOfContactWebsite))
                    || (_cursorIndexOfContactLanguages != -1 && !_cursor.isNull(_cursorIndexOfContactLanguages))
                    || (_cursorIndexOfContactHomeTown != -1 && !_cursor.isNull(_cursorIndexOfContactHomeTown))
                    || (_cursorIndexOfContactSkype != -1 && !_cursor.isNull(_cursorIndexOfContactSkype))
                    || (_cursorIndexOfContactXing != -1 && !_cursor.isNull(_cursorIndexOfContactXing))
                    || (_cursorIndexOfContactLinkedin != -1 && !_cursor.isNull(_cursorIndexOfContactLinkedin))
                    || (_cursorIndexOfContactTwitter != -1 && !_cursor.isNull(_cursorIndexOfContactTwitter))
                    || (_cursorIndexOfContactFacebook != -1 && !_cursor.isNull(_cursorIndexOfContactFacebook))
                    || (_cursorIndexOfContactOffice != -1 && !_cursor.isNull(_cursorIndexOfContactOffice))
                    || (_cursorIndexOfContactEducation != -1 && !_cursor.isNull(_cursorIndexOfContactEducation))
                    || (_cursorIndexOfContactInterests != -1 && !_cursor.isNull(_cursorIndexOfContactInterests))
                    || (_cursorIndexOfContactProjects != -1 && !_cursor.isNull(_cursorIndexOfContactProjects))
                    || (_cursorIndexOfContactExpertise != -1 && !_cursor.isNull(_cursorIndexOfContactExpertise))
                    || (_cursorIndexOfContactAbout != -1 && !_cursor.isNull(_cursorIndexOfContactAbout))
                    || (_cursorIndexOfContactDisplayNameInitials != -1 && !_cursor.isNull(_cursorIndexOfContactDisplayNameInitials))
                    || (_cursorIndexOfContactColor != -1 && !_cursor.isNull(_cursorIndexOfContactColor))
                    || (_cursorIndexOfContactAvatar != -1 && !_cursor.isNull(_cursorIndexOfContactAvatar))
                    || (_cursorIndexOfContactBirthday != -1 && !_cursor.isNull(_cursorIndexOfContactBirthday))
                    || (_cursorIndexOfContactExternalWorkspaceMember != -1 && !_cursor.isNull(_cursorIndexOfContactExternalWorkspaceMember))
                    || (_cursorIndexOfContactSlug != -1 && !_cursor.isNull(_cursorIndexOfContactSlug))
                    || (_cursorIndexOfContactInteractions != -1 && !_cursor.isNull(_cursorIndexOfContactInteractions))
                    || (_cursorIndexOfContactCustomProperties != -1 && !_cursor.isNull(_cursorIndexOfContactCustomProperties))
                    || (_cursorIndexOfContactCover != -1 && !_cursor.isNull(_cursorIndexOfContactCover));
            // Once any contact cell holds a value, every contact field is filled, with each
            // missing one defaulting on its own.
            if (_tmpHasNonNulls_1) {
                final String _tmpId_1;
                if (_cursorIndexOfContactId == -1) {
                    _tmpId_1 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactId)) {
                        _tmpId_1 = null;
                    } else {
                        _tmpId_1 = _cursor.getString(_cursorIndexOfContactId);
                    }
                }
                // The contact's updatedId is a primitive long with the same 0L-on-missing
                // behaviour as the message's, and it is kept separate by its prefix.
                final long _tmpUpdatedId_1;
                if (_cursorIndexOfContactUpdatedId == -1) {
                    _tmpUpdatedId_1 = 0L;
                } else {
                    _tmpUpdatedId_1 = _cursor.getLong(_cursorIndexOfContactUpdatedId);
                }
                // First and last name are read independently of displayName. Nothing here derives
                // one from the others, so displayName is whatever the row stores, possibly null.
                final String _tmpFirstName;
                if (_cursorIndexOfContactFirstName == -1) {
                    _tmpFirstName = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactFirstName)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(_cursorIndexOfContactFirstName);
                    }
                }
                final String _tmpLastName;
                if (_cursorIndexOfContactLastName == -1) {
                    _tmpLastName = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactLastName)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(_cursorIndexOfContactLastName);
                    }
                }
                final String _tmpDisplayName;
                if (_cursorIndexOfContactDisplayName == -1) {
                    _tmpDisplayName = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactDisplayName)) {
                        _tmpDisplayName = null;
                    } else {
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfContactDisplayName);
                    }
                }
                // Active is a primitive boolean read with getInt and no isNull check. A missing
                // column gives false, and any non-zero value gives true.
                final boolean _tmpActive;
                if (_cursorIndexOfContactActive == -1) {
                    _tmpActive = false;
                } else {
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfContactActive);
                    _tmpActive = _tmp_4 != 0;
                }
                // Follow uses the same rule as active: missing gives false, non-zero gives true.
                final boolean _tmpFollow;
                if (_cursorIndexOfContactFollow == -1) {
                    _tmpFollow = false;
                } else {
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfContactFollow);
                    _tmpFollow = _tmp_5 != 0;
                }
                // From here on most contact fields are plain text columns, each giving null when
                // its column is missing or its cell is NULL.
                final String _tmpEmail;
                if (_cursorIndexOfContactEmail == -1) {
                    _tmpEmail = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactEmail)) {
                        _tmpEmail = null;
                    } else {
                        _tmpEmail = _cursor.getString(_cursorIndexOfContactEmail);
                    }
                }
                final String _tmpStatus;
                if (_cursorIndexOfContactStatus == -1) {
                    _tmpStatus = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfContactStatus);
                    }
                }
                final String _tmpCompany;
                if (_cursorIndexOfContactCompany == -1) {
                    _tmpCompany = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactCompany)) {
                        _tmpCompany = null;
                    } else {
                        _tmpCompany = _cursor.getString(_cursorIndexOfContactCompany);
                    }
                }
                final String _tmpJobTitle;
                if (_cursorIndexOfContactJobTitle == -1) {
                    _tmpJobTitle = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactJobTitle)) {
                        _tmpJobTitle = null;
                    } else {
                        _tmpJobTitle = _cursor.getString(_cursorIndexOfContactJobTitle);
                    }
                }
                final String _tmpDepartment;
                if (_cursorIndexOfContactDepartment == -1) {
                    _tmpDepartment = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactDepartment)) {
                        _tmpDepartment = null;
                    } else {
                        _tmpDepartment = _cursor.getString(_cursorIndexOfContactDepartment);
                    }
                }
                // Mobile and phone are stored and returned as text, with no number parsing or
                // formatting here.
                final String _tmpMobile;
                if (_cursorIndexOfContactMobile == -1) {
                    _tmpMobile = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactMobile)) {
                        _tmpMobile = null;
                    } else {
                        _tmpMobile = _cursor.getString(_cursorIndexOfContactMobile);
                    }
                }
                final String _tmpPhone;
                if (_cursorIndexOfContactPhone == -1) {
                    _tmpPhone = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactPhone)) {
                        _tmpPhone = null;
                    } else {
                        _tmpPhone = _cursor.getString(_cursorIndexOfContactPhone);
                    }
                }
                final String _tmpLocation;
                if (_cursorIndexOfContactLocation == -1) {
                    _tmpLocation = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactLocation)) {
                        _tmpLocation = null;
                    } else {
                        _tmpLocation = _cursor.getString(_cursorIndexOfContactLocation);
                    }
                }
                final String _tmpWebsite;
                if (_cursorIndexOfContactWebsite == -1) {
                    _tmpWebsite = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactWebsite)) {
                        _tmpWebsite = null;
                    } else {
                        _tmpWebsite = _cursor.getString(_cursorIndexOfContactWebsite);
                    }
                }
                final String _tmpLanguages;
                if (_cursorIndexOfContactLanguages == -1) {
                    _tmpLanguages = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactLanguages)) {
                        _tmpLanguages = null;
                    } else {
                        _tmpLanguages = _cursor.getString(_cursorIndexOfContactLanguages);
                    }
                }
                final String _tmpHomeTown;
                if (_cursorIndexOfContactHomeTown == -1) {
                    _tmpHomeTown = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactHomeTown)) {
                        _tmpHomeTown = null;
                    } else {
                        _tmpHomeTown = _cursor.getString(_cursorIndexOfContactHomeTown);
                    }
                }
                // The profile handle columns from skype through facebook are copied verbatim as
                // strings; no link building or checking happens at this step.
                final String _tmpSkype;
                if (_cursorIndexOfContactSkype == -1) {
                    _tmpSkype = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactSkype)) {
                        _tmpSkype = null;
                    } else {
                        _tmpSkype = _cursor.getString(_cursorIndexOfContactSkype);
                    }
                }
                final String _tmpXing;
                if (_cursorIndexOfContactXing == -1) {
                    _tmpXing = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactXing)) {
                        _tmpXing = null;
                    } else {
                        _tmpXing = _cursor.getString(_cursorIndexOfContactXing);
                    }
                }
                final String _tmpLinkedin;
                if (_cursorIndexOfContactLinkedin == -1) {
                    _tmpLinkedin = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactLinkedin)) {
                        _tmpLinkedin = null;
                    } else {
                        _tmpLinkedin = _cursor.getString(_cursorIndexOfContactLinkedin);
                    }
                }
                final String _tmpTwitter;
                if (_cursorIndexOfContactTwitter == -1) {
                    _tmpTwitter = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactTwitter)) {
                        _tmpTwitter = null;
                    } else {
                        _tmpTwitter = _cursor.getString(_cursorIndexOfContactTwitter);
                    }
                }
                final String _tmpFacebook;
                if (_cursorIndexOfContactFacebook == -1) {
                    _tmpFacebook = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactFacebook)) {
                        _tmpFacebook = null;
                    } else {
                        _tmpFacebook = _cursor.getString(_cursorIndexOfContactFacebook);
                    }
                }
                final String _tmpOffice;
                if (_cursorIndexOfContactOffice == -1) {
                    _tmpOffice = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactOffice)) {
                        _tmpOffice = null;
                    } else {
                        _tmpOffice = _cursor.getString(_cursorIndexOfContactOffice);
                    }
                }
                final String _tmpEducation;
                if (_cursorIndexOfContactEducation == -1) {
                    _tmpEducation = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactEducation)) {
                        _tmpEducation = null;
                    } else {
                        _tmpEducation = _cursor.getString(_cursorIndexOfContactEducation);
                    }
                }
                final String _tmpInterests;
                if (_cursorIndexOfContactInterests == -1) {
                    _tmpInterests = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactInterests)) {
                        _tmpInterests = null;
                    } else {
                        _tmpInterests = _cursor.getString(_cursorIndexOfContactInterests);
                    }
                }
                final String _tmpProjects;
                if (_cursorIndexOfContactProjects == -1) {
                    _tmpProjects = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactProjects)) {
                        _tmpProjects = null;
                    } else {
                        _tmpProjects = _cursor.getString(_cursorIndexOfContactProjects);
                    }
                }
                final String _tmpExpertise;
                if (_cursorIndexOfContactExpertise == -1) {
                    _tmpExpertise = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactExpertise)) {
                        _tmpExpertise = null;
                    } else {
                        _tmpExpertise = _cursor.getString(_cursorIndexOfContactExpertise);
                    }
                }
                final String _tmpAbout;
                if (_cursorIndexOfContactAbout == -1) {
                    _tmpAbout = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactAbout)) {
                        _tmpAbout = null;
                    } else {
                        _tmpAbout = _cursor.getString(_cursorIndexOfContactAbout);
                    }
                }
                // The initials are read from their own column, not computed from displayName, so
                // they can differ from it if the stored values differ.
                final String _tmpDisplayNameInitials;
                if (_cursorIndexOfContactDisplayNameInitials == -1) {
                    _tmpDisplayNameInitials = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactDisplayNameInitials)) {
                        _tmpDisplayNameInitials = null;
                    } else {
                        _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfContactDisplayNameInitials);
                    }
                }
                // Color is kept as the stored string; no parsing into a numeric color happens in
                // this mapper.
                final String _tmpColor;
                if (_cursorIndexOfContactColor == -1) {
                    _tmpColor = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = _cursor.getString(_cursorIndexOfContactColor);
                    }
                }
                final String _tmpAvatar;
                if (_cursorIndexOfContactAvatar == -1) {
                    _tmpAvatar = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactAvatar)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _cursor.getString(_cursorIndexOfContactAvatar);
                    }
                }
                // Birthday is read as a string, so no date parsing or time zone handling takes
                // place here.
                final String _tmpBirthday;
                if (_cursorIndexOfContactBirthday == -1) {
                    _tmpBirthday = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactBirthday)) {
                        _tmpBirthday = null;
                    } else {
                        _tmpBirthday = _cursor.getString(_cursorIndexOfContactBirthday);
                    }
                }
                // Same primitive boolean rule as active and follow: false when the column is
                // missing, true for any non-zero value.
                final boolean _tmpExternalWorkspaceMember;
                if (_cursorIndexOfContactExternalWorkspaceMember == -1) {
                    _tmpExternalWorkspaceMember = false;
                } else {
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfContactExternalWorkspaceMember);
                    _tmpExternalWorkspaceMember = _tmp_6 != 0;
                }
                final String _tmpSlug;
                if (_cursorIndexOfContactSlug == -1) {
                    _tmpSlug = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactSlug)) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfContactSlug);
                    }
                }
                // Interactions is a primitive long. A missing column gives 0L, and a NULL cell is
                // read with getLong, not turned into null.
                final long _tmpInteractions;
                if (_cursorIndexOfContactInteractions == -1) {
                    _tmpInteractions = 0L;
                } else {
                    _tmpInteractions = _cursor.getLong(_cursorIndexOfContactInteractions);
                }
                // The custom properties are stored as a single text column and rebuilt into a Map
                // by the parent's converters. A missing column gives a null map without calling
                // the converter.
                final Map<String, String> _tmpCustomProperties;
                if (_cursorIndexOfContactCustomProperties == -1) {
                    _tmpCustomProperties = null;
                } else {
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfContactCustomProperties)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfContactCustomProperties);
                    }
                    // A NULL cell is passed to parseStringMap as null, so whether the result is
                    // null or an empty map depends only on that converter.
                    _tmpCustomProperties = parent.converters.parseStringMap(_tmp_7);
                }
                final String _tmpCover;
                if (_cursorIndexOfContactCover == -1) {
                    _tmpCover = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfContactCover)) {
                        _tmpCover = null;
                    } else {
                        _tmpCover = _cursor.getString(_cursorIndexOfContactCover);
                    }
                }
                // 38 arguments in the same order as the contact lookups. Reordering the Contact
                // constructor needs the same change here, because most arguments are Strings and a
                // swap would still compile.
                _tmpItem_1 = new Contact(_tmpId_1,_tmpUpdatedId_1,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpActive,_tmpFollow,_tmpEmail,_tmpStatus,_tmpCompany,_tmpJobTitle,_tmpDepartment,_tmpMobile,_tmpPhone,_tmpLocation,_tmpWebsite,_tmpLanguages,_tmpHomeTown,_tmpSkype,_tmpXing,_tmpLinkedin,_tmpTwitter,_tmpFacebook,_tmpOffice,_tmpEducation,_tmpInterests,_tmpProjects,_tmpExpertise,_tmpAbout,_tmpDisplayNameInitials,_tmpColor,_tmpAvatar,_tmpBirthday,_tmpExternalWorkspaceMember,_tmpSlug,_tmpInteractions,_tmpCustomProperties,_tmpCover);
            } else {
                // A null Contact means the row had no contact data. The Message and Attachment for
                // the same row are built regardless.
                _tmpItem_1 = null;
            }
            final Attachment _tmpItem_2;
            // Attachment presence follows the same rule over its 18 columns, so a row with no
            // attachment data gives a null Attachment next to a possibly non-null Message and
            // Contact.
            final boolean _tmpHasNonNulls_2;
            _tmpHasNonNulls_2 = (_cursorIndexOfAttachmentId != -1 && !_cursor.isNull(_cursorIndexOfAttachmentId))
                    || (_cursorIndexOfAttachmentServerId != -1 && !_cursor.isNull(_cursorIndexOfAttachmentServerId))
                    || (_cursorIndexOfAttachmentChannelId != -1 && !_cursor.isNull(_cursorIndexOfAttachmentChannelId))
                    || (_cursorIndexOfAttachmentName != -1 && !_cursor.isNull(_cursorIndexOfAttachmentName))
                    || (_cursorIndexOfAttachmentOriginalMimeType != -1 && !_cursor.isNull(_cursorIndexOfAttachmentOriginalMimeType))
                    || (_cursorIndexOfAttachmentContentType != -1 && !_cursor.isNull(_cursorIndexOfAttachmentContentType))
                    || (_cursorIndexOfAttachmentLength != -1 && !_cursor.isNull(_cursorIndexOfAttachmentLength))
                    || (_cursorIndexOfAttachmentCreated != -1 && !_cursor.isNull(_cursorIndexOfAttachmentCreated))
                    || (_cursorIndexOfAttachmentModified != -1 && !_cursor.isNull(_cursorIndexOfAttachmentModified))
                    || (_cursorIndexOfAttachmentDownloadUrl != -1 && !_cursor.isNull(_cursorIndexOfAttachmentDownloadUrl))
                    || (_cursorIndexOfAttachmentLocalUri != -1 && !_cursor.isNull(_cursorIndexOfAttachmentLocalUri))
                    || (_cursorIndexOfAttachmentFileId != -1 && !_cursor.isNull(_cursorIndexOfAttachmentFileId))
                    || (_cursorIndexOfAttachmentStorage != -1 && !_cursor.isNull(_cursorIndexOfAttachmentStorage))
                    || (_cursorIndexOfAttachmentStorageAvailable != -1 && !_cursor.isNull(_cursorIndexOfAttachmentStorageAvailable))
                    || (_cursorIndexOfAttachmentWebViewLink != -1 && !_cursor.isNull(_cursorIndexOfAttachmentWebViewLink))
                    || (_cursorIndexOfAttachmentWidth != -1 && !_cursor.isNull(_cursorIndexOfAttachmentWidth))
                    || (_cursorIndexOfAttachmentHeight != -1 && !_cursor.isNull(_cursorIndexOfAttachmentHeight))
                    || (_cursorIndexOfAttachmentDisplayName != -1 && !_cursor.isNull(_cursorIndexOfAttachmentDisplayName));
            // One attachment cell with a value is enough to build the whole Attachment. Missing
            // numeric fields then stay null, not 0.
            if (_tmpHasNonNulls_2) {
                // The attachment id is read separately from message_id. No link between the
                // message and the attachment is checked here.
                final String _tmpId_2;
                if (_cursorIndexOfAttachmentId == -1) {
                    _tmpId_2 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
                        _tmpId_2 = null;
                    } else {
                        _tmpId_2 = _cursor.getString(_cursorIndexOfAttachmentId);
                    }
                }
                final String _tmpServerId_1;
                if (_cursorIndexOfAttachmentServerId == -1) {
                    _tmpServerId_1 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentServerId)) {
                        _tmpServerId_1 = null;
                    } else {
                        _tmpServerId_1 = _cursor.getString(_cursorIndexOfAttachmentServerId);
                    }
                }
                final String _tmpChannelId_1;
                if (_cursorIndexOfAttachmentChannelId == -1) {
                    _tmpChannelId_1 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentChannelId)) {
                        _tmpChannelId_1 = null;
                    } else {
                        _tmpChannelId_1 = _cursor.getString(_cursorIndexOfAttachmentChannelId);
                    }
                }
                final String _tmpName;
                if (_cursorIndexOfAttachmentName == -1) {
                    _tmpName = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfAttachmentName);
                    }
                }
                // The original MIME type is kept as raw text, while the content type below is
                // decoded into an AttachmentType. Both are read independently and can disagree.
                final String _tmpOriginalMimeType;
                if (_cursorIndexOfAttachmentOriginalMimeType == -1) {
                    _tmpOriginalMimeType = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentOriginalMimeType)) {
                        _tmpOriginalMimeType = null;
                    } else {
                        _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfAttachmentOriginalMimeType);
                    }
                }
                // Content type uses the converter pattern. A missing column gives null without a
                // call, and a present column passes its text, or null, to parseAttachmentType.
                final AttachmentType _tmpContentType;
                if (_cursorIndexOfAttachmentContentType == -1) {
                    _tmpContentType = null;
                } else {
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfAttachmentContentType)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfAttachmentContentType);
                    }
                    _tmpContentType = parent.converters.parseAttachmentType(_tmp_8);
                }
                // Unlike the message's primitive created field, length is a boxed Long. A missing
                // column or NULL cell stays null instead of becoming 0, so an unknown size is kept
                // apart from a size of zero.
                final Long _tmpLength;
                if (_cursorIndexOfAttachmentLength == -1) {
                    _tmpLength = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentLength)) {
                        _tmpLength = null;
                    } else {
                        _tmpLength = _cursor.getLong(_cursorIndexOfAttachmentLength);
                    }
                }
                // The attachment's created and modified times are nullable Longs read with an
                // isNull check, unlike the message's created field, which can't hold null.
                final Long _tmpCreated_1;
                if (_cursorIndexOfAttachmentCreated == -1) {
                    _tmpCreated_1 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentCreated)) {
                        _tmpCreated_1 = null;
                    } else {
                        _tmpCreated_1 = _cursor.getLong(_cursorIndexOfAttachmentCreated);
                    }
                }
                final Long _tmpModified;
                if (_cursorIndexOfAttachmentModified == -1) {
                    _tmpModified = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentModified)) {
                        _tmpModified = null;
                    } else {
                        _tmpModified = _cursor.getLong(_cursorIndexOfAttachmentModified);
                    }
                }
                // The download URL and local URI are read as separate strings. Both, one or
                // neither may be null; this mapper does not choose between them.
                final String _tmpDownloadUrl;
                if (_cursorIndexOfAttachmentDownloadUrl == -1) {
                    _tmpDownloadUrl = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentDownloadUrl)) {
                        _tmpDownloadUrl = null;
                    } else {
                        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfAttachmentDownloadUrl);
                    }
                }
                final String _tmpLocalUri;
                if (_cursorIndexOfAttachmentLocalUri == -1) {
                    _tmpLocalUri = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentLocalUri)) {
                        _tmpLocalUri = null;
                    } else {
                        _tmpLocalUri = _cursor.getString(_cursorIndexOfAttachmentLocalUri);
                    }
                }
                final String _tmpFileId;
                if (_cursorIndexOfAttachmentFileId == -1) {
                    _tmpFileId = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentFileId)) {
                        _tmpFileId = null;
                    } else {
                        _tmpFileId = _cursor.getString(_cursorIndexOfAttachmentFileId);
                    }
                }
                // Storage is decoded by parseAttachmentStorage from its text column. As with the
                // other enums, a null string reaches the converter only when the column exists.
                final AttachmentStorage _tmpStorage;
                if (_cursorIndexOfAttachmentStorage == -1) {
                    _tmpStorage = null;
                } else {
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfAttachmentStorage)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfAttachmentStorage);
                    }
                    _tmpStorage = parent.converters.parseAttachmentStorage(_tmp_9);
                }
                // Storage availability uses the same three-state Boolean rule as hasAttachments.
                // Missing or NULL gives null, 0 gives false, and any other integer gives true.
                final Boolean _tmpStorageAvailable;
                if (_cursorIndexOfAttachmentStorageAvailable == -1) {
                    _tmpStorageAvailable = null;
                } else {
                    final Integer _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfAttachmentStorageAvailable)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getInt(_cursorIndexOfAttachmentStorageAvailable);
                    }
                    if (_tmp_10 == null) {
                        _tmpStorageAvailable = null;
                    } else {
                        _tmpStorageAvailable = _tmp_10 != 0;
                    }
                }
                final String _tmpWebViewLink;
                if (_cursorIndexOfAttachmentWebViewLink == -1) {
                    _tmpWebViewLink = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentWebViewLink)) {
                        _tmpWebViewLink = null;
                    } else {
                        _tmpWebViewLink = _cursor.getString(_cursorIndexOfAttachmentWebViewLink);
                    }
                }
                // Width and height are nullable Integers read with getInt after an isNull check.
                // An unset dimension stays null, not 0.
                final Integer _tmpWidth;
                if (_cursorIndexOfAttachmentWidth == -1) {
                    _tmpWidth = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentWidth)) {
                        _tmpWidth = null;
                    } else {
                        _tmpWidth = _cursor.getInt(_cursorIndexOfAttachmentWidth);
                    }
                }
                final Integer _tmpHeight;
                if (_cursorIndexOfAttachmentHeight == -1) {
                    _tmpHeight = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentHeight)) {
                        _tmpHeight = null;
                    } else {
                        _tmpHeight = _cursor.getInt(_cursorIndexOfAttachmentHeight);
                    }
                }
                // The attachment's display name comes from attachment_displayName and is never
                // filled from contact_displayName.
                final String _tmpDisplayName_1;
                if (_cursorIndexOfAttachmentDisplayName == -1) {
                    _tmpDisplayName_1 = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfAttachmentDisplayName)) {
                        _tmpDisplayName_1 = null;
                    } else {
                        _tmpDisplayName_1 = _cursor.getString(_cursorIndexOfAttachmentDisplayName);
                    }
                }
                // 18 arguments, in the order of the attachment lookups. Several neighbouring
                // parameters share a type (String, Long, Integer), so a wrong order would still
                // compile and silently swap values.
                _tmpItem_2 = new Attachment(_tmpId_2,_tmpServerId_1,_tmpChannelId_1,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated_1,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName_1);
            } else {
                // A null Attachment means no attachment column had a value in this row.
                _tmpItem_2 = null;
            }
            final MessageContactAttachment _item;
            // The triple is built for every row, even when all three parts are null. An all-NULL
            // row therefore adds an item with three nulls, and no row is dropped.
            _item = new MessageContactAttachment(_tmpItem,_tmpItem_1,_tmpItem_2);
            // Items are added in cursor order, so the list follows the query's ORDER BY, which the
            // superclass relies on when it fetches pages by offset.
            _result.add(_item);
        }
        // The list has one entry per row read, and is empty for an empty page; it is never null.
        return _result;
    }
}
