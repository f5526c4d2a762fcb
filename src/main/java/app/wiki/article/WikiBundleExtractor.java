package app.wiki.article;

import android.os.Bundle;

import app.wiki.article.WikiDetailsFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambdas that read one string argument from the WikiDetailsFragment in the
 * current scope. The index picks the key: 0 is wikiAppClickedWikiId, 1 is wikiAppId and 2 is
 * senderId.
 */
public final class WikiBundleExtractor extends Lambda<String> implements Function2<Scope, DefinitionParameters, String> {
    public static final WikiBundleExtractor CLICKED_WIKI_ID = new WikiBundleExtractor(0);
    public static final WikiBundleExtractor WIKI_APP_ID = new WikiBundleExtractor(1);
    public static final WikiBundleExtractor SENDER_ID = new WikiBundleExtractor(2);
    public final int index;

    @Override
    public final String invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters parametersHolder = (DefinitionParameters) parameters;
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle arguments = ((WikiDetailsFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiDetailsFragment.class), null, null)).getArguments();
                // The default already covers a missing key and a stored null. The check below only
                // handles a fragment with no arguments bundle, so the result is never null.
                String string = arguments != null ? arguments.getString("wikiAppClickedWikiId", "") : null;
                return string != null ? string : "";
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle arguments2 = ((WikiDetailsFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiDetailsFragment.class), null, null)).getArguments();
                String string2 = arguments2 != null ? arguments2.getString("wikiAppId", "") : null;
                return string2 != null ? string2 : "";
            case 2:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle arguments3 = ((WikiDetailsFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiDetailsFragment.class), null, null)).getArguments();
                String string3 = arguments3 != null ? arguments3.getString("senderId", "") : null;
                return string3 != null ? string3 : "";
            default:
                throw null;
        }
    }

    public WikiBundleExtractor(int i) {
        super(2);
        this.index = i;
    }
}
