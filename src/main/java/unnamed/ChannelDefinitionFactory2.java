package unnamed;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import app.client.android.core.feature.channel.ChannelDefinition;
import d3.d.c.j.a;
import d3.d.c.m.b_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Returns the channel activity as a ChannelDefinition: branch 0 the group one, branch 1 the single
 * one.
 */
public final class ChannelDefinitionFactory2 extends Lambda implements Function2 {
    public static final ChannelDefinitionFactory2 groupChannel = new ChannelDefinitionFactory2(0);
    public static final ChannelDefinitionFactory2 singleChannel = new ChannelDefinitionFactory2(1);
    public final int branch;

    public ChannelDefinitionFactory2(int i) {
        super(2);
        this.branch = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parametersHolder) {
        int i = this.branch;
        if (i != 0) {
            if (i == 1) {
                b_2 scope2 = (b_2) scope;
                a parametersHolder2 = (a) parametersHolder;
                Intrinsics.checkNotNullParameter(scope2, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder2, "it");
                // The object returned for the activity class must implement ChannelDefinition, or
                // the cast throws ClassCastException.
                return (ChannelDefinition) scope2.c(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
            }
            // Any branch other than 0 or 1 throws NullPointerException.
            throw null;
        }
        b_2 scope3 = (b_2) scope;
        a parametersHolder3 = (a) parametersHolder;
        Intrinsics.checkNotNullParameter(scope3, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder3, "it");
        return (ChannelDefinition) scope3.c(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null);
    }
}
