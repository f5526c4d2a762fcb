// Stand-in for fetch2's type converters, which the copied requests DAO (DownloadDao_Impl) calls.
package com.tonyodev.fetch2.database;

import com.tonyodev.fetch2.Status;

import java.util.Map;

import org.json.JSONObject;

public final class Converter {
    /** The request's headers as a JSON object. */
    public String toHeaderStringsMap(Map<String, String> headers) {
        return new JSONObject(headers).toString();
    }

    /** The value stored for a status. */
    public int toStatusValue(Status status) {
        return status.getValue();
    }

    /** The request's extras as a JSON object. */
    public String fromExtrasToString(Map<String, String> extras) {
        return new JSONObject(extras).toString();
    }
}
