/*
 * Binding for a timeline post item whose layout includes the reported-under-review layout as a
 * child binding. The constructor maps a 9-slot array with INCLUDED_LAYOUTS, so slot 1 already
 * holds the included ViewTimelineReportedUnderReviewBinding. It then passes the slots to
 * TimelinePostBinding and registers itself as the child's container. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner all forward to the child, so the pair
 * rebinds and observes together. This binding's own flags carry no expressions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.messenger.android.views.TimelineHeaderView;
import com.quaranix.zalando.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;

public class TimelineItemBinding extends TimelinePostBinding {
    /**
     * 9 is the slot count; slot 1 receives the included layout's binding instead of a view.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 1 means the child reported a change, 2 means full invalidation. The field is guarded
     * by synchronized(this).
     */
    public long dirtyFlags;

    public TimelineItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private TimelineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observable slot count; slot 0 stands for the child binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1,
                (FlexboxLayout) bindings[4],
                (ImageGroupView) bindings[8],
                (ConstraintLayout) bindings[3],
                (TimelineHeaderView) bindings[2],
                (RecyclerView) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (ViewTimelineReportedUnderReviewBinding) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // register this binding as the container of the included layout
        if (reportedUnderReview != null) {
            // Makes this binding the child's container, so the child's rebind requests go through
            // this binding.
            setContainedBinding(reportedUnderReview);
        }

        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    static {
        // Index 0 is the layout root. The named layout is included at slot 1 and bound with the
        // given layout id.
        INCLUDED_LAYOUTS.setIncludes(0,
                new String[] {"view_timeline_reported_under_review"}, new int[] {1},
                new int[] {R.layout.view_timeline_reported_under_review});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.timelineHeader, 2);
        VIEWS_WITH_IDS.put(R.id.timeLineItemDataLayout, 3);
        VIEWS_WITH_IDS.put(R.id.flexboxLayout, 4);
        VIEWS_WITH_IDS.put(R.id.timelineItemText, 5);
        VIEWS_WITH_IDS.put(R.id.timelineItemTextReadMore, 6);
        VIEWS_WITH_IDS.put(R.id.timelineItemDocumentsAndLinkPreviews, 7);
        VIEWS_WITH_IDS.put(R.id.imageGroupView, 8);
    }

    @Override
    public void executeBindings() {
        // The own flags carry no expressions, so they are only cleared; the child's pending
        // bindings run next.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // run the pending bindings of the included layout
        executeBindingsOn(reportedUnderReview);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Reports pending work if either this binding or the child still has bindings to run.
        return reportedUnderReview.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        // Invalidating the child as well makes the next execution rewrite the child's views.
        reportedUnderReview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeReportedUnderReview((ViewTimelineReportedUnderReviewBinding) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes follows this item's
        // lifecycle.
        this.reportedUnderReview.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeReportedUnderReview(
            ViewTimelineReportedUnderReviewBinding variable,
            int fieldId) {
        boolean result = true;
        // Only fieldId 0 sets bit 1 and returns true; other ids return false.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }

                return result;
            default:
                result = false;
        }

        return result;
    }

}
