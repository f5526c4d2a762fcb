// Stand-in for ua.naiksoftware.stomp.dto.StompMessage of StompProtocolAndroid 1.6.x (not served by Maven Central).
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A STOMP 1.2 frame: command, headers and body; encodes to and decodes from the wire text. */
public class StompMessage {

    /** Command given to frames that are not STOMP frames, such as heart-beat end-of-lines. */
    public static final String UNKNOWN = "UNKNOWN";
    private static final String TERMINATE = "\u0000";

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders == null ? Collections.<StompHeader>emptyList() : stompHeaders;
        this.payload = payload;
    }

    public List<StompHeader> getStompHeaders() {
        return stompHeaders;
    }

    public String getPayload() {
        return payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    /** The value of the first header with this key (STOMP: the first occurrence wins), or null. */
    public String findHeader(String key) {
        for (StompHeader header : stompHeaders) {
            if (header.getKey().equals(key)) return header.getValue();
        }
        return null;
    }

    public String compile() {
        return compile(false);
    }

    /** The frame as sent; legacyWhitespace adds the blank lines that some old servers expect. */
    public String compile(boolean legacyWhitespace) {
        // STOMP 1.2: header octets are escaped in every frame except CONNECT and CONNECTED.
        boolean escape = !"CONNECT".equals(stompCommand) && !"CONNECTED".equals(stompCommand);
        StringBuilder builder = new StringBuilder(stompCommand).append('\n');
        for (StompHeader header : stompHeaders) {
            builder.append(escape ? escape(header.getKey()) : header.getKey()).append(':')
                    .append(escape ? escape(header.getValue()) : header.getValue()).append('\n');
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
            if (legacyWhitespace) builder.append("\n\n");
        }
        return builder.append(TERMINATE).toString();
    }

    /** Parses one frame; text that is no frame (a heart-beat) gives command UNKNOWN. */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new StompMessage(UNKNOWN, null, data);
        }
        String text = data.replace("\r\n", "\n");
        int start = 0;
        while (start < text.length() && text.charAt(start) == '\n') start++;
        int end = text.indexOf('\n', start);
        if (end < 0) return new StompMessage(UNKNOWN, null, data);
        String command = text.substring(start, end);
        boolean unescape = !"CONNECT".equals(command) && !"CONNECTED".equals(command);
        List<StompHeader> headers = new ArrayList<>();
        int pos = end + 1;
        while (pos < text.length()) {
            int lineEnd = text.indexOf('\n', pos);
            if (lineEnd < 0) lineEnd = text.length();
            String line = text.substring(pos, lineEnd);
            pos = lineEnd + 1;
            if (line.isEmpty()) break;
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon);
            String value = line.substring(colon + 1);
            headers.add(unescape ? new StompHeader(unescape(key), unescape(value)) : new StompHeader(key, value));
        }
        String body = pos < text.length() ? text.substring(pos) : "";
        int nul = body.indexOf(TERMINATE);
        if (nul >= 0) body = body.substring(0, nul);
        return new StompMessage(command, headers, body);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                out.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + stompCommand + "', headers=" + stompHeaders + ", payload='" + payload + "'}";
    }
}
