/*
 * Binds one comment row. It looks up its views by id and has no variables or observed fields of
 * its own. Every binding call goes to the included under-review banner: the lifecycle owner,
 * invalidation, the pending check and executeBindings. inflate inflates the layout unattached,
 * adds the view to a non-null parent when asked, and then goes through bind.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.zalando.engage.android.R

/**
 * Views of adapter_item_comment, one comment: author, avatar, message, attachments, likes and
 * the included "under review" banner, whose binding runs with this one.
 */
class AdapterItemCommentBinding private constructor(root: View) : ViewDataBinding(null as Any?, root, 0) {
    /**
     * The avatar is an included layout, so AvatarViewBinding binds the view found under
     * R.id.avatar.
     */
    val avatar: AvatarViewBinding = AvatarViewBinding.bind(root.findViewById(R.id.avatar))
    val commentItemAuthor: TextView = root.findViewById(R.id.commentItemAuthor)
    val timestamp: TextView = root.findViewById(R.id.timestamp)
    val message: TextView = root.findViewById(R.id.message)

    /** The comment's attachments, R.id.attachments. */
    val attachments: RecyclerView = root.findViewById(R.id.attachments)

    /** The same list as [attachments], under the name CommentsAdapter uses. */
    val recyclerView: RecyclerView = attachments
    /**
     * The banner is another included layout; init registers its binding as contained in this one.
     */
    val viewTimelineReportedUnderReview: ViewTimelineReportedUnderReviewBinding =
        ViewTimelineReportedUnderReviewBinding.bind(root.findViewById(R.id.viewTimelineReportedUnderReview))
    val likeButton: TextView = root.findViewById(R.id.likeButton)
    val likesText: TextView = root.findViewById(R.id.likesText)
    val deleteButton: TextView = root.findViewById(R.id.deleteButton)

    init {
        // Registers the banner binding as a child of this one.
        setContainedBinding(viewTimelineReportedUnderReview)
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        // The owner is passed to the banner as well, so LiveData it observes follows the same
        // lifecycle as this row.
        super.setLifecycleOwner(owner)
        viewTimelineReportedUnderReview.lifecycleOwner = owner
    }

    override fun invalidateAll() {
        // The banner is marked dirty first, so the rebind requested next finds work in
        // executeBindingsOn.
        viewTimelineReportedUnderReview.invalidateAll()
        requestRebind()
    }

    /**
     * This binding holds no state of its own, so only the banner can have pending bindings.
     */
    override fun hasPendingBindings(): Boolean = viewTimelineReportedUnderReview.hasPendingBindings()

    /**
     * No local fields are declared (count 0), so no change can call for a rebind here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        executeBindingsOn(viewTimelineReportedUnderReview)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterItemCommentBinding {
            val root = inflater.inflate(R.layout.adapter_item_comment, parent, false)
            // When parent is null the view stays unattached, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): AdapterItemCommentBinding = AdapterItemCommentBinding(view)
    }
}

/** CommentViewHolder knows the binding of adapter_item_comment under this name. */
typealias CommentItemBinding = AdapterItemCommentBinding
