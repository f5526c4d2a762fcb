/*
 * Koin definition lambdas that resolve a channel id for a channel screen. invoke casts its two
 * arguments to a Scope and DefinitionParameters, then uses kind to pick the group or single
 * channel activity from the scope. It reads that activity's intent extra "channelId" and returns
 * the default channel's id when the extra is absent. The two shared constants cover both kinds.
 */
package app.channel.ui;

import app.feed.model.Channel;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ChannelIdExtractor extends Lambda implements Function2 {
    public static final ChannelIdExtractor GROUP_CHANNEL = new ChannelIdExtractor(0);
    public static final ChannelIdExtractor SINGLE_CHANNEL = new ChannelIdExtractor(1);
    public final int kind;

    public ChannelIdExtractor(int i) {
        // The arity 2 given to Lambda matches invoke's two arguments, the scope and the definition
        // parameters.
        super(2);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) parameters;
        // kind 0 serves group channels and kind 1 single channels. Any other value reaches
        // default, where throwing null raises a NullPointerException.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // The activity is resolved from this scope each time invoke runs, and the id is
                // taken from its current intent under the exact key "channelId".
                String stringExtra = ((GroupChannelActivity) scope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null)).getIntent().getStringExtra("channelId");
                if (stringExtra != null) {
                    return stringExtra;
                }
                // Without a channel id in the intent, fall back to the default channel's id
                return Channel.CREATOR.getDefault().id;
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Same lookup as kind 0, but reading the intent of the SingleChannelActivity held
                // by the scope.
                String stringExtra2 = ((SingleChannelActivity) scope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null)).getIntent().getStringExtra("channelId");
                if (stringExtra2 != null) {
                    return stringExtra2;
                }
                // Same fallback as the group case, so both kinds always return a non-null id when
                // the extra is missing.
                return Channel.CREATOR.getDefault().id;
            default:
                throw null;
        }
    }
}
