package app.chat.attachments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Chat screen view rules: taps on send and message actions are debounced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatViewRulesTest {

    @Test
    public void aSecondTapWithinTheWindowIsDroppedAndTapsWorkAgainAfterIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = new View(activity);
        activity.setContentView(button);
        int[] clicks = {0};
        DebouncedClickListener listener = new DebouncedClickListener(v -> clicks[0]++, 1000L);

        listener.onClick(button);
        listener.onClick(button);
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        listener.onClick(button);
        assertEquals(2, clicks[0]);
    }
}
