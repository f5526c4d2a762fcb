package app.feature.home

import e3.x
import v2.c.w.e

/**
 * Stateless singleton, so one instance can serve every subscription.
 */
object NoOpResponseObserver : e<x<*>> {
  override fun d(it: x<*>) {
    // The response is ignored.
  }
}
