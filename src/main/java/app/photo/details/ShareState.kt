/*
 * Share holds the file to open and its possibly blank type.
 */
package app.photo.details

import java.io.File

sealed class ShareState {
    data class Share(val image: File, val type: String) : ShareState()
}
