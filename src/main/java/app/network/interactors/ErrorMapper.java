package app.network.interactors;

import com.quaranix.messenger.android.io.model.receive.ForbiddenErrorResponse;
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException;
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException;
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException;
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException;

import java.io.IOException;

public final class ErrorMapper {
    /**
     * Only the static methods are meant to be used; constructing an instance always throws.
     */
    public ErrorMapper() {
        throw new AssertionError("No instances.");
    }

    /**
     * Wraps the body of a successful response, or else the exception built by
     * {@link #createException}, in a single.
     */
    public static <T> v2.c.o<T> toSingle(e3.x<T> result) throws IOException {
        if (result.b()) {
            return v2.c.o.l(result.b);
        }
        RuntimeException exception = createException(result);
        return new v2.c.x.e.f.f<>(new v2.c.x.b.a.h<>(exception));
    }

    public static <T> RuntimeException createException(e3.x<T> result) throws IOException {
        // The cases are HTTP status codes. Any other value falls through to a plain
        // RuntimeException carrying the text of result.c.R().
        switch (result.a.q) {
            case 404:
                return new NotFoundException(result.c.R());
            case 400:
                return new BadRequestException(result.c.R());
            case 401:
                return new UnauthorizedException(result.c.R());
            case 403:
                return getForbiddenException(result);
            default:
                break;
        }
        return new RuntimeException(result.c.R());
    }

    private static <T> RuntimeException getForbiddenException(e3.x<T> result) throws IOException {
        // Only non-empty text that parses with errorCode USER_BLOCKED gives a
        // UserBlockedException. Every other 403 becomes a plain RuntimeException.
        String errorBody = result.c.R();
        if (result.c != null && errorBody.length() > 0) {
            ForbiddenErrorResponse errorResponse = new b.n.a.y(new b.n.a.y.a()).a(ForbiddenErrorResponse.class).b(errorBody);
            if (errorResponse != null && errorResponse.errorCode.equals("USER_BLOCKED")) {
                return new UserBlockedException(errorResponse);
            }
        }
        return new RuntimeException(result.c.R());
    }
}
