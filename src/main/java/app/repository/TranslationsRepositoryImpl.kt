/*
 * Formatted string and plural resources are exposed as LiveData, each built from a flow that emits
 * one text. If the first lookup throws, the catch block repeats the same lookup once; an exception
 * from that second attempt is not caught here. Nothing is looked up until the LiveData is
 * observed, because asLiveData only collects the flow while it has an active observer.
 */
package app.repository

import android.app.Application
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.util.getQuantityStringOrZero
import kotlinx.coroutines.flow.flow

class TranslationsRepositoryImpl(
    private val application: Application
) : TranslationsRepository {

    override fun getString(@StringRes resId: Int, vararg formatArgs: Any?): LiveData<String> {
        return flow {
            try {
                emit(application.getString(resId, *formatArgs))
            } catch (e: Exception) {
                // second attempt after a failure
                emit(application.getString(resId, *formatArgs))
            }
        }.asLiveData()
    }

    override fun getQuantityString(
        @PluralsRes resId: Int,
        quantity: Int,
        vararg formatArgs: Any?
    ): LiveData<String> {
        // The retry passes resId, the null second argument, quantity and formatArgs to
        // getQuantityStringOrZero exactly as the first try does.
        return flow {
            try {
                emit(
                    application.resources.getQuantityStringOrZero(
                        resId,
                        null,
                        quantity,
                        *formatArgs
                    )
                )
            } catch (e: Exception) {
                // second attempt after a failure
                emit(
                    application.resources.getQuantityStringOrZero(
                        resId,
                        null,
                        quantity,
                        *formatArgs
                    )
                )
            }
        }.asLiveData()
    }
}
