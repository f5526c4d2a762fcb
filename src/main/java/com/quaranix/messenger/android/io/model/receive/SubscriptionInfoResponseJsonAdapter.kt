package com.quaranix.messenger.android.io.model.receive

import b.n.a.r
import b.n.a.w
import b.n.a.y
import com.squareup.moshi.JsonAdapter

class SubscriptionInfoResponseJsonAdapter(moshi: y) :
    JsonAdapter<SubscriptionInfoResponse>() {
    private val options: r.a = r.a.a("token")
    /**
     * Unlike the other adapters in this package, a null read through this one is kept rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        b.c.a.a.a.T(moshi, String::class.java, "token",
            "moshi.adapter(String::cl\u2026     emptySet(), \"token\")")

    /**
     * A missing token and an explicit null both yield null. If the name repeats, the last value
     * wins.
     */
    override fun a(reader: r): SubscriptionInfoResponse {
        var token: String? = null
        reader.h()
        while (reader.Y()) {
            when (reader.y1(options)) {
                -1 -> {
                    reader.A1()
                    reader.B1()
                }
                0 -> token = nullableStringAdapter.a(reader)
            }
        }
        reader.v()
        return SubscriptionInfoResponse(token)
    }

    /**
     * A null token is still handed to the string adapter, so the "token" name is always written.
     */
    override fun f(writer: w, value: SubscriptionInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.h()
        writer.t0("token")
        nullableStringAdapter.f(writer, value.token)
        writer.R()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionInfoResponse)"
    }
}
