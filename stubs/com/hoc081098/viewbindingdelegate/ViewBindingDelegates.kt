// Stand-in for the hoc081098 viewbinding-delegate library (not served by any registry): only the members this app calls.
package com.hoc081098.viewbindingdelegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds, on first use, the view the activity set as its content. */
fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
}

/** Binds, on first use, the fragment's view; the binding is dropped when that view is destroyed. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(bind)

private class FragmentViewBindingDelegate<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val view = checkNotNull(thisRef.view) { "Fragment's view is null: its binding is used outside onCreateView..onDestroyView" }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        val created = bind(view)
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            binding = created
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) binding = null
            })
        }
        return created
    }
}
