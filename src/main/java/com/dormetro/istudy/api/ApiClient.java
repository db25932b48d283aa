package com.dormetro.istudy.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands a Retrofit ApiInterface on Constants.BASE_URL to the listener, or calls its onfail when
 * there is no network. Each request carries the JSON headers, the stored language and, once a
 * token is stored, the bearer token. Replies are delivered on the main thread.
 */
public class ApiClient {

    /**
     * One HTTP client serves every screen; each request reads the token and language stored at
     * the time it is sent.
     */
    private static OkHttpClient client;

    public static void getClient(Activity activity, InternetListener internetListener) {
        if (!Utils.getInstance(activity).isNetworkAvailable()) {
            internetListener.onfail();
            return;
        }
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Context context = MyApplication.getInstance();
                    Request.Builder request = chain.request().newBuilder()
                            .header(Constants.HEADER_CONTENT_TYPE, "application/json")
                            .header(Constants.HEADER_ACCEPT, "application/json")
                            .header(Constants.HEADER_LANGUAGE, SharedPreference.getValue(Constants.LANGUAGE, "", context));
                    String token = Utils.getToken(context);
                    if (token.length() > 0) {
                        request.header(Constants.HEADER_X_ACCESS_TOKEN, "Bearer " + token);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        internetListener.onSuccess(retrofit.create(ApiInterface.class));
    }
}
