/*
 * Drives the document library from its root folder: the root's four entries, a tap into the
 * Policies subfolder with its one file, a file tap that starts FileDetailsActivity, and back to
 * the root. The second test gets the screen's view model and repository and blocks on loadFiles
 * for another folder. It then counts the rows for that folder and page in the in-memory database
 * through its DAO. The helpers search the whole window: collect gathers every view with the file
 * list id, and visibleList keeps the first one shown.
 */
package com.quaranix.messenger.android.feature.apps.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.documents.DocumentsAppViewModel;
import app.repository.DocumentsAppRepository;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class DocumentsAppActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    @Test
    public void browsesTheLibraryIntoASubfolderAndOpensAFile() throws Exception {
        // as Navigator.openDocumentsApp starts it
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DocumentsAppActivity.class)
            .putExtra("rootFolderId", "folder-news-root").putExtra("senderId", "page-news")
            .putExtra("documentAppFolderName", "Documents");
        DocumentsAppActivity activity = Robolectric.buildActivity(DocumentsAppActivity.class, intent).setup().get();
        // The wait needs both Policies and a size of four, so it ends only once all four entries
        // are laid out.
        SignedInApp.await(activity, () -> names(activity).contains("Policies") && names(activity).size() == 4, "the screen to show it");
        assertTrue(names(activity).containsAll(List.of("Holiday calendar 2026.pdf", "Brand guide.pdf", "Team photo.png")));

        row(activity, "Policies").performClick();
        // equals rather than contains: the subfolder must show only its one file, with no root
        // entries left over.
        SignedInApp.await(activity, () -> names(activity).equals(List.of("Travel policy.txt")), "the screen to show it");

        row(activity, "Travel policy.txt").performClick();
        // Only the started intent's target is checked; the file screen is not built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailsActivity.class.getName(), next.getComponent().getClassName());

        // Back must return to the root folder's list inside the same activity, which the wait for
        // Policies confirms.
        activity.onBackPressed();
        SignedInApp.await(activity, () -> names(activity).contains("Policies"), "the screen to show it");
    }

    @Test
    public void theRepositoryOfALoadedFolderStillLoadsAnotherFolder() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DocumentsAppActivity.class)
            .putExtra("rootFolderId", "folder-news-root").putExtra("senderId", "page-news")
            .putExtra("documentAppFolderName", "Documents");
        DocumentsAppActivity activity = Robolectric.buildActivity(DocumentsAppActivity.class, intent).setup().get();
        SignedInApp.await(activity, () -> names(activity).size() == 4, "the screen to show it");

        // the root's only page was its last; the same repository then loads the subfolder
        DocumentsAppViewModel viewModel = new ViewModelProvider(activity.getSupportFragmentManager().getFragments().get(0))
            .get(DocumentsAppViewModel.class);
        DocumentsAppRepository repository = viewModel.getDocumentsAppRepository();
        // runBlocking on the view model's own coroutine context calls the suspending loadFiles
        // from Java, passing the continuation c as its last argument, and returns once it
        // finishes.
        BuildersKt.runBlocking(viewModel.getCoroutineCtx(),
            (scope, c) -> repository.loadFiles("page-news", "folder-policies", 0, false, c));

        // The cast boxes the expected 1, so assertEquals(Object, Object) compares it by equals
        // with the boxed value runBlocking returns.
        assertEquals((Object) 1, BuildersKt.runBlocking(viewModel.getCoroutineCtx(),
            (scope, c) -> KoinJavaComponent.get(CoyoMemoryDatabase.class).memoryAppDao().countFiles("folder-policies", "page-news")));
    }

    /**
     * Returns the matching row's content child as the view to click, and fails with the file name
     * if no row matches.
     */
    static View row(DocumentsAppActivity activity, String name) {
        RecyclerView list = visibleList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.fileName)).getText())) return row.findViewById(R.id.content);
        }
        throw new AssertionError(name + " not shown");
    }

    /**
     * A list with the same id that is not shown is skipped, and null comes back when none is
     * shown.
     */
    static RecyclerView visibleList(DocumentsAppActivity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        for (View v : found) if (v.isShown()) return (RecyclerView) v;
        return null;
    }

    /**
     * Adds a match before descending into it, so out keeps depth-first tree order.
     */
    static void collect(View v, List<View> out) {
        if (v.getId() == R.id.fileRecyclerView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Empty while no list is shown, so the size and contains checks stay false instead of failing.
     */
    static List<String> names(DocumentsAppActivity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = visibleList(activity);
        if (list == null) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.fileName)).getText().toString());
        }
        return out;
    }

}
