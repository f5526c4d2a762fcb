/*
 * Function0 callbacks that forward an InputBox button action to the box's current
 * InputBoxListener: mode 0 an attachment click, 1 a camera click and 2 an emoji click. The
 * listener is read each time invoke runs, so a listener set after the callback was created still
 * receives the action. If no listener is set, the call does nothing and still returns Unit.
 */
package com.quaranix.messenger.android.views;

import app.ui.InputBoxListener;

import com.quaranix.messenger.android.views.InputBox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputBoxCallbackInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final int mode;
    /**
     * Cast to InputBox in every handled mode, so it must hold one.
     */
    public final Object $inputBox;

    public InputBoxCallbackInvoker(int mode, Object inputBox) {
        super(0);
        this.mode = mode;
        this.$inputBox = inputBox;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                // The listener is read once and null-checked, so the call goes only to a listener
                // that exists.
                InputBoxListener attachmentListener = ((InputBox) this.$inputBox).getOnInputBoxListener();
                if (attachmentListener != null) {
                    attachmentListener.onAttachmentClicked();
                }
                return Unit.INSTANCE;
            case 1:
                InputBoxListener cameraListener = ((InputBox) this.$inputBox).getOnInputBoxListener();
                if (cameraListener != null) {
                    cameraListener.onCameraClicked();
                }
                return Unit.INSTANCE;
            case 2:
                InputBoxListener emojiListener = ((InputBox) this.$inputBox).getOnInputBoxListener();
                if (emojiListener != null) {
                    emojiListener.onEmojiClicked();
                }
                return Unit.INSTANCE;
            default:
                // Any mode other than 0 to 2 throws a NullPointerException.
                throw null;
        }
    }
}
