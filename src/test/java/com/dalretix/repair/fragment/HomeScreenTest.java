/*
 * Drives the home fragment as the launcher opens it: each test logs in a user, starts MainActivity
 * from the package's launch intent through startHome, and reads the NewHomeFragment held in
 * android.R.id.content. Taps are checked by popping the next started intent, either through
 * nextScreen or through shadowOf directly, so each started screen is consumed once and a later
 * check sees only newer starts. Tiles are read through tile, which binds a fresh holder instead of
 * finding rows that were laid out. Several tests change the static user data in BaseConstant or
 * SharedUtil partway through, so the later steps rely on the earlier ones having run.
 */
package com.dalretix.repair.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalretix.repair.AppTest;
import com.dalretix.repair.R;
import com.dalretix.repair.activity.carCheck.CarCheckActivity;
import com.dalretix.repair.activity.carCheck.StationmasterCarCheckListActivity;
import com.dalretix.repair.activity.home.NewWaitReceiveOrderActivity;
import com.dalretix.repair.activity.home.QualityBulletinActivity;
import com.dalretix.repair.activity.home.SelectListActivity;
import com.dalretix.repair.activity.inOutQR.QRInOutListActivity;
import com.dalretix.repair.activity.kuLogistic.KuLogisticsOrderListActivity;
import com.dalretix.repair.activity.login.LoginActivity;
import com.dalretix.repair.activity.logistic.LogisticsOrderActivity;
import com.dalretix.repair.activity.market.AlmightyExtendActivity;
import com.dalretix.repair.activity.market.RecommendBuyCarActivity;
import com.dalretix.repair.activity.market.RecommendDalretixHomeActivity;
import com.dalretix.repair.activity.newInOutQr.QRLingLiaoActivity;
import com.dalretix.repair.activity.parking.ParkingOrderActivity;
import com.dalretix.repair.activity.set.ContactActivity;
import com.dalretix.repair.activity.set.ReportActivity;
import com.dalretix.repair.activity.syncretic.OrderQrActivity;
import com.dalretix.repair.activity.syncretic.WorkOrderListActivity;
import com.dalretix.repair.activity.technical.MainTechnicalApprovalActivity;
import com.dalretix.repair.activity.web.WebActivity;
import com.dalretix.repair.activity.workOrder.OutServiceRoadActivity4;
import com.dalretix.repair.base.BaseApplication;
import com.dalretix.repair.model.syncretic.WorkOrderEntity;
import com.dalretix.repair.stubserver.StubServer;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.SharedUtil;
import com.dalretix.repair.util.database.CityUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's views, taps and start-up calls, from the app's start.
 */
public class HomeScreenTest extends AppTest {
    /**
     * Kept so that tests can pause and resume the activity that startHome built; each call to
     * startHome replaces it.
     */
    private ActivityController<? extends Activity> controller;

