package com.quaranix.messenger.android.io.model.receive

import b.h.a.d.b.b_2
import b.n.a.b0.a
import b.n.a.r
import b.n.a.w
import b.n.a.y
import com.squareup.moshi.JsonAdapter

/**
 * Only one name is listed in options. Any other name takes the -1 branch and is not stored.
 */
class SsoSettingsResponseJsonAdapter(moshi: y) : JsonAdapter<SsoSettingsResponse>() {
    private val options: r.a = r.a.a("supportedClientTypes")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        b.c.a.a.a.Y(moshi, b_2.h0(List::class.java, String::class.java), "supportedClientTypes",
            "moshi.adapter(Types.newP\u2026  \"supportedClientTypes\")")

    /**
     * The list must be present and non-null, but an empty list passes as it is. With duplicates,
     * the last list read wins.
     */
    override fun a(reader: r): SsoSettingsResponse {
        var supportedClientTypes: List<String>? = null
        reader.h()
        while (reader.Y()) {
            when (reader.y1(options)) {
                -1 -> {
                    reader.A1()
                    reader.B1()
                }
                // A null list throws here at once, while a list never seen throws only after the
                // object closes.
                0 -> supportedClientTypes = listOfStringAdapter.a(reader) ?: throw a.n(
                    "supportedClientTypes",
                    "supportedClientTypes",
                    reader
                )
            }
        }
        reader.v()
        return SsoSettingsResponse(supportedClientTypes = supportedClientTypes ?: throw a.g(
            "supportedClientTypes",
            "supportedClientTypes",
            reader
        ))
    }

    /**
     * The list is written under the same name it is read from, so the output parses back.
     */
    override fun f(writer: w, value: SsoSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.h()
        writer.t0("supportedClientTypes")
        listOfStringAdapter.f(writer, value.supportedClientTypes)
        writer.R()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SsoSettingsResponse)"
    }
}
