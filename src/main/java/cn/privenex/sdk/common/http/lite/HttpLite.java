/*
 * Turns a map into a JSON POST body and runs the request on a shared cached thread pool. The reply
 * body, or the exception, goes to a callback posted on the main looper. doPost is the entry point
 * and post does the blocking HttpURLConnection work. Any status outside 200-299 counts as a
 * failure.
 */
package cn.privenex.sdk.common.http.lite;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/** Posts JSON off the main thread and calls back on the main thread. */
public class HttpLite {

    private static final HttpLite INSTANCE = new HttpLite();

    /**
     * A cached pool gives each concurrent request an idle or new thread, with no upper bound.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks may touch views. Under Robolectric they run only when
     * the main looper is idled.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpLite get() {
        return INSTANCE;
    }

    public void doPost(String url, Map<String, Object> params, Map<String, Object> headers, HttpCallback<String> callback) {
        executor.execute(() -> {
            try {
                // A null headers map throws inside post and, like a network error, reaches onFail.
                String body = post(url, new JSONObject(params).toString(), headers);
                mainHandler.post(() -> callback.onSuccess(body));
            } catch (Exception e) {
                // Every path posts exactly one callback, onSuccess or onFail, and always on the
                // main thread.
                mainHandler.post(() -> callback.onFail(e));
            }
        });
    }

    private static String post(String url, String json, Map<String, Object> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Values go through String.valueOf, so a null value is sent as the text null. A
            // Content-Type entry here replaces the default set above.
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A 204 passes with an empty body. A 404 throws IOException("HTTP 404 from " + url),
            // which doPost hands to onFail.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Reads in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server names.
                return buffer.toString("UTF-8");
            }
        } finally {
            // Runs on success, on an error status and on exceptions alike.
            connection.disconnect();
        }
    }

    public interface HttpCallback<T> {
        void onSuccess(T data);

        void onFail(Exception e);
    }
}
