/*
 * Turns a list of item options into a shown MessageOptionsSheet: a non-empty list opens the sheet
 * on the given fragment manager and returns it, while null or empty input shows nothing and
 * returns null.
 */
package app.channel.ui

import androidx.arch.core.util.Function
import androidx.fragment.app.FragmentManager

class ItemOptionsDialogFunction<in I, out O> : Function<Any, Any> {

    private lateinit var fragmentManager: FragmentManager

    constructor(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    override fun apply(options: Any?): Any? {

        var optionsSheet: MessageOptionsSheet? = null

        @Suppress("UNCHECKED_CAST")
        val typedOptions = options as List<ItemOption>?

        if (typedOptions?.isNotEmpty() == true) {
            optionsSheet = MessageOptionsSheet().apply {
                this.options = typedOptions.toTypedArray().toList()
            }
            // The sheet class's simple name serves as the fragment tag.
            optionsSheet.show(fragmentManager, MessageOptionsSheet::class.java.simpleName)
        }
        return optionsSheet
    }
}
