/*
 * Converts a model NewsItem into the local-package NewsItem by passing it to that class's
 * constructor. The two shared instances select kind 0 or kind 1, and both kinds do the same
 * conversion.
 */
package app.client.android.messenger.data.local;

import app.client.android.messenger.data.local.model.NewsItem;

import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper<I, O> implements androidx.arch.core.util.Function {
    public static final ResultMapper zeroInstance = new ResultMapper(0);
    public static final ResultMapper oneInstance = new ResultMapper(1);
    public final int index;

    public ResultMapper(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                // A kind other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            NewsItem newsItem = (NewsItem) obj;
            // A null input fails here with a NullPointerException that names "it", before any
            // conversion takes place.
            Intrinsics.checkNotNullExpressionValue(newsItem, "it");
            return new app.client.android.messenger.data.local.NewsItem(newsItem);
        }
        NewsItem newsItem2 = (NewsItem) obj;
        Intrinsics.checkNotNullExpressionValue(newsItem2, "it");
        return new app.client.android.messenger.data.local.NewsItem(newsItem2);
    }
}
