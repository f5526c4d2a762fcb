package app.main.di

/**
 * Adapts a plain Kotlin lambda to Consumer; each value passed to accept reaches callback.
 */
class FunctionConsumer<T>(private val callback: (T) -> Unit) : io.reactivex.functions.Consumer<T> {
  override fun accept(t: T) = callback(t)
}
