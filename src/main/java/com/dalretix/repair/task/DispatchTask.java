/*
 * Sends one form-encoded POST on a new thread and parses the JSON answer with Jackson into
 * parseClass, or into a plain JsonNode when none is set. It then reports to the listener on the
 * main looper. A call succeeds only when the connection, read and parse all work and the top-level
 * code reads "0". onStart runs on the calling thread before the worker starts, and onFinish runs
 * on the main thread before the listener. setParseClass and the listener setter must be called
 * before execute, because the worker and the posted callback read those fields.
 */
package com.dalretix.repair.task;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dalretix.repair.listener.IOnResultListener;
import com.dalretix.repair.util.tool.JacksonUtil;
import com.dalretix.repair.util.tool.LogUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

/** A server call: a background POST of argMap, then onOK (code "0") or onError, then onDone on the main looper. */
public class DispatchTask {
    protected Context context;
    protected String tag;
    protected String url;
    protected Map<String, Object> argMap;
    // Unused: always POST.
    protected int requestMode;

    /**
     * Written on the worker thread before the main-thread post. It stays null when the call fails
     * before parsing, and holds a JsonNode when parseClass is null.
     */
    public Object resultEntity;
    /**
     * volatile because the worker thread writes this field and other threads read it through
     * getResultsString.
     */
    private volatile String resultsString;
    private Class<?> parseClass;
    private IOnResultListener listener;

    public DispatchTask(Context context, String tag, String url, Map<String, Object> argMap, int requestMode) {
        this.context = context;
        this.tag = tag;
        this.url = url;
        this.argMap = argMap;
        this.requestMode = requestMode;
    }

    /** The raw answer, or null. */
    public String getResultsString() {
        return resultsString;
    }

    public void setParseClass(Class<?> parseClass) {
        this.parseClass = parseClass;
    }

    public void setiOnResultListener(IOnResultListener iOnResultListener) {
        listener = iOnResultListener;
    }

    public void execute() {
        onStart();
        new Thread(() -> {
            boolean ok = request();
            // The Handler on the main looper moves onFinish and the listener calls onto the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                onFinish(ok);
                if (listener != null) {
                    if (ok) {
                        listener.onOK(this);
                    } else {
                        listener.onError(this);
                    }
                    listener.onDone(this);
                }
            });
        }).start();
    }

    // Main-thread hooks around the request.
    protected void onStart() {
    }

    protected void onFinish(boolean ok) {
    }

    private boolean request() {
        try {
            URLConnection conn = new URL(url).openConnection();
            // Each timeout is 10000 ms, so a stalled connect or read fails the call after about 10
            // s.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Enables writing a body; on an HTTP connection this also turns the request into a
            // POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            Uri.Builder form = new Uri.Builder();
            for (Map.Entry<String, Object> entry : argMap.entrySet()) {
                // A null value is sent as an empty string; for example, a map of a→1 and b→null
                // encodes as a=1&b= in the map's order.
                form.appendQueryParameter(entry.getKey(), Objects.toString(entry.getValue(), ""));
            }
            conn.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // throws NoSuchElementException, which the catch below treats as a failure.
            resultsString = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            JsonNode node = JacksonUtil.getInstance().readTree(resultsString);
            resultEntity = parseClass == null ? node : JacksonUtil.getInstance().treeToValue(node, parseClass);
            // path returns a missing node, not null, so an answer without a code gives "" and
            // counts as an error. A numeric 0 also counts as success, since asText gives "0".
            return "0".equals(node.path("code").asText());
        } catch (Exception e) {
            // Timeouts, HTTP error statuses from getInputStream, bad JSON and mapping errors all
            // end up here, are logged, and return false.
            LogUtil.e("DispatchTask " + url + " failed: " + e);
            return false;
        }
    }
}
