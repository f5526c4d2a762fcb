package com.quaranix.messenger.android.feature.pagesubscriptiondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/**
 * Page details (a page's row or link): the header, one feed tab per app of the page (F1's pager),
 * opening a public page not yet subscribed on its info tab, and subscribing from the header.
 */
@RunWith(RobolectricTestRunner.class)
public class EvtaRiaDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(server);
    }

    @Test
    public void aPageOpensWithATabPerAppOnItsInfoAndCanBeSubscribedTo() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), EvtaRiaDetailActivity.class)
            .putExtra("pageItemId", "page-it");
        EvtaRiaDetailActivity activity = Robolectric.buildActivity(EvtaRiaDetailActivity.class, open).setup().get();

        SignedInApp.await(activity, () -> {
            TabLayout tabs = activity.findViewById(R.id.homeFragmentFeedTabLayout);
            return tabs != null && tabs.getTabCount() > 0;
        }, "the feed tabs");
        assertEquals("IT Service Desk",
            ((CollapsingToolbarLayout) activity.findViewById(R.id.pageSubCollapsingToolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.homeFragmentFeedTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertTrue(titles.toString(), titles.contains("Downloads"));
        assertEquals("Info", titles.get(titles.size() - 1));
        ViewPager2 pager = activity.findViewById(R.id.homeFragmentFeedViewPager);
        assertEquals(titles.size() - 1, pager.getCurrentItem());

        activity.findViewById(R.id.subscribeToPageLayout).performClick();

        SignedInApp.await(activity, this::subscribed, "the subscription at the server");
    }

    private boolean subscribed() {
        synchronized (server.store()) {
            return server.store().subscriptions.stream()
                .anyMatch(s -> "user-demo".equals(s.get("userId")) && "page-it".equals(s.get("targetId")));
        }
    }
}
