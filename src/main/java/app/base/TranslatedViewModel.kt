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
}
