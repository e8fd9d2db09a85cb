/*
 * Builds a form-encoded POST to the address in the api_url string resource, runs it on a new
 * thread and reports the outcome on the main thread. Callers chain with, setApiCode or addParam,
 * setListener, then start. with and setListener must come before start, because start reads the
 * context and the callbacks use the listener. A reply succeeds only when its JSON code is 200; the
 * passed response is then filled and parsed on the background thread before onSuccess runs.
 */
package com.dorridex.baselib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorridex.baselib.R;
import com.dorridex.baselib.entity.BaseResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求：表单POST到api_url，回调在主线程
 */
public class HttpRequest<T extends BaseResponse> {

    private static final String SERVER_ERROR = "服务器错误";

    private Context context;
    /**
     * LinkedHashMap keeps parameters in insertion order in the body. Adding an existing key
     * replaces its value but keeps its original position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private OnNetworkListener listener;

    public HttpRequest<T> with(Context context) {
        this.context = context;
        return this;
    }

    public HttpRequest<T> setApiCode(String apiCode) {
        return addParam("apiCode", apiCode);
    }

    public HttpRequest<T> addParam(String key, Object value) {
        // Null values are dropped rather than sent; other values go through String.valueOf, so 2
        // becomes "2".
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public HttpRequest<T> addParams(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public HttpRequest<T> setListener(OnNetworkListener<? extends BaseResponse> listener) {
        this.listener = listener;
        return this;
    }

    public void start(final T response) {
        final String url = context.getString(R.string.api_url);
        // The handler uses the main looper so both callbacks can touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fail;
                try {
                    JSONObject json = new JSONObject(post(url));
                    // A missing or non-numeric code reads as 0 and takes the failure path with the
                    // server's message, or with an empty string if there is none.
                    if (json.optInt("code") == 200) {
                        Object content = json.opt("content");
                        response.message = json.optString("message");
                        // An object or array content is kept as its JSON text, so content {"id":1}
                        // becomes the string {"id":1}. A missing or JSON-null content becomes "".
                        response.content = content == null || content == JSONObject.NULL ? "" : content.toString();
                        response.parseInfo(response.content);
                        handler.post(new Runnable() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void run() {
                                listener.onSuccess(response);
                            }
                        });
                        // Returning here skips the failure post below, so only one of the two
                        // callbacks is posted.
                        return;
                    }
                    fail = json.optString("message");
                } catch (Exception e) {
                    // Network errors, an HTTP error status (getInputStream throws), malformed JSON
                    // and exceptions from parseInfo all end here with the fixed message.
                    fail = SERVER_ERROR;
                }
                final String message = fail;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(message);
                    }
                });
            }
        }).start();
    }

    private String post(String url) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Example: params apiCode=login and page=2 give the body apiCode=login&page=2, with
            // each key and value URL-encoded as UTF-8.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting times out after 15 seconds and reading after 30; either timeout throws
            // into the catch in start.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // The connection is released even when writing or reading throws.
            connection.disconnect();
        }
    }

    public interface OnNetworkListener<T extends BaseResponse> {
        void onSuccess(T response);

        void onFail(String message);
    }
}
