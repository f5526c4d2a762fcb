/*
 * These tests check channel-list rules on plain model objects, without an Android runtime.
 * ChannelItem rows are built with a given pin value and muted flag and checked against the pinned
 * and unpinned predicates. SendChannelReadMapper should hand back the read marker for a successful
 * response and the EMPTY marker for an error response.
 */
package app.home.channellist;

import static org.junit.Assert.*;

import app.channel.SingleChannelListItemModel;
import app.channel.ui.SendChannelReadMapper;
import app.feed.model.Channel;
import app.feed.model.ChannelItem;
import app.feed.model.ChannelPinned;
import app.feed.model.Contact;
import app.feed.model.Message;
import app.feed.model.SendChannelRead;
import app.feed.model.UnreadMessageCount;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;

/** Channel list selection and mark-as-read rules. */
public class ChannelListRulesTest {

    /**
     * Builds a row in which only the pin value and the muted flag vary. The message, unread count
     * and contacts all take their default or empty values.
     */
    private static ChannelItem row(int pinned, Boolean muted) {
        Channel channel = new Channel("c1", null, "Chat", 1L, 1L, null, null, null, muted);
        return new ChannelItem(new SingleChannelListItemModel(channel, Message.Companion.getDEFAULT(),
                new UnreadMessageCount("c1", "me", 0L), new ChannelPinned("c1", pinned), Contact.EMPTY, Contact.EMPTY));
    }

    @Test
    public void selectionSplitsRowsByTheirPinRowAndMutedFlag() {
        ChannelItem pinned = row(1, true);
        ChannelItem unpinned = row(0, null);
        assertTrue(IsPinnedPredicate.INSTANCE.invoke(pinned));
        assertFalse(IsUnpinnedPredicate.INSTANCE.invoke(pinned));
        assertFalse(IsPinnedPredicate.INSTANCE.invoke(unpinned));
        assertTrue(IsUnpinnedPredicate.INSTANCE.invoke(unpinned));
        assertTrue(pinned.getChannel().getMuted());
        // A row built with a null muted flag reads as not muted.
        assertFalse(unpinned.getChannel().getMuted());
    }

    @Test
    public void aReadMarkerComesBackOnlyWhenTheServerAcceptedIt() throws Exception {
        SendChannelRead read = new SendChannelRead("c1", "me");
        SendChannelReadMapper mapper = new SendChannelReadMapper(read);
        // The mapper returns an Rx result, and blockingGet waits for its value. Any successful
        // response yields the same marker it was built with.
        assertEquals(read, mapper.apply(Response.success("")).blockingGet());
        // A refused call, here a 403 with a plain-text body, maps to the EMPTY marker and not to
        // an error.
        Response<?> refused = Response.error(403, ResponseBody.create("no", MediaType.get("text/plain")));
        assertEquals(SendChannelRead.Companion.getEMPTY(), mapper.apply(refused).blockingGet());
    }
}
