/*
 * Opens a page's detail screen, selects its More tab and waits until the apps list shows the
 * page's apps. It then taps Downloads and follows the started intent into OtherAppsActivity, whose
 * title and file list are checked. The helpers search the window's view tree on every call instead
 * of keeping views, so each call sees what is shown now. list finds the shown apps RecyclerView,
 * and row and names read its attached children.
 */
package com.quaranix.messenger.android.feature.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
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
import testsupport.Screens;
import testsupport.SignedInApp;

/** A page's "More" tab lists all its apps; tapping one the app shows itself opens it in OtherAppsActivity. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void theMoreTabListsThePagesAppsAndOpensOneOnItsOwnScreen() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), EvtaRiaDetailActivity.class)
            .putExtra("pageItemId", "page-it");
        EvtaRiaDetailActivity page = Robolectric.buildActivity(EvtaRiaDetailActivity.class, open).setup().get();
        // The tab is looked up inside the wait because tab returns null until the layout holds a
        // tab with that text.
        SignedInApp.await(page, () -> tab(page, "More") != null, "the More tab");
        tab(page, "More").select();
        SignedInApp.await(page, () -> names(page).contains("Downloads"), "the apps of the page");
        // The listed names serve as the failure message, so a missing app shows what was listed
        // instead.
        assertTrue(names(page).toString(), names(page).contains("Knowledge Base"));

        row(page, "Downloads").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OtherAppsActivity.class.getName(), next.getComponent().getClassName());

        // The next screen is built from the captured intent, so it gets exactly the extras the tap
        // put in.
        OtherAppsActivity apps = Robolectric.buildActivity(OtherAppsActivity.class, next).setup().get();
        assertEquals("Downloads", apps.getSupportActionBar().getTitle().toString());
        SignedInApp.await(apps, () -> Screens.texts(apps.getWindow().getDecorView()).contains("VPN client setup.txt"), "the library's files");
    }

    /**
     * Compares the tab text by content and returns null while the layout or the tab is not there
     * yet, keeping the wait condition false instead of throwing.
     */
    private static TabLayout.Tab tab(EvtaRiaDetailActivity page, String title) {
        TabLayout tabs = page.findViewById(R.id.homeFragmentFeedTabLayout);
        if (tabs == null) return null;
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) return tabs.getTabAt(i);
        return null;
    }

    /**
     * Depth-first search for the first view with the apps list id that is shown. A match that is
     * not shown is passed over, and its children are still searched, so a hidden copy is skipped.
     */
    private static RecyclerView list(View view) {
        if (view.getId() == R.id.nonNativeAppsRecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView hit = list(((ViewGroup) view).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * With no list shown the loop never runs, and a missing row fails with the app's name in the
     * message.
     */
    private static View row(EvtaRiaDetailActivity page, String name) {
        RecyclerView list = list(page.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.appName)).getText())) return row;
        }
        throw new AssertionError(name + " not shown");
    }

    /**
     * Empty while no list is shown, so contains checks stay false rather than throwing.
     */
    private static List<String> names(EvtaRiaDetailActivity page) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(page.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.appName)).getText().toString());
        }
        return out;
    }
}
