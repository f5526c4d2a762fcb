package app.home.articles;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.Screens;
import testsupport.SignedInApp;

/**
 * Landing page (the "homepage" tab of the home feeds): its widgets, loaded from the widget layout
 * at the stand-in. The page is hosted as the feeds pager hosts it, with its "homepageId" argument;
 * the home screen itself is area B's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void theLandingPageShowsItsWidgets() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        FrameLayout page = new FrameLayout(host);
        page.setId(R.id.feedsContainerFragmentContent);
        host.setContentView(page);
        HomepageFragment homepage = new HomepageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("homepageId", "lp-home");
        homepage.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(page.getId(), homepage).commitNow();

        SignedInApp.await(host, () -> Screens.texts(page).contains("Q2 in numbers"), "the latest news widget");
        List<String> shown = Screens.texts(page);
        assertEquals(List.of("Good morning!", "Our new app is live", "Tip: pin your favourite chats."), shown.subList(0, 3));
    }
}
