/*
 * Builds a ChannelViewModel for a Koin definition. invoke receives the definition's Scope and its
 * DefinitionParameters, and reads the channel id bound under the "ChannelId" qualifier and the
 * absolute path of the app's cache directory. It then resolves the remaining seventeen
 * collaborators from the same scope and passes all nineteen values to the constructor. Both
 * variants run the same steps, so either shared instance yields an equally wired view model. The
 * parameters object is only null-checked and never read.
 */
package app.channel.ui;

import android.content.Context;

import app.channel.ui.ChannelViewModel;

import app.db.migrations.SessionPreferences;
import app.contact.sync.ChannelSyncRepository;
import app.contact.sync.ContactRepository;
import app.contact.sync.FileUploadRepository;
import app.contact.sync.MessageDaoWrapper;
import app.sync.FileTransferManager;
import app.sync.FileUploader;
import app.network.interactors.ChannelsRepository;
import app.base.FeatureFlags;
import app.ui.error.ErrorStateHandler;
import app.ui.messaging.format.TimeFormatter;
import app.util.ContactMatcher;
import app.util.UniqueIdGenerator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import java.io.File;
import java.util.concurrent.Executor;

public final class ChannelViewModelFactory extends Lambda implements Function2 {
    /**
     * Variant 1 takes the second branch of invoke, which matches the first branch step for step.
     */
    public static final ChannelViewModelFactory altFactory = new ChannelViewModelFactory(1);
    /**
     * Variant 0 takes the first branch of invoke.
     */
    public static final ChannelViewModelFactory factory = new ChannelViewModelFactory(0);
    /**
     * Selects the switch branch in invoke; only 0 and 1 are handled.
     */
    public final int variant;

