/*
 * Shows languages in a RecyclerView, with a check mark on each language flagged selected and a
 * click listener on every row. LanguageListObserver replaces the whole list through the public
 * var. Every holder gets the same selection listener.
 */
package app.settings.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.zalando.engage.android.R

class LanguageAdapter(
  var languages: List<LanguagesResponse>,
  private val onClickListener: LanguageSelectionListener
) : RecyclerView.Adapter<ClickableViewHolder>() {

  override fun getItemCount() = languages.size

  override fun onBindViewHolder(
    holder: ClickableViewHolder,
    listPosition: Int
  ) {
    val language = languages[listPosition]
    holder.itemView.findViewById<TextView>(R.id.languageText).text = language.displayedLanguageText
    // GONE hides the check icon without reserving its layout space.
    holder.itemView.findViewById<ImageView>(R.id.imageChecked).visibility = if (language.selected) View.VISIBLE else View.GONE

    // A new listener on every bind replaces the one left from the holder's previous position, so a
    // click reports the language now shown.
    holder.itemView.setOnClickListener(LanguageClickListener(holder, language))
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ClickableViewHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_language, parent, false)
    return ClickableViewHolder(itemView, onClickListener)
  }
}
