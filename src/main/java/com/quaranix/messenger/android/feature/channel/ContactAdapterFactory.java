/*
 * Supplies two Koin definition lambdas that build a MessageContactAdapter: index 0 is for a group
 * channel screen and index 1 for a single channel screen, exposed as groupInstance and
 * singleInstance. Each call receives a Koin Scope and definition parameters, resolves seventeen
 * constructor inputs from that scope, and returns a new adapter. The branches differ in which
 * activity class supplies the fragment manager and the ChannelScreen, and in the order
 * PreviewManager and FileTransferManager are fetched. Every other dependency is requested by the
 * same type and qualifier in both branches.
 */
package com.quaranix.messenger.android.feature.channel;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.messenger.android.io.persistence.data.ChannelType;

import app.sync.FileTransferManager;
import app.sync.PreviewManager;
import app.base.FeatureFlags;
import app.client.android.messenger.feature.channel.ChannelScreen;
import app.channel.ui.MessageChannelActivity;
import app.channel.ui.PreferencesProvider;
import app.client.android.messenger.feature.channel.content.ChannelHost;
import app.channel.contact.LinkMessageClickHandler;
import app.ui.error.ErrorStateHandler;
import app.contact.image.ContactImageLoader;
import app.ui.messaging.format.TimeFormatter;
import app.ui.messaging.notification.NotificationTextRenderer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ContactAdapterFactory extends Lambda implements Function2 {
    public static final ContactAdapterFactory groupInstance = new ContactAdapterFactory(0);
    public static final ContactAdapterFactory singleInstance = new ContactAdapterFactory(1);
    /**
     * Selects the branch in invoke: 0 builds for GroupChannelActivity and 1 for
     * SingleChannelActivity, while any other value throws a NullPointerException when invoked.
     */
    public final int index;

    public ContactAdapterFactory(int i) {
        // The 2 passed to Lambda is the arity, matching Function2's two arguments: the scope and
        // the definition parameters.
        super(2);
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Scope scope = (Scope) obj;
            org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) obj2;
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            // Both checks throw if the scope or the parameters are null. The parameters are not
            // read after this, so every adapter input must be resolvable from the scope.
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // touches the adapter's companion before resolving its dependencies
            Object companion = MessageContactAdapter.Companion;
            PreferencesProvider preferencesProvider = (PreferencesProvider) scope.get(Reflection.getOrCreateKotlinClass(PreferencesProvider.class), null, null);
            LinkMessageClickHandler linkClickHandler = (LinkMessageClickHandler) scope.get(Reflection.getOrCreateKotlinClass(LinkMessageClickHandler.class), null, null);
            // The fragment manager comes from the resolved SingleChannelActivity, so that activity
            // must be registered in this scope, because Koin's get fails when no definition
            // matches the requested type.
            androidx.fragment.app.FragmentManager supportFragmentManager = ((SingleChannelActivity) scope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null)).getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "get<SingleChannelActivit\u2026().supportFragmentManager");
            NotificationTextRenderer notificationTextRenderer = (NotificationTextRenderer) scope.get(Reflection.getOrCreateKotlinClass(NotificationTextRenderer.class), null, null);
            // The "ChannelId" qualifier selects the specific String definition that holds the
            // channel identifier, instead of an unqualified String.
            Qualifier channelIdQualifier = org.koin.core.qualifier.QualifierKt.named("ChannelId");
            String channelId = (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), channelIdQualifier, null);
            // The ChannelScreen is obtained by requesting the SingleChannelActivity type and
            // casting it, so that activity must implement ChannelScreen or the cast throws
            // ClassCastException.
            ChannelScreen channelScreen = (ChannelScreen) scope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
            PreviewManager previewManager = (PreviewManager) scope.get(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null);
            FileTransferManager fileTransferManager = (FileTransferManager) scope.get(Reflection.getOrCreateKotlinClass(FileTransferManager.class), null, null);
            androidx.lifecycle.LifecycleOwner lifecycleOwner = (androidx.lifecycle.LifecycleOwner) scope.get(Reflection.getOrCreateKotlinClass(androidx.lifecycle.LifecycleOwner.class), null, null);
            ContactImageLoader contactImageLoader = (ContactImageLoader) scope.get(Reflection.getOrCreateKotlinClass(ContactImageLoader.class), null, null);
            ErrorStateHandler errorStateHandler = (ErrorStateHandler) scope.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null);
            TimeFormatter timeFormatter = (TimeFormatter) scope.get(Reflection.getOrCreateKotlinClass(TimeFormatter.class), null, null);
            ChannelType channelType = (ChannelType) scope.get(Reflection.getOrCreateKotlinClass(ChannelType.class), null, null);
            // PreviewManager is requested a second time with the same type and no qualifier.
            // Whether this yields the same object as previewManager depends on how that definition
            // is registered.
            PreviewManager otherPreviewManager = (PreviewManager) scope.get(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null);
            // The "ApiDispatcher" qualifier decides which CoroutineContext definition the adapter
            // receives.
            Qualifier dispatcherQualifier = org.koin.core.qualifier.QualifierKt.named("ApiDispatcher");
            kotlin.coroutines.CoroutineContext apiDispatcher = (kotlin.coroutines.CoroutineContext) scope.get(Reflection.getOrCreateKotlinClass(kotlin.coroutines.CoroutineContext.class), dispatcherQualifier, null);
            // ChannelHost is obtained by requesting MessageChannelActivity and casting it, so the
            // scope must hold a MessageChannelActivity definition that implements ChannelHost.
            ChannelHost channelHost = (ChannelHost) scope.get(Reflection.getOrCreateKotlinClass(MessageChannelActivity.class), null, null);
            FeatureFlags featureFlags = (FeatureFlags) scope.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
            // Arguments are matched by position, not by resolution order: fileTransferManager
            // comes before previewManager and featureFlags is ninth. Keep this order when adding
            // or removing a dependency.
            return new MessageContactAdapter(preferencesProvider, linkClickHandler, supportFragmentManager, notificationTextRenderer, channelId, channelScreen, fileTransferManager, previewManager, featureFlags, lifecycleOwner, contactImageLoader, errorStateHandler, timeFormatter, channelType, otherPreviewManager, apiDispatcher, channelHost);
        }
        // Index 0 mirrors the branch above, with GroupChannelActivity in place of
        // SingleChannelActivity wherever the screen's own activity is needed.
        Scope scope2 = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope2, "$receiver");
        Intrinsics.checkNotNullParameter((org.koin.core.parameter.DefinitionParameters) obj2, "it");
        Object companion2 = MessageContactAdapter.Companion;
        PreferencesProvider preferencesProvider2 = (PreferencesProvider) scope2.get(Reflection.getOrCreateKotlinClass(PreferencesProvider.class), null, null);
        LinkMessageClickHandler linkClickHandler2 = (LinkMessageClickHandler) scope2.get(Reflection.getOrCreateKotlinClass(LinkMessageClickHandler.class), null, null);
        // Here the fragment manager is taken from the resolved GroupChannelActivity, which must
        // therefore be defined in this scope.
        androidx.fragment.app.FragmentManager supportFragmentManager2 = ((GroupChannelActivity) scope2.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null)).getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "get<GroupChannelActivity>().supportFragmentManager");
        NotificationTextRenderer notificationTextRenderer2 = (NotificationTextRenderer) scope2.get(Reflection.getOrCreateKotlinClass(NotificationTextRenderer.class), null, null);
        Qualifier channelIdQualifier2 = org.koin.core.qualifier.QualifierKt.named("ChannelId");
        String channelId2 = (String) scope2.get(Reflection.getOrCreateKotlinClass(String.class), channelIdQualifier2, null);
        // The same cast rule applies: GroupChannelActivity must implement ChannelScreen.
        ChannelScreen channelScreen2 = (ChannelScreen) scope2.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null);
        // This branch fetches FileTransferManager before PreviewManager, but both still reach the
        // constructor in the same positions as in the single-channel branch.
        FileTransferManager fileTransferManager2 = (FileTransferManager) scope2.get(Reflection.getOrCreateKotlinClass(FileTransferManager.class), null, null);
        PreviewManager previewManager2 = (PreviewManager) scope2.get(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null);
        androidx.lifecycle.LifecycleOwner lifecycleOwner2 = (androidx.lifecycle.LifecycleOwner) scope2.get(Reflection.getOrCreateKotlinClass(androidx.lifecycle.LifecycleOwner.class), null, null);
        ContactImageLoader contactImageLoader2 = (ContactImageLoader) scope2.get(Reflection.getOrCreateKotlinClass(ContactImageLoader.class), null, null);
        ErrorStateHandler errorStateHandler2 = (ErrorStateHandler) scope2.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null);
        TimeFormatter timeFormatter2 = (TimeFormatter) scope2.get(Reflection.getOrCreateKotlinClass(TimeFormatter.class), null, null);
        ChannelType channelType2 = (ChannelType) scope2.get(Reflection.getOrCreateKotlinClass(ChannelType.class), null, null);
        PreviewManager otherPreviewManager2 = (PreviewManager) scope2.get(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null);
        Qualifier dispatcherQualifier2 = org.koin.core.qualifier.QualifierKt.named("ApiDispatcher");
        kotlin.coroutines.CoroutineContext apiDispatcher2 = (kotlin.coroutines.CoroutineContext) scope2.get(Reflection.getOrCreateKotlinClass(kotlin.coroutines.CoroutineContext.class), dispatcherQualifier2, null);
        // Both branches resolve ChannelHost through MessageChannelActivity rather than through the
        // group or single activity type.
        ChannelHost channelHost2 = (ChannelHost) scope2.get(Reflection.getOrCreateKotlinClass(MessageChannelActivity.class), null, null);
        FeatureFlags featureFlags2 = (FeatureFlags) scope2.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
        // The order matches the single-channel call, with otherPreviewManager, apiDispatcher and
        // channelHost as the last three arguments.
        return new MessageContactAdapter(preferencesProvider2, linkClickHandler2, supportFragmentManager2, notificationTextRenderer2, channelId2, channelScreen2, fileTransferManager2, previewManager2, featureFlags2, lifecycleOwner2, contactImageLoader2, errorStateHandler2, timeFormatter2, channelType2, otherPreviewManager2, apiDispatcher2, channelHost2);
    }
}
