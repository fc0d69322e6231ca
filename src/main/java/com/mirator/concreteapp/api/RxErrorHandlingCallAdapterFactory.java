/*
 * Wraps the standard RxJava call adapters so every Observable error is turned into a
 * RetrofitException. get delegates to the stock factory and wraps whatever adapter it returns.
 * adapt swaps each error for the matching kind. Return types that are not Observable pass through
 * unchanged.
 */
package com.mirator.concreteapp.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * RxJava call adapters whose Observables fail only with a RetrofitException of the right kind.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Does the real adapting; this class only changes the errors.
     */
    private final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null means the stock factory does not handle this return type, so Retrofit goes on to
        // its next factory.
        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
        return wrapped == null ? null : new RxCallAdapterWrapper<>(retrofit, wrapped);
    }

    private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, ?> wrapped;

        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // Left unchanged so Retrofit converts the body exactly as the stock adapter expects.
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object adapted = wrapped.adapt(call);
            // Other adapted types keep their original errors.
            if (!(adapted instanceof Observable)) {
                return adapted;
            }
            // Swaps only the error; items and completion pass through unchanged.
            return ((Observable<?>) adapted).onErrorResumeNext(
                    throwable -> Observable.error(asRetrofitException(throwable)));
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // Thrown for non-2xx answers; the response is kept so its body can be read later.
            if (throwable instanceof HttpException) {
                return RetrofitException.httpError(((HttpException) throwable).response(), retrofit);
            }
            // Failures where no answer arrived, such as a lost connection or a timeout.
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            // Anything else, such as a body that failed to convert.
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
