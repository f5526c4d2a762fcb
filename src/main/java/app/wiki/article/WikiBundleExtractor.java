/*
 * Each call resolves the WikiDetailsFragment from the Koin scope again and reads its arguments
 * bundle, so the value reflects the arguments the fragment holds at that moment. The three
 * branches run the same steps and differ only in the bundle key, and each one turns every absent
 * value into "". The fragment must be available in the scope the definition is resolved from.
 */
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
    /**
     * Set once in the constructor; it picks the branch in invoke and so the bundle key.
     */
    public final int index;

    @Override
    public final String invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters parametersHolder = (DefinitionParameters) parameters;
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // getArguments is null when the fragment was created without arguments, which the
                // null check on the next line covers.
                Bundle clickedWikiIdArgs = ((WikiDetailsFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiDetailsFragment.class), null, null)).getArguments();
                // The default already covers a missing key and a stored null. The check below only
                // handles a fragment with no arguments bundle, so the result is never null.
                String clickedWikiId = clickedWikiIdArgs != null ? clickedWikiIdArgs.getString("wikiAppClickedWikiId", "") : null;
                return clickedWikiId != null ? clickedWikiId : "";
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle wikiAppIdArgs = ((WikiDetailsFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiDetailsFragment.class), null, null)).getArguments();
                // With arguments holding wikiAppId "w1" and no senderId, WIKI_APP_ID returns "w1"
                // and SENDER_ID returns "" through the getString default.
                String wikiAppId = wikiAppIdArgs != null ? wikiAppIdArgs.getString("wikiAppId", "") : null;
                return wikiAppId != null ? wikiAppId : "";
            case 2:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Bundle senderIdArgs = ((WikiDetailsFragment) scope.get(Reflection.getOrCreateKotlinClass(WikiDetailsFragment.class), null, null)).getArguments();
                String senderId = senderIdArgs != null ? senderIdArgs.getString("senderId", "") : null;
                return senderId != null ? senderId : "";
            default:
                // Only indexes 0 to 2 have a branch; any other index throws a NullPointerException
                // here.
                throw null;
        }
    }

    public WikiBundleExtractor(int i) {
        // The arity 2 matches invoke's receiver scope and definition parameters.
        super(2);
        this.index = i;
    }
}
