package unnamed;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import d3.d.c.j.a;
import d3.d.c.m.b_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Branch 0 returns the GroupChannelActivity and branch 1 the SingleChannelActivity, each obtained
 * by calling c with its Kotlin class.
 */
public final class ChannelActivityResolver extends Lambda implements Function2 {
    public static final ChannelActivityResolver groupChannel = new ChannelActivityResolver(0);
    public static final ChannelActivityResolver singleChannel = new ChannelActivityResolver(1);
    public final int branch;

    public ChannelActivityResolver(int i) {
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
                // The result is cast to w, so the object returned must be of that type or a
                // ClassCastException follows.
                return (t2.s.w) scope2.c(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
            }
            // Any branch other than 0 or 1 throws NullPointerException.
            throw null;
        }
        b_2 scope3 = (b_2) scope;
        a parametersHolder3 = (a) parametersHolder;
        Intrinsics.checkNotNullParameter(scope3, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder3, "it");
        return (t2.s.w) scope3.c(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null);
    }
}
