/*
 * Tests FileTransferService in two ways. The first test syncs a chat, opens SingleChannelActivity
 * and clicks a file message. It waits for FileTransferManager to appear among the app's bound
 * service connections, then creates the service to check its foreground notification and the low
 * importance of the notification channel, and finally waits for the unbind once the download is
 * done. The second test calls onStartCommand directly and checks that it always returns
 * START_STICKY and that only an intent with the stop extra makes the service stop itself.
 */
package com.quaranix.messenger.android.io.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.channel.ui.ChatAttachmentsTest;
import app.channel.ui.MessageChannelActivityTest;
import app.sync.FileTransferManager;
import app.sync.ModelSyncer;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;
import testsupport.SignedInApp;

/** The file transfer service: kept bound and in the foreground while a chat's file downloads. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferServiceTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void aDownloadBindsTheServiceWhichShowsItsQuietNotificationUntilTheDownloadEnds() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The manager is the ServiceConnection passed to bindService, so its presence in the
        // shadow's lists marks the bind and the unbind.
        FileTransferManager transfers = KoinJavaComponent.get(FileTransferManager.class);

        KoinJavaComponent.get(ModelSyncer.class).syncFirstPage("ch-ben"); // as a tap in the chat list does
        // The "channelId" extra picks which chat the activity shows, here the one synced just
        // above.
        Activity chat = Robolectric.buildActivity(SingleChannelActivity.class,
            new Intent(app, SingleChannelActivity.class).putExtra("channelId", "ch-ben")).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        // The messages load asynchronously, so the test polls until the row with the file name
        // exists before clicking it.
        MessageChannelActivityTest.await(() -> ChatAttachmentsTest.row(list, "research-summary.pdf") != null, "the message with the file");
        ChatAttachmentsTest.row(list, "research-summary.pdf").performClick();

        // Robolectric records the bind rather than creating the service, which is why the service
        // is built by hand next.
        MessageChannelActivityTest.await(() -> shadowOf(app).getBoundServiceConnections().contains(transfers), "the bound transfer service");
        // The bind (BIND_AUTO_CREATE) creates the service, as Android does.
        FileTransferService service = Robolectric.buildService(FileTransferService.class).create().get();
        ShadowService shadow = shadowOf(service);
        // The service put itself in the foreground during create, with this notification id.
        assertEquals(10210, shadow.getLastForegroundNotificationId());
        String channelId = app.getString(R.string.transfer_files_notification_channel_id);
        assertEquals(channelId, shadow.getLastForegroundNotification().getChannelId());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // IMPORTANCE_LOW shows the notification without sound, and the channel exists only because
        // the service created it.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel(channelId).getImportance());

        // The manager unbinds by itself once the download ends, so the test only waits.
        MessageChannelActivityTest.await(() -> shadowOf(app).getUnboundServiceConnections().contains(transfers), "the unbind once the download is done");
    }

    @Test
    public void theServiceStaysStartedUntilAStopCommandArrives() {
        // The service is created without a bind, so onStartCommand is the only input.
        ServiceController<FileTransferService> controller = Robolectric.buildService(FileTransferService.class).create();
        FileTransferService service = controller.get();
        // A null intent is what the system passes when it restarts a sticky service, and the
        // service does not stop on it.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1)); // a sticky restart
        assertFalse(shadowOf(service).isStoppedBySelf());
        // An intent with the "stop-command" extra set makes the service stop itself, while the
        // return value stays START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent().putExtra("stop-command", true), 0, 2));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
