/*
 * Handles the two buttons of an image source dialog. Kind 0 reports the camera and kind 1 the
 * gallery to the ResultListener, and each then dismisses the AlertDialog.
 */
package app.util;

import android.view.View;

import com.github.dhaval2404.imagepicker.listener.ResultListener;

public final class ImagePickerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object imagePicker;
    public final Object dialog;

    public ImagePickerClickListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.imagePicker = obj;
        // imagePicker must be a ResultListener and dialog an AlertDialog, or onClick throws a
        // ClassCastException.
        this.dialog = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ResultListener) this.imagePicker).onResult(com.github.dhaval2404.imagepicker.constant.ImageProvider.CAMERA);
                ((androidx.appcompat.app.AlertDialog) this.dialog).dismiss();
                return;
            case 1:
                ((ResultListener) this.imagePicker).onResult(com.github.dhaval2404.imagepicker.constant.ImageProvider.GALLERY);
                ((androidx.appcompat.app.AlertDialog) this.dialog).dismiss();
                return;
            default:
                throw null;
        }
    }
}
