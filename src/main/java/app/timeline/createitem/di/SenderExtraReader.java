/*
 * Koin definition that resolves the scope's Activity, reads one string extra from the intent
 * returned by getIntent, and returns it or a fallback. The Activity is looked up by the plain
 * Activity type with no qualifier, so the scope must define that type. SENDER_ID and SENDER_NAME
 * are the two instances, one per extra key.
 */
package app.timeline.createitem.di;

import android.app.Activity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Reads a string extra from the intent of the scope's Activity. Kind 0 reads "senderId" and kind 1
 * reads "senderName".
 */
public final class SenderExtraReader extends Lambda<String> implements Function2<Scope, Object, String> {

    public static final SenderExtraReader SENDER_ID = new SenderExtraReader(0);
    public static final SenderExtraReader SENDER_NAME = new SenderExtraReader(1);

    public final int kind;

    public SenderExtraReader(int kind) {
        super(2);
        // Arity 2 matches Function2's scope and parameters arguments.
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final String invoke(Scope scope, Object parametersHolder) {
        // Fallback for an absent extra, so this definition never yields null.
        String fallback = "";

        // Only 0 and 1 are handled.
        int i = kind;
        if (i != 0) {
            if (i == 1) {
                Scope nameScope = scope;
                Object nameParams = parametersHolder;
                Intrinsics.checkNotNullParameter(nameScope, "$receiver");
                Intrinsics.checkNotNullParameter(nameParams, "it");
                // The extra is read on each resolution, so it reflects the intent current at that
                // moment.
                String senderNameExtra = ((Activity) nameScope.get(Reflection.getOrCreateKotlinClass(Activity.class), null, null)).getIntent().getStringExtra("senderName");
                // For example, an intent lacking "senderName" makes getStringExtra return null,
                // and the fallback is returned.
                return senderNameExtra != null ? senderNameExtra : fallback;
            }
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        Scope idScope = scope;
        Object idParams = parametersHolder;
        Intrinsics.checkNotNullParameter(idScope, "$receiver");
        Intrinsics.checkNotNullParameter(idParams, "it");
        // Same lookup as kind 1, keyed by "senderId".
        String senderIdExtra = ((Activity) idScope.get(Reflection.getOrCreateKotlinClass(Activity.class), null, null)).getIntent().getStringExtra("senderId");
        return senderIdExtra != null ? senderIdExtra : fallback;
    }
}
