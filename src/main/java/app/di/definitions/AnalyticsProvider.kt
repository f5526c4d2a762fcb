package app.di.definitions

import com.google.firebase.analytics.FirebaseAnalytics
import d3.d.c.j.a
import d3.d.c.m.b_2

object AnalyticsProvider : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // getInstance returns Firebase's shared instance, so repeated calls yield the same object.
        return FirebaseAnalytics.getInstance(v2.c.a0.a.d(s))
    }
}
