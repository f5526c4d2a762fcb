/*
 * Drives the search screen under Robolectric inside a signed-in session: it opens search for the
 * page domain, types a query and reads result titles off the rendered rows, then opens the filter
 * list, picks one category and applies it through the options menu. Results and filters arrive
 * asynchronously, so every check goes through waitFor, which keeps idling the main looper until a
 * condition holds. The titles and texts helpers read visible text by walking the view tree instead
 * of going through adapters.
 */
package com.quaranix.messenger.android.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void pageSearchFromThePagesListFindsPagesAndAppliesACategoryFilter() {
        // as the pages list's search button opens it (Navigator.openSearch)
        Intent next = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)
            .putExtra("searchDomain", SearchDomain.PAGE);

        // setup() runs create, start and resume, so the layout exists before any findViewById
        // call.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.searchInputField)).setText("e");
        RecyclerView results = search.findViewById(R.id.searchRecyclerView);
        // Waiting for exactly two rows keeps the assertion from reading a list that is still being
        // filled.
        waitFor(() -> titles(results).size() == 2);
        assertEquals(List.of("Company News", "IT Service Desk"), titles(results));

        search.findViewById(R.id.filters).performClick();
        // The filter list exists only after the filters click, so the null check must come before
        // the cast and the row count.
        waitFor(() -> search.findViewById(R.id.searchFiltersRecyclerView) != null
            && ((RecyclerView) search.findViewById(R.id.searchFiltersRecyclerView)).getChildCount() == 4);
        RecyclerView filters = search.findViewById(R.id.searchFiltersRecyclerView);
        View services = null;
        // Finds the filter row that has a descendant TextView reading "Services"; if several
        // matched, the last one would win.
        for (int i = 0; i < filters.getChildCount(); i++) {
            for (TextView t : texts(filters.getChildAt(i))) if ("Services".contentEquals(t.getText())) services = filters.getChildAt(i);
        }
        assertNotNull(services);
        services.performClick();
        // Selects the apply item in the activity's options menu through the shadow, as a toolbar
        // tap would.
        shadowOf(search).clickMenuItem(R.id.menuApplyFilters);
        waitFor(() -> titles(results).size() == 1);
        assertEquals(List.of("IT Service Desk"), titles(results));
    }

    /**
     * Uses the first non-empty TextView of each attached child row, in depth-first order, as that
     * row's title. A list that is not shown yields an empty list, so a hidden list counts as no
     * results. Only rows that currently have views are read, not every adapter item.
     */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        if (!list.isShown()) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> t = texts(list.getChildAt(i));
            if (!t.isEmpty()) out.add(t.get(0).getText().toString());
        }
        return out;
    }

    /**
     * Collects non-empty TextViews in pre-order: the view itself first, then each child's subtree
     * in child order. TextViews with empty text are skipped, and an EditText counts as a TextView.
     */
    static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add((TextView) v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    /**
     * Each round moves the main looper's clock forward 100 ms, running any work due by then, and
     * then tests the condition. It gives up after 8 seconds of real time, and the 20 ms sleep
     * gives background threads time to post their results. For example, a result posted after 250
     * ms of looper time shows up in the third round.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
