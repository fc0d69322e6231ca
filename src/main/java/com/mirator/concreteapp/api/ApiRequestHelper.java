/*
 * Holds one application-wide client for the backend REST API and exposes each endpoint as an
 * RxJava Observable. init builds the instance once: it stores the MainApp, then builds an OkHttp
 * client with interceptors and a Retrofit instance using Jackson for JSON and
 * RxErrorHandlingCallAdapterFactory for Observable calls, and creates the MainService proxy. Every
 * other public method passes its arguments straight to the matching MainService method and returns
 * that Observable unchanged. Callers must go through init first, since it is the only way to reach
 * the instance and mMainService is only set there.
 */
package com.mirator.concreteapp.api;

import com.mirator.concreteapp.Config;
import com.mirator.concreteapp.MainApp;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.Correction;
import com.mirator.concreteapp.models.Feedback;
import com.mirator.concreteapp.models.Infolet;
import com.mirator.concreteapp.models.Input;
import com.mirator.concreteapp.models.Place;
import com.mirator.concreteapp.models.User;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;

public class ApiRequestHelper {

    /**
     * Assigned only inside the synchronized init, on its first call.
     */
    private static ApiRequestHelper instance;
    private MainService mMainService;
    private MainApp mMainApp;

    /**
     * Synchronized so two threads calling init at once cannot build two clients; later calls
     * return the first instance and ignore their mainApp argument.
     */
    public static synchronized ApiRequestHelper init(MainApp mainApp) {
        if (instance == null) {
            instance = new ApiRequestHelper();

            instance.setMainApp(mainApp);
            instance.createRetrofitInstance();
        }
        return instance;
    }

    private void createRetrofitInstance() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added, so RequestInterceptor
        // runs before the header-adding lambda, and the network-level logger sees the request
        // after both.
        httpClient.addInterceptor(new RequestInterceptor());
        // Bodies carry credentials, so only headers are logged
        httpClient.addNetworkInterceptor(new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.HEADERS));
        // Adds this header to every outgoing request on this client.
        httpClient.addInterceptor(chain -> {
            Request request = chain.request().newBuilder()
                    .addHeader("test", "as")
                    .build();
            return chain.proceed(request);
        });

        // MainService paths have no leading slash, so Retrofit resolves them relative to this base
        // URL, which Retrofit requires to end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.SERVER_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .client(httpClient.build())
                .build();

        // Retrofit generates the MainService implementation here, so every call below shares this
        // one client and its interceptors.
        mMainService = retrofit.create(MainService.class);
    }

    public Observable<User> login(User user) {
        return mMainService.login(user);
    }

    public Observable<User> getUser(long userId) {
        return mMainService.getUser(userId);
    }

    public Observable<User> newUser(User user) {
        return mMainService.newUser(user);
    }

    public Observable<ApiMessage> sendResetPasswordLink(String email) {
        return mMainService.sendResetPasswordLink(email);
    }

    public Observable<User> verifyOTP(long userId, String otp) {
        return mMainService.verifyOTP(userId, otp);
    }

    public Observable<ApiMessage> resendOTP(long userId) {
        return mMainService.resendOTP(userId);
    }

    public Observable<ApiMessage> resendVerificationCode(long userId) {
        return mMainService.resendVerificationCode(userId);
    }

    public Observable<User> verifyEmailAddress(long userId, String code) {
        return mMainService.verifyEmailAddress(userId, code);
    }

    public Observable<List<Place>> getStates() {
        return mMainService.getStates();
    }

    public Observable<List<Place>> getDistricts(int stateId) {
        return mMainService.getDistricts(stateId);
    }

    public Observable<List<Place>> getTowns(int districtId) {
        return mMainService.getTowns(districtId);
    }

    public Observable<BaseMix> addBaseMix(BaseMix baseMix, long userId) {
        return mMainService.addBaseMix(baseMix, userId);
    }

    /**
     * Maps to MainService.getBaseMixes, which fetches the mixes stored for this user.
     */
    public Observable<List<BaseMix>> getMyMixes(long userId) {
        return mMainService.getBaseMixes(userId);
    }

    /**
     * Sends a BaseMix and receives a Correction back.
     */
    public Observable<Correction> storeCorrection(BaseMix baseMix, long userId) {
        return mMainService.storeCorrection(baseMix, userId);
    }

    public Observable<List<Correction>> getCorrections(long userId) {
        return mMainService.getCorrections(userId);
    }

    /**
     * historyId travels as the mix_id query parameter.
     */
    public Observable<BaseMix> getHistoryCorrection(long userId, long correctionId, long historyId) {
        return mMainService.getHistoryCorrection(userId, correctionId, historyId);
    }

    public Observable<Input> getInputRule() {
        return mMainService.getInputRule();
    }

    public Observable<List<Infolet>> getInfolets() {
        return mMainService.getInfolets();
    }

    public Observable<Feedback> postFeedback(Feedback feedback) {
        return mMainService.postFeedback(feedback);
    }

    public MainApp getMainApp() {
        return mMainApp;
    }

    /**
     * Public, so the stored MainApp can be replaced after init.
     */
    public void setMainApp(MainApp mainApp) {
        this.mMainApp = mainApp;
    }

    public interface onRequestComplete {
        void onSuccess(Object object);
        void onFailure(ApiResponse error);
    }
}
