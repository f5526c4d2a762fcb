package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binds one observed text LiveData to reportedLabel. Bit 0x1 marks a text change and bit 0x2 a
 * full rebind. executeBindings() refreshes the label when either bit is set.
 */
public class TitleBinding extends ViewTimelineReportedUnderReviewBinding {

    public long dirtyFlags;

    public TitleBinding(androidx.databinding.DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 2, null, null));
    }

    private TitleBinding(androidx.databinding.DataBindingComponent component, View rootView, Object[] bindings) {
        super(component, rootView, 1, (ConstraintLayout) bindings[0], (MaterialTextView) bindings[1]);
        // This value is overwritten by invalidateAll() below, which leaves only 0x2 set so the first executeBindings() fills
        // the label.
        dirtyFlags = -1;
        root.setTag(null);
        reportedLabel.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot passed to updateLiveDataRegistration(0, ...) in setReportedText. Any other slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeText((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeText(LiveData<String> liveDataString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setReportedText(LiveData<String> reportedText) {
        updateLiveDataRegistration(0, reportedText);
        text = reportedText;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // rebind marks the binding dirty again instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        String textTextLiveData = null;
        LiveData<String> textLiveData1 = text;

        if ((dirtyFlagsLocal & 0x3) != 0) {
            // A null LiveData leaves the label text null.
            if (textLiveData1 != null) {

                textTextLiveData = textLiveData1.getValue();
            }
        }
        if ((dirtyFlagsLocal & 0x3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reportedLabel, textTextLiveData);
        }
    }
}
