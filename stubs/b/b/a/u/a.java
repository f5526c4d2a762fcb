// Stand-in for fetch2's type converters under the shrunk names that the copied requests DAO (b.b.a.u.c) calls.
package b.b.a.u;

import com.tonyodev.fetch2.Status;

import java.util.Map;

import org.json.JSONObject;

public final class a {
    /** The request's headers as a JSON object. */
    public String i(Map<String, String> headers) {
        return new JSONObject(headers).toString();
    }

    /** The value stored for a status. */
    public int j(Status status) {
        return status.getValue();
    }

    /** The request's extras as a JSON object. */
    public String d(Map<String, String> extras) {
        return new JSONObject(extras).toString();
    }
}
