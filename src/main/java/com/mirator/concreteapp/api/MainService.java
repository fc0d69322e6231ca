/*
 * Declares the backend REST endpoints as a Retrofit interface, which ApiRequestHelper turns into
 * its client through retrofit.create. Each annotation gives the HTTP method and a path relative to
 * the configured base URL; @Body arguments are serialized to JSON by the Jackson converter, and
 * @Query arguments are URL-encoded into the query string. Each method returns an RxJava Observable
 * that emits the decoded response body.
 */
package com.mirator.concreteapp.api;

import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.Correction;
import com.mirator.concreteapp.models.Feedback;
import com.mirator.concreteapp.models.Infolet;
import com.mirator.concreteapp.models.Input;
import com.mirator.concreteapp.models.Place;
import com.mirator.concreteapp.models.User;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MainService {
    @POST("api/user/login/post")
    Observable<User> login(@Body User user);

    /**
     * The id goes out as the query parameter "id".
     */
    @GET("example/users/get")
    Observable<User> getUser(@Query("id") long userId);

    @POST("api/user/new/post")
    Observable<User> newUser(@Body User user);

    /**
     * The email address travels in the URL query string rather than in a request body.
     */
    @GET("api/user/forgotpassword")
    Observable<ApiMessage> sendResetPasswordLink(@Query("email") String email);


    /**
     * Sent as GET, so the user id and the code are both in the query string and there is no body.
     */
    @GET("api/otp/verify/post")
    Observable<User> verifyOTP(@Query("user_id") long id, @Query("code") String otp);

    @GET("api/otp/resend/get")
    Observable<ApiMessage> resendOTP(@Query("user_id") long userId);

    @GET("api/user/resend_verification/get")
    Observable<ApiMessage> resendVerificationCode(@Query("user_id") long userId);

    @GET("api/user/verify/get")
    Observable<User> verifyEmailAddress(@Query("user_id") long userId, @Query("code") String verificationCode);

    @GET("api/place/state/get")
    Observable<List<Place>> getStates();

    @GET("api/place/district/get")
    Observable<List<Place>> getDistricts(@Query("state_id") int stateId);

    @GET("api/place/towns/get")
    Observable<List<Place>> getTowns(@Query("district_id") int districtId);

    /**
     * Combines a JSON body with a query parameter: the mix in the body, the user id in the URL.
     */
    @POST("api/mix/base/post")
    Observable<BaseMix> addBaseMix(@Body BaseMix baseMix, @Query("user_id") long userId);

    @GET("api/mix/user/get")
    Observable<List<BaseMix>> getBaseMixes(@Query("user_id") long userId);

    /**
     * Takes a BaseMix body but decodes the reply as a Correction.
     */
    @POST("api/mix/correction")
    Observable<Correction> storeCorrection(@Body BaseMix baseMix, @Query("user_id") long userId);

    @GET("api/mix/correction/get")
    Observable<List<Correction>> getCorrections(@Query("user_id") long userId);

    /**
     * The Java parameter mixId is sent under the name mix_id.
     */
    @GET("api/mix/history_correction/get")
    Observable<BaseMix> getHistoryCorrection(@Query("user_id") long userId, @Query("correction_id") long correctionId, @Query("mix_id") long mixId);

    /**
     * Takes no arguments and decodes the reply into a single Input object.
     */
    @GET("api/mix/rules/get")
    Observable<Input> getInputRule();

    @GET("api/infolet/all/get")
    Observable<List<Infolet>> getInfolets();

    @POST("api/infolet/feedback/post")
    Observable<Feedback> postFeedback(@Body Feedback feedback);
}
