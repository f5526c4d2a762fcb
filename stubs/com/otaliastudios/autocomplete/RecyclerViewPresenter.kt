// Stand-in for com.otaliastudios:autocomplete 1.1.2's RecyclerViewPresenter (not served by Maven Central): only
// the members this app calls. The popup's content is a RecyclerView showing the subclass's adapter.
package com.otaliastudios.autocomplete

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewPresenter<T>(context: Context) : AutocompletePresenter<T>(context) {

    override fun getView(): ViewGroup = RecyclerView(context).also {
        it.adapter = instantiateAdapter()
        it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /** The adapter of the popup's list; a new one each time the popup opens. */
    protected abstract fun instantiateAdapter(): RecyclerView.Adapter<*>
}
