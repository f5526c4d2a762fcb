/*
 * Builds the combined header decoration for a channel's message list as a Koin scope definition,
 * with kind choosing which activity type the scope is asked for. Both branches resolve the
 * activity, the message adapter, the channel view model, a String qualified by the name ChannelId
 * and a cache resource provider from the scope. They nest an unread-header decoration and a
 * date-header decoration, the latter fixed to DateHeaderConfig.INSTANCE, inside one
 * CombinedHeaderDecoration. GROUP_CHANNEL uses GroupChannelActivity, SINGLE_CHANNEL uses
 * SingleChannelActivity, and any other kind throws a NullPointerException.
 */
package app.channel.ui;

import android.app.Activity;
import android.content.Context;

import app.channel.ui.ChannelViewModel;
import app.channel.ui.CombinedHeaderDecoration;
import app.channel.ui.DateHeaderDecoration;
import app.channel.ui.MessageChannelActivity;
import app.messenger.android.main.feature.channel.header.DateHeaderConfig;
import app.messenger.android.main.resources.cache.CacheResourceProvider;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class UnreadDecorationFactory extends Lambda<CombinedHeaderDecoration> implements Function2<Scope, Object, CombinedHeaderDecoration> {
    /**
     * Shared instances for kind 0 and kind 1; invoke reads nothing but kind, so one instance
     * serves every resolution.
     */
    public static final UnreadDecorationFactory GROUP_CHANNEL = new UnreadDecorationFactory(0);
    public static final UnreadDecorationFactory SINGLE_CHANNEL = new UnreadDecorationFactory(1);
    public final int kind;

    public UnreadDecorationFactory(int i) {
        // Arity 2 matches the scope receiver and the parameter holder.
        super(2);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final CombinedHeaderDecoration invoke(Scope scope, Object parametersHolder) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Scope scope2 = scope;
                Intrinsics.checkNotNullParameter(scope2, "$receiver");
                // The parameter holder is only null-checked; every dependency comes from the
                // scope.
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // The activity is requested from the scope twice, once as the Context and once as
                // the MessageChannelActivity the unread decoration needs, so what the scope holds
                // for SingleChannelActivity must be both; each get is a separate lookup.
                return new CombinedHeaderDecoration((Context) scope2.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null), new UnreadHeaderDecoration((MessageChannelActivity) scope2.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null), (MessageContactAdapter) scope2.get(Reflection.getOrCreateKotlinClass(MessageContactAdapter.class), null, null), (ChannelViewModel) scope2.get(Reflection.getOrCreateKotlinClass(ChannelViewModel.class), null, null), (String) scope2.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("ChannelId"), null)), new DateHeaderDecoration((Context) scope2.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null), (MessageContactAdapter) scope2.get(Reflection.getOrCreateKotlinClass(MessageContactAdapter.class), null, null), (CacheResourceProvider) scope2.get(Reflection.getOrCreateKotlinClass(CacheResourceProvider.class), null, null), DateHeaderConfig.INSTANCE));
            }
            throw null;
        }
        Scope scope3 = scope;
        Intrinsics.checkNotNullParameter(scope3, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Unlike the single-channel branch, the date decoration's Context here is looked up under
        // Activity rather than GroupChannelActivity, so the scope must also answer for Activity.
        return new CombinedHeaderDecoration((Context) scope3.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null), new UnreadHeaderDecoration((MessageChannelActivity) scope3.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null), (MessageContactAdapter) scope3.get(Reflection.getOrCreateKotlinClass(MessageContactAdapter.class), null, null), (ChannelViewModel) scope3.get(Reflection.getOrCreateKotlinClass(ChannelViewModel.class), null, null), (String) scope3.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("ChannelId"), null)), new DateHeaderDecoration((Context) scope3.get(Reflection.getOrCreateKotlinClass(Activity.class), null, null), (MessageContactAdapter) scope3.get(Reflection.getOrCreateKotlinClass(MessageContactAdapter.class), null, null), (CacheResourceProvider) scope3.get(Reflection.getOrCreateKotlinClass(CacheResourceProvider.class), null, null), DateHeaderConfig.INSTANCE));
    }
}
