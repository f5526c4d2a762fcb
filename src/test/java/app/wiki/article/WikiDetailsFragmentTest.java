/*
 * Drives the wiki article screen under Robolectric by starting WikiAppActivity with an article id
 * and the same app and sender extras in every test. The tests wait for the article title and then
 * check different things: the sub-article rows and the social bar, a like that reaches the session
 * server's store, a recreate that leaves one details fragment, bridge messages that start the file
 * and profile screens, and an error resource for an article the server refuses. subArticles reads
 * titles from the RecyclerView's attached children, so it sees only rows that are laid out.
 */
package app.wiki.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.fileDetails.File;
import app.repository.Resource;
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import testsupport.SignedInApp;

/**
 * The fixed 360 by 640 dp screen matters to the social bar check, since whether the whole bar fits
 * depends on this height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WikiDetailsFragmentTest {
    /**
     * The rule supplies session.server, whose store the like test reads to confirm the like
     * arrived there.
     */
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    @Test
    public void showsTheArticleWithItsSubArticlesAndLikesIt() throws Exception {
        // as Navigator.openWikiArticle starts it
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WikiAppActivity.class)
            .putExtra("wikiAppClickedWikiId", "wiki-start").putExtra("wikiAppId", "app-it-wiki").putExtra("senderId", "page-it");
        WikiAppActivity activity = Robolectric.buildActivity(WikiAppActivity.class, intent).setup().get();
        // The null check comes first and && short-circuits, so the cast and getText never run
        // before the title view exists.
        SignedInApp.await(activity, () -> activity.findViewById(R.id.wikiArticleTitle) != null
            && "Getting started".contentEquals(((TextView) activity.findViewById(R.id.wikiArticleTitle)).getText()), "the screen to show it");
        // Sub-articles can be laid out after the title, so a second wait holds until exactly two
        // rows show before their order is compared.
        SignedInApp.await(activity, () -> subArticles(activity).size() == 2, "the screen to show it");
        assertEquals(List.of("VPN set-up", "Printers"), subArticles(activity));
        View bar = activity.findViewById(R.id.socialComponents2);
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when nothing is visible, and a visible height equal to the
        // full height also rejects a bar cut off by the screen edge.
        assertTrue("the whole bar on the screen", bar.getGlobalVisibleRect(seen) && seen.height() == bar.getHeight());

        // The like is confirmed by the server store's likes for this article holding a user-demo
        // key, not by anything on screen.
        activity.findViewById(R.id.likeCount).performClick();
        SignedInApp.await(activity, () -> session.server.store().likesOf("wiki-article", "wiki-start").containsKey("user-demo"), "the screen to show it");
    }

    @Test
    public void turningTheScreenKeepsOneArticle() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WikiAppActivity.class)
            .putExtra("wikiAppClickedWikiId", "wiki-start").putExtra("wikiAppId", "app-it-wiki").putExtra("senderId", "page-it");
        ActivityController<WikiAppActivity> controller = Robolectric.buildActivity(WikiAppActivity.class, intent).setup();
        // After recreate the count below is 1 only if the new activity reuses the restored details
        // fragment instead of adding another beside it.
        controller.recreate();
        WikiAppActivity activity = controller.get();
        SignedInApp.await(activity, () -> activity.findViewById(R.id.wikiArticleTitle) != null
            && "Getting started".contentEquals(((TextView) activity.findViewById(R.id.wikiArticleTitle)).getText()), "the article after the turn");
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WikiDetailsFragment).count());
    }

    @Test
    public void eventsOfTheArticlePageOpenAFileAndAProfile() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WikiAppActivity.class)
            .putExtra("wikiAppClickedWikiId", "wiki-vpn").putExtra("wikiAppId", "app-it-wiki").putExtra("senderId", "page-it");
        WikiAppActivity activity = Robolectric.buildActivity(WikiAppActivity.class, intent).setup().get();
        WikiDetailsFragment article = (WikiDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        SignedInApp.await(activity, () -> "VPN set-up".contentEquals(((TextView) activity.findViewById(R.id.wikiArticleTitle)).getText()), "the screen to show it");

        // what the page's script posts to "AndroidJavascriptBridge" when a file of a library is tapped
        article.getJsBridge().postMessage(
            "{\"name\":\"transition\",\"data\":{\"name\":\"main.fileLibrary\",\"params\":{\"fileId\":\"file-vpn\",\"senderId\":\"page-it\"}}}");
        // Idling the main looper runs whatever the message posted there before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the second read below sees only
        // the profile navigation.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file-vpn", ((File) next.getSerializableExtra("file")).getId());

        article.getJsBridge().postMessage("{\"name\":\"showProfile\",\"data\":{\"userId\":\"user-anna\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The server answers the article with an error status: the article's resource ends in an error, not in loading. */
    @Test
    public void anArticleTheServerRefusesEndsInAnError() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WikiAppActivity.class)
            .putExtra("wikiAppClickedWikiId", "wiki-gone").putExtra("wikiAppId", "app-it-wiki").putExtra("senderId", "page-it");
        WikiAppActivity activity = Robolectric.buildActivity(WikiAppActivity.class, intent).setup().get();
        WikiDetailsFragment article = (WikiDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A ViewModelProvider on the same fragment returns that fragment's existing instance, so
        // this is the resource the screen renders.
        WikiArticleViewModel viewModel = new ViewModelProvider(article).get(WikiArticleViewModel.class);
        // The latest value is read, not observed, so Loading values before the Error pass
        // unnoticed.
        SignedInApp.await(activity, () -> viewModel.getArticleResource().getValue() instanceof Resource.Error, "the error of the article");
        assertTrue(activity.findViewById(R.id.articleErrorViewContainer).isShown());
    }

    /**
     * Returns titles in child order and returns an empty list while the list is absent or hidden,
     * which keeps the size wait false instead of throwing.
     */
    static List<String> subArticles(WikiAppActivity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.subArticlesRecyclerView);
        if (list == null || !list.isShown()) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.articleTitle)).getText().toString());
        }
        return out;
    }

}
