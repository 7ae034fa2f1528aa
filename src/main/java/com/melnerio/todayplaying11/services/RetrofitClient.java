/*
 * Holds one lazily built Retrofit instance for the process, using OkHttp for transport and a
 * lenient Gson converter.
 */
package com.melnerio.todayplaying11.services;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class RetrofitClient {
    private static Retrofit retrofit;


    /**
     * The url argument is used only on the first call, while the instance is null; later calls
     * return the cached instance whatever url they pass.
     */
    public static Retrofit getClient(String url) {

        if (retrofit == null) {
            okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            // Lenient parsing accepts slightly malformed JSON, such as unquoted names.
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .client(okHttpClient.build())
                    .build();
        }


        return retrofit;
    }

}
