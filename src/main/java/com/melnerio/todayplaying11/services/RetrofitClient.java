package com.melnerio.todayplaying11.services;

import a.x;

import c.m;

import com.google.gson.f;
import com.google.gson.g;

public class RetrofitClient {
    private static m retrofit;


    public static m getClient(String url) {

        // Built once and cached: url is used only on the first call, and later calls get the same
        // instance whatever url they pass.
        if (retrofit == null) {
            a.b.a_2 httpLoggingInterceptor = new a.b.a_2();
            httpLoggingInterceptor.a(a.b.a_2.a_3.BODY);
            x.a_2 okHttpClient = new x.a_2();
            f gson = new g().a().b();
            retrofit = new m.a_2()
                    .a(url)
                    .a(c.a.a.a_2.a(gson))
                    .a(okHttpClient.a())
                    .a();
        }


        return retrofit;
    }

}
