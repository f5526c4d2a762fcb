package app.home.timeline

import androidx.lifecycle.MutableLiveData
import org.koin.core.scope.Scope

/**
 * Each call builds a new MutableLiveData<Int>, so instances never share state.
 */
private val ZeroLiveDataFactory = { _: Scope, _: d3.d.c.j.a ->
    MutableLiveData<Int>().apply {
        m(0)
    }
}
