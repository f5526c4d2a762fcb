/*
 * Paged RecyclerView adapter for document file rows. Each bind first resets the row, then fills it
 * from the item's file. Clicks on the row and on its "more" button get separate listeners, tagged
 * 0 and 1. Both carry the holder and the row's top or last position.
 */
package app.documents

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.paging.PagedListAdapter
import app.documents.FileActionClickListener
import app.messenger.util.fileIconRes
import app.util.dpToPx
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.adapter_item_documents_app_file.view.*

class DocumentsAppFileAdapter(
    private val onClickFile: DocumentsAppListener,
    private val hasSectionMargins: Boolean,
    private val showAuthorName: Boolean
) :
    PagedListAdapter<FileUIListItem, FileViewHolder>(diffCallback) {

    // With stable ids off, getItemId is not used to match views across updates.
    init {
        setHasStableIds(false)
    }

    // Uses the hash of the item key. A null item, such as an unloaded page placeholder, gives 0.
    override fun getItemId(position: Int): Long {
        return getItem(position)?.getKey()?.hashCode()?.toLong() ?: 0
    }

    override fun onBindViewHolder(
        holder: FileViewHolder,
        position: Int
    ) {
        getItem(position).apply {
            // With 5 items, position 0 is top and position 4 is last. A single item is both, and
            // the top background then wins in the when below.
            val isTop = position == 0
            val isLast = position == itemCount - 1
            // Stored even when null, so the holder always refers to the item currently bound.
            holder.boundItem = this@apply
            // The recycled views are cleared first, so a null item, or an item without a file,
            // shows an empty row with no click actions.
            holder.view.fileName.text = null
            holder.view.fileIcon.setImageDrawable(null)
            holder.view.author.visibility = View.GONE
            holder.view.content.setOnClickListener(null)
            holder.view.moreImageView.setOnClickListener(null)
            this@apply?.file?.run {
                holder.view.fileName.text = name
                val iconRes =
                    fileIconRes(toAttachment().contentType, folder ?: false)
                holder.view.fileIcon.setImageResource(iconRes)

                // action 0: click on the file row
                holder.view.content.setOnClickListener(
                    FileActionClickListener(
                        0,
                        this,
                        holder,
                        isTop,
                        isLast
                    )
                )

                // These rows are drawn as section cards with 16dp side margins. The first row gets
                // a top-rounded drawable, the last a bottom one, and the rows between get plain
                // white.
                if (holder.showAuthorLabel) {
                    (holder.view.content.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginStart =
                            16.dpToPx()
                        marginEnd = 16.dpToPx()
                    }.let { holder.view.content.layoutParams = it }
                    when {
                        isTop -> holder.view.content.background = holder.view.context.getDrawable(
                            R.drawable.section_item_top_background)
                        isLast -> holder.view.content.background = holder.view.context.getDrawable(
                            R.drawable.section_item_bottom_background)
                        else ->
                            holder.view.content.background = ColorDrawable(Color.WHITE)
                    }
                }
                holder.view.author.run {
                    text = authorName
                    // The author appears only when authorName is non-null and the holder's
                    // showFolderName flag is set.
                    visibility = if (authorName == null || !holder.showFolderName) View.GONE else View.VISIBLE
                }

                // action 1: click on the "more" button
                holder.view.moreImageView.setOnClickListener(
                    FileActionClickListener(
                        1,
                        this,
                        holder,
                        isTop,
                        isLast
                    )
                )
            }
        }
    }

    // The listener and both flags go to each holder, which decides margins and the author label
    // from them.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_item_documents_app_file,
                parent,
                false
            ), onClickFile, hasSectionMargins, showAuthorName
        )
    }

    companion object {
        /**
         * A single diff callback instance is shared by every adapter.
         */
        private val diffCallback = FileDiffCallback()
    }
}
