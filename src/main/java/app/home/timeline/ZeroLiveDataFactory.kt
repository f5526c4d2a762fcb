/*
 * Koin factory returning a fresh MutableLiveData of Int whose value starts at 0 rather than null.
 */
package app.home.timeline

import androidx.lifecycle.MutableLiveData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ZeroLiveDataFactory = { _: Scope, _: DefinitionParameters ->
    MutableLiveData<Int>().apply {
        value = 0
    }
}
