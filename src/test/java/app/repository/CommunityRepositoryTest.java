/*
 * Gets CommunityRepository from Koin under the signed-in session, fetches a community by its slug,
 * joins it, and checks both the status the call returns and the membership the server stored. Both
 * suspend calls run inside runBlocking on the repository's own dispatcher.
 */
package app.repository;

import static org.junit.Assert.assertEquals;

import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** Joining a community on the repository's API dispatcher, as the communities screens run it. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRepositoryTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void joiningReportsTheStatusTheServerGave() throws Exception {
        CommunityRepository repository = KoinJavaComponent.get(CommunityRepository.class);

        // From Java, runBlocking's lambda receives the continuation as its second argument, and
        // that continuation is handed on to the suspend function.
        Community garden = (Community) BuildersKt.runBlocking(repository.getDispatcher(),
            (scope, c) -> repository.getCommunityByIdOrSlug("urban-gardening", c));
        Object status = BuildersKt.runBlocking(repository.getDispatcher(), (scope, c) -> repository.joinCommunity(garden, c));

        assertEquals(MembershipStatus.APPROVED, status);
        // The store is read while holding its monitor. Under "$members", sender ws-garden maps
        // user ids to status strings.
        synchronized (session.server.store()) {
            assertEquals("APPROVED", ((Map<?, ?>) session.server.store().senders.get("ws-garden").get("$members")).get("user-demo"));
        }
    }
}
