package app.main.di

/**
 * Adapts a plain Kotlin lambda to v2.c.w.e; each value passed to d reaches callback.
 */
class FunctionConsumer<T>(private val callback: (T) -> Unit) : v2.c.w.e<T> {
  override fun d(t: T) = callback(t)
}
