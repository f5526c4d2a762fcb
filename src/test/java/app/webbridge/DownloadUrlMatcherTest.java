/*
 * Plain JUnit with no Robolectric: DownloadUrlMatcher accepts attachment, document, public-link
 * download and ical paths, and a query string does not stop a match. A trailing slash, another app
 * path or an extra prefix before a download-like path is rejected, so the whole path must match.
 */
package app.webbridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Web bridge: which links tapped in a page are handed to the download manager. */
public class DownloadUrlMatcherTest {

    @Test
    public void onlyWholeDownloadPathsAreDownloads() {
        DownloadUrlMatcher m = new DownloadUrlMatcher();
        assertTrue(m.isDownloadUrl("https://x.de/web/timeline-items/t-1/attachments/a-2"));
        assertTrue(m.isDownloadUrl("https://x.de/api/senders/s1/documents/d-9?inline=false"));
        assertTrue(m.isDownloadUrl("https://x.de/web/public-link/k3/download"));
        assertTrue(m.isDownloadUrl("https://x.de/web/events/e1/ical"));
        // The same ical path with a trailing slash is refused.
        assertFalse(m.isDownloadUrl("https://x.de/web/events/e1/ical/"));
        assertFalse(m.isDownloadUrl("https://x.de/pages/p1/apps/blog/b1/view/a1"));
        // A documents path with an extra prefix in front is refused.
        assertFalse(m.isDownloadUrl("https://x.de/files/web/senders/s1/documents/d1"));
    }
}
