/*
 * Koin definition lambda that reads a String extra from the Intent of the
 * ChannelGroupDetailsActivity resolved from the scope. activityFactory (variant 0) returns the
 * "groupName" extra, or an empty string when it is absent. fallbackFactory (variant 1) returns the
 * "channelId" extra, or the id of a newly created default channel when it is absent.
 */
package com.quaranix.messenger.android.feature.channel.details.group;

import app.feed.model.Channel;

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class GroupNameProvider extends Lambda implements Function2 {
    public static final GroupNameProvider activityFactory = new GroupNameProvider(0);
    public static final GroupNameProvider fallbackFactory = new GroupNameProvider(1);
    public final int variant;

    public GroupNameProvider(int variant) {
        super(2);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Scope scope = (Scope) obj;
                org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) obj2;
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // getStringExtra returns null when the Intent has no such key, and the next line
                // replaces that null.
                String stringExtra = ((ChannelGroupDetailsActivity) scope.get(Reflection.getOrCreateKotlinClass(ChannelGroupDetailsActivity.class), null, null)).getIntent().getStringExtra("groupName");
                return stringExtra != null ? stringExtra : "";
            case 1:
                Scope scope2 = (Scope) obj;
                org.koin.core.parameter.DefinitionParameters it2 = (org.koin.core.parameter.DefinitionParameters) obj2;
                Intrinsics.checkNotNullParameter(scope2, "$receiver");
                Intrinsics.checkNotNullParameter(it2, "it");
                // Unlike variant 0, this branch reads the channel id, not the group name.
                String stringExtra2 = ((ChannelGroupDetailsActivity) scope2.get(Reflection.getOrCreateKotlinClass(ChannelGroupDetailsActivity.class), null, null)).getIntent().getStringExtra("channelId");
                if (stringExtra2 != null) {
                    return stringExtra2;
                }
                // Without an extra, fall back to the id of a default channel.
                return Channel.CREATOR.createDefault().id;
            default:
                // Only variants 0 and 1 exist; any other throws a NullPointerException.
                throw null;
        }
    }
}
