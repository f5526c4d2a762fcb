/*
 * Builds MessageListScroller instances for a Koin scope, with the id choosing the variant. Id 0
 * (groupChannelFactory) and id 1 (singleChannelFactory) resolve the same seven dependencies. They
 * differ only in which activity class is looked up for the MessageChannelActivity argument. Koin
 * calls invoke with the scope as receiver and the definition parameters as the second argument.
 * Every dependency is taken from that scope, so each must already be registered there, including
 * the entries qualified as MainScheduler and ChannelId.
 */
package app.channel.ui;

import app.channel.ui.MessageChannelActivity;
import app.channel.ui.MessageListScroller;
import app.db.migrations.SessionPreferences;
import app.contact.sync.MessageDaoWrapper;
import app.sync.ModelSyncer;
import app.ui.error.ErrorStateHandler;
import app.kit.common.error.report.ErrorReporter;
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import org.koin.core.scope.Scope;
import io.reactivex.Scheduler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class MessageListScrollerFactory extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke. Only 0 and 1 are handled; any other value makes invoke throw a
     * NullPointerException.
     */
    public final int id;
    /**
     * The class holds no state beyond id, so these two shared instances cover both variants.
     */
    public static final MessageListScrollerFactory groupChannelFactory = new MessageListScrollerFactory(0);
    public static final MessageListScrollerFactory singleChannelFactory = new MessageListScrollerFactory(1);

    @Override
    public final Object invoke(Object receiver, Object params) {
        int i = this.id;
        if (i == 0) {
            Scope scope = (Scope) receiver;
            org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) params;
            // A null receiver or parameter holder is rejected here, before any scope.get call. The
            // parameter holder is checked but never read.
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // Arguments are resolved in constructor order: the scheduler named MainScheduler, the
            // DAO wrapper, the String named ChannelId, the group channel activity, session
            // preferences, the object registered as ErrorStateHandler, and the model syncer. A
            // null qualifier means an unnamed lookup. The null third argument means no parameters
            // are passed on to those definitions.
            return new MessageListScroller((Scheduler) scope.get(Reflection.getOrCreateKotlinClass(Scheduler.class), org.koin.core.qualifier.QualifierKt.named("MainScheduler"), null),
                    (MessageDaoWrapper) scope.get(Reflection.getOrCreateKotlinClass(MessageDaoWrapper.class), null, null),
                    (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), org.koin.core.qualifier.QualifierKt.named("ChannelId"), null),
                    (MessageChannelActivity) scope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null),
                    (SessionPreferences) scope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null),
                    (ErrorReporter) scope.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null),
                    (ModelSyncer) scope.get(Reflection.getOrCreateKotlinClass(ModelSyncer.class), null, null));
        } else if (i == 1) {
            // Single-channel variant. It matches the branch above except for the activity lookup.
            Scope scope2 = (Scope) receiver;
            org.koin.core.parameter.DefinitionParameters parametersHolder2 = (org.koin.core.parameter.DefinitionParameters) params;
            Intrinsics.checkNotNullParameter(scope2, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder2, "it");
            // The MessageChannelActivity argument here is resolved from the SingleChannelActivity
            // definition in the scope.
            return new MessageListScroller((Scheduler) scope2.get(Reflection.getOrCreateKotlinClass(Scheduler.class), org.koin.core.qualifier.QualifierKt.named("MainScheduler"), null),
                    (MessageDaoWrapper) scope2.get(Reflection.getOrCreateKotlinClass(MessageDaoWrapper.class), null, null),
                    (String) scope2.get(Reflection.getOrCreateKotlinClass(String.class), org.koin.core.qualifier.QualifierKt.named("ChannelId"), null),
                    (MessageChannelActivity) scope2.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null),
                    (SessionPreferences) scope2.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null),
                    (ErrorReporter) scope2.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null),
                    (ModelSyncer) scope2.get(Reflection.getOrCreateKotlinClass(ModelSyncer.class), null, null));
        } else {
            // Reached only for an id other than 0 or 1. Throwing null raises a
            // NullPointerException.
            throw null;
        }
    }

    /**
     * super(2) gives the Kotlin Lambda base an arity of two, matching the receiver and parameters
     * of invoke.
     */
    public MessageListScrollerFactory(int i) {
        super(2);
        this.id = i;
    }
}
