/*
 * Builds one shared OkHttp client and a Retrofit instance on it, from the base URL and
 * interceptors a PluginProvider supplies. init must run before getClient or getRetrofit, which
 * return null until then, and each later init replaces both with new instances.
 */
package com.selmedor.framework.network;

import app.lib.core.plugin.PluginProvider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one OkHttp client and Retrofit instance, built at start from the provider's base URL and
 * interceptors.
 */
public class NetworkManager {
    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static void init(PluginProvider config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A null interceptor list leaves the client with none; otherwise the interceptors are
        // added in list order.
        if (config.getInterceptors() != null) {
            for (Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        client = builder.build();
        // Retrofit's builder rejects a base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
