/*
 * OkHttp interceptor that adds two fixed headers from Config to each outgoing request.
 */
package com.mirator.concreteapp.api;

import com.mirator.concreteapp.Config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's user agent and API key to every request.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing value with the same name instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", Config.USER_AGENT)
                .header("X-Api-Key", Config.API_KEY)
                .build();
        // The changed request goes on down the chain.
        return chain.proceed(request);
    }
}
