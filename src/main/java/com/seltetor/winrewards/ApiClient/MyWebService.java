package com.seltetor.winrewards.ApiClient;

import android.os.Handler;
import android.os.Looper;

import com.seltetor.winrewards.Models.Vpn;
import com.seltetor.winrewards.SplashScreenActivity;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * The IP service that tells the country of this device's connection.
 */
public interface MyWebService {

    // The system property winrewards.vpn_url may name another base URL (the tests' local server).
    // Callbacks run on the main thread, where they show dialogs and toasts.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("winrewards.vpn_url", SplashScreenActivity.VPN_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build();

    @GET(".")
    Call<Vpn> getVpn();
}
