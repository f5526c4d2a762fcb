/*
 * Mutable list wrapper that emits a ChangeType on its changes subject after a successful add,
 * remove or clear. Other mutating calls pass straight to the wrapped list without any
 * notification.
 */
package app.paging

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class ObservableList<T>(private val list: MutableList<T>) : MutableList<T> by list {

  constructor() : this(mutableListOf())

  val changes: Subject<ChangeType> = PublishSubject.create()

  override fun add(element: T): Boolean = synchronized(list) {
    list.add(element).also { success ->
      if (success) {
        changes.onNext(ChangeType.ListInsert(element))
      }
    }
  }

  override fun clear() {
    synchronized(list) {
      list.clear()
    }
    // Emitted outside the lock, and emitted even when the list was already empty.
    changes.onNext(ChangeType.ListClear)
  }

  override fun remove(element: T): Boolean = synchronized(list) {
    list.remove(element).also { success ->
      if (success) {
        changes.onNext(ChangeType.ListRemove(element))
      }
    }
  }

}
