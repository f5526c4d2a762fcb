package com.quaranix.messenger.android.feature.feedbackreminder;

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
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity;
import com.quaranix.zalando.engage.android.R;
import java.io.File;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.SignedInApp;
import testsupport.Workers;

/** A19: on the core workspace the reminder frequency is picked in settings; the worker reminds, a tap shows the culture cards. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReminderWorkerTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void oftenOnTheCoreWorkspaceRemindsAndTheTapShowsTheCards() throws Exception {
        // the core workspace as onboarding stores a typed "core"
        SignedInApp.prefs().setDomain("core.workspace.example");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settingsNavigationFeedbackReminder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        SignedInApp.idle();
        assertEquals(app.getString(R.string.feedback_cards_reminder_frequency_often), ((TextView) settings
            .findViewById(R.id.settingsNavigationFeedbackReminder).findViewById(R.id.settingsItemDescription)).getText().toString());

        // the cards as a former run extracted them; a Wednesday morning
        String cacheDir = KoinJavaComponent.get(String.class, QualifierKt.named("CacheDirectory"));
        for (String card : FeedbackReminderWorker.Companion.getCultureCardImages()) new File(cacheDir, card).createNewFile();
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 16, 10, 0).getMillis());

        // "often" reminds on one run in 25 on average; the others ask WorkManager to retry
        ListenableWorker.Result result = ListenableWorker.Result.retry();
        for (int run = 0; run < 400 && result.equals(ListenableWorker.Result.retry()); run++) {
            result = Workers.run(FeedbackReminderWorker.class);
        }
        assertEquals(ListenableWorker.Result.success(), result);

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
