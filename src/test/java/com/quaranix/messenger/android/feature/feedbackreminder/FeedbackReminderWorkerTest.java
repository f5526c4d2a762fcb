package com.quaranix.messenger.android.feature.feedbackreminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity;
import com.quaranix.zalando.engage.android.R;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.JvmClassMappingKt;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.koin.core.definition.Definitions;
import org.koin.core.module.Module;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import testsupport.SignedInApp;
import testsupport.Workers;

/**
 * On the core workspace the reminder frequency is picked in settings; the worker downloads the culture cards
 * from the company's public link, reminds, and a tap shows the cards.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReminderWorkerTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The host of the culture cards' public link, fixed in the worker. */
    private static final String COMPANY_HOST = "app.messenger.example";
    private static final String DOWNLOAD = "/web/public-link/PUBLIC_LINK_ID/download";
    private StubServer company;

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
        if (company != null) company.shutdown();
    }

    /**
     * The company's host answered by the stand-in (the same store) on the default HTTPS port of a loopback
     * address of its own, as a hosts entry would point it: the app's own token client, resolving that name there
     * and taking the stand-in's certificate (made for localhost) for it.
     */
    private void companyHostOnStandIn() throws Exception {
        InetAddress address = InetAddress.getByName("127.0.0.19");
        company = StubServer.start(address, 443, session.server.store());
        OkHttpClient client = KoinJavaComponent.get(OkHttpClient.class, QualifierKt.named("TokenHttpClient")).newBuilder()
            .dns(host -> COMPANY_HOST.equals(host) ? List.of(address) : Dns.SYSTEM.lookup(host))
            .hostnameVerifier((host, ssl) -> OkHostnameVerifier.INSTANCE.verify(COMPANY_HOST.equals(host) ? "localhost" : host, ssl))
            .build();
        Module module = new Module(false, true);
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(JvmClassMappingKt.getKotlinClass(OkHttpClient.class),
            QualifierKt.named("TokenHttpClient"), (scope, params) -> client, module.makeOptions(true, false),
            Collections.emptyList(), module.getRootScope()));
        KoinJavaComponent.getKoin().loadModules(List.of(module), false);
    }

    private long downloads() {
        return company.recentRequests().stream().filter(r -> r.equals("GET " + DOWNLOAD)).count();
    }

    @Test
    public void oftenOnTheCoreWorkspaceDownloadsTheCardsRemindsAndTheTapShowsThem() throws Exception {
        // the core workspace as onboarding stores a typed "core"
        SignedInApp.prefs().setDomain("core.workspace.example");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settingsNavigationFeedbackReminder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        SignedInApp.idle();
        assertEquals(app.getString(R.string.feedback_cards_reminder_frequency_often), ((TextView) settings
            .findViewById(R.id.settingsNavigationFeedbackReminder).findViewById(R.id.settingsItemDescription)).getText().toString());

        // no cards in the cache yet: the first run downloads them from the company's public link; a Wednesday morning
        companyHostOnStandIn();
        String cacheDir = KoinJavaComponent.get(String.class, QualifierKt.named("CacheDirectory"));
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 16, 10, 0).getMillis());

        // "often" reminds on one run in 25 on average; the others ask WorkManager to retry
        ListenableWorker.Result result = ListenableWorker.Result.retry();
        for (int run = 0; run < 400 && result.equals(ListenableWorker.Result.retry()); run++) {
            result = Workers.run(FeedbackReminderWorker.class);
        }
        assertEquals(ListenableWorker.Result.success(), result);
        // extracted beside the zip, as the stand-in holds them; later runs find them and download no more
        for (String card : FeedbackReminderWorker.Companion.getCultureCardImages()) {
            assertTrue(card, new File(cacheDir, card).isFile());
        }
        assertArrayEquals(session.server.store().blobs.get("file:file-card-trust").data(),
            Files.readAllBytes(new File(cacheDir, "trust.jpg").toPath()));
        SignedInApp.await(settings, () -> downloads() > 0, "the download at the stand-in");
        assertEquals(1, downloads());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getNotification(R.id.feedbackReminderNotificationId);
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.feedback_notification_title), shadowOf(reminder).getContentTitle().toString());
        reminder.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackCultureCardsActivity.class.getName(), tap.getComponent().getClassName());

        FeedbackCultureCardsActivity cards = Robolectric.buildActivity(FeedbackCultureCardsActivity.class, tap).setup().get();
        SignedInApp.idle();
        RecyclerView list = cards.findViewById(R.id.feedbackCultureCardsList);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
        ImageView image = list.getChildAt(0).findViewById(R.id.feedbackCultureCardImage);
        SignedInApp.await(cards, () -> image.getDrawable() != null, "the first card's downloaded image");
        list.getChildAt(0).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareReceiverActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/agile.jpg"));
    }

    @Test
    public void otherWorkspacesHaveNoReminder() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.settingsNavigationFeedbackReminder).getVisibility());
        assertEquals(ListenableWorker.Result.failure(), Workers.run(FeedbackReminderWorker.class));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
