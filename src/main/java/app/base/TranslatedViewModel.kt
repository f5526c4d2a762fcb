package app.base

import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import app.repository.TranslationsRepository
import androidx.lifecycle.ViewModel

open class TranslatedViewModel(private val translationsRepository: TranslationsRepository) : ViewModel() {
    fun getTranslation(
        @StringRes id: Int,
        vararg formatArgs: Any
    ): LiveData<String> {
        // Spread so the arguments go one by one, not as a single array.
        return translationsRepository.translate(id, *formatArgs)
    }

    /**
     * quantity is non-negative and picks the plural form.
     */
    fun getFormattedTranslation(
        @StringRes id: Int,
        @IntRange(from = 0x0) quantity: Int,
        vararg formatArgs: Any
    ): LiveData<String> {
        return translationsRepository.translatePlural(id, quantity, *formatArgs)
    }

    /** The translation of [id] as live text; labels that take no arguments use this. */
    fun liveTranslation(@StringRes id: Int): LiveData<String> = getTranslation(id)

    /** The translation of [id] as it stands now; empty while the repository has none yet. */
    fun translate(@StringRes id: Int, vararg formatArgs: Any): String =
        translationsRepository.translate(id, *formatArgs).value.orEmpty()
}
