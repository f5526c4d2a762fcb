/*
 * Shows LiveData strings in text views through the data binding machinery. setText stores a source
 * and requests a rebind, and executeBindings registers each slot's source and copies its current
 * value into the matching view.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

/**
 * Base of the bindings whose variables are LiveData texts: variable i is observed with the
 * binding's lifecycle owner and shown in targets[i].
 */
abstract class LiveTextBinding(root: View, private val targets: Array<TextView>) :
    ViewDataBinding(null as Any?, root, targets.size) {

    private val texts = arrayOfNulls<LiveData<String>>(targets.size)
    private var dirty = true

    protected fun setText(slot: Int, text: LiveData<String>?) {
        texts[slot] = text
        invalidateAll()
    }

    protected fun getText(slot: Int): LiveData<String>? = texts[slot]

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    /**
     * Any change of an observed LiveData marks the binding dirty, and returning true makes the
     * library schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        for (i in targets.indices) {
            updateLiveDataRegistration(i, texts[i])
            // A null source or a source without a value leaves the view with null text.
            targets[i].text = texts[i]?.value
        }
    }
}
