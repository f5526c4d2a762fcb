/*
 * Turns a Retrofit Response into an RxJava Single. A successful response yields its body. A failed
 * one is mapped by HTTP status to a typed exception that carries the error body text. Status 403
 * takes an extra step: it parses the body as JSON and returns a UserBlockedException only when the
 * error code is USER_BLOCKED. Every path reads the error body through errorText, which consumes
 * it, so each response should be mapped only once.
 */
package app.network.interactors;

import com.quaranix.messenger.android.io.model.receive.ForbiddenErrorResponse;
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException;
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException;
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException;
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;

import io.reactivex.Single;
import retrofit2.Response;

public final class ErrorMapper {
    /**
     * Construction always fails with an AssertionError, so the class is used only through its
     * static methods.
     */
    public ErrorMapper() {
        throw new AssertionError("No instances.");
    }

    /**
     * Wraps the body of a successful response, or else the exception built by
     * {@link #createException}, in a single.
     */
    public static <T> Single<T> toSingle(Response<T> result) throws IOException {
        if (result.isSuccessful()) {
            // Single.just rejects null in RxJava 2, so a successful response with no body throws
            // here instead of emitting.
            return Single.just(result.body());
        }
        RuntimeException exception = createException(result);
        return Single.error(exception);
    }

    public static <T> RuntimeException createException(Response<T> result) throws IOException {
        // The cases are HTTP status codes. Any other value falls through to a plain
        // RuntimeException carrying the error body text.
        switch (result.code()) {
            case 404:
                return new NotFoundException(errorText(result));
            case 400:
                return new BadRequestException(errorText(result));
            case 401:
                return new UnauthorizedException(errorText(result));
            case 403:
                return getForbiddenException(result);
            default:
                break;
        }
        return new RuntimeException(errorText(result));
    }

    /** The error body as text, read once; "" when there is none. */
    private static <T> String errorText(Response<T> result) throws IOException {
        return result.errorBody() != null ? result.errorBody().string() : "";
    }

    private static <T> RuntimeException getForbiddenException(Response<T> result) throws IOException {
        String errorBody = errorText(result);
        if (errorBody.length() > 0) {
            ForbiddenErrorResponse errorResponse;
            try {
                // A new Moshi instance with the Kotlin reflection adapter is built on each call.
                // Malformed or mismatched JSON is treated as no parsed response and falls through
                // to the plain RuntimeException.
                errorResponse = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(ForbiddenErrorResponse.class).fromJson(errorBody);
            } catch (JsonDataException | JsonEncodingException e) {
                errorResponse = null;
            }
            if (errorResponse != null && "USER_BLOCKED".equals(errorResponse.getErrorCode())) {
                return new UserBlockedException(errorResponse);
            }
        }
        return new RuntimeException(errorBody);
    }
}
