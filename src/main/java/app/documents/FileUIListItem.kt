/*
 * Wraps a FileDetails as a list row keyed by its file id.
 */
package app.documents

import app.paging.ListItem
import com.quaranix.messenger.android.io.persistence.data.FileDetails

data class FileUIListItem(val file: FileDetails) : ListItem() {
    override fun getKey(): String = file.id
}
