/*
 * LiveData observer that applies a Boolean permission to a CommentsFragment's views: mode 0
 * receives whether comments are allowed, mode 1 whether likes are allowed. Views come from the
 * fragment's cached lookup, and each result is checked non-null, so the observer throws if a view
 * cannot be found. Mode 0 also turns on mention autocomplete in the comment input when comments
 * are allowed and the upload manager is enabled.
 */
package com.quaranix.messenger.android.feature.home.news;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.mentions.MentionsHelper;

import app.chat.attachments.UiExtensionsKt;
import app.chat.attachments.UnitLambda;

import com.quaranix.messenger.android.feature.home.news.CommentsFragment;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;
import com.quaranix.messenger.android.views.InputBox;
import com.quaranix.messenger.android.views.SocialComponents;
import com.quaranix.zalando.engage.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class CommentsStateObserver<T> implements Observer<Boolean> {
    public final int mode;
    public final Object fragment;

    public CommentsStateObserver(int i, Object obj) {
        this.mode = i;
        this.fragment = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Boolean bool) {
        switch (this.mode) {
            case 0:
                Boolean bool2 = bool;
                SocialComponents socialComponents2 = (SocialComponents) ((CommentsFragment) this.fragment)._$_findCachedViewById(R.id.socialComponents2);
                // A null value would throw here, before any view changes.
                Intrinsics.checkNotNullExpressionValue(bool2, "allowComments");
                socialComponents2.setCommentsAllowed(bool2.booleanValue());
                // 0 is View.VISIBLE and 8 is View.GONE. A false value gives 8, so the list, input
                // box and drag handle are removed from layout, not just hidden.
                int i = bool2.booleanValue() ? 0 : 8;
                RecyclerView recyclerView = (RecyclerView) ((CommentsFragment) this.fragment)._$_findCachedViewById(R.id.commentList);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "commentList");
                recyclerView.setVisibility(i);
                InputBox inputBox = (InputBox) ((CommentsFragment) this.fragment)._$_findCachedViewById(R.id.inputBox);
                Intrinsics.checkNotNullExpressionValue(inputBox, "inputBox");
                inputBox.setVisibility(i);
                View dragHandle = ((CommentsFragment) this.fragment)._$_findCachedViewById(R.id.socialComponentDragHandle);
                Intrinsics.checkNotNullExpressionValue(dragHandle, "socialComponentDragHandle");
                dragHandle.setVisibility(i);
                // Autocomplete is turned on only when both conditions hold; a later false value
                // does not turn it off in this observer.
                if (bool2.booleanValue() && ((CommentsFragment) this.fragment).getUploadManager().isEnabled()) {
                    InputBox inputBox2 = (InputBox) ((CommentsFragment) this.fragment)._$_findCachedViewById(R.id.inputBox);
                    Intrinsics.checkNotNullExpressionValue(inputBox2, "inputBox");
                    EditTextWithCommitContent editTextWithCommitContent = (EditTextWithCommitContent) inputBox2.findViewCached(R.id.messageInputView);
                    Intrinsics.checkNotNullExpressionValue(editTextWithCommitContent, "inputBox.messageInputView");
                    // The fragment's attachmentHelper value is cast to MentionsHelper and passed
                    // in, with UnitLambda.INSTANCE as the callback.
                    UiExtensionsKt.enableMentionAutoComplete(editTextWithCommitContent, (MentionsHelper) ((CommentsFragment) this.fragment).attachmentHelper.getValue(), UnitLambda.INSTANCE);
                    return;
                }
                return;
            case 1:
                Boolean bool3 = bool;
                TextView textView = (TextView) ((CommentsFragment) this.fragment)._$_findCachedViewById(R.id.likeCount);
                Intrinsics.checkNotNullExpressionValue(textView, "likeCount");
                Intrinsics.checkNotNullExpressionValue(bool3, "allowLikes");
                // The like count is visible only when likes are allowed, and otherwise is GONE.
                textView.setVisibility(bool3.booleanValue() ? 0 : 8);
                ((SocialComponents) ((CommentsFragment) this.fragment)._$_findCachedViewById(R.id.socialComponents2)).setLikesAllowed(bool3.booleanValue());
                return;
            default:
                throw null;
        }
    }
}
