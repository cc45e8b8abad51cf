package com.hello.music.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hello.music.app.UserHelper;
import com.hello.music.net.interfaces.OnRequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's requests to the API server off the main thread and answers on it. GET puts the
 * parameters in the query, POST sends them as a form. The server answers {code, msg, data}: code
 * 200 gives onOk with data as JSON text, any other code onError. The signed-in user's token goes
 * with each request in the Authorization header ("Bearer " + token).
 */
public class NetworkManager {
    public static final NetworkManager INSTANCE = new NetworkManager();

    /**
     * A system property such as http://127.0.0.1:8080/ that points every request (and every
     * download) at that server, keeping the URL's path and query. Unset, URLs go as written.
     */
    public static final String SERVER_PROPERTY = "music.server";
    public static final String TOKEN_HEADER = "Authorization";

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void get(String url, Map<String, String> params, OnRequestCallBack callBack) {
        request("GET", url, params, callBack);
    }

    public void post(String url, Map<String, String> params, OnRequestCallBack callBack) {
        request("POST", url, params, callBack);
    }

    /** The URL as it is to be fetched: on the server that SERVER_PROPERTY names, if it is set. */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) return url;
        int host = url.indexOf("://");
        int path = url.indexOf('/', host < 0 ? 0 : host + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    private void request(String method, String url, Map<String, String> params, OnRequestCallBack callBack) {
        String token = UserHelper.getUser().getToken();
        executor.execute(() -> {
            int code;
            String msg;
            String data = null;
            try {
                String form = encode(params);
                boolean get = "GET".equals(method);
                String target = resolve(url);
                if (get && !form.isEmpty()) target += (target.contains("?") ? "&" : "?") + form;
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (!TextUtils.isEmpty(token)) connection.setRequestProperty(TOKEN_HEADER, "Bearer " + token);
                if (!get) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = in == null ? "" : read(in);
                connection.disconnect();
                JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                code = envelope.get("code").getAsInt();
                msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                JsonElement element = envelope.get("data");
                data = element == null ? "null" : element.toString();
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e.getMessage());
            }
            int finalCode = code;
            String finalMsg = msg;
            String finalData = data;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (finalCode == 200) {
                    callBack.onOk(finalData);
                } else {
                    callBack.onError(finalCode, finalMsg);
                }
            });
        });
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