    public ChannelViewModelFactory(int variant) {
        // Arity 2 tells the Kotlin Lambda base class that this function takes two arguments,
        // matching Function2's scope and parameters.
        super(2);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object definitionScope, Object definitionParams) {
        // Any variant other than 0 or 1 reaches the default branch, where throw null raises a
        // NullPointerException.
        switch (this.variant) {
            case 0:
                Scope scope = (Scope) definitionScope;
                org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) definitionParams;
                // Both checks throw a NullPointerException before any lookup if Koin passes null
                // for the scope or the parameters.
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // The channel id must be registered as a String under this qualifier; an
                // unqualified String lookup would resolve a different definition, or none.
                StringQualifier qualifier = org.koin.core.qualifier.QualifierKt.named("ChannelId");
                String channelId = (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), qualifier, null);
                // The cache path comes from the Android context registered with Koin, not from the
                // channel, so it does not vary with channelId.
                Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
                File cacheDir = context.getCacheDir();
                // Kotlin does not treat getCacheDir as non-null. This check throws a
                // NullPointerException, with the quoted expression as its message, before
                // getAbsolutePath can be called on null.
                Intrinsics.checkNotNullExpressionValue(cacheDir, "this.androidContext().cacheDir");
                // The view model receives the location as a plain absolute-path String, not as a
                // File.
                String path = cacheDir.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(path, "this.androidContext().cacheDir.absolutePath");
                // Arguments are positional. The two io.reactivex.Scheduler lookups share a type and differ only by
                // "MainScheduler" and "DbScheduler", so swapping them still compiles but wires the
                // schedulers the wrong way round. The same holds for the qualified Executor and
                // kotlin.coroutines.CoroutineContext lookups. Every scope.get throws when its definition is missing, so the
                // view model exists only if all 19 arguments resolve.
                return new ChannelViewModel(channelId, path, (SessionPreferences) scope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null), (io.reactivex.Scheduler) scope.get(Reflection.getOrCreateKotlinClass(io.reactivex.Scheduler.class), org.koin.core.qualifier.QualifierKt.named("MainScheduler"), null), (io.reactivex.Scheduler) scope.get(Reflection.getOrCreateKotlinClass(io.reactivex.Scheduler.class), org.koin.core.qualifier.QualifierKt.named("DbScheduler"), null), (Executor) scope.get(Reflection.getOrCreateKotlinClass(Executor.class), org.koin.core.qualifier.QualifierKt.named("DbExecutor"), null), (ErrorStateHandler) scope.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null), (UniqueIdGenerator) scope.get(Reflection.getOrCreateKotlinClass(UniqueIdGenerator.class), null, null), (FileUploader) scope.get(Reflection.getOrCreateKotlinClass(FileUploader.class), null, null), (FileTransferManager) scope.get(Reflection.getOrCreateKotlinClass(FileTransferManager.class), null, null), (FileUploadRepository) scope.get(Reflection.getOrCreateKotlinClass(FileUploadRepository.class), null, null), (TimeFormatter) scope.get(Reflection.getOrCreateKotlinClass(TimeFormatter.class), null, null), (ContactMatcher) scope.get(Reflection.getOrCreateKotlinClass(ContactMatcher.class), null, null), (MessageDaoWrapper) scope.get(Reflection.getOrCreateKotlinClass(MessageDaoWrapper.class), null, null), (ChannelSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelSyncRepository.class), null, null), (ContactRepository) scope.get(Reflection.getOrCreateKotlinClass(ContactRepository.class), null, null), (kotlin.coroutines.CoroutineContext) scope.get(Reflection.getOrCreateKotlinClass(kotlin.coroutines.CoroutineContext.class), org.koin.core.qualifier.QualifierKt.named("DbDispatcher"), null), (FeatureFlags) scope.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (ChannelsRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelsRepository.class), null, null));
            case 1:
                // Same steps as variant 0 under renamed locals. A change to either branch's
                // argument list must be repeated in the other, or the two shared instances will
                // build differently wired view models.
                Scope altScope = (Scope) definitionScope;
                org.koin.core.parameter.DefinitionParameters altParams = (org.koin.core.parameter.DefinitionParameters) definitionParams;
                Intrinsics.checkNotNullParameter(altScope, "$receiver");
                Intrinsics.checkNotNullParameter(altParams, "it");
                StringQualifier altChannelIdQualifier = org.koin.core.qualifier.QualifierKt.named("ChannelId");
                String altChannelId = (String) altScope.get(Reflection.getOrCreateKotlinClass(String.class), altChannelIdQualifier, null);
                Context altContext = org.koin.android.ext.koin.ModuleExtKt.androidContext(altScope);
                File altCacheDir = altContext.getCacheDir();
                Intrinsics.checkNotNullExpressionValue(altCacheDir, "this.androidContext().cacheDir");
                String altCachePath = altCacheDir.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(altCachePath, "this.androidContext().cacheDir.absolutePath");
                // Argument order and qualifiers here must match the variant 0 call exactly, for
                // the same positional reasons noted above that call.
                return new ChannelViewModel(altChannelId, altCachePath, (SessionPreferences) altScope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null), (io.reactivex.Scheduler) altScope.get(Reflection.getOrCreateKotlinClass(io.reactivex.Scheduler.class), org.koin.core.qualifier.QualifierKt.named("MainScheduler"), null), (io.reactivex.Scheduler) altScope.get(Reflection.getOrCreateKotlinClass(io.reactivex.Scheduler.class), org.koin.core.qualifier.QualifierKt.named("DbScheduler"), null), (Executor) altScope.get(Reflection.getOrCreateKotlinClass(Executor.class), org.koin.core.qualifier.QualifierKt.named("DbExecutor"), null), (ErrorStateHandler) altScope.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null), (UniqueIdGenerator) altScope.get(Reflection.getOrCreateKotlinClass(UniqueIdGenerator.class), null, null), (FileUploader) altScope.get(Reflection.getOrCreateKotlinClass(FileUploader.class), null, null), (FileTransferManager) altScope.get(Reflection.getOrCreateKotlinClass(FileTransferManager.class), null, null), (FileUploadRepository) altScope.get(Reflection.getOrCreateKotlinClass(FileUploadRepository.class), null, null), (TimeFormatter) altScope.get(Reflection.getOrCreateKotlinClass(TimeFormatter.class), null, null), (ContactMatcher) altScope.get(Reflection.getOrCreateKotlinClass(ContactMatcher.class), null, null), (MessageDaoWrapper) altScope.get(Reflection.getOrCreateKotlinClass(MessageDaoWrapper.class), null, null), (ChannelSyncRepository) altScope.get(Reflection.getOrCreateKotlinClass(ChannelSyncRepository.class), null, null), (ContactRepository) altScope.get(Reflection.getOrCreateKotlinClass(ContactRepository.class), null, null), (kotlin.coroutines.CoroutineContext) altScope.get(Reflection.getOrCreateKotlinClass(kotlin.coroutines.CoroutineContext.class), org.koin.core.qualifier.QualifierKt.named("DbDispatcher"), null), (FeatureFlags) altScope.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (ChannelsRepository) altScope.get(Reflection.getOrCreateKotlinClass(ChannelsRepository.class), null, null));
            default:
                throw null;
        }
    }
}
