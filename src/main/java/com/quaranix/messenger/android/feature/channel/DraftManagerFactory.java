/*
 * Koin definitions that build a DraftManager for a channel screen: INSTANCE for group channels and
 * INSTANCE$1 for single channels. Each resolves the activity, the String qualified "ChannelId" and
 * a ChannelViewModel from the same scope, then passes them in that order to the DraftManager
 * constructor. The two paths differ only in the activity type requested and the view model store
 * used.
 */
package com.quaranix.messenger.android.feature.channel;

import app.channel.ui.ChannelViewModel;
import app.channel.ui.GroupChannelViewModelStore;
import app.channel.ui.MessageChannelActivity;
import app.channel.ui.SingleChannelViewModelStore;

import com.quaranix.messenger.android.feature.channel.DraftManager;
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import common.di.koin.KoinHelpers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DraftManagerFactory extends Lambda<DraftManager> implements Function2<Scope, DefinitionParameters, DraftManager> {
    public static final DraftManagerFactory INSTANCE = new DraftManagerFactory(0);
    public static final DraftManagerFactory INSTANCE$1 = new DraftManagerFactory(1);
    public final int mode;

    public DraftManagerFactory(int i) {
        super(2);
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final DraftManager invoke(Scope scope, DefinitionParameters parameters) {
        Qualifier qualifier;
        MessageChannelActivity messageChannelActivity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The scope is asked for a GroupChannelActivity, and the cast requires it to be a
                // MessageChannelActivity.
                MessageChannelActivity messageChannelActivity2 = (MessageChannelActivity) scope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null);
                // The "ChannelId" qualifier selects the channel id from the String definitions;
                // without it, an unqualified String would be looked up instead.
                qualifier = KoinHelpers.named("ChannelId");
                String str = (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), qualifier, null);
                // The ChannelViewModel is requested with a GroupChannelViewModelStore built on
                // this same scope as its store.
                ChannelViewModel channelViewModel = (ChannelViewModel) KoinHelpers.getViewModel(scope, null, null, new GroupChannelViewModelStore(scope), Reflection.getOrCreateKotlinClass(ChannelViewModel.class), null);
                messageChannelActivity = messageChannelActivity2;
                return new DraftManager(messageChannelActivity, str, channelViewModel);
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Same steps as mode 0, but with a SingleChannelActivity and, below, a
                // SingleChannelViewModelStore.
                MessageChannelActivity messageChannelActivity3 = (MessageChannelActivity) scope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
                qualifier = KoinHelpers.named("ChannelId");
                String str2 = (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), qualifier, null);
                ChannelViewModel channelViewModel2 = (ChannelViewModel) KoinHelpers.getViewModel(scope, null, null, new SingleChannelViewModelStore(scope), Reflection.getOrCreateKotlinClass(ChannelViewModel.class), null);
                messageChannelActivity = messageChannelActivity3;
                // The locals declared in mode 0's branch are in scope across the whole switch body
                // but unassigned on this path, so they are assigned here before the shared
                // constructor call.
                str = str2;
                channelViewModel = channelViewModel2;
                return new DraftManager(messageChannelActivity, str, channelViewModel);
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
