package app.wiki.article;

import android.os.Bundle;

import app.wiki.article.WikiAppFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambdas that read senderId (kind 0) or appId (kind 1) from the arguments of the
 * WikiAppFragment in the current scope.
 */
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
                Bundle arguments = ((WikiAppFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiAppFragment.class), null, null)).getArguments();
                // Without a default, getString gives null for a missing key. That case and a
                // missing bundle both end up as "", so the result is never null.
                String string = arguments != null ? arguments.getString("senderId") : null;
                return string != null ? string : "";
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle arguments2 = ((WikiAppFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiAppFragment.class), null, null)).getArguments();
                String string2 = arguments2 != null ? arguments2.getString("appId") : null;
                return string2 != null ? string2 : "";
            default:
                throw null;
        }
    }

    public AppSenderIdReader(int i) {
        super(2);
        this.kind = i;
    }
}
