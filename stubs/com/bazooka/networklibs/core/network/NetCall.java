// Stand-in for the maker's networklibs call object (what ApiService returns): enqueue runs an HTTP
// GET on a background thread, parses the {"data": ...} JSON with Gson and reports on the main looper.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bazooka.networklibs.NetworkConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetCall<T> {
    private static final String TAG = "NetCall";

    private final String mPath;
    private final Type mResponseType;

    public NetCall(String path, Type dataType) {
        mPath = path;
        mResponseType = TypeToken.getParameterized(NetResponse.class, dataType).getType();
    }

    public void enqueue(final NetworkCallback<NetResponse<T>> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String url = NetworkConfig.getUrl(mPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final NetResponse<T> response = execute(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final NetworkError error) {
                    if (NetworkConfig.isDebug()) {
                        Log.e(TAG, url, error);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(error);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private NetResponse<T> execute(String url) throws NetworkError {
        if (NetworkConfig.isDebug()) {
            Log.d(TAG, "GET " + url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NetworkError("HTTP " + code + " " + url, null);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                NetResponse<T> response = new Gson().fromJson(reader, mResponseType);
                if (response == null || response.getData() == null) {
                    throw new NetworkError("No data in " + url, null);
                }
                return response;
            }
        } catch (NetworkError e) {
            throw e;
        } catch (Exception e) {
            throw new NetworkError(url + ": " + e, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
