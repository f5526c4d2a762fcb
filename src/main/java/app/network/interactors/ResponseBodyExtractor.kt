package app.network.interactors

import java.io.IOException

object ResponseBodyExtractor : v2.c.w.g<e3.x<Any>, Any?> {
    @Throws(IOException::class)
    override fun d(t: e3.x<Any>): Any? = toSingle(t)
}
