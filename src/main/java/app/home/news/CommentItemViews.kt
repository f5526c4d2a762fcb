package app.home.news

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AvatarViewBinding
import app.ui.binding.ViewTimelineReportedUnderReviewBinding

// Views of the included layouts of adapter_item_comment under the names CommentViewHolder uses.

/** The initials of the avatar. */
internal val AvatarViewBinding.avatarInitials: TextView get() = initialsText

/** The "under review" banner's root layout. */
internal val ViewTimelineReportedUnderReviewBinding.reportedTimelineLayout: ConstraintLayout get() = root
