package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/** This LiveData without repeats: a value equal to the previous one is not emitted again. */
fun <T> LiveData<T>.getDistinct(): LiveData<T> = Transformations.distinctUntilChanged(this)
