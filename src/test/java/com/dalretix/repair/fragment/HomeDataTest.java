/*
 * Starts the app as a logged-in user and checks the home fragment's server-driven parts. These are
 * the advert banner and its cache, the red and black list marquees, the lock-out of an inactive
 * account, and the unread notice and daily duty dialogs. They also cover the badge counts, the
 * permission explanation with the device data post, and the contacts entry with its retry. Each
 * test logs in through AppTest, launches the launcher activity, and waits on NewHomeFragment
 * fields or on requests StubServer recorded. Customcode C001 gets the ordinary account data and
 * C002 the inactive one.
 */
package com.dalretix.repair.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalretix.repair.AppTest;
import com.dalretix.repair.R;
import com.dalretix.repair.activity.home.RedBlackSortsActivity;
import com.dalretix.repair.activity.home.ServiceContactActivity1;
import com.dalretix.repair.model.ContactResult;
import com.dalretix.repair.stubserver.StubServer;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.SharedUtil;
import com.dalretix.repair.util.TimeUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/**
 * The home screen's server jobs, from the app's start.
 */
public class HomeDataTest extends AppTest {

    /**
     * Logs in with the given customcode, a fixed phone, user type 40 and a fixed brand. It then
     * takes the fragment placed in the activity's content view through the platform fragment
     * manager.
     */
    private NewHomeFragment startHome(String customcode) throws Exception {
        login(customcode, "13900000000", "40", "欧曼");
        Activity activity = startApp();
        return (NewHomeFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adsFillBannerAreCachedAndReportTaps() throws Exception {
        NewHomeFragment home = startHome("C001");
        // Three adverts fill both the pager and PageIndicatorView, one dot per page.
        waitFor(() -> home.advList.size() == 3);
        ViewPager pager = (ViewPager) home.homePageview.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, home.pageIndicatorView.getChildCount());
        // The first page's image, a path relative to the server address, arrives from the server.
        waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse("http://127.0.0.1:18765/upload/ad1.png")));

        // Tapping the first page's image opens a web page and reports the tap. The page address
        // uses the reported banner id with its first character dropped.
        pager.findViewById(R.id.base_fresco_centercrop_draweeview).performClick();
        Intent web = shadowOf(home.getActivity()).getNextStartedActivity();
        waitFor(() -> StubServer.bannerClicks.size() == 1);
        String id = StubServer.bannerClicks.get(0).get("bannerId");
        assertEquals("http://127.0.0.1:18765/page/ad" + id.substring(1) + ".html", web.getStringExtra("url"));

