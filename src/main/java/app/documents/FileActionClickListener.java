/*
 * Click listener that passes the captured FileDetails to the target returned by the owning
 * FileViewHolder's getOnClickFile. Both casts happen at click time, and getOnClickFile is called
 * on every click, so whatever target the holder returns at that moment gets the file.
 */
package app.documents;

import android.view.View;

import app.documents.FileViewHolder;

import com.quaranix.messenger.android.io.persistence.data.FileDetails;

/**
 * Kind 0 reports the captured file as selected. Kind 1 asks the holder's listener for the file's
 * action.
 */
public final class FileActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object file;
    public final Object owner;
    public final boolean flagFirst;
    public final boolean flagSecond;

    public FileActionClickListener(int kind, Object file, Object owner, boolean flagFirst, boolean flagSecond) {
        this.kind = kind;
        this.file = file;
        this.owner = owner;
        this.flagFirst = flagFirst;
        this.flagSecond = flagSecond;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // For example, kind 0 with file F calls onFileClick(F), while kind 1 calls
            // openFileDialog(F) on the same target.
            case 0:
                ((FileViewHolder) owner).getOnClickFile().onFileClick((FileDetails) file);
                break;
            case 1:
                ((FileViewHolder) owner).getOnClickFile().openFileDialog((FileDetails) file);
                break;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}
