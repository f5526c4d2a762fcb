/*
 * Positional paging source whose subclasses supply an item count, a change stream and range loads.
 * register() attaches an invalidation callback and watches the change stream. The first change
 * after the initial emission is posted to a shared subject, whose single subscriber invalidates
 * the source that emitted it. Invalidation then runs unregister(), which clears subscriptions and
 * detaches the callback. loadingState reports true while a load runs.
 */
package app.paging

import android.annotation.SuppressLint
import app.messenger.util.plusAssign
import app.ui.error.ErrorStateHandler
import kotlin.math.min
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

@SuppressLint("RxJava2SubscribeMissingOnError")
abstract class PagedDataSource<T : ListItem>(
  private val errorHandler: ErrorStateHandler,
  private val mainScheduler : Scheduler,
  protected val dbScheduler: Scheduler
) : PositionalDataSource<T>() {

  companion object {
    // Shared subject through which data sources request their own invalidation
    private val invalidations = PublishSubject.create<PagedDataSource<*>>()
    /**
     * One subscription, created with the companion, calls invalidate() on each source emitted, for every
     * instance.
     */
    private val invalidationSubscription = invalidations.subscribe(
      { it.invalidate() }
    )
  }

  val loadingState = MutableLiveData<Boolean>()

  val disposables = CompositeDisposable()

  private val invalidateCallback = DataSource.InvalidatedCallback { unregister() }

  override fun loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<T>) {
    val size = countItems()

    if (size == 0) {
      callback.onResult(listOf(), 0, 0)
    } else {
      val key = PositionalDataSource.computeInitialLoadPosition(params, size)
      // With size 50, key 40 and a requested load size of 20, only 10 items are loaded, so the
      // page ends at the end of the data.
      val actualPageSize = min(size - key, params.requestedLoadSize)

      loadingState.postValue(true)
      // Blocks the calling thread until the first emitted list arrives.
      val items = loadRange(key.toLong(), actualPageSize.toLong())
        .observeOn(dbScheduler)
        .blockingFirst()
      loadingState.postValue(false)

      // A result whose length differs from actualPageSize is never delivered; invalidate() is called
      // instead.
      if (items.size == actualPageSize) {
        callback.onResult(items, key, size)
      } else {
        invalidate()
      }
    }
  }

  /**
   * Observable.using posts true on subscribe and posts false when the load terminates or is
   * disposed.
   */
  override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<T>) =
    disposables.plusAssign(
      Observable.using(
        { loadingState.postValue(true) },
        { loadRange(params.startPosition.toLong(), params.loadSize.toLong()) },
        { loadingState.postValue(false) }
      ).subscribe({ items ->
        if (items != null) {
          // Delivers the page; a null list invalidates the source instead.
          callback.onResult(items)
        } else {
          invalidate()
        }
      }, errorHandler::handle)
    )

  abstract fun countItems(): Int

  abstract fun dataSourceChanged(): Observable<Unit>

  abstract fun loadRange(position: Long, size: Long): Observable<List<T>>

  internal fun unregister() {
    disposables.clear()
    removeInvalidatedCallback(invalidateCallback)
  }

  fun register() {
    addInvalidatedCallback(invalidateCallback)
    // skip(1) drops the emission that subclasses produce on subscribe, and take(1) means one
    // change triggers at most one invalidation.
    disposables += dataSourceChanged().skip(1L)
      .take(1L)
      .observeOn(mainScheduler)
      .subscribe({
        // Pushes this source into the shared subject rather than calling invalidate() here.
        invalidations.onNext(this)
      }, errorHandler::handle)
  }

}
