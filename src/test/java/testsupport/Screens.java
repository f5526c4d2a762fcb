package testsupport;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.db.migrations.NewsItem;
import app.home.news.FragmentInteractionListener;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import app.home.news.FeedType;
import app.home.timeline.TimelineFragment;
import org.robolectric.Robolectric;

/** Test support for the timeline screens: the feeds' host for embedded fragments, the service binding, view texts. */
public final class Screens {
    private Screens() {
    }

    /** Stands in for the feeds' host activity (HomeActivity and the details activities implement the same listener). */
    public static class FeedsHost extends AppCompatActivity implements FragmentInteractionListener {
        public static final int CONTAINER = 0x7f0fffe1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(CONTAINER);
            setContentView(content);
        }

        @Override
        public void onNewsItemSelected(NewsItem newsItem) {
        }

        @Override
        public void onBackToFeeds() {
        }

        @Override
        public void setBottomBarHidden(boolean show) {
        }
    }

    /** Hands bindService the web-socket service's binder as Android does; where the service can't start, binding fails. */
    public static void bindWebSocketService() {
        SignedInApp.bindAsAndroidWould(ApplicationProvider.getApplicationContext());
    }

    /** Shows the fragment in a feeds host, as the feeds pager does with a tab's fragment. */
    public static <T extends Fragment> T show(T fragment) {
        bindWebSocketService();
        FeedsHost host = Robolectric.buildActivity(FeedsHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(FeedsHost.CONTAINER, fragment).commitNow();
        SignedInApp.idle();
        return fragment;
    }

    /** The personal timeline tab with the arguments the feeds pager gives it, shown in a feeds host. */
    public static TimelineFragment showPersonalTimeline() {
        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        args.putSerializable("feedType", FeedType.PERSONAL_TIMELINE);
        args.putBoolean("createTimelineItemPermission", true);
        fragment.setArguments(args);
        return show(fragment);
    }

    /** Every text shown under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Whether a text under the view contains the part. */
    public static boolean shows(View view, String part) {
        for (String t : texts(view)) if (t.contains(part)) return true;
        return false;
    }
}
