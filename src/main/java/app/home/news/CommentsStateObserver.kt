package app.home.news

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

/**
 * Applies a permission of the commented item to the comments screen: [kind] 1 is the like
 * permission (the like count and button), 0 the comment permission (the comment count and the
 * input box). A null value counts as not allowed.
 */
class CommentsStateObserver(private val kind: Int, private val fragment: CommentsFragment) : Observer<Boolean> {
    override fun onChanged(allowed: Boolean?) {
        val view = fragment.view ?: return
        val socialComponents = view.findViewById<SocialComponents>(R.id.socialComponents2)
        if (kind == 1) {
            socialComponents.likesAllowed = allowed == true
        } else {
            socialComponents.commentsAllowed = allowed == true
            view.findViewById<InputBox>(R.id.inputBox).isVisible = allowed == true
        }
    }
}
