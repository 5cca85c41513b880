package com.dalretix.repair.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalretix.repair.listener.IOnResultListener;
import com.dalretix.repair.util.tool.JacksonUtil;
import com.dalretix.repair.util.tool.LogUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One server call. execute() posts argMap form-urlencoded (UTF-8) to url on a background thread
 * and parses the JSON answer; the results are delivered on the main looper: onOK for code "0",
 * onError otherwise or on any failure, then onDone.
 */
public class DispatchTask {
    private static final int TIMEOUT = 10000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DispatchTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected Context context;
    protected String tag;
    protected String url;
    protected Map<String, Object> argMap;
    // Every request is a POST; the mode is kept for the callers' sake.
    protected int requestMode;

    public Object resultEntity;
    private volatile String resultsString;
    private Class<?> parseClass;
    private IOnResultListener iOnResultListener;

    public DispatchTask(Context context, String tag, String url, Map<String, Object> argMap, int requestMode) {
        this.context = context;
        this.tag = tag;
        this.url = url;
        this.argMap = argMap;
        this.requestMode = requestMode;
    }

    /**
     * The raw response body, or null when nothing was received.
     */
    public String getResultsString() {
        return resultsString;
    }

    public void setParseClass(Class<?> parseClass) {
        this.parseClass = parseClass;
    }

    public void setiOnResultListener(IOnResultListener iOnResultListener) {
        this.iOnResultListener = iOnResultListener;
    }

    public void execute() {
        onStart();
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = request();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(ok);
                    }
                });
            }
        });
    }

    /**
     * Main thread, before the request is sent.
     */
    protected void onStart() {
    }

    /**
     * Main thread, after the request and before the listener is called.
     */
    protected void onFinish(boolean ok) {
    }

    // Background thread: sends the request and parses the answer. True when the code is "0".
    private boolean request() {
        try {
            String body = post();
            resultsString = body;
            JsonNode node = JacksonUtil.getInstance().readTree(body);
            String code = node.path("code").asText();
            if (parseClass != null) {
                resultEntity = JacksonUtil.getInstance().treeToValue(node, parseClass);
            } else {
                resultEntity = node;
            }
            return "0".equals(code);
        } catch (Exception e) {
            LogUtil.e("DispatchTask " + url + " failed: " + e);
            return false;
        }
    }

    private void deliver(boolean ok) {
        try {
            onFinish(ok);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iOnResultListener == null) {
            return;
        }
        try {
            if (ok) {
                iOnResultListener.onOK(this);
            } else {
                iOnResultListener.onError(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iOnResultListener.onDone(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String post() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] form = encodeForm(argMap).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form);
            out.close();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new String(buffer.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    // A null value is sent as an empty string.
    private static String encodeForm(Map<String, Object> map) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return sb.toString();
    }
}
