/*
 * Fills the adapter with four filters in the CATEGORIES group, shows them in a RecyclerView inside
 * a plain activity, clicks rows by position and then reads which filters are selected. Positions
 * follow insertion order: 0 is ALL, 1 news, 2 sports and 3 NA.
 */
package app.search.filters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.messenger.android.feature.search.SearchFilterGroup;
import com.quaranix.messenger.android.io.persistence.data.SearchFilter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search filters: "all" and "none" exclude every other filter, and a category excludes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFilterAdapterTest {

    private final SearchFilterAdapter adapter = new SearchFilterAdapter();
    private RecyclerView list;

    @Before
    public void setUp() {
        for (String id : new String[] {"ALL", "news", "sports", "NA"}) {
            // The fifth argument is true only for ALL.
            adapter.getSearchFilters().add(new SearchFilter(id, 0, 0, id, id.equals("ALL"), SearchFilterGroup.CATEGORIES));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    private void click(int position) {
        // Idling the main looper lets the RecyclerView lay out, so a view holder exists at that
        // position before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private List<String> selected() {
        List<String> ids = new ArrayList<>();
        // Ids come back in adapter order, so the assertions compare ordered lists.
        for (SearchFilter f : adapter.getSearchFilters()) if (f.getSelected()) ids.add(f.getId());
        return ids;
    }

    @Test
    public void pickingCategoriesClearsAllAndNone() {
        click(1);
        click(2);
        // Clicking two categories leaves both selected, and ALL is no longer among them.
        assertEquals(List.of("news", "sports"), selected());
    }

    @Test
    public void pickingNoneClearsTheCategories() {
        click(1);
        click(3);
        // Clicking NA after news leaves only NA selected.
        assertEquals(List.of("NA"), selected());
    }
}
