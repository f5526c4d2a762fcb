/*
 * Koin definition lambdas that read a string argument from the WikiAppFragment resolved in the
 * scope. SENDER_ID reads "senderId" and APP_ID reads "appId" from the fragment's arguments bundle.
 * A missing bundle and a missing key both yield an empty string, so the result is never null.
 */
package app.wiki.article;

import android.os.Bundle;

import app.wiki.article.WikiAppFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AppSenderIdReader extends Lambda<String> implements Function2<Scope, DefinitionParameters, String> {
    public static final AppSenderIdReader SENDER_ID = new AppSenderIdReader(0);
    public static final AppSenderIdReader APP_ID = new AppSenderIdReader(1);
    public final int kind;

    @Override
    public final String invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters parametersHolder = (DefinitionParameters) parameters;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle senderIdArgs = ((WikiAppFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiAppFragment.class), null, null)).getArguments();
                // getArguments is null when the fragment was created without a bundle. That case
                // and an absent key both fall through to the empty string below.
                String senderId = senderIdArgs != null ? senderIdArgs.getString("senderId") : null;
                return senderId != null ? senderId : "";
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle appIdArgs = ((WikiAppFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiAppFragment.class), null, null)).getArguments();
                // Same null handling as kind 0, applied to the "appId" key.
                String appId = appIdArgs != null ? appIdArgs.getString("appId") : null;
                return appId != null ? appId : "";
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    /**
     * The arity 2 matches invoke's scope and parameter arguments.
     */
    public AppSenderIdReader(int i) {
        super(2);
        this.kind = i;
    }
}
