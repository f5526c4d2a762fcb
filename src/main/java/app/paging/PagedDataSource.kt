package app.paging

import android.annotation.SuppressLint
import app.messenger.util.plusAssign
import app.ui.error.ErrorStateHandler
import kotlin.math.min
import t2.s.g0
import t2.u.f
import t2.u.p
import v2.c.i
import v2.c.n
import v2.c.x.e.e.j0

@SuppressLint("RxJava2SubscribeMissingOnError")
abstract class PagedDataSource<T : ListItem<*>>(
  private val errorHandler: ErrorStateHandler,
  private val mainScheduler : n,
  protected val dbScheduler: n
) : p<T>() {

  companion object {
    // Shared subject through which data sources request their own invalidation
    private val invalidations = v2.c.d0.b_2<PagedDataSource<*>>()
    /**
     * One subscription, created with the companion, calls c() on each source emitted, for every
     * instance.
     */
    private val invalidationSubscription = invalidations.w(
      { it.c() },
      v2.c.x.b.a.e,
      v2.c.x.b.a.c,
      v2.c.x.b.a.d
    )
  }

  val loadingState = g0<Boolean>()

  val disposables = v2.c.u.b_2()

  /**
   * Stored once, so register and unregister wrap the same lambda instance.
   */
  private val invalidateCallback = { unregister() }

  override fun k(params: p.d, callback: p.b_2<T>) {
    val size = countItems()

    // An empty source delivers an empty list at position 0 with total 0, without loading.
    if (size == 0) {
      callback.a(listOf(), 0, 0)
    } else {
      val key = p.h(params, size)
      // E.g. size 25, key 20, page size 10: only 5 items are requested.
      val actualPageSize = min(size - key, params.b)

      loadingState.j(true)
      val items = loadRange(key.toLong(), actualPageSize.toLong())
        .t(dbScheduler)
        .h()
      loadingState.j(false)

      // A result whose length differs from actualPageSize is never delivered; c() is called
      // instead.
      if (items.size == actualPageSize) {
        callback.a(items, key, size)
      } else {
        c()
      }
    }
  }

  override fun l(params: p.g, callback: p.e<T>) =
    disposables.plusAssign(
      i.B(
        { loadingState.j(true) },
        { loadRange(params.a.toLong(), params.b.toLong()) },
        { loadingState.j(false) }
      ).w({ items ->
        if (items != null) {
          callback.a(items)
        } else {
          c()
        }
      }, errorHandler::handle, v2.c.x.b.a.c, v2.c.x.b.a.d)
    )

  abstract fun countItems(): Int

  abstract fun dataSourceChanged(): i<Unit>

  abstract fun loadRange(position: Long, size: Long): i<List<T>>

  private fun unregister() {
    disposables.d()
    b_5.remove(f.b_2(invalidateCallback))
  }

  fun register() {
    b_5.add(f.b_2(invalidateCallback))
    disposables += j0(dataSourceChanged(), 1L)
      .z(1L)
      .t(mainScheduler)
      .w({
        // Pushes this source into the shared subject rather than calling c() here.
        invalidations.f(this)
      }, errorHandler::handle, v2.c.x.b.a.c, v2.c.x.b.a.d)
  }

}
