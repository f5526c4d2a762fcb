/*
 * Holds a list item view together with the LanguageSelectionListener that handles its clicks.
 */
package app.settings.language

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClickableViewHolder(itemView: View, val onClickListener: LanguageSelectionListener) : RecyclerView.ViewHolder(itemView)
