package app.home.news

import android.view.View

class CommentEditClickListener(
    private val item: CommentListItem,
    private val fragmentHolder: CommentViewHolder,
    onClickListener: CommentListItem?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The sheet's action casts the holder's fragment to OnDeleteComment, so that fragment must
        // implement it or the cast throws.
        EditCommentBottomSheetFragment(View.OnClickListener {
            (fragmentHolder.fragment as OnDeleteComment).onDeleteComment(
                item.comment.sender
            )
        }).E1(fragmentHolder.fragment.childFragmentManager,
            "EditCommentBottomSheetFragment")
    }
}
