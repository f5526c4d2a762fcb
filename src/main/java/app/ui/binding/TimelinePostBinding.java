/*
 * Exposes the views of a timeline post and the binding of its included notice as final fields of a
 * library-created binding. The concrete subclass fills them once through the constructor, and
 * inflate and bind are the ways to obtain an instance, both with a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.messenger.android.views.TimelineHeaderView;
import com.quaranix.zalando.engage.android.R;

/**
 * Base of the view_timeline_post binding: header, text, documents and images of a post, and the
 * included reported-under-review notice. TimelineItemBinding passes the views by position.
 */
public abstract class TimelinePostBinding extends ViewDataBinding {
    public final FlexboxLayout flexboxLayout;
    public final ImageGroupView imageGroupView;
    public final ConstraintLayout timeLineItemDataLayout;
    public final TimelineHeaderView timelineHeader;
    public final RecyclerView timelineItemDocumentsAndLinkPreviews;
    public final TextView timelineItemText;
    public final TextView timelineItemTextReadMore;
    /**
     * Unlike the other fields this is a binding, not a view, so the notice's own views are reached
     * through it.
     */
    public final ViewTimelineReportedUnderReviewBinding reportedUnderReview;

    /**
     * Arguments are positional and several share a type, so swapping two TextView arguments, such
     * as the text and read-more views, compiles but binds the wrong views.
     */
    public TimelinePostBinding(Object bindingComponent, View root, int localFieldCount,
            FlexboxLayout flexboxLayout, ImageGroupView imageGroupView,
            ConstraintLayout timeLineItemDataLayout, TimelineHeaderView timelineHeader,
            RecyclerView timelineItemDocumentsAndLinkPreviews, TextView timelineItemText,
            TextView timelineItemTextReadMore, ViewTimelineReportedUnderReviewBinding reportedUnderReview) {
        super(bindingComponent, root, localFieldCount);
        this.flexboxLayout = flexboxLayout;
        this.imageGroupView = imageGroupView;
        this.timeLineItemDataLayout = timeLineItemDataLayout;
        this.timelineHeader = timelineHeader;
        this.timelineItemDocumentsAndLinkPreviews = timelineItemDocumentsAndLinkPreviews;
        this.timelineItemText = timelineItemText;
        this.timelineItemTextReadMore = timelineItemTextReadMore;
        this.reportedUnderReview = reportedUnderReview;
    }

    public static TimelinePostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, the parent still supplies layout parameters
        // but the view is not added to it.
        return (TimelinePostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_timeline_post, root, attachToRoot, null);
    }

    public static TimelinePostBinding bind(View view) {
        return (TimelinePostBinding) ViewDataBinding.bind(null, view, R.layout.view_timeline_post);
    }
}
