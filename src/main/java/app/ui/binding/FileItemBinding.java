/*
 * Binding for a file item card that shows one observed string, the file title, in fileTitleLabel.
 * The constructor maps a 7-slot array, passes slots 1 to 6 to SingleFileBinding and keeps slot 0
 * as the card. setFileTitle registers the LiveData in observable slot 0 and marks bit 1; a later
 * LiveData change comes back through onFieldChange with the same bit, and invalidateAll uses bit
 * 2. executeBindings takes and clears the bits under the lock and rewrites the title when either
 * bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class FileItemBinding extends SingleFileBinding {
    /**
     * Only slots 2 to 6 are found by id. Slots 0 and 1, the card and the title label, are found by
     * binding tags that the constructor clears.
     */
    public static final SparseIntArray SPARSE_VIEWS = new SparseIntArray();

    public final CardView fileCard;

    public FileItemBinding(DataBindingComponent bindingComponent,
                           View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, SPARSE_VIEWS));
    }

    private FileItemBinding(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {

        // 1 is the observable slot count, matching the single LiveData registration in
        // setFileTitle.
        super(bindingComponent, root, 1
                , (ConstraintLayout)
                bindings[2]
                , (MaterialTextView) bindings[5]
                , (MaterialTextView) bindings[4]
                , (MaterialTextView) bindings[6]
                , (AppCompatImageView) bindings[3]
                , (MaterialTextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.fileCard =
                (CardView) bindings[0];
        this.fileCard.setTag(null);
        this.fileTitleLabel.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Bits: 1 means the title was replaced or changed, 2 means full invalidation. The field is
     * guarded by synchronized(this).
     */
    public long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFileTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setFileTitle(LiveData<String> vm) {
        // Registering before storing moves observation to the new LiveData and drops the old one,
        // so only the current title's changes mark the binding dirty; passing null just
        // unregisters.
        updateLiveDataRegistration(0, vm);
        this.fileTitle = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> fileTitle = this.fileTitle;
        java.lang.String fileTitleValue = null;

        // Mask 3 covers both bits, so a title change and a full invalidation take the same path.
        // With no LiveData set, the label gets null text.
        if ((dirtyFlags & 3) != 0) {

            if (fileTitle != null) {
                // read fileTitle.getValue()
                fileTitleValue = fileTitle.getValue();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileTitleLabel, fileTitleValue);
        }
    }

    private boolean onChangeFileTitle(LiveData<String> fileTitle, int fieldId) {
        // Only fieldId 0 counts as a change; other ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    static {
        SPARSE_VIEWS.put(R.id.contactContainer, 2);
        SPARSE_VIEWS.put(R.id.fileTypeIcon, 3);
        SPARSE_VIEWS.put(R.id.fileItemTitle, 4);
        SPARSE_VIEWS.put(R.id.fileDetails, 5);
        SPARSE_VIEWS.put(R.id.fileOrigin, 6);
    }


}
