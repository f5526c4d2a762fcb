/*
 * Koin scope definition that builds a SpacingDecoration whose first argument is 8 dp converted to
 * pixels; DEFAULT and EXPLICIT differ in how the remaining arguments are given, and any other kind
 * throws a NullPointerException.
 */
package app.ui.list.decoration;

import app.messenger.android.main.util.Dimensions;

import app.ui.list.decoration.SpacingDecoration;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class SpacingConfigFactory extends Lambda<SpacingDecoration> implements Function2<Scope, Object, SpacingDecoration> {
    public static final SpacingConfigFactory DEFAULT = new SpacingConfigFactory(0);
    public static final SpacingConfigFactory EXPLICIT = new SpacingConfigFactory(1);
    public final int kind;

    public SpacingConfigFactory(int i) {
        super(2);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final SpacingDecoration invoke(Scope scope, Object parametersHolder) {
        int i = this.kind;
        if (i == 0) {
            Scope scope2 = scope;
            // Neither argument feeds the decoration; they are only checked for null.
            Intrinsics.checkNotNullParameter(scope2, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            return new SpacingDecoration(Dimensions.dpToPx(8), 0, false, 4);
        } else if (i == 1) {
            Scope scope3 = scope;
            Intrinsics.checkNotNullParameter(scope3, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The second argument goes through dpToPx here, while DEFAULT passes a literal 0 in
            // that place and calls a four-argument constructor.
            return new SpacingDecoration(Dimensions.dpToPx(8), Dimensions.dpToPx(0), false);
        } else {
            throw null;
        }
    }
}
