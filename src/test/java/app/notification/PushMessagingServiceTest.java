/*
 * Feeds RemoteMessages to a PushMessagingService created by Robolectric and reads back the
 * notifications that NotificationManager holds. Each test then taps the notification through
 * routedTap. It fires the content intent, checks that MainActivity was started, runs MainActivity
 * with that intent, and waits until the expected screen is started, returning that screen's intent
 * for checks on its extras. Pushes are built either as a raw Bundle that mixes notification fields
 * with data keys, or with RemoteMessage.Builder using data only. Every test runs under the
 * SignedInApp.Session rule.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;
import app.feed.model.NewsItem;
import com.google.firebase.messaging.RemoteMessage;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.main.MainActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** A chat push is shown as a notification; its tap routes through the launcher to the chat. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    /**
     * The application context is where Robolectric records started activities, and it also serves
     * for reading string resources.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Taps the notification as Android would: its intent starts the launcher, whose routing opens the screen. */
    private Intent routedTap(Notification shown, Class<?> screen) throws Exception {
        // send() fires the PendingIntent, and the activity it starts is recorded on the
        // application's shadow.
        shown.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // setup() drives MainActivity through its lifecycle so that its routing runs.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents of other classes are
        // consumed while polling. The wait ends only when a started intent names the wanted
        // screen's class.
        SignedInApp.await(null, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
            && screen.getName().equals(next[0].getComponent().getClassName()), screen.getSimpleName());
        return next[0];
    }

    /** A push of Anna's chat as Firebase delivers it: a notification part and the data. */
    private static Bundle chatPush(String messageId, String body) {
        Bundle delivered = new Bundle();
        // The data keys eventType and target sit in the same Bundle as the notification fields.
        // The target JSON carries the id ch-anna that the tap is expected to pass to the chat.
        delivered.putString("google.message_id", messageId);
        delivered.putString("gcm.n.e", "1");
        delivered.putString("gcm.n.title", "Anna Berg");
        delivered.putString("gcm.n.body", body);
        delivered.putString("eventType", "Channel");
        delivered.putString("target", "{\"name\":\"message\",\"params\":{\"id\":\"ch-anna\"}}");
        return delivered;
    }

    @Test
    public void chatPushIsShownAndItsTapOpensTheChat() throws Exception {
        Bundle delivered = chatPush("0:push-1", "Lunch at noon?");
        // An extra data key is added, and the test still expects exactly one notification.
        delivered.putString("badgeCount", "3");
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(delivered));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, so the push is not shown twice.
        assertEquals(1, shown.size());
        assertEquals("Anna Berg", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Lunch at noon?", shadowOf(shown.get(0)).getContentText().toString());
        // The notification must be posted on the channel named by the
        // default_notification_channel_id resource.
        assertEquals(app.getString(R.string.default_notification_channel_id),
            shown.get(0).getChannelId());

        // The id from the push's target arrives as the channelId extra of the chat screen.
        assertEquals("ch-anna", routedTap(shown.get(0), SingleChannelActivity.class).getStringExtra("channelId"));
    }

    @Test
    public void articlePushIsWordedFromItsLocalizationAndItsTapOpensTheArticle() throws Exception {
        // This message has data only and no notification fields, so the service has to build the
        // title and text itself.
        RemoteMessage delivered = new RemoteMessage.Builder("engage@fcm.googleapis.com")
            .setMessageId("0:push-2")
            .addData("eventType", "NewPost")
            .addData("target", "{\"name\":\"blog-article\",\"params\":{\"id\":\"art-q2\",\"appId\":\"app-news-blog\",\"senderId\":\"page-news\"}}")
            .addData("localization", "{\"bodyLocKey\":\"notifications_blog_article_published\","
                + "\"bodyLocArgs\":[\"David Kim\",\"Q2 in numbers\",\"Company News\"]}")
            .build();
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(delivered);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The expected text formats the same resource with the same three arguments, so the check
        // holds in whatever locale the test runs.
        assertEquals(app.getString(R.string.notifications_blog_article_published, "David Kim", "Q2 in numbers", "Company News"),
            shadowOf(shown).getContentText().toString());

        Intent home = routedTap(shown, HomeActivity.class);
        // The article opens in HomeActivity with fromNotification set and a NewsItem whose id is
        // the id from the push's target.
        assertTrue(home.getBooleanExtra("fromNotification", false));
        assertEquals("art-q2", ((NewsItem) home.getSerializableExtra("newsItem")).getId());
    }

    @Test
    public void chatPushWithAnEmptyDataValueIsShownAndItsTapOpensTheChat() throws Exception {
        Bundle delivered = chatPush("0:push-3", "See you at 10, ok?");
        // An empty value under channelName must neither stop the notification nor change where its
        // tap leads.
        delivered.putString("channelName", "");
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(delivered));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("See you at 10, ok?", shadowOf(shown).getContentText().toString());
        assertEquals("ch-anna", routedTap(shown, SingleChannelActivity.class).getStringExtra("channelId"));
    }
}
