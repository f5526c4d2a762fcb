package unnamed;

import android.view.View;

import b.g.b.a.d.b_2;

/**
 * Kind 0 asks the picker for the camera source and kind 1 for the gallery. Either way the dialog
 * is dismissed afterwards.
 */
public final class ImagePickerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object imagePicker;
    public final Object dialog;

    public ImagePickerClickListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.imagePicker = obj;
        this.dialog = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((b_2) this.imagePicker).a(b.g.b.a.c.a.CAMERA);
                ((t2.b.c.d) this.dialog).dismiss();
                return;
            case 1:
                ((b_2) this.imagePicker).a(b.g.b.a.c.a.GALLERY);
                ((t2.b.c.d) this.dialog).dismiss();
                return;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}
