package app.wiki.article

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.AvatarViewBinding
import app.ui.binding.WikiDetailsBinding

// Views of fragment_wiki_details under the names WikiDetailsFragment uses.

/** R.id.articleErrorViewContainer. */
internal val WikiDetailsBinding.articleErrorViewContainer: LinearLayout get() = articleErrorContainer

/** The scroll view around the article, R.id.articleFragmentContainer. */
internal val WikiDetailsBinding.articleScrollView: NestedScrollView get() = articleFragmentContainer

/** The author's avatar, R.id.senderAvatarInclude. */
internal val WikiDetailsBinding.senderImage: AvatarViewBinding get() = senderAvatar

/** The avatar's picture. */
internal val AvatarViewBinding.imageView: ImageView get() = avatarImage

/** The value a resource carries, if any. */
internal val <T> app.repository.Resource<T>.data: T? get() = value
