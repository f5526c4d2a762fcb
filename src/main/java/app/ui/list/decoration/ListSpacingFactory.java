/*
 * Supplies SpacingDecoration objects as a Koin definition lambda, with one shared instance per
 * variant. invoke picks the variant from index, checks that the scope and parameters are non-null,
 * and returns a new decoration on each call.
 */
package app.ui.list.decoration;

import app.ui.list.decoration.SpacingDecoration;
import app.util.AppExtensionsKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

/**
 * Builds the list spacing. Index 1 passes 8 and 16 through dpToPx. Index 0 passes 8 and a raw 0,
 * plus a fourth argument of 4.
 */
public final class ListSpacingFactory extends Lambda implements Function2 {
    public static final ListSpacingFactory groupInstance = new ListSpacingFactory(0);
    public static final ListSpacingFactory singleInstance = new ListSpacingFactory(1);
    /**
     * 0 for groupInstance and 1 for singleInstance; any other value makes invoke throw a
     * NullPointerException.
     */
    public final int index;

    public ListSpacingFactory(int i) {
        super(2);
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        // Index 1 is handled inside this branch and index 0 after it; at display density 2.75,
        // dpToPx truncates 8 to 22 px and 16 to 44 px.
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Scope scope = (Scope) obj;
            org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) obj2;
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The false flag is the same in both branches.
            return new SpacingDecoration(AppExtensionsKt.dpToPx(8), AppExtensionsKt.dpToPx(16), false);
        }
        Scope scope2 = (Scope) obj;
        org.koin.core.parameter.DefinitionParameters parametersHolder2 = (org.koin.core.parameter.DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope2, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder2, "it");
        return new SpacingDecoration(AppExtensionsKt.dpToPx(8), 0, false, 4);
    }
}
