/*
 * Stand-in for the Fast Android Networking library, which no registry here serves: only the
 * members that the app calls. A request is a real HTTP POST through OkHttp; its result is handed
 * to the listener on the main thread.
 */
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class AndroidNetworking {

    private static OkHttpClient client;

    public static void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static Request post(String url) {
        return new Request(url);
    }

    /** A POST with an empty form body, built and then sent by getAsString. */
    public static class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public Request build() {
            return this;
        }

        public void getAsString(StringRequestListener listener) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .post(new FormBody.Builder().build())
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainThread.post(() -> listener.onError(new ANError(e.toString())));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        mainThread.post(() -> listener.onResponse(body));
                    } else {
                        mainThread.post(() -> listener.onError(new ANError("HTTP " + response.code())));
                    }
                }
            });
        }
    }
}
