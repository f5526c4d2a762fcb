// Stand-in for com.chaos.view.PinView of ChaosLeung's PinView (not served by Maven Central): a plain text field
// for the PIN digits, without the boxed drawing of the original.
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int itemCount = 4;
    private boolean animationEnable;

    /** Number of PIN digits; the field accepts no more characters than this. */
    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(count)});
    }

    /** The original animates each typed digit; kept as a flag here, as nothing is drawn. */
    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }
}
