/*
 * Builds one shared HTTP client for the backend and exposes each server call as an RxJava
 * Observable by handing it to a MainService proxy. init must run first: it creates the single
 * instance, stores the app and builds the client, and every later init call returns that same
 * instance and ignores its argument. Every request passes through the same OkHttp chain:
 * RequestInterceptor, then the fixed-header interceptor, then header-only network logging. Bodies
 * are mapped to and from JSON by Jackson, and responses are adapted to Observables by
 * RxErrorHandlingCallAdapterFactory.
 */
package com.alvotor.concretecalculator.api;

import com.alvotor.concretecalculator.MainApp;
import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.models.Correction;
import com.alvotor.concretecalculator.models.Feedback;
import com.alvotor.concretecalculator.models.Infolet;
import com.alvotor.concretecalculator.models.Input;
import com.alvotor.concretecalculator.models.Place;
import com.alvotor.concretecalculator.models.User;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;

public class ApiRequestHelper {

    /**
     * Assigned only in createRetrofitInstance, so a helper not obtained through init has no
     * service and every call method throws NullPointerException.
     */
    private MainService mMainService;
    private MainApp mMainApp;
    /**
     * Process-wide singleton; once set it is never replaced.
     */
    private static ApiRequestHelper instance;


    /**
     * Synchronized so two threads cannot both see null and build two clients.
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

        // Application interceptors run in the order added, so RequestInterceptor sees each request
        // before the header lambda below does.
        httpClient.addInterceptor(new RequestInterceptor());

        // Bodies carry credentials, so only headers are logged
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // A network interceptor runs after all application interceptors, so the logged headers
        // include those both of them added.
        httpClient.addNetworkInterceptor(logging);

        // Adds a fixed "test" header to every request
        httpClient.addInterceptor(chain -> {
            Request request = chain.request().newBuilder()
                    .addHeader("test", "as")
                    .build();
            return chain.proceed(request);
        });
        // The base URL ends with a slash so the relative paths in MainService resolve beneath it,
        // and RxErrorHandlingCallAdapterFactory is what allows the interface methods to return
        // Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/calc/")
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .client(httpClient.build())
                .build();
        // Retrofit turns each annotated MainService method into an HTTP call on the client built
        // above.
        mMainService = retrofit.create(MainService.class);
    }

    public Observable<User> login(User user) {
        return mMainService.login(user);
    }

    public Observable<User> getUser(long id) { return mMainService.getUser(id); }
    public Observable<User> newUser(User user) { return mMainService.newUser(user); }
    public Observable<User> verifyOTP(long id, String code) {return mMainService.verifyOTP(id, code);}
    public Observable<ApiMessage> resendOTP(long id) {return mMainService.resendOTP(id);}

    public Observable<List<Place>> getStates() { return mMainService.getStates(); }

    public Observable<List<Place>> getDistricts(int stateId) { return mMainService.getDistricts(stateId); }

    public Observable<List<Place>> getTowns(int districtId) { return mMainService.getTowns(districtId); }

    public Observable<BaseMix> addBaseMix(BaseMix baseMixDB, long userId) { return mMainService.addBaseMix(baseMixDB, userId); }

    public Observable<List<BaseMix>> getMyMixes(long userId) { return mMainService.getBaseMixes(userId); }

    public Observable<Correction> storeCorrection(BaseMix baseMixCorrection, long userId) { return mMainService.storeCorrection(baseMixCorrection, userId); }

    public Observable<List<Correction>> getCorrections(long userId) { return mMainService.getCorrections(userId); }

    public Observable<BaseMix> getHistoryCorrection(long userId, long correctionId, long mixid) { return mMainService.getHistoryCorrection(userId, correctionId, mixid); }

    public Observable<Input> getInputRule() { return mMainService.getInputRule(); }

    public Observable<List<Infolet>> getInfolets() { return mMainService.getInfolets(); }

    public Observable<Feedback> postFeedback(Feedback feedback) { return mMainService.postFeedback(feedback); }

    /**
     * Callback contract: failures arrive as an ApiResponse, while successes arrive as an untyped
     * Object that the receiver must cast.
     */
    public interface onRequestComplete {
        void onFailure(ApiResponse response);

        void onSuccess(Object o);
    }

    public MainApp getMainApp() {
        return mMainApp;
    }

    /**
     * Replaces the stored app; init sets it once, before the client is built.
     */
    public void setMainApp(MainApp mainApp) {
        this.mMainApp = mainApp;
    }

}
