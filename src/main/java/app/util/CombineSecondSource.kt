package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observes either of two sources and, on every change, sets [mediator] to [combiner] of both
 * sources' current values. Nothing is set until both sources hold a value.
 */
class CombineSecondSource<A, B, T>(
    private val firstSource: LiveData<A>,
    private val mediator: MediatorLiveData<T>,
    private val combiner: (first: A, second: B) -> T,
    private val secondSource: LiveData<B>
) : Observer<Any?> {

    override fun onChanged(changed: Any?) {
        val first = firstSource.value ?: return
        val second = secondSource.value ?: return
        mediator.value = combiner(first, second)
    }
}
