/*
 * Checks how DispatchTask reports a server answer and how TimeUtil parses time text. callbacks
 * runs a ShowDialogTask against a URL and records which listener methods fire, in order. It
 * returns once onDone has added "done", so a result such as "ok done" shows both the outcome and
 * that onDone comes last.
 */
package com.dalretix.repair.task;

import static org.junit.Assert.assertEquals;

import com.dalretix.repair.AppTest;
import com.dalretix.repair.listener.IOnResultListener;
import com.dalretix.repair.model.HomeResult;
import com.dalretix.repair.stubserver.StubServer;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.TimeUtil;
import com.dalretix.repair.util.net.HttpUtil;

import org.junit.Test;

/**
 * The rules that every server call and time window rests on.
 */
public class DispatchTaskTest extends AppTest {

    private String callbacks(String url) {
        StringBuilder calls = new StringBuilder();
        // The URL is the only thing that varies between calls; the parse class is HomeResult
        // throughout.
        DispatchTask task = new ShowDialogTask(app, "test", null, "", false, url, HttpUtil.getEncryMap(app), 1);
        task.setParseClass(HomeResult.class);
        task.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {
                calls.append("error ");
            }

            @Override
            public void onDone(DispatchTask task) {
                calls.append("done");
            }

            @Override
            public void onOK(DispatchTask task) {
                calls.append("ok ");
            }
        });
        task.execute();
        waitFor(() -> calls.toString().endsWith("done"));
        return calls.toString();
    }

    @Test
    public void onlyCodeZeroIsOk() {
        assertEquals("ok done", callbacks(BaseConstant.getAdvertisement));
        // The stub answers a failing path with code "1", so a well-formed answer that is not code
        // 0 must still end in onError.
        StubServer.setFailing("getAdvertisement", true);
        assertEquals("error done", callbacks(BaseConstant.getAdvertisement));
        // Port 1 has no listener, so a failed connection must also end in onError followed by
        // onDone.
        assertEquals("error done", callbacks("http://127.0.0.1:1/getAdvertisement"));
    }

    @Test
    public void timesParseAndBadTextIsZero() {
        // 1577836800000 is 2020-01-01 00:00 UTC in epoch milliseconds. Adding the parse of the
        // epoch's own text cancels the default zone's offset, so the check holds in any zone whose
        // offset was the same on both dates.
        assertEquals(1577836800000L + TimeUtil.tranFormatTime2("1970-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"),
                TimeUtil.tranFormatTime2("2020-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(0, TimeUtil.tranFormatTime2("not a time", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(0, TimeUtil.tranFormatTime2(null, "yyyy-MM-dd HH:mm:ss"));
    }
}
