// Stand-in for ua.naiksoftware.stomp.pathmatcher.PathMatcher of StompProtocolAndroid 1.6.x (not served by Maven Central).
package ua.naiksoftware.stomp.pathmatcher;

import ua.naiksoftware.stomp.dto.StompMessage;

/** Decides whether a received MESSAGE frame belongs to the topic subscribed under path. */
public interface PathMatcher {
    boolean matches(String path, StompMessage msg);
}
