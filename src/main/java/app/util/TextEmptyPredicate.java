/*
 * An RxJava Predicate that tests whether a CharSequence is empty (id 0) or non-empty (id 1). Two
 * shared instances cover both cases.
 */
package app.util;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class TextEmptyPredicate<T> implements Predicate {
    public final int id;
    public static final TextEmptyPredicate emptyPredicate = new TextEmptyPredicate(0);
    public static final TextEmptyPredicate notEmptyPredicate = new TextEmptyPredicate(1);

    @Override
    public final boolean test(Object t) {
        int i = this.id;
        // Starts false, so each branch only sets it when its condition holds. A null element is
        // rejected by the check before length is read. For example, "" passes id 0 and fails id 1.
        boolean matches = false;
        if (i == 0) {
            CharSequence charSequence = (CharSequence) t;
            Intrinsics.checkNotNullParameter(charSequence, "it");
            if (charSequence.length() == 0) {
                matches = true;
            }
            return matches;
        } else if (i == 1) {
            CharSequence charSequence = (CharSequence) t;
            Intrinsics.checkNotNullParameter(charSequence, "it");
            if (charSequence.length() > 0) {
                matches = true;
            }
            return matches;
        } else {
            // Any id other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }

    public TextEmptyPredicate(int id) {
        this.id = id;
    }
}
