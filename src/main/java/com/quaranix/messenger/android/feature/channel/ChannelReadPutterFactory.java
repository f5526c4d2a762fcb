/*
 * Koin definition lambda that builds a ChannelReadPutter from four scope lookups: the channel id
 * String under the "ChannelId" qualifier, a ChannelReadSender, the channel screen and
 * SessionPreferences. The two variants differ only in which screen class they request, so each
 * must be used in a scope that holds that activity. Any variant other than 0 or 1 throws a
 * NullPointerException.
 */
package com.quaranix.messenger.android.feature.channel;

import app.db.migrations.SessionPreferences;
import app.channel.ui.ChannelReadSender;
import app.channel.ui.MessageChannelActivity;
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter;
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ChannelReadPutterFactory extends Lambda implements Function2 {
    public static final ChannelReadPutterFactory singleFactory = new ChannelReadPutterFactory(1);
    public static final ChannelReadPutterFactory groupFactory = new ChannelReadPutterFactory(0);
    public final int variant;

    public ChannelReadPutterFactory(int variant) {
        // Arity 2 matches Function2's scope and parameters arguments.
        super(2);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object definitionScope, Object definitionParams) {
        // Variant 0 takes the group channel screen, variant 1 the single channel screen.
        switch (this.variant) {
            case 0:
                Scope scope = (Scope) definitionScope;
                org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) definitionParams;
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // The activity is looked up by its concrete class and then cast to
                // MessageChannelActivity, so GroupChannelActivity must be a subtype of it. A scope
                // that holds only the single channel screen makes this lookup fail.
                return new ChannelReadPutter((String) scope.get(Reflection.getOrCreateKotlinClass(String.class), org.koin.core.qualifier.QualifierKt.named("ChannelId"), null), (ChannelReadSender) scope.get(Reflection.getOrCreateKotlinClass(ChannelReadSender.class), null, null), (MessageChannelActivity) scope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null), (SessionPreferences) scope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null));
            case 1:
                Scope singleScope = (Scope) definitionScope;
                org.koin.core.parameter.DefinitionParameters singleParams = (org.koin.core.parameter.DefinitionParameters) definitionParams;
                Intrinsics.checkNotNullParameter(singleScope, "$receiver");
                Intrinsics.checkNotNullParameter(singleParams, "it");
                // Same argument order as variant 0: id, sender, screen, preferences. Only the
                // requested activity class differs.
                return new ChannelReadPutter((String) singleScope.get(Reflection.getOrCreateKotlinClass(String.class), org.koin.core.qualifier.QualifierKt.named("ChannelId"), null), (ChannelReadSender) singleScope.get(Reflection.getOrCreateKotlinClass(ChannelReadSender.class), null, null), (MessageChannelActivity) singleScope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null), (SessionPreferences) singleScope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null));
            default:
                throw null;
        }
    }
}
