/*
 * Koin definition lambdas that read a TimelineFragment's arguments. Each instance is a
 * two-argument function of a Scope and its DefinitionParameters, and the int it was built with
 * picks one branch in invoke. Every branch resolves the TimelineFragment from the same scope and
 * reads its arguments Bundle. When an entry is missing, branch 1 falls back to the session user id
 * from SessionPreferences and branch 2 to a string from Resources. Branches 0 and 1 read the same
 * "senderId" key, so the timeline kind and the sender id always agree.
 */
package app.home.timeline;

import android.content.res.Resources;
import android.os.Bundle;

import app.db.migrations.SessionPreferences;
import app.home.timeline.TimelineFragment;
import com.quaranix.zalando.engage.android.R;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * Reads the TimelineFragment's arguments: branch 0 gives the timeline kind, branch 1 the sender
 * id, branch 2 the screen title.
 */
public final class TimelineArgumentReader extends Lambda implements Function2 {
    /**
     * Shared instances, so no new lambda is created per definition: senderId runs branch 1.
     */
    public static final TimelineArgumentReader senderId = new TimelineArgumentReader(1);
    /**
     * senderName runs branch 2, the title.
     */
    public static final TimelineArgumentReader senderName = new TimelineArgumentReader(2);
    /**
     * titleOnly runs branch 0, the timeline kind.
     */
    public static final TimelineArgumentReader titleOnly = new TimelineArgumentReader(0);
    public final int branch;

    public TimelineArgumentReader(int branch) {
        // The 2 passed to Lambda is the arity, matching Function2.
        super(2);
        this.branch = branch;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parametersHolder) {
        String timelineKind;
        String senderId;
        int i = this.branch;
        // Branches 0 and 2 start from null, so a fragment with no arguments Bundle is treated the
        // same as a Bundle without the key.
        String argumentValue = null;
        if (i != 0) {
            if (i == 1) {
                Scope senderIdScope = (Scope) scope;
                DefinitionParameters senderIdParams = (DefinitionParameters) parametersHolder;
                Intrinsics.checkNotNullParameter(senderIdScope, "$receiver");
                Intrinsics.checkNotNullParameter(senderIdParams, "it");
                // Resolved with no qualifier and no parameters, so this works only where a
                // TimelineFragment can be resolved from the scope.
                Bundle senderIdArgs = ((TimelineFragment) senderIdScope.get(Reflection.getOrCreateKotlinClass(TimelineFragment.class), null, null)).getArguments();
                // The session user id is used when the fragment has no arguments or no "senderId"
                // entry.
                if (senderIdArgs == null || (senderId = senderIdArgs.getString("senderId")) == null) {
                    senderId = ((SessionPreferences) senderIdScope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null)).getUserId();
                }
                // Only null falls back, so an empty "senderId" is returned as "" rather than
                // replaced by the session user id.
                return senderId;
            } else if (i == 2) {
                Scope titleScope = (Scope) scope;
                DefinitionParameters titleParams = (DefinitionParameters) parametersHolder;
                Intrinsics.checkNotNullParameter(titleScope, "$receiver");
                Intrinsics.checkNotNullParameter(titleParams, "it");
                Bundle titleArgs = ((TimelineFragment) titleScope.get(Reflection.getOrCreateKotlinClass(TimelineFragment.class), null, null)).getArguments();
                if (titleArgs != null) {
                    argumentValue = titleArgs.getString("senderName");
                }
                // A null, empty or whitespace-only name, such as "  ", falls back to the
                // timeline_title string.
                if (argumentValue == null || !(!StringsKt.isBlank(argumentValue))) {
                    String string = ((Resources) titleScope.get(Reflection.getOrCreateKotlinClass(Resources.class), null, null)).getString(R.string.timeline_title);
                    // If getString gives null, this throws instead of returning null.
                    Intrinsics.checkNotNullExpressionValue(string, "get<Resources>().getStri\u2026(R.string.timeline_title)");
                    return string;
                }
                return argumentValue;
            } else {
                // Any branch other than 0 to 2 throws NullPointerException.
                throw null;
            }
        }
        Scope kindScope = (Scope) scope;
        DefinitionParameters kindParams = (DefinitionParameters) parametersHolder;
        Intrinsics.checkNotNullParameter(kindScope, "$receiver");
        Intrinsics.checkNotNullParameter(kindParams, "it");
        Bundle kindArgs = ((TimelineFragment) kindScope.get(Reflection.getOrCreateKotlinClass(TimelineFragment.class), null, null)).getArguments();
        if (kindArgs != null) {
            // This is the key branch 1 reads, so {"senderId": "42"} gives "sender" here and "42"
            // there, and no entry gives "personal" here and the session user id there.
            argumentValue = kindArgs.getString("senderId");
        }
        // Any "senderId" entry, even an empty one, yields "sender"; no arguments or no entry
        // yields "personal".
        if (argumentValue != null) {
            timelineKind = "sender";
        } else {
            timelineKind = "personal";
        }
        return timelineKind;
    }
}
