/*
 * Koin definitions that read a String extra from the intent of the activity hosting the Fragment
 * resolved from the scope. INSTANCE yields the "groupName" extra and INSTANCE$1 the "channelId"
 * extra. Neither returns null, because a missing extra is replaced by a fallback value.
 */
package app.channelgroup.members;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.data.remote.model.Channel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ActivityExtraLambda extends Lambda<String> implements Function2<Scope, DefinitionParameters, String> {
    public static final ActivityExtraLambda INSTANCE = new ActivityExtraLambda(0);
    public static final ActivityExtraLambda INSTANCE$1 = new ActivityExtraLambda(1);
    public final int mode;

    public ActivityExtraLambda(int i) {
        super(2);
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final String invoke(Scope scope, DefinitionParameters parameters) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity, so this definition can only be resolved while it is attached.
                Activity requireActivity = ((Fragment) scope.get(Reflection.getOrCreateKotlinClass(Fragment.class), null, null)).requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                String stringExtra = requireActivity.getIntent().getStringExtra("groupName");
                // A missing groupName extra gives an empty string rather than null.
                return stringExtra != null ? stringExtra : "";
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                Activity requireActivity2 = ((Fragment) scope.get(Reflection.getOrCreateKotlinClass(Fragment.class), null, null)).requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(requireActivity2, "requireActivity()");
                String stringExtra2 = requireActivity2.getIntent().getStringExtra("channelId");
                if (stringExtra2 == null) {
                    // A missing channelId extra falls back to the id of Channel.CREATOR.getNone(),
                    // so callers get that id instead of null.
                    stringExtra2 = Channel.CREATOR.getNone().id;
                }
                return stringExtra2;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
