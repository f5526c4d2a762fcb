/*
 * Used in the paging factory's map step to wrap each stored FileDetails in a FileUIListItem.
 */
package app.documents

import androidx.arch.core.util.Function
import com.quaranix.messenger.android.io.persistence.data.FileDetails

@Suppress("FunctionName")
object FileItemMapper : Function<FileDetails, FileUIListItem> {
    override fun apply(input: FileDetails) = FileUIListItem(input)
}
