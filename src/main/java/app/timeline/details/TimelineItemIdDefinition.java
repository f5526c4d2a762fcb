/*
 * Koin definitions that each yield a String, with the mode chosen by one of seven shared
 * instances. Only mode 0 reads data: it takes the "timelineItemId" extra from the intent of the
 * scope's TimelineDetailsActivity. Modes 1 to 6 check their arguments and return an empty string,
 * so no mode returns null.
 */
package app.timeline.details;

import android.content.Intent;
import android.os.Bundle;

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TimelineItemIdDefinition extends Lambda<String> implements Function2<Scope, DefinitionParameters, String> {
    public static final TimelineItemIdDefinition INSTANCE = new TimelineItemIdDefinition(0);
    public static final TimelineItemIdDefinition INSTANCE$1 = new TimelineItemIdDefinition(1);
    /**
     * From this field on, the suffix is not the mode: INSTANCE$3 holds mode 2 and INSTANCE$7 holds
     * mode 6.
     */
    public static final TimelineItemIdDefinition INSTANCE$3 = new TimelineItemIdDefinition(2);
    public static final TimelineItemIdDefinition INSTANCE$4 = new TimelineItemIdDefinition(3);
    public static final TimelineItemIdDefinition INSTANCE$5 = new TimelineItemIdDefinition(4);
    public static final TimelineItemIdDefinition INSTANCE$6 = new TimelineItemIdDefinition(5);
    public static final TimelineItemIdDefinition INSTANCE$7 = new TimelineItemIdDefinition(6);
    public final int mode;

    public TimelineItemIdDefinition(int i) {
        super(2);
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final String invoke(Scope scope, DefinitionParameters parameters) {
        Bundle extras;
        String string;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The activity is resolved from the scope with no qualifier, and its intent is
                // checked non-null before its extras are read.
                Intent intent = ((TimelineDetailsActivity) scope.get(Reflection.getOrCreateKotlinClass(TimelineDetailsActivity.class), null, null)).getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "get<TimelineDetailsActivity>().intent");
                // This yields "" when the intent has no extras or lacks the key. Bundle.getString
                // with a default also returns "" when the key maps to null, and the null test is
                // one more guard that ends in "".
                return ((extras = intent.getExtras()) == null || (string = extras.getString("timelineItemId", "")) == null) ? "" : string;
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Modes 1 to 6 ignore the scope after the check and always return an empty string.
                return "";
            case 2:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                return "";
            case 3:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                return "";
            case 4:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                return "";
            case 5:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                return "";
            case 6:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                return "";
            default:
                // Any mode outside 0 to 6 throws a NullPointerException.
                throw null;
        }
    }
}
