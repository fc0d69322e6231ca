/*
 * Declares the backend endpoints as a Retrofit interface that ApiRequestHelper turns into a
 * working client. Each path is relative to the base URL set there, @Body arguments are sent as
 * Jackson JSON, and @Query arguments are appended to the URL. Users, OTP codes, place lookups,
 * mixes, corrections, rules, infolets and feedback all return Observables.
 */
package com.alvotor.concretecalculator.api;

import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.models.Correction;
import com.alvotor.concretecalculator.models.Feedback;
import com.alvotor.concretecalculator.models.Infolet;
import com.alvotor.concretecalculator.models.Input;
import com.alvotor.concretecalculator.models.Place;
import com.alvotor.concretecalculator.models.User;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MainService {

    /**
     * The whole User object is posted as the JSON body; the server answers with a User.
     */
    @POST("api/user/login/post")
    Observable<User> login(@Body User user);

    /**
     * Resolved against the same base URL as the rest, but outside the api/ prefix.
     */
    @GET("example/users/get")
    Observable<User> getUser(@Query("id") long id);

    @POST("api/user/new/post")
    Observable<User> newUser(@Body User user);

    /**
     * Sent as a GET with both values in the query, e.g. verifyOTP(42, "1234") requests
     * api/otp/verify/post?user_id=42&code=1234.
     */
    @GET("api/otp/verify/post")
    Observable<User> verifyOTP(@Query("user_id") long id, @Query("code") String code);

    @GET("api/otp/resend/get")
    Observable<ApiMessage> resendOTP(@Query("user_id") long id);

    @GET("api/place/state/get")
    Observable<List<Place>> getStates();

    /**
     * Districts are filtered by state_id and towns below by district_id, giving a state, district,
     * town lookup chain.
     */
    @GET("api/place/district/get")
    Observable<List<Place>> getDistricts(@Query("state_id") int stateId);

    @GET("api/place/towns/get")
    Observable<List<Place>> getTowns(@Query("district_id") int districtId);

    /**
     * The mix travels in the body, while the owning user id travels in the query string.
     */
    @POST("api/mix/base/post")
    Observable<BaseMix> addBaseMix(@Body BaseMix baseMixDB, @Query("user_id") long userId);

    @GET("api/mix/user/get")
    Observable<List<BaseMix>> getBaseMixes(@Query("user_id") long userId);

    /**
     * Posts a BaseMix, but the server replies with a Correction.
     */
    @POST("api/mix/correction")
    Observable<Correction> storeCorrection(@Body BaseMix baseMix, @Query("user_id") long userId);

    @GET("api/mix/correction/get")
    Observable<List<Correction>> getCorrections(@Query("user_id") long userId);

    /**
     * All three ids go as query parameters; mixId is sent under the name mix_id.
     */
    @GET("api/mix/history_correction/get")
    Observable<BaseMix> getHistoryCorrection(@Query("user_id") long userId,
                                             @Query("correction_id") long correctionId,
                                             @Query("mix_id") long mixId);

    @GET("api/mix/rules/get")
    Observable<Input> getInputRule();

    @GET("api/infolet/all/get")
    Observable<List<Infolet>> getInfolets();

    @POST("api/infolet/feedback/post")
    Observable<Feedback> postFeedback(@Body Feedback feedback);
}
