/*
 * Routes one click on the wiki details screen by a type code: 0 goes back, 1 toggles the like and
 * 2 toggles the subscription. For every code, the target must be a WikiDetailsFragment.
 */
package app.wiki.article

import android.view.View
import android.widget.TextView
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.zalando.engage.android.R

internal class ClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as WikiDetailsFragment).activity?.onBackPressed()
            }
            1 -> {
                if ((target as WikiDetailsFragment).findViewCached<TextView>(R.id.likeCount) != null) {
                    // The last argument is the new like state. It is true unless the current count
                    // says the sender already liked, so likedBySender true sends false and a null
                    // count sends true. A missing article id is sent as an empty string, and
                    // nothing is sent once the like count view can't be found.
                    target.viewModel.like(
                        TargetTypeEnum.WIKI_ARTICLE,
                        target.wikiArticle?.id ?: "",
                        target.appInfo.getUserId(),
                        !(target.viewModel.likeCount.value != null && target.viewModel.likeCount.value!!.likedBySender)
                    )
                }
            }
            2 -> {
                val fragment = target as WikiDetailsFragment
                fragment.viewModel.toggleSubscription(fragment.wikiArticle)
            }
            else -> throw NullPointerException()
        }
    }

}
