/*
 * Builds Community objects from JSON with Moshi and passes them to CommunityMembershipMapper,
 * checking the boolean it yields. The result is true for a private community with a REQUESTED
 * membership. It is false for an approved membership, for a public community and for null input.
 */
package app.communities.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.squareup.moshi.Moshi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Community details: joining is pending or requestable only in a private community not yet joined. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityMembershipMapperTest {

    /**
     * Only the id, the public flag and the membership status are set; every other Community field
     * is left absent from the JSON.
     */
    private static Boolean pending(boolean isPublic, String status) throws Exception {
        Community c = new Moshi.Builder().build().adapter(Community.class).fromJson(
                "{\"id\":\"c1\",\"communityIsPublic\":" + isPublic + ",\"membershipStatus\":\"" + status + "\"}");
        // The value is read straight from the mapper's result, with no observer or looper
        // involved.
        return CommunityMembershipMapper.INSTANCE.apply(c).getValue();
    }

    @Test
    public void onlyPrivateCommunitiesNotYetJoinedCanBeRequested() throws Exception {
        assertEquals(true, pending(false, "REQUESTED"));
        assertEquals(false, pending(false, "APPROVED"));
        assertEquals(false, pending(true, "NONE"));
        // A null community yields false rather than throwing.
        assertEquals(false, CommunityMembershipMapper.INSTANCE.apply(null).getValue());
    }
}
