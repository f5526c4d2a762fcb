/*
 * On each update, replaces the adapter's languages, treating null as an empty list. It then
 * reattaches the adapter to the RecyclerView.
 */
package app.settings.language

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.zalando.engage.android.R
import androidx.lifecycle.Observer

class LanguageListObserver(private val activity: LanguageActivity) : Observer<List<LanguagesResponse>?> {
  override fun onChanged(languages: List<LanguagesResponse>?) {
    activity.languageListAdapter.languages = languages.orEmpty()
    // No notify call is made; setting the adapter again makes the RecyclerView rebind every row
    // from the new list.
    activity.findViewById<RecyclerView>(R.id.recyclerViewLanguages).adapter = activity.languageListAdapter
  }
}
