package app.home.news

import android.view.View

class CommentEditClickListener(
    private val item: CommentListItem,
    private val fragmentHolder: CommentViewHolder,
    onClickListener: CommentListItem?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The sheet's action casts the holder's fragment to UserSelectionListener, so that fragment must
        // implement it or the cast throws.
        DeleteCommentBottomSheet(View.OnClickListener {
            (fragmentHolder.fragment as UserSelectionListener).onUserIdSelected(
                item.comment.id
            )
        }).show(fragmentHolder.fragment.childFragmentManager,
            "EditCommentBottomSheetFragment")
    }
}
