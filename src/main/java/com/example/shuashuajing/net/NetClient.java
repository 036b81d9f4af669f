/*
 * Builds one Retrofit client for TravelApi on first use. It parses replies with Gson and returns
 * calls as RxJava 2 Observables, handed out through a synchronized singleton.
 */
package com.example.shuashuajing.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClient {
    /**
     * Every TravelApi path resolves against this; the test Backend listens on the same host and
     * port.
     */
    public static final String BASE_URL = "http://127.0.0.1:8080/";

    private static NetClient instances;

    private final TravelApi travelApi;

    private NetClient() {
        travelApi = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TravelApi.class);
    }

    /**
     * synchronized keeps two threads from each building a client on first use.
     */
    public static synchronized NetClient getInstances() {
        if (instances == null) {
            instances = new NetClient();
        }
        return instances;
    }

    public TravelApi getTravelApi() {
        return travelApi;
    }
}
