/*
 * Declares two string lookups that return LiveData: getString for plain strings and
 * getQuantityString for plurals. The other five methods have default bodies that forward to one of
 * these two, so an implementation only has to provide the two.
 */
package app.repository

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData

/**
 * Texts of the app's string resources, as LiveData. The other names callers use are the same
 * two lookups.
 */
interface TranslationsRepository {
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): LiveData<String>

    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String>

    /**
     * The spread operator passes each format argument on by itself. Without it, the whole array
     * would arrive as a single argument.
     */
    fun translate(@StringRes resId: Int, vararg formatArgs: Any?): LiveData<String> = getString(resId, *formatArgs)

    fun getTranslation(@StringRes resId: Int, vararg formatArgs: Any?): LiveData<String> = getString(resId, *formatArgs)

    fun observe(@StringRes resId: Int, vararg formatArgs: Any?): LiveData<String> = getString(resId, *formatArgs)

    /**
     * quantity picks the plural form, and formatArgs fill the placeholders of that form.
     */
    fun translatePlural(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> =
        getQuantityString(resId, quantity, *formatArgs)

    fun observePlural(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> =
        getQuantityString(resId, quantity, *formatArgs)
}