        // The next start shows the cached answer even when the server fails.
        StubServer.setFailing("getAdvertisement", true);
        // The check runs right after start with no waiting, so the stored earlier answer must
        // already be in place when the fragment starts.
        NewHomeFragment next = startHome("C001");
        assertEquals(3, next.advList.size());
        assertEquals("Ad One", next.advList.get(0).title);
    }

    @Test
    public void redAndBlackListsFillTheMarquees() throws Exception {
        NewHomeFragment home = startHome("C001");
        // Each marquee line joins the entry's non-empty fields with single spaces, so a missing
        // field adds no extra space.
        waitFor(() -> home.blackLines.size() == 2);
        assertEquals(Arrays.asList("Red1 StationA 98", "Red2 StationB Beijing 95 Top"), home.redLines);
        assertEquals(Arrays.asList("Black1 StationC 60", "Black2 StationD"), home.blackLines);

        // A black-list marquee tap opens RedBlackSortsActivity with type 1, and the black_red
        // button opens it with type 0.
        home.marqueeViewBlack.getChildAt(0).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(RedBlackSortsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(BaseConstant.INTENT_TYPE, -1));
        click(home.rootView.findViewById(R.id.black_red));
        assertEquals(0, shadowOf(home.getActivity()).getNextStartedActivity().getIntExtra(BaseConstant.INTENT_TYPE, -1));
    }

    @Test
    public void inactiveAccountIsLockedOut() throws Exception {
        NewHomeFragment home = startHome("C002");
        waitFor(() -> dialogWith("用户已失效，无法使用") != null);
        Dialog dialog = dialogWith("用户已失效，无法使用");
        // The lock-out dialog cannot be cancelled, the saved login is cleared, and the message
        // list is never requested.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("", SharedUtil.getLoginResult(app));
        assertEquals(0, StubServer.count("getMessageList"));

        // Confirm is the only way out, and it finishes the activity.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(home.getActivity().isFinishing());
    }

    @Test
    public void unreadNoticeIsShownAndMarkedRead() throws Exception {
        startHome("C001");
        // Unread message M1 is shown, reported read to the server and saved as the last message
        // id; while a notice is shown, the duty list is not fetched.
        waitFor(() -> dialogWith("Notice One") != null);
        waitFor(() -> StubServer.isMessageRead("M1"));
        assertEquals("M1", SharedUtil.getMsgId());
        assertEquals(0, StubServer.count("getDutyList"));
    }

    @Test
    public void dutyIsShownOnceADayInRotation() throws Exception {
        // With no messages stored there is no notice, so the duty step runs.
        StubServer.data.withArray("messages").removeAll();
        startHome("C001");
        waitFor(() -> dialogWith("Duty A") != null);
        // The first duty, position 0, is shown, and today's date in yyyy-MM-dd form is saved.
        assertEquals(0, SharedUtil.getDutyPosition());
        assertEquals(TimeUtil.getCurrentTime("yyyy-MM-dd"), SharedUtil.getDutyDate());

        // Forgets earlier dialogs, so only dialogs from the second start can match.
        ShadowDialog.reset();
        startHome("C001");
        // The second start still fetches the duty list, but with today's date already saved, no
        // duty dialog appears within the 1 s settle.
        waitFor(() -> StubServer.count("getDutyList") == 2);
        settle(1000);
        assertNull(dialogWith("Duty"));
    }

    @Test
    public void badgesShowTheServerCounts() throws Exception {
        NewHomeFragment home = startHome("C001");
        // The test waits on both count responses. The expected array gives the badge for each of
        // the nine grid positions, with null meaning hidden.
        waitFor(() -> home.qrNumDataEntity.inoutNum == 4 && home.numDataEntity.waitReceiveCount == 3);
        RecyclerView recycler = home.fiveZeroItemRecycler;
        String[] badges = {"3", "7", null, null, null, "4", null, null, null};
        for (int position = 0; position < badges.length; position++) {
            // Holders are created and bound by hand at each position rather than taken from
            // laid-out children.
            NewHomeFragment.NewHomeItemAdapter.MyViewHolder holder = (NewHomeFragment.NewHomeItemAdapter.MyViewHolder)
                    recycler.getAdapter().createViewHolder(recycler, 0);
            recycler.getAdapter().bindViewHolder(holder, position);
            TextView badge = holder.numTxt;
            assertEquals(badges[position] == null ? View.GONE : View.VISIBLE, badge.getVisibility());
            if (badges[position] != null) {
                assertEquals(badges[position], badge.getText().toString());
            }
        }
    }

    @Test
    public void permissionsAreExplainedAndDeviceDataPosted() throws Exception {
        NewHomeFragment home = startHome("C001");
        // The location explanation is shown at start and cannot be cancelled, and its confirm
        // button requests ACCESS_FINE_LOCATION.
        Dialog dialog = dialogWith("定位");
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(Arrays.asList(shadowOf(home.getActivity()).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_FINE_LOCATION));

        // A single device data post carries a non-empty device id, device type 1, version code 1
        // and version name 1.0.
        waitFor(() -> StubServer.appDataPosts.size() == 1);
        Map<String, String> posted = StubServer.appDataPosts.get(0);
        assertFalse(posted.get("deviceId").isEmpty());
        assertEquals("1", posted.get("deviceType"));
        assertEquals("1", posted.get("versionCode"));
        assertEquals("1.0", posted.get("versionName"));
    }

    @Test
    public void contactsGoToTheServiceScreenAndAFailureOffersRetry() throws Exception {
        NewHomeFragment home = startHome("C001");
        // Contacts from queryQCPList reach ServiceContactActivity1 as the serialized
        // ContactResult.
        waitFor(() -> home.contactResult.getData().size() == 2);
        click(home.rootView.findViewById(R.id.ft_fragment_new_home_zixun));
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ServiceContactActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((ContactResult) intent.getSerializableExtra("contact")).getData().size());

        // With queryQCPList failing, onResume reloads and the retry view appears; a retry click
        // reloads the home data, which shows up as one more getAdvertisement request.
        StubServer.setFailing("queryQCPList", true);
        home.onResume();
        View retry = home.rootView.findViewById(R.id.base_load_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        int adRequests = StubServer.count("getAdvertisement");
        retry.performClick();
        waitFor(() -> StubServer.count("getAdvertisement") == adRequests + 1);
    }
}
