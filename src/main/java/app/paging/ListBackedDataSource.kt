package app.paging

import app.ui.error.ErrorStateHandler
import v2.c.i
import v2.c.n
import v2.c.x.e.e.v
import v2.c.x.e.e.y

abstract class ListBackedDataSource<L : Any?, R: ListItem<*>>(
    errorHandler: ErrorStateHandler,
    mainScheduler: n,
    backgroundScheduler: n,
    private val list: ObservableList<L>
) : PagedDataSource<R>(errorHandler, mainScheduler, backgroundScheduler) {

  /**
   * Runs during base-class init, before any subclass property initialisers.
   */
  init {
    register()
  }

  override fun countItems() = list.size

  override fun dataSourceChanged(): i<Unit> =
      i.s(
          y(Unit),
          v(list.changes).r { Unit }
      )

  /**
   * Unchecked cast: mapToUiItem must return R instances. toList copies the range, so later list
   * changes leave the page untouched.
   */
  @Suppress("UNCHECKED_CAST")
  override fun loadRange(position: Long, size: Long): i<List<R>> = i.q(
        list.subList(position.toInt(), (position + size).toInt()).toList()
      ).t(dbScheduler)
      .r { it.map(::mapToUiItem) as List<R> }

  protected abstract fun mapToUiItem(item: L): ListItem<*>

}