    /**
     * Logs in with code C001 and brand 欧曼, then runs create, start and resume through setup(); the
     * cast holds only while MainActivity puts NewHomeFragment in the content container.
     */
    private NewHomeFragment startHome(String phone, String userType) throws Exception {
        login("C001", phone, userType, "欧曼");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(com.dalretix.repair.activity.MainActivity.class, intent).setup();
        return (NewHomeFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    private String nextScreen(NewHomeFragment home) {
        // getNextStartedActivity removes the intent it returns, so two calls never see the same
        // start; null means nothing was started since the last pop.
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Creates a holder of view type 0 and binds it to the position, so the result shows what the
     * adapter binds there even when the RecyclerView has not laid that row out.
     */
    private NewHomeFragment.NewHomeItemAdapter.MyViewHolder tile(NewHomeFragment home, int position) {
        RecyclerView recycler = home.fiveZeroItemRecycler;
        NewHomeFragment.NewHomeItemAdapter.MyViewHolder holder = (NewHomeFragment.NewHomeItemAdapter.MyViewHolder)
                recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void tilesShowInOrderAndBannerPlaysOnlyWhileResumed() throws Exception {
        NewHomeFragment home = startHome("13900000000", "40");
        String[] names = app.getResources().getStringArray(R.array.home_opt);
        // Icons are matched by the resource id each drawable was created from, in the same order
        // as the names in home_opt.
        int[] icons = {R.mipmap.home_1, R.mipmap.home_2, R.mipmap.home_3, R.mipmap.home_4, R.mipmap.home_5,
                R.mipmap.home_6, R.mipmap.home_7, R.mipmap.zlkb, R.mipmap.stationservice_icon_zdfw};
        for (int position = 0; position < 9; position++) {
            NewHomeFragment.NewHomeItemAdapter.MyViewHolder holder = tile(home, position);
            assertEquals(names[position], holder.nameTxt.getText().toString());
            assertEquals(icons[position], shadowOf(holder.iconImg.getDrawable()).getCreatedFromResId());
        }

        // Three ads are needed first: the banner's turn only moves when its adapter holds more
        // than one page, and with three pages (current + 1) % 3 always differs from current, so
        // the inequality checks below can only fail if no turn happened.
        waitFor(() -> home.advList.size() == 3);
        ViewPager pager = (ViewPager) home.homePageview.getChildAt(0);
        int page = pager.getCurrentItem();
        // 3100 ms is just past the 3000 ms delay that the MZBannerView stub's start() and turn
        // use, so one turn falls due in this span while the banner runs.
        settle(3100);
        assertTrue(pager.getCurrentItem() != page);
        // After pause, the page read here must stay put through another full interval, and resume
        // must start the turning again.
        controller.pause();
        page = pager.getCurrentItem();
        settle(3100);
        assertEquals(page, pager.getCurrentItem());
        controller.resume();
        settle(3100);
        assertTrue(pager.getCurrentItem() != page);
    }

    @Test
    public void tilesOpenTheirScreensForAllowedUsers() throws Exception {
        NewHomeFragment home = startHome("13900000000", "40");
        // Index i of screens is the screen that tile i opens for user type "40".
        Class<?>[] screens = {NewWaitReceiveOrderActivity.class, WorkOrderListActivity.class,
                KuLogisticsOrderListActivity.class, StationmasterCarCheckListActivity.class, CarCheckActivity.class,
                QRInOutListActivity.class, QRLingLiaoActivity.class, QualityBulletinActivity.class, ParkingOrderActivity.class};
        for (int position = 0; position < screens.length; position++) {
            tile(home, position).itemLayout.performClick();
            assertEquals(screens[position].getName(), nextScreen(home));
        }

        // Saving the same user again with "41" in place of "40" makes the same tiles refuse: tile
        // 0 starts nothing and shows refuse4, and tile 3 starts nothing.
        SharedUtil.saveUserId(app, "U1", "13900000000", "41", "C001", "张三");
        tile(home, 0).itemLayout.performClick();
        assertNull(nextScreen(home));
        assertEquals(app.getString(R.string.refuse4), ShadowToast.getTextOfLatestToast());
        tile(home, 3).itemLayout.performClick();
        assertNull(nextScreen(home));
    }

    @Test
    public void shortcutsOpenScreensAndPagesOfTheSavedUser() throws Exception {
        NewHomeFragment home = startHome("13900000000", "40");
        Object[][] shortcuts = {
                {R.id.new_fragment_home_mot_layout, app.getString(R.string.zsk_url) + "?brand=欧曼&tel=13900000000&customcode=C001"},
                {R.id.iv_hkhy, "http://127.0.0.1:18765/shareCars/activity/blackvip/BlackCard.html?userId=U1&tel=13900000000&dealerCode=C001&source=02"},
                {R.id.iv_etc, "http://127.0.0.1:18765/shareCars/activity/etc/promote.html?userId=U1&tel=13900000000&dealerCode=C001&source=02"},
                {R.id.new_fragment_home_zhuanjia_layout, "http://eds.example/fedsm/indexLogin?username=张三&companyCode=C001"},
                {R.id.new_fragment_home_zx_layout, ContactActivity.class},
                {R.id.fab1, ContactActivity.class},
                {R.id.new_fragment_home_jubao_layout, ReportActivity.class},
                {R.id.ft_fragment_home_workorder_look_layout, SelectListActivity.class},
                {R.id.Technical_approval, MainTechnicalApprovalActivity.class},
                {R.id.Logistics_order_search, LogisticsOrderActivity.class},
                {R.id.iv_qr, OrderQrActivity.class},
                {R.id.iv_ejtg, RecommendDalretixHomeActivity.class},
                {R.id.ft_fragment_home_inout_layout, QRInOutListActivity.class},
                {R.id.fragment_repair_lingliao, QRInOutListActivity.class},
                {R.id.iv_tjgc, RecommendBuyCarActivity.class},
        };
        for (Object[] shortcut : shortcuts) {
            // Each intent is popped right after its own click, so a shortcut that started nothing
            // fails on the null intent instead of being masked by an earlier start.
            click(home.rootView.findViewById((Integer) shortcut[0]));
            Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
            if (shortcut[1] instanceof String) {
                assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(shortcut[1], intent.getStringExtra("url"));
            } else {
                assertEquals(((Class<?>) shortcut[1]).getName(), intent.getComponent().getClassName());
            }
        }
        // Only the prefix is compared, because the fault URL goes on past name=张三.
        click(home.rootView.findViewById(R.id.ft_fragment_new_home_guzhang));
        assertTrue(shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra("url")
                .startsWith("https://engine-diagnosis.example/#/engineInformation?companyName=北京服务站&companyNo=C001&name=张三"));

        // A brand list with a comma sends iv_tjgc to AlmightyExtendActivity with INTENT_TYPE 1
        // instead of RecommendBuyCarActivity.
        BaseConstant.userDataEntity.brand = "欧曼,欧马可";
        click(home.rootView.findViewById(R.id.iv_tjgc));
        Intent multiBrand = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(AlmightyExtendActivity.class.getName(), multiBrand.getComponent().getClassName());
        assertEquals(1, multiBrand.getIntExtra(BaseConstant.INTENT_TYPE, -1));
        // These changes to BaseConstant.userDataEntity build on each other: idCard is still empty
        // when shareAuth is set to "0", and selfInfo is cleared last.
        BaseConstant.userDataEntity.selfInfo.idCard = "";
        click(home.rootView.findViewById(R.id.iv_tjgc));
        assertNull(nextScreen(home));
        assertEquals("请将个人信息维护完整", ShadowToast.getTextOfLatestToast());
        BaseConstant.userDataEntity.shareAuth = "0";
        click(home.rootView.findViewById(R.id.iv_tjgc));
        assertEquals("您暂时没有授权", ShadowToast.getTextOfLatestToast());
        BaseConstant.userDataEntity.selfInfo = null;
        click(home.rootView.findViewById(R.id.iv_hkhy));
        click(home.rootView.findViewById(R.id.iv_etc));
        // One nextScreen call covers both clicks, since a start from either one would be popped
        // here and give a non-null name.
        assertNull(nextScreen(home));
    }

    @Test
    public void emptyPhoneIsAskedToBindFromTheSecondResume() throws Exception {
        NewHomeFragment home = startHome("", "40");
        // An empty phone must not bring the dialog on the first resume; settling for 600 ms gives
        // it time to show before the null check.
        settle(600);
        assertNull(dialogWith("请绑定手机号"));
        // pause().resume() produces the second resume, and that resume is what brings the
        // bind-phone dialog.
        controller.pause().resume();
        waitFor(() -> dialogWith("请绑定手机号") != null);
        dialogWith("请绑定手机号").findViewById(R.id.dialog_other).performClick();
        assertEquals("", SharedUtil.getUserId(app));
        assertEquals(LoginActivity.class.getName(), nextScreen(home));
        assertTrue(home.getActivity().isFinishing());
    }

    @Test
    public void newerServerVersionOffersTheUpdate() throws Exception {
        startHome("13900000000", "40");
        // StubServer.count names requests by their last path segment, so this waits for the single
        // version check that this start makes.
        waitFor(() -> StubServer.count("getVersion") == 1);
        settle(500);
        // The seed's version gives no update dialog.
        assertNull(dialogWith("发现新版本"));

        // Raising the server's version to 2 and starting a second home makes the check offer the
        // update, with the version name in the dialog text.
        StubServer.setVersion(2, "2.0");
        startHome("13900000000", "40");
        waitFor(() -> dialogWith("发现新版本 2.0") != null);
    }

    @Test
    public void startSetsPushTagLoadsCitiesAndResumesTheSavedRoute() throws Exception {
        // The saved work order (O1, bill B1) must exist before the start, because the start
        // reopens its route screen.
        saveWorkOrder("O1", "B1");
        NewHomeFragment home = startHome("13900000000", "40");
        // The JPush stub keeps whatever setTags received, so this check sees the tag the start set
        // from the phone.
        assertTrue(JPushInterface.getAllTags(app, 0).contains("13900000000"));
        assertFalse(CityUtil.getCityUtil(app).provinceList.isEmpty());

        Intent route = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(OutServiceRoadActivity4.class.getName(), route.getComponent().getClassName());
        assertEquals("B1", ((WorkOrderEntity) route.getSerializableExtra("order")).getEmergencyOrderEntity().getBill_no());
        assertEquals(2, route.getIntExtra(BaseConstant.INTENT_TYPE, -1));
        // Building the route activity itself is what sets isOutService on the application.
        Robolectric.buildActivity(OutServiceRoadActivity4.class, route).setup();
        assertTrue(BaseApplication.self().isOutService);
    }
}
