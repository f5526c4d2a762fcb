/*
 * Robolectric tests for the pages list and page details screens. The list test finds a page's
 * subscription button by scanning the laid-out rows for a matching title and then taking the first
 * Button inside that row. The details test opens a page by its item id and checks the title, the
 * feed tabs, the starting tab and subscribing. Both tests end by polling subscribedToIt, which
 * scans the test server's subscriptions under the store's lock.
 */
package com.quaranix.messenger.android.feature.evtaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/**
 * Pages list (More → Pages: the pages with their subscription state, the subscribe toggle) and page
 * details (header, one feed tab per app of the page in the feeds pager, a public page not yet subscribed
 * opening on its info tab, subscribing from the header).
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    /**
     * Set by the list test before button and shownButton run, since both read its list.
     */
    private EvtaRiaActivity activity;

    @Test
    public void subscribingToAPageIsSentAndShown() throws Exception {
        activity = Robolectric.buildActivity(EvtaRiaActivity.class).setup().get();
        Button autoSubscribed = button("Company News");
        assertEquals("Auto-subscribed", autoSubscribed.getText().toString());
        // An auto-subscribed page's button is disabled, so that subscription cannot be toggled.
        assertFalse(autoSubscribed.isEnabled());

        Button subscribe = button("IT Service Desk");
        assertEquals("Subscribe", subscribe.getText().toString());
        subscribe.performClick();

        SignedInApp.await(activity, this::subscribedToIt, "the subscription at the server");
        // The button is looked up again on each poll instead of reusing the earlier reference.
        SignedInApp.await(activity, () -> {
            Button b = shownButton("IT Service Desk");
            return b != null && "Unsubscribe".contentEquals(b.getText());
        }, "the new caption");
    }

    @Test
    public void aPageOpensWithATabPerAppOnItsInfoAndCanBeSubscribedTo() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), EvtaRiaDetailActivity.class)
            .putExtra("pageItemId", "page-it");
        EvtaRiaDetailActivity details = Robolectric.buildActivity(EvtaRiaDetailActivity.class, open).setup().get();

        // Waits until the tab layout exists and holds at least one tab before the title and tabs
        // are read.
        SignedInApp.await(details, () -> {
            TabLayout tabs = details.findViewById(R.id.homeFragmentFeedTabLayout);
            return tabs != null && tabs.getTabCount() > 0;
        }, "the feed tabs");
        assertEquals("IT Service Desk",
            ((CollapsingToolbarLayout) details.findViewById(R.id.pageSubCollapsingToolbar)).getTitle().toString());
        TabLayout tabs = details.findViewById(R.id.homeFragmentFeedTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertTrue(titles.toString(), titles.contains("Downloads"));
        // Info must be the last tab, after the app tabs such as Downloads.
        assertEquals("Info", titles.get(titles.size() - 1));
        ViewPager2 pager = details.findViewById(R.id.homeFragmentFeedViewPager);
        // The pager starting on the last index shows that the page opens on Info; with 3 tabs, for
        // example, the current item is 2.
        assertEquals(titles.size() - 1, pager.getCurrentItem());

        details.findViewById(R.id.subscribeToPageLayout).performClick();

        SignedInApp.await(details, this::subscribedToIt, "the subscription at the server");
    }

    private boolean subscribedToIt() {
        synchronized (session.server.store()) {
            return session.server.store().subscriptions.stream()
                .anyMatch(s -> "user-demo".equals(s.get("userId")) && "page-it".equals(s.get("targetId")));
        }
    }

    /** The subscription button of the shown row titled with the page's name, once it is there. */
    private Button button(String name) throws InterruptedException {
        // Waits for the row, then looks the button up again and returns that second result.
        SignedInApp.await(activity, () -> shownButton(name) != null, "the row of " + name);
        return shownButton(name);
    }

    /**
     * Only laid-out children are scanned, so a row that is not currently bound yields null.
     */
    private Button shownButton(String name) {
        RecyclerView list = activity.findViewById(R.id.page_subscription_activity_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.pageTitle);
            if (title != null && name.contentEquals(title.getText())) return findButton(row);
        }
        return null;
    }

    /**
     * Depth-first search that returns the first Button in child order, the view itself included if
     * it is a Button.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
