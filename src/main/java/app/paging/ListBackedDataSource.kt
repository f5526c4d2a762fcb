/*
 * Pages over an ObservableList. The item count comes from the list, each change emission can
 * invalidate the source, and requested ranges are copied from the list and then mapped to UI items
 * on the database scheduler.
 */
package app.paging

import app.ui.error.ErrorStateHandler
import io.reactivex.Observable
import io.reactivex.Scheduler

abstract class ListBackedDataSource<L : Any?, R: ListItem>(
    errorHandler: ErrorStateHandler,
    mainScheduler: Scheduler,
    backgroundScheduler: Scheduler,
    private val list: ObservableList<L>
) : PagedDataSource<R>(errorHandler, mainScheduler, backgroundScheduler) {

  init {
    register()
  }

  override fun countItems() = list.size

  /**
   * Emits Unit immediately and then once per list change; register() skips the first emission.
   */
  override fun dataSourceChanged(): Observable<Unit> =
      Observable.merge(
          Observable.just(Unit),
          list.changes.hide().map { Unit }
      )

  @Suppress("UNCHECKED_CAST")
  override fun loadRange(position: Long, size: Long): Observable<List<R>> = Observable.just(
        list.subList(position.toInt(), (position + size).toInt()).toList()
      ).observeOn(dbScheduler)
      .map { it.map(::mapToUiItem) as List<R> }

  protected abstract fun mapToUiItem(item: L): ListItem

}
