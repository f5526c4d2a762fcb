/*
 * Base binding for the reported-under-review layout: it holds the root ConstraintLayout, the
 * reportedLabel text view and a LiveData text variable. The variable is read through
 * getReportedText and set only through the abstract setReportedText. inflate and bind return the
 * implementation mapped to view_timeline_reported_under_review, and TimelineItemBinding holds it
 * as an included child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class ViewTimelineReportedUnderReviewBinding extends ViewDataBinding {

  public final ConstraintLayout root;

  public final MaterialTextView reportedLabel;

  /**
   * Null until a setReportedText implementation stores a LiveData.
   */
  protected LiveData<String> text;

  public LiveData<String> getReportedText() {
      return text;
  }

  /**
   * getReportedText returns the protected field, so an implementation must store the value there.
   */
  public abstract void setReportedText(
            LiveData<String> 
            text);

  public ViewTimelineReportedUnderReviewBinding(Object _bindingComponent, View _root,
           int _localFieldCount,
          ConstraintLayout root,
          MaterialTextView reportedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.reportedLabel = reportedLabel;
  }

  /**
   * root is the optional parent ViewGroup, not the root field; with attachToRoot false it only
   * supplies layout parameters.
   */
  public static ViewTimelineReportedUnderReviewBinding inflate(
           LayoutInflater inflater,
           ViewGroup root,
           boolean attachToRoot) {
    androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (ViewTimelineReportedUnderReviewBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.view_timeline_reported_under_review, root, attachToRoot,
            null);
  }

  /**
   * view1 must be the root of an already inflated view_timeline_reported_under_review layout.
   */
  public static ViewTimelineReportedUnderReviewBinding bind(
           View view1) {
    androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return  (ViewTimelineReportedUnderReviewBinding) ViewDataBinding.bind(null, view1, R.layout.view_timeline_reported_under_review);
  }

}
