package app.paging

/**
 * Only add, remove and clear emit changes; other delegated mutators change the list silently.
 */
class ObservableList<T>(private val list: MutableList<T>) : MutableList<T> by list {

  constructor() : this(mutableListOf())

  val changes: v2.c.d0.f<ChangeType> = v2.c.d0.b_2()

  override fun add(element: T): Boolean = synchronized(list) {
    list.add(element).also { success ->
      if (success) {
        changes.f(ChangeType.ListInsert(element))
      }
    }
  }

  override fun clear() {
    synchronized(list) {
      list.clear()
    }
    // Emitted outside the lock, even when the list was already empty.
    changes.f(ChangeType.ListClear)
  }

  override fun remove(element: T): Boolean = synchronized(list) {
    list.remove(element).also { success ->
      if (success) {
        changes.f(ChangeType.ListRemove(element))
      }
    }
  }

}
