/*
 * Unchecked exception that records whether a call failed with no answer, with an HTTP error
 * answer, or otherwise. The static factories are the only way to build one, so each kind always
 * gets the same fields. For HTTP failures it keeps the response and the Retrofit instance, which
 * getErrorBodyAs uses to parse the error body.
 */
package com.mirator.concreteapp.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every failure of a call, sorted by kind: no answer (NETWORK), a non-2xx answer (HTTP), or
 * anything else (UNEXPECTED).
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    /**
     * Set only for HTTP failures; null for the other two kinds.
     */
    private final Response<?> response;
    private final Kind kind;
    /**
     * Set only for HTTP failures; supplies the converter that getErrorBodyAs uses.
     */
    private final Retrofit retrofit;

    private RetrofitException(String message, Response<?> response, Kind kind, Throwable exception,
                              Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException httpError(Response<?> response, Retrofit retrofit) {
        // For example "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, response, Kind.HTTP, null, retrofit);
    }

    /**
     * The IOException is kept as the cause and supplies the message.
     */
    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception, null);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * Reads the error body of an HTTP failure as the given type.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // NETWORK and UNEXPECTED failures have no response, so they yield null here.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // Uses the converters registered on the Retrofit instance; the empty array means no
        // annotations are passed.
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
