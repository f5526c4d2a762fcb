/*
 * Builds MessageSpanRenderer with real resources, a NotificationTextRenderer and a ContactMatcher
 * whose session preferences mark "me" as the current user, so a message sent from "me" counts as
 * one's own. Each test renders one message, with or without the sender's contact. The result is
 * compared as plain text, and for attachments its ImageSpan is inspected as well.
 */
package app.ui.messaging.notification;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import androidx.test.core.app.ApplicationProvider;
import app.db.migrations.SessionPreferences;
import app.feed.model.Contact;
import app.feed.model.Message;
import app.feed.model.SyncingState;
import app.util.ContactMatcher;
import com.quaranix.messenger.android.io.model.NotificationType;
import com.squareup.moshi.Moshi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The one-line text of a chat's last message (channel list and push): sender prefix, notifications, deleted, attachments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagePreviewTextTest {

    private MessageSpanRenderer renderer;
    /**
     * Fixture sender whose id matches the from value the tests pass and whose display name
     * supplies the sender prefix and the name in the rename notification.
     */
    private final Contact ann = new Contact("ann", 0L, null, null, "Ann", false, false, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "A",
            null, null, null, false, null, 0L, null, null);

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        SessionPreferences prefs = new SessionPreferences(app.getSharedPreferences("session", Context.MODE_PRIVATE),
                new Moshi.Builder().build(), app.getResources());
        // A message counts as one's own when its sender equals this id.
        prefs.setUserId("me");
        renderer = new MessageSpanRenderer(new NotificationTextRenderer(app.getResources()), app, new ContactMatcher(prefs));
    }

    /**
     * Only the sender, text, notification type, attachments flag and deleted flag vary; the
     * channel name fixed here is the one the rename notification prints.
     */
    private static Message msg(String from, String text, NotificationType type, Boolean attachments, boolean deleted) {
        return new Message("1", "s1", "c1", text, type, "Ann", "Lunch", 1L, from, 1L, SyncingState.DELIVERED,
                attachments, deleted);
    }

    @Test
    public void textGetsTheSenderPrefixAndOwnMessagesSayYou() {
        // The prefix uses the contact's name, an own message says You even with no contact, and
        // another sender with no contact gives the bare text.
        assertEquals("Ann: hi", renderer.render(msg("ann", "hi", null, null, false), ann).toString());
        assertEquals("You: hi", renderer.render(msg("me", "hi", null, null, false), null).toString());
        assertEquals("hi", renderer.render(msg("ann", "hi", null, null, false), null).toString());
    }

    @Test
    public void notificationsAreLocalisedWithoutPrefixAndUnknownOnesShowTheirKey() {
        // A notification ignores the message text and gets no prefix; it is built from the
        // contact's name and the channel name.
        assertEquals("Ann renamed the chat to Lunch",
                renderer.render(msg("ann", "", NotificationType.NameChange.INSTANCE, null, false), ann).toString());
        // An unknown notification type shows its raw key.
        assertEquals("X.Y", renderer.render(msg("ann", "",
                new NotificationType.UnknownNotificationType("X.Y"), null, false), ann).toString());
    }

    @Test
    public void deletedMessagesSayWhoDeletedThem() {
        // The deleted flag replaces the text entirely, and the wording depends on whether the
        // message is one's own.
        assertEquals("You deleted this message", renderer.render(msg("me", "hi", null, null, true), null).toString());
        assertEquals("This message was deleted", renderer.render(msg("ann", "hi", null, null, true), ann).toString());
    }

    @Test
    public void attachmentsShowAPaperclipAndAFallbackText() {
        // Empty text with the attachments flag set gives the fallback word after the paperclip
        // placeholder.
        CharSequence text = renderer.render(msg("ann", "", null, true, false), ann);
        assertEquals("Ann: :paperclip: Attachment", text.toString());
        ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The prefix is the three-letter name plus a colon and a space, five characters, so the
        // single image span starts right where the paperclip placeholder begins.
        assertEquals(5, ((Spanned) text).getSpanStart(spans[0]));
    }
}
