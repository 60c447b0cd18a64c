package com.obriria.getfit.network;

import com.obriria.getfit.BuildConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The content server client. The client keeps no cache, so the If-None-Match header the callers
 * send and the server's 304 and ETag reach the callers unchanged.
 */
public class ApiClient {

    private static GetFitService sGetFitService;

    public static synchronized GetFitService getGetFitService() {
        if (sGetFitService == null) {
            sGetFitService = new Retrofit.Builder()
                    .baseUrl(BuildConfig.CONTENT_SERVER_URL)
                    .client(new OkHttpClient())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(GetFitService.class);
        }
        return sGetFitService;
    }
}
