package app.home.channellist

import v2.c.w.e

class NoOpConsumer : e<Unit> {

    override fun d(ignored: Unit) {}

    companion object {
        /**
         * The consumer holds no state, so one shared instance serves every caller that discards
         * values.
         */
        val instance = NoOpConsumer()
    }
}
