/*
 * Checks two colleague-list rules. The search test runs SearchClauseBuilder's SQL fragments
 * against an in-memory SQLite table, using MentionRulesTest.names to run the query. It joins two
 * terms with AND and checks that a term containing double quotes is matched literally. The header
 * test loads four contacts into a BaseContactsAdapter through a one-page PagedList and lays out a
 * RecyclerView so every row exists as a child. It then asks ContactsHeaderDecoration which rows
 * start a new last-name letter, ignoring case, and which capital its header shows.
 */
package app.contactlist.ui;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.feed.model.Contact;
import app.feed.model.ContactItem;
import app.mentions.MentionRulesTest;
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Colleagues list: search terms and the last-name letter sections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactListRulesTest {

    @Test
    public void everySearchTermMustMatchNameTitleOrDepartmentAndQuotesStayLiteral() {
        // A null path gives an in-memory database that is gone once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contact (displayName TEXT, jobTitle TEXT, department TEXT, slug TEXT)");
        db.execSQL("INSERT INTO contact VALUES ('Ann Lee', 'Dev', 'Sales', 'ann'), ('Bob \"B\"', 'Dev', 'IT', 'bob')");
        // Each call builds the clause for one term, and AND requires both: the first row (Dev,
        // Sales) matches, while the second (Dev, IT) fails the sales term.
        String both = SearchClauseBuilder.INSTANCE.invoke("dev") + " AND " + SearchClauseBuilder.INSTANCE.invoke("sales");
        assertEquals(List.of("Ann Lee"), MentionRulesTest.names(db, both));
        // The quotes in the term must be treated as characters rather than SQL quoting, so the
        // statement stays valid and only the row whose name contains the quoted B matches.
        assertEquals(List.of("Bob \"B\""), MentionRulesTest.names(db, SearchClauseBuilder.INSTANCE.invoke("\"B\"")));
        db.close();
    }

    private static ContactItem item(String lastName) {
        // Only the id, first and last names, display name and the "F" argument are set; the last
        // name is the one thing varying between items.
        Contact c = new Contact("id-" + lastName, 0L, "First", lastName, "First " + lastName, true, false, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, "F", null, null, null, false, null, 0L, null, null);
        return new ContactItem(c);
    }

    private static RecyclerView listOf(BaseContactsAdapter<ContactItem, RecyclerView.ViewHolder> adapter, List<ContactItem> items) {
        // A single-page source: the initial load returns every item with a total equal to the list
        // size, so no range load is needed and loadRange returns nothing.
        PositionalDataSource<ContactItem> source = new PositionalDataSource<ContactItem>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<ContactItem> callback) {
                callback.onResult(items, 0, items.size());
            }

            @Override
            public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<ContactItem> callback) {
                callback.onResult(new ArrayList<>());
            }
        };
        // A page size of 20 covers all four items, and running fetch and notify inline makes the
        // list available at once, before layout.
        adapter.submitList(new PagedList.Builder<>(source, 20).setFetchExecutor(Runnable::run)
                .setNotifyExecutor(Runnable::run).build());
        RecyclerView list = new RecyclerView(ApplicationProvider.getApplicationContext());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // Measuring and laying out at an exact 500 by 3000 makes the list create a child for each
        // of the four rows; without a layout pass getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 3000);
        return list;
    }

    @Test
    public void aHeaderWithTheCapitalLetterStartsEachLastNameLetter() {
        // Items are matched by equals for both identity and content.
        DiffUtil.ItemCallback<ContactItem> diff = new DiffUtil.ItemCallback<ContactItem>() {
            @Override public boolean areItemsTheSame(@NonNull ContactItem a, @NonNull ContactItem b) { return a.equals(b); }
            @Override public boolean areContentsTheSame(@NonNull ContactItem a, @NonNull ContactItem b) { return a.equals(b); }
        };
        BaseContactsAdapter<ContactItem, RecyclerView.ViewHolder> adapter =
                new BaseContactsAdapter<ContactItem, RecyclerView.ViewHolder>(diff, () -> null) {
                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        TextView row = new TextView(parent.getContext());
                        row.setText("row");
                        return new RecyclerView.ViewHolder(row) { };
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }
                };
        RecyclerView list = listOf(adapter, Arrays.asList(item("adams"), item("Adler"), item("baker"), item("Brown")));
        ContactsHeaderDecoration headers = new ContactsHeaderDecoration(list.getContext(), adapter);

        assertEquals(4, list.getChildCount());
        List<Boolean> decorated = new ArrayList<>();
        for (int i = 0; i < 4; i++) decorated.add(headers.shouldDecorate(list.getChildAt(i), list));
        // Case is ignored: "adams" and "Adler" share A, and "baker" and "Brown" share B, so only
        // positions 0 and 2 start a section.
        assertEquals(Arrays.asList(true, false, true, false), decorated);
        // onDecorate fills the decor view for that row; row 2 holds lowercase "baker", yet the
        // header must read the capital "B".
        headers.onDecorate(list.getChildAt(2), list);
        assertEquals("B", ((TextView) headers.getDecorView().findViewById(R.id.separatorText)).getText().toString());
    }
}
