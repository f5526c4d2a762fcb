/*
 * Holds one row's view, its click listener, its display flags and the currently bound item, which
 * starts as null.
 */
package app.documents

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FileViewHolder(
    val view: View,
    val onClickFile: DocumentsAppListener,
    val showAuthorLabel: Boolean,
    val showFolderName: Boolean
) : RecyclerView.ViewHolder(view) {
    var boundItem: FileUIListItem? = null
}
