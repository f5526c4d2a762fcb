/*
 * Maps each Community to a new CommunityItem wrapping it, as an androidx Function; the three
 * shared instances, kinds 0, 1 and 2, all produce the same result, and any other kind throws a
 * NullPointerException.
 */
package app.communities.list;

import androidx.arch.core.util.Function;

import app.communities.list.CommunityItem;

import com.quaranix.messenger.android.io.persistence.data.Community;

import kotlin.jvm.internal.Intrinsics;

public final class CommunityMapper<I, O> implements Function<Community, CommunityItem> {
    public static final CommunityMapper PRIMARY = new CommunityMapper(0);
    public static final CommunityMapper SECONDARY = new CommunityMapper(1);
    public static final CommunityMapper TERTIARY = new CommunityMapper(2);
    /**
     * Chooses the branch in apply; the branches differ only in which one runs.
     */
    public final int kind;

    public CommunityMapper(int i) {
        this.kind = i;
    }

    @Override // androidx.arch.core.util.Function
    public final CommunityItem apply(Community community) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Community secondaryCommunity = community;
                // checkNotNullExpressionValue throws if the incoming community is null, so a null
                // input never reaches the CommunityItem constructor.
                Intrinsics.checkNotNullExpressionValue(secondaryCommunity, "it");
                return new CommunityItem(secondaryCommunity);
            } else if (i == 2) {
                Community tertiaryCommunity = community;
                Intrinsics.checkNotNullExpressionValue(tertiaryCommunity, "it");
                return new CommunityItem(tertiaryCommunity);
            } else {
                throw null;
            }
        } else {
            Community primaryCommunity = community;
            Intrinsics.checkNotNullExpressionValue(primaryCommunity, "it");
            return new CommunityItem(primaryCommunity);
        }
    }
}
