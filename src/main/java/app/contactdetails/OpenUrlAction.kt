/*
 * Opens a tapped link value in an external viewer through an ACTION_VIEW intent started from the
 * fragment's activity.
 */
package app.contactdetails

import android.content.Intent
import android.net.Uri

class OpenUrlAction(
    field: DetailsInfo,
    private val owner: EditModeObserver,
    isInEditMode: Boolean?
) : (String) -> Unit {
    override fun invoke(url: String) {
        owner.fragment.requireActivity().startActivityForResult(
                Intent(Intent.ACTION_VIEW, if (url.startsWith("https://") || url.startsWith(
                                "http://"))
                    Uri.parse(url)
                else
                    Uri.parse("https://$url")), 500)
    }
}
