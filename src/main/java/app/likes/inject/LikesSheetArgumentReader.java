/*
 * Koin definition lambdas that read one string argument of the LikesBottomSheetDialogFragment in
 * the current scope. invoke casts its two arguments to Scope and DefinitionParameters, then
 * switches on kind. Each case resolves the fragment from the scope and returns the argument
 * string, or null when the fragment has no arguments Bundle. The two shared instances are the only
 * ones created here.
 */
package app.likes.inject;

import android.os.Bundle;

import app.likes.inject.LikesBottomSheetDialogFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambdas that read key_id (kind 0) or key_type (kind 1) from the arguments of the
 * LikesBottomSheetDialog in the current scope.
 */
public final class LikesSheetArgumentReader extends Lambda implements Function2 {
    public static final LikesSheetArgumentReader KEY_ID = new LikesSheetArgumentReader(0);
    public static final LikesSheetArgumentReader KEY_TYPE = new LikesSheetArgumentReader(1);
    /**
     * Selects the argument: 0 reads key_id, 1 reads key_type.
     */
    public final int kind;

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters parametersHolder = (DefinitionParameters) parameters;
        // The casts above run before the switch, so arguments of the wrong type throw
        // ClassCastException whatever the kind.
        switch (this.kind) {
            case 0:
                // These checks throw if the scope or the parameters are null.
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Resolved with no qualifier or parameters, so the fragment must be resolvable
                // from this scope.
                Bundle keyIdArgs = ((LikesBottomSheetDialogFragment) scope.get(Reflection.getOrCreateKotlinClass(LikesBottomSheetDialogFragment.class), null, null)).getArguments();
                // This returns null, not "", when the bundle or the key is missing, so whatever
                // receives the value must accept null.
                if (keyIdArgs != null) {
                    return keyIdArgs.getString("key_id");
                }
                return null;
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle keyTypeArgs = ((LikesBottomSheetDialogFragment) scope.get(Reflection.getOrCreateKotlinClass(LikesBottomSheetDialogFragment.class), null, null)).getArguments();
                if (keyTypeArgs != null) {
                    return keyTypeArgs.getString("key_type");
                }
                return null;
            default:
                // A kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

    public LikesSheetArgumentReader(int i) {
        // The 2 is the arity passed to Lambda, matching Function2.
        super(2);
        this.kind = i;
    }
}
