/*
 * Koin definition functions that build a ChannelMessageSender for a chat screen from dependencies
 * resolved in the scope they are invoked with. invoke dispatches on the branch fixed at
 * construction and rejects a null scope or null parameters. It then resolves each of the five
 * constructor arguments by class, and the chat id additionally by its name. Each call constructs a
 * new sender. The definition parameters are never read, so the scope alone decides which chat the
 * sender writes to.
 */
package app.channel.ui;

import app.db.migrations.SessionPreferences;
import app.contact.sync.MessageDaoWrapper;
import app.channel.ui.ChannelMessageSender;
import app.channel.ui.MessageListScroller;
import app.ui.error.ErrorStateHandler;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.QualifierKt;

/**
 * Both branches build an identical ChannelMessageSender; only the static instance differs.
 */
public final class ChannelMessageSenderFactory extends Lambda implements Function2 {
    /**
     * The two instances hold no state besides branch, so which chat id and DAO are used depends
     * only on the scope passed to invoke.
     */
    public static final ChannelMessageSenderFactory channelGroup = new ChannelMessageSenderFactory(0);
    public static final ChannelMessageSenderFactory singleChannel = new ChannelMessageSenderFactory(1);
    public final int branch;

    public ChannelMessageSenderFactory(int branch) {
        // Arity two, for the scope and the definition parameters of Function2.
        super(2);
        this.branch = branch;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parametersHolder) {
        int i = this.branch;
        // Values other than 0 and 1 reach the throw below.
        if (i != 0) {
            if (i == 1) {
                Scope singleScope = (Scope) scope;
                DefinitionParameters singleParams = (DefinitionParameters) parametersHolder;
                // Either argument being null throws NullPointerException before any lookup runs.
                Intrinsics.checkNotNullParameter(singleScope, "$receiver");
                Intrinsics.checkNotNullParameter(singleParams, "it");
                // The five dependencies are passed in constructor order: channel id String,
                // MessageDaoWrapper, SessionPreferences, MessageListScroller, ErrorStateHandler.
                // The String is requested with a second argument built from "ChannelId", which
                // tells it apart from other String entries; reordering the arguments breaks
                // construction.
                return new ChannelMessageSender((String) singleScope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("ChannelId"), null), (MessageDaoWrapper) singleScope.get(Reflection.getOrCreateKotlinClass(MessageDaoWrapper.class), null, null), (SessionPreferences) singleScope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null), (MessageListScroller) singleScope.get(Reflection.getOrCreateKotlinClass(MessageListScroller.class), null, null), (ErrorStateHandler) singleScope.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null));
            }
            // Any branch other than 0 or 1 throws NullPointerException.
            throw null;
        }
        // Branch 0 performs exactly the lookups of branch 1 against the scope it receives.
        Scope groupScope = (Scope) scope;
        DefinitionParameters groupParams = (DefinitionParameters) parametersHolder;
        Intrinsics.checkNotNullParameter(groupScope, "$receiver");
        Intrinsics.checkNotNullParameter(groupParams, "it");
        // If the scope has no String named ChannelId, or lacks any other dependency, Koin's get
        // throws and no sender is constructed.
        return new ChannelMessageSender((String) groupScope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("ChannelId"), null), (MessageDaoWrapper) groupScope.get(Reflection.getOrCreateKotlinClass(MessageDaoWrapper.class), null, null), (SessionPreferences) groupScope.get(Reflection.getOrCreateKotlinClass(SessionPreferences.class), null, null), (MessageListScroller) groupScope.get(Reflection.getOrCreateKotlinClass(MessageListScroller.class), null, null), (ErrorStateHandler) groupScope.get(Reflection.getOrCreateKotlinClass(ErrorStateHandler.class), null, null));
    }
}
