/*
 * Sets a MediatorLiveData's value from the latest values of two sources whenever the observed
 * LiveData emits.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombiningObserver<T>(
    val firstSource: LiveData<*>,
    val mediator: MediatorLiveData<T>,
    val combiner: (first: Any?, second: Any?) -> T,
    val secondSource: LiveData<*>
) : Observer<T> {
    /**
     * The emitted t is ignored, and unset sources pass null.
     */
    override fun onChanged(t: T) {
        mediator.value = combiner(firstSource.value, secondSource.value)
    }
}
