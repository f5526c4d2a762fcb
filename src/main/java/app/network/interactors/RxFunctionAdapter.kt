/*
 * Lets a Kotlin lambda be passed wherever RxJava expects a Function, calling it directly.
 */
package app.network.interactors

import io.reactivex.functions.Function

class RxFunctionAdapter<Source : Any, Target : Any>(private val function: (Source) -> Target) : Function<Source, Target> {

    override fun apply(t: Source): Target {
        return function(t)
    }

}
