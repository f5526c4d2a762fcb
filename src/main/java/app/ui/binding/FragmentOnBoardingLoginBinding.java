/*
 * Holds the views of the username and password sign-in screen. It is a plain view binding with no
 * variables, observers or rebinds. bind rejects a null root and then calls the private
 * constructor, which looks up each view once by id and keeps it in a final field. A view whose id
 * is not found leaves its field null, since findViewById returns null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaranix.zalando.engage.android.R;

/**
 * View binding of fragment_on_boarding_login, the username and password sign-in screen.
 */
public final class FragmentOnBoardingLoginBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; every other field is a view found under it.
     */
    public final View rootView;
    public final ImageView backIcon;
    public final TextView title;
    public final TextInputLayout userNameLayout;
    public final TextInputEditText userName;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText password;
    public final TextView errorText;
    public final MaterialButton signInButton;
    public final MaterialButton forgotPassword;
    public final TextView orSeparator;
    public final RecyclerView authProviders;

    /**
     * Private, so bind and its null check are the only way in.
     */
    private FragmentOnBoardingLoginBinding(View rootView) {
        this.rootView = rootView;
        this.backIcon = rootView.findViewById(R.id.backIcon);
        this.title = rootView.findViewById(R.id.title);
        this.userNameLayout = rootView.findViewById(R.id.userNameLayout);
        this.userName = rootView.findViewById(R.id.userName);
        this.passwordLayout = rootView.findViewById(R.id.passwordLayout);
        this.password = rootView.findViewById(R.id.password);
        this.errorText = rootView.findViewById(R.id.errorText);
        this.signInButton = rootView.findViewById(R.id.signInButton);
        this.forgotPassword = rootView.findViewById(R.id.forgotPassword);
        this.orSeparator = rootView.findViewById(R.id.orSeparator);
        this.authProviders = rootView.findViewById(R.id.authProviders);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentOnBoardingLoginBinding bind(View rootView) {
        // Throws before any lookup, with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentOnBoardingLoginBinding(rootView);
    }
}
