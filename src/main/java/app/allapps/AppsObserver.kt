package app.allapps

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.AppResponse

class AppsObserver(private val fragment: AllAppsFragment) : Observer<Any?> {
	/**
	 * A null list is ignored; the current list is replaced with the new items, then all rows rebind.
	 */
	override fun onChanged(t: Any?) {
		(t as List<AppResponse>?)?.let {
			with(fragment.adapter) {
				this.appsList.clear()
				this.appsList.addAll(it)
				notifyDataSetChanged()
			}
		}
	}
}
