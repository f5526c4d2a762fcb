/*
 * Callback taking one string that either dials a phone number or composes an email, selected by
 * `branch` and run through the navigator of the fragment held by the `EditModeObserver` in `host`.
 * Branch 0 strips the passed text to digits and '+' before dialing. Branch 1 checks the text for
 * null but takes the address from the current contact, using the `DetailsInfo` key in `source`.
 * Both branches use a chooser title from the resources of the `View` in `view`.
 */
package app.contactdetails;

import android.view.View;

import app.feed.model.Contact;
import app.contactdetails.DetailsInfo;
import app.contactdetails.EditModeObserver;
import app.contact.ContactLauncher;
import com.quaranix.zalando.engage.android.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

public final class DialOrMailLambda extends Lambda implements Function1 {
    public final int branch;
    public final Object extra;
    public final Object host;
    public final Object source;
    public final Object view;

    public DialOrMailLambda(int branch, Object view, Object source, Object host, Object extra) {
        // Arity 1 matches the single argument of `Function1`.
        super(1);
        this.branch = branch;
        this.view = view;
        this.source = source;
        this.host = host;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object text) {
        // 0 dials, 1 composes an email, and any other value throws a `NullPointerException`.
        int i = this.branch;
        if (i != 0) {
            if (i == 1) {
                Intrinsics.checkNotNullParameter((String) text, "it");
                // The contact is read when the callback runs, so a null contact or a field with no
                // value ends the call with nothing launched.
                Contact contact = ((EditModeObserver) this.host).getFragment().getViewModel().getContact().getValue();
                if (contact != null) {
                    String value = contact.fieldValueOf(((DetailsInfo) this.source).getKey());
                    if (value != null) {
                        ((EditModeObserver) this.host).getFragment().getNavigator().composeEmail(value, ((View) this.view).getResources().getString(R.string.shared_choose_app));
                    }
                }
            } else {
                throw null;
            }
        } else {
            String phoneNumber = (String) text;
            Intrinsics.checkNotNullParameter(phoneNumber, "it");
            ContactLauncher launcher = ((EditModeObserver) this.host).getFragment().getNavigator();
            // Throws a `NullPointerException` before dialing when the fragment has no view model.
            Objects.requireNonNull(((EditModeObserver) this.host).getFragment().getViewModel());
            // keep only digits and '+' of the phone number
            launcher.dialPhone(new Regex("[^0-9+]").replace(phoneNumber, ""), ((View) this.view).getResources().getString(R.string.shared_choose_app));
            // Example: "+49 (30) 123-45" is dialed as "+493012345".
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
