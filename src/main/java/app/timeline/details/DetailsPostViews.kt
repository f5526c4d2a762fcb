package app.timeline.details

import android.widget.ImageView
import android.widget.TextView
import com.quaranix.zalando.engage.android.R

// Views of the post's sticky header and author row. They sit in layouts that the details layouts
// include, which the synthetic properties of those layouts do not reach.

/** The sticky header's "mark as read". */
internal val BaseTimelineDetailsFragment.markAsReadTextView: TextView
    get() = requireView().findViewById(R.id.markAsReadTextView)

/** The author's avatar in the post header. */
internal val BaseTimelineDetailsFragment.avatar_view_image: ImageView
    get() = requireView().findViewById(R.id.avatar_view_image)
