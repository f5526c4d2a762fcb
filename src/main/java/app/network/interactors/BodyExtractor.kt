package app.network.interactors

import java.io.IOException

object BodyExtractor : v2.c.w.g<e3.x<Any>, Any?> {
    /**
     * Declares IOException so Java callers see it as a checked exception.
     */
    @Throws(IOException::class)
    override fun d(t: e3.x<Any>): Any? = toSingle(t)
}
