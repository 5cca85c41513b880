/*
 * Drives the home screen: an advert banner, a scrolling row of nine function shortcuts with count
 * badges, red and black marquees, and shortcut buttons that open other screens or web pages. The
 * root view is built once and kept. init fills the banner from cached JSON; getAdvList then
 * refreshes it and chains the red-then-black list fetch and the login check, which leads to at
 * most one notice or duty popup. Each onResume restarts the banner and re-requests both count
 * sources and the contacts, and each successful count response rebuilds funList, which the adapter
 * shares. Most requests read the global BaseConstant.userDataEntity and values saved through
 * SharedUtil.
 */
package com.dalretix.repair.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.fos.fosmvp.common.utils.LogUtils;
import com.dalretix.repair.R;
import com.dalretix.repair.activity.carCheck.CarCheckActivity;
import com.dalretix.repair.activity.carCheck.StationmasterCarCheckListActivity;
import com.dalretix.repair.activity.home.NewWaitReceiveOrderActivity;
import com.dalretix.repair.activity.home.QualityBulletinActivity;
import com.dalretix.repair.activity.home.RedBlackSortsActivity;
import com.dalretix.repair.activity.home.SelectListActivity;
import com.dalretix.repair.activity.home.ServiceContactActivity1;
import com.dalretix.repair.activity.inOutQR.QRInOutListActivity;
import com.dalretix.repair.activity.kuLogistic.KuLogisticsOrderListActivity;
import com.dalretix.repair.activity.login.LoginActivity;
import com.dalretix.repair.activity.logistic.LogisticsOrderActivity;
import com.dalretix.repair.activity.market.RecommendDalretixHomeActivity;
import com.dalretix.repair.activity.newInOutQr.QRLingLiaoActivity;
import com.dalretix.repair.activity.parking.ParkingOrderActivity;
import com.dalretix.repair.activity.set.ContactActivity;
import com.dalretix.repair.activity.set.ReportActivity;
import com.dalretix.repair.activity.set.TelActivity;
import com.dalretix.repair.activity.syncretic.OrderQrActivity;
import com.dalretix.repair.activity.syncretic.WorkOrderListActivity;
import com.dalretix.repair.activity.technical.MainTechnicalApprovalActivity;
import com.dalretix.repair.activity.workOrder.OutServiceRoadActivity4;
import com.dalretix.repair.base.AppApplication;
import com.dalretix.repair.base.BaseFragment;
import com.dalretix.repair.listener.IOnDialogListener;
import com.dalretix.repair.listener.IOnDismissListener;
import com.dalretix.repair.listener.IOnResultListener;
import com.dalretix.repair.listener.IOnTryClickListener;
import com.dalretix.repair.model.CheckAuthorityResult;
import com.dalretix.repair.model.ContactResult;
import com.dalretix.repair.model.FunctionItem;
import com.dalretix.repair.model.HomeNumberResult;
import com.dalretix.repair.model.HomeResult;
import com.dalretix.repair.model.SortResult;
import com.dalretix.repair.model.message.DutyResult;
import com.dalretix.repair.model.message.MessageResult;
import com.dalretix.repair.model.version.QuestionResult;
import com.dalretix.repair.task.DispatchTask;
import com.dalretix.repair.task.ShowDialogTask;
import com.dalretix.repair.task.ShowLoadTask;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.IntentUtil;
import com.dalretix.repair.util.OptionUtil;
import com.dalretix.repair.util.PermissionUtil;
import com.dalretix.repair.util.ResultUtil;
import com.dalretix.repair.util.ScreenUtils;
import com.dalretix.repair.util.SharedUtil;
import com.dalretix.repair.util.TimeUtil;
import com.dalretix.repair.util.UmenUtils;
import com.dalretix.repair.util.database.CityUtil;
import com.dalretix.repair.util.image.fresco.FrescoUtils;
import com.dalretix.repair.util.image.fresco.InstrumentedDraweeView;
import com.dalretix.repair.util.map.GPSUtil;
import com.dalretix.repair.util.net.HttpUtil;
import com.dalretix.repair.util.push.jpush.JGPushUtil;
import com.dalretix.repair.util.tool.JacksonUtil;
import com.dalretix.repair.util.tool.LogUtil;
import com.dalretix.repair.util.tool.StringUtil;
import com.dalretix.repair.util.version.VersionUpdateUtil;
import com.dalretix.repair.view.PageIndicatorView;
import com.dalretix.repair.view.dialog.DialogUtil;
import com.dalretix.repair.view.ultimate.UltimateViewAdapter;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseFragment {
    /**
     * init copies these banner image ids, in this order, into list.
     */
    public static final int[] RES = {R.mipmap.image5, R.mipmap.image2, R.mipmap.image3,
            R.mipmap.image4, R.mipmap.image6, R.mipmap.image7, R.mipmap.image8};
    /**
     * Request code passed to PermissionUtil.checkPermissions when the user confirms the permission
     * dialog in getAppData.
     */
    private final static int PERMISSON_REQUESTCODE = 0; //权限申请的请求码
    RecyclerView fiveZeroItemRecycler;
    PageIndicatorView pageIndicatorView;
    ImageView titleImg;
    MZBannerView homePageview;
    TextView addressTxt;
    TextView nameTxt;
    /**
     * Counts from the home statistics request; updateNumber reads its waiting-receive, all-repair
     * and check-waiting counts. It starts as an empty entity so updateNumber has an object to read
     * when the other count request answers first.
     */
    HomeNumberResult.NumDataEntity numDataEntity = new HomeNumberResult.NumDataEntity();
    /**
     * Counts from the incomplete-order request; updateNumber reads its in/out and material-pick
     * counts for items 5 and 6.
     */
    HomeNumberResult.NumDataEntity qrNumDataEntity = new HomeNumberResult.NumDataEntity();
    /**
     * Replaced by each successful getContactList response and handed to ServiceContactActivity1 by
     * the consulting button, so a tap before the first response passes this empty instance.
     */
    ContactResult contactResult = new ContactResult();
    LinearLayoutManager linearLayoutManager;
    /**
     * Set from the cached JSON in updateAdInfo or from getAdvList; when it is null, updateInfo
     * returns without touching the banner.
     */
    HomeResult.HomeDataEntity homeDataEntity;
    VersionUpdateUtil versionUpdateUtil;
    /**
     * Banner pages: the server adverts, followed by questionEntiy when one exists.
     * ViewPagerHolder's click handler indexes into this list at tap time.
     */
    List<HomeResult.HomeDataEntity.AdvEntity> advList = new ArrayList<>();
    // The banner's page-change listener is added once, by the first updateInfo.
    boolean pageChangeListenerAdded;
    List<Integer> list;
    public View mLine;


    /**
     * Marquee text, one line per red or black entry, rebuilt from redList and blackList in
     * updateRedBlackSortInfo.
     */
    List<String> redLines = new ArrayList<>();
    List<String> blackLines = new ArrayList<>();
    /**
     * Replaced in init by the home_opt string array.
     */
    List<String> listOpt = new ArrayList<>();
    /**
     * The nine function shortcuts in the horizontal row. The adapter holds this same list object,
     * so updateNumber can clear and refill it and then only notify the adapter. Each item's index
     * must match the position cases in the adapter's click handler.
     */
    private List<FunctionItem> funList = new ArrayList<>();
    float bannerRate = 0.5f;
    /**
     * Height factor of the two function rows: each row is a third of the screen width times this
     * value.
     */
    float funtionRate = 1.04f;
    float weatherRate = 0.278f;
    /**
     * Divisor for the banner background height; init shows a worked value.
     */
    private float iconBRate = 2.92f;

    TextView acceptNumber;
    TextView workorderNumber;
    TextView checkNumber;
    TextView applyNumber;
    ImageView acceptNumberImg;
    ImageView checkNumberImg;
    TextView qrInOutNumber;
    TextView qrRepairNumber;
    ImageView qrInOutNumberImg;
    ImageView qrRepairNumberImg;
    ImageView workorderNumberImg;
    ImageView applyNumberImg;
    LinearLayout functionLayout1;
    LinearLayout functionLayout2;
    InstrumentedDraweeView adPreDraweeView;
    ImageView ivQr;
    LinearLayout newFragmentHome;
    FrameLayout flViewpagerBg;
    int screenWidth;
    /**
     * Banner background height in pixels, computed in init as screenWidth / iconBRate.
     */
    private int iconBHeight = 0;
    boolean isFirst = true;
    public static boolean isSetPush = false;
    /**
     * Counts onResume calls on this instance; the phone-binding prompt is only considered from the
     * second resume on.
     */
    private int resumeCount = 0;

    private PermissionUtil permissionUtil = null;
    /**
     * Null until the matching getRedBlackData call succeeds with data. updateRedBlackSortInfo
     * skips a null list and leaves that marquee as it was.
     */
    private List<SortResult.DataEntity> redList;
    private List<SortResult.DataEntity> blackList;
    /**
     * Inflated once and kept for the fragment's life, so onCreateView can return the same tree
     * after the view is destroyed and re-created.
     */
    public View rootView;
    MarqueeView marqueeViewRed;
    MarqueeView marqueeViewBlack;
    int orderNumber;
    int checkNum;
    int worknumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before any task is created, because every request below passes taskTag to its task.
        setTaskTag(getClass().getSimpleName());
        // Inflation, injection and init happen only on the first call. Later calls reuse the same
        // tree, with its banner, adapter and marquee state.
        if (rootView == null) {
            // Inflating with a null parent drops the XML root's layout params, so full-size params
            // are set by hand on the next two lines.
            rootView = inflater.inflate(R.layout.new_two_zero_fragment_home, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(lp);
            // init reads injected fields such as titleImg, ivQr and homePageview, so injection has
            // to come first.
            ButterKnife.inject(this, rootView);
            init();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to a previous container. Adding a view that
        // already has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call because onDestroyView's ButterKnife.reset nulls the injected fields
        // while rootView itself is kept; this restores them before the tree is returned.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新绑定视图
        try {
            // Binds again in case the fields were reset. A failure is only printed, so the refresh
            // below still runs.
            ButterKnife.inject(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        resumeCount++;
        // The first resume follows straight after creation and skips this check; each later
        // resume, such as returning from another screen, checks again.
        if (resumeCount > 1) {
            if (BaseConstant.userDataEntity != null) {
                // Prompts only when the user has a selfInfo with an empty phone and
                // BaseConstant.NEEDBINDINGTELFLAG is still false; a null selfInfo skips the
                // prompt.
                if (BaseConstant.userDataEntity.selfInfo != null
                        && StringUtil.isEmpty(BaseConstant.userDataEntity.selfInfo.phone)
                        && !BaseConstant.NEEDBINDINGTELFLAG) {
                    // The dialog is posted to show 500 ms later on this thread's looper, anchored
                    // to newFragmentHome.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil dialogUtil = new DialogUtil(getActivity());
                            // Three options: confirm opens the phone-binding screen, while cancel
                            // and the extra switch-account button are handled below.
                            dialogUtil.setOptionCount(3);
                            dialogUtil.setOtherStr("更换账号");
                            dialogUtil.setTitle("请绑定手机号");
                            dialogUtil.showTipDialog(newFragmentHome, "");
                            dialogUtil.setiOnDialogListener(new IOnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(getActivity(), TelActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                    // When needBindingTel is "1", cancelling closes every screen.
                                    // Otherwise the flag is set, so the condition above fails on
                                    // later resumes.
                                    if (("1").equals(BaseConstant.userDataEntity.needBindingTel)) {
                                        screenManager.closeAll();
                                    } else {
                                        BaseConstant.NEEDBINDINGTELFLAG = true;
                                    }
                                }

                                @Override
                                public void onOther() {
                                    // Switching account closes all screens, blanks the saved user
                                    // id data and opens the login screen.
                                    screenManager.closeAll();
                                    SharedUtil.saveUserId(AppApplication.appContext, "", "", "", "", "");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                }
            }
        }
        // Refresh run on every resume. The calls share one try, so an exception from one skips the
        // rest. For example, getContactList reads BaseConstant.userDataEntity.customcode directly
        // and throws when the user data is null, which leaves getQRTotal unsent and isFirst
        // unchanged.
        try {
            homePageview.start();
            getTotal(false);
            getContactList();
            getQRTotal(false);
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops banner autoplay while the fragment is paused; onResume starts it again.
            homePageview.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init() {

        list = new ArrayList<>();
        // Copies RES into list one entry at a time, keeping the order.
        for (int position = 0; position < RES.length; position++) {
            list.add(RES[position]);
        }
        String tel = SharedUtil.getTel(AppApplication.appContext);
        // Registers the saved phone number as this device's push tag.
        setPush(tel);
        titleImg.setVisibility(View.VISIBLE);
        ivQr.setVisibility(View.VISIBLE);
        setMsgLayoutVisibility(View.VISIBLE);
        // Finds the views the injector does not bind. It must run before the sizing and marquee
        // setup below, which use these fields.
        bindView();

        // Only logs a converted coordinate pair; the results are not kept.
        LogUtil.e("转换=" + GPSUtil.gps_To_Bd(40.122020, 116.250298)[0]
                + GPSUtil.gd_To_Bd(40.122020, 116.250298)[1]);
        listOpt = Arrays.asList(getResources().getStringArray(R.array.home_opt));

        screenWidth = OptionUtil.getScreenWidth(getActivity());
        // screenWidth / 3 is integer division, done before the float multiply. On a 1080 px screen
        // this gives 360 * 1.04 = 374.4, stored as 374.
        functionLayout1.getLayoutParams().height = (int) (screenWidth / 3 * funtionRate);
        functionLayout2.getLayoutParams().height = (int) (screenWidth / 3 * funtionRate);
        // On a 1080 px screen, 1080 / 2.92 ≈ 369.86, truncated to 369 px for the banner
        // background.
        iconBHeight = (int) (screenWidth / iconBRate);
        flViewpagerBg.getLayoutParams().height = iconBHeight;
        //广告图
        updateAdInfo();
        getAdvList(false);
        // The initial nine items, all with zero badges, in the same order updateNumber rebuilds
        // them; positions 0 to 8 select the action in the adapter's click handler.
        funList.add(new FunctionItem("维修单接受", "0", 0, R.mipmap.home_1));
        funList.add(new FunctionItem("维修单处理", "1", 0, R.mipmap.home_2));
        funList.add(new FunctionItem("物流查询", "2", 0, R.mipmap.home_3));
        funList.add(new FunctionItem("检查单接受", "3", 0, R.mipmap.home_4));
        funList.add(new FunctionItem("检查单处理", "4", 0, R.mipmap.home_5));
        funList.add(new FunctionItem("出入库扫码", "5", 0, R.mipmap.home_6));
        funList.add(new FunctionItem("领料扫码", "6", 0, R.mipmap.home_7));
        funList.add(new FunctionItem("质量快报", "7", 0, R.mipmap.zlkb));
        funList.add(new FunctionItem("驻点服务", "8", 0, R.mipmap.stationservice_icon_zdfw));
        LogUtil.e("funList=" + funList.size());
        // Both marquees open the same sorts screen, with type 0 for the red list and 1 for the
        // black list.
        marqueeViewRed.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(getActivity(), RedBlackSortsActivity.class);
                intent.putExtra(BaseConstant.INTENT_TYPE, 0);
                startActivity(intent);
            }
        });
        marqueeViewBlack.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(getActivity(), RedBlackSortsActivity.class);
                intent.putExtra(BaseConstant.INTENT_TYPE, 1);
                startActivity(intent);
            }
        });

        versionUpdateUtil = new VersionUpdateUtil(getActivity(), homePageview, taskTag);
        versionUpdateUtil.checkVersion(false, true, false);
        // A work order saved through SharedUtil reopens the out-service route screen for that
        // order, with its saved type, whenever the home view is built.
        if (SharedUtil.getWorkOrder() != null) {
            OutServiceRoadActivity4.startAction(getActivity(), SharedUtil.getWorkOrder(),
                    SharedUtil.getOutWorkType(getActivity()));
        }

        // Shows the permission explanation if needed and reports device and version info.
        getAppData(false);
        //加载城市Json串
        CityUtil.getCityUtil(getActivity()).loadCityJson();

        // Creates itemAdapter. getTotal and getQRTotal, first sent in onResume after this, call
        // updateNumber, which needs the adapter.
        initUltimate();

    }

    /**
     * Returns the density factor of the given context's display.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Running sum of the row's horizontal scroll deltas, used to place mLine. It is kept as a
     * field so it lasts between onScrolled calls.
     */
    float endX = 0f;

    private void initUltimate() {

        //创建默认的线性LayoutManager

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The installed manager comes from getLayout (one horizontal row); the LinearLayoutManager
        // created on the line above is only stored in the field.
        fiveZeroItemRecycler.setLayoutManager(getLayout());
        {
            LogUtil.e("funList1=" + funList.size());
            itemAdapter = new NewHomeItemAdapter(getActivity(), funList);
            fiveZeroItemRecycler.setAdapter(itemAdapter);
            // Moves the mLine indicator in step with the row's scroll.
            fiveZeroItemRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);
                    float density = getScreenDensity(getActivity());
                    // Total content width of the row; minus the screen width, it is the furthest
                    // the row can scroll.
                    int horizontalScrollRange = recyclerView.computeHorizontalScrollRange();
                    endX += dx;
                    // Maps the scroll offset onto 0..32 px. With a 2000 px range on a 1080 px
                    // screen the row scrolls at most 920 px, so endX = 460 puts mLine 16 px across
                    // and endX = 920 puts it at 32 px.
                    float distance = endX * 32 / (horizontalScrollRange - ScreenUtils.getScreenWidth(getActivity()));
                    mLine.setTranslationX(distance);
                }
            });
        }


    }

    private NewHomeItemAdapter itemAdapter;

    /**
     * Shows each FunctionItem of the given list as a fixed-width cell with an icon, a name and an
     * optional count badge; clicks branch on the cell position.
     */
    public class NewHomeItemAdapter extends UltimateViewAdapter {
        public Context context;
        public List<FunctionItem> data;

        public NewHomeItemAdapter(Context context, List<FunctionItem> data) {
            this.context = context;
            // Keeps the caller's list object rather than a copy, so changes to funList appear
            // after notifyDataSetChanged.
            this.data = data;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_new_home_item, parent, false);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Five cells per screen width, less 2 px each: on a 1080 px screen each cell is 1080 /
            // 5 - 2 = 214 px, so nine items make the row scroll.
            int adapterW = width / 5 - 2;

            itemView.getLayoutParams().width = adapterW;
            return new MyViewHolder(itemView);
        }

        @Override
        public int getAdapterItemCount() {
            return data.size();
        }


        /**
         * 当前item要绑定的数据(数据位置为position)
         * ViewHolder：在onCreateViewHolder里面创建
         *
         * @param position 当前item数据在数据集中的位置
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Skips positions past the data. With a custom header set, it also skips position 0,
            // which is the header.
            if (position >= getItemCount() || (customHeaderView != null ? position > data.size() : position >= data.size()))
                return;
            if (customHeaderView != null && position <= 0)
                return;

            MyViewHolder myViewHolder = (MyViewHolder) holder;
            LogUtil.e("funList2=" + data.size());
            // position is used directly as the data index.
            final FunctionItem item = data.get(position);

            myViewHolder.iconImg.setImageResource(item.getDefaultIcon());
            // This debug log reads index 7, so the data must hold at least eight items; funList
            // always holds nine when the adapter binds.
            LogUtil.e("max=" + data.get(7).getName());
            myViewHolder.nameTxt.setText(item.getName());
            LogUtil.e("name=" + item.getName());
            // The badge shows only for a non-zero count; zero hides it and frees its space.
            if (item.getSubItemCount() != 0) {
                myViewHolder.numTxt.setVisibility(View.VISIBLE);
                myViewHolder.numTxt.setText(item.getSubItemCount() + "");
            } else {
                myViewHolder.numTxt.setVisibility(View.GONE);
            }
            // A new listener is set on each bind. It captures this bind's position, which picks
            // the action below.
            myViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Item 0 opens the waiting-receive list only for user types 40, 42, 48, 49 or
                    // 74; any other type, or none saved, shows a refusal toast. The analytics
                    // event is sent either way.
                    if (position == 0) {
                        if (SharedUtil.getUserType(getActivity()) != null && ("40").equals(SharedUtil.getUserType(getActivity()))) {
                            startActivity(new Intent(getActivity(), NewWaitReceiveOrderActivity.class));
                        } else if (SharedUtil.getUserType(getActivity()) != null
                                && ("42").equals(SharedUtil.getUserType(getActivity()))) {
                            startActivity(new Intent(getActivity(), NewWaitReceiveOrderActivity.class));
                        } else if (SharedUtil.getUserType(getActivity()) != null
                                && ("48").equals(SharedUtil.getUserType(getActivity()))) {
                            startActivity(new Intent(getActivity(), NewWaitReceiveOrderActivity.class));
                        } else if (SharedUtil.getUserType(getActivity()) != null
                                && ("49").equals(SharedUtil.getUserType(getActivity()))) {
                            startActivity(new Intent(getActivity(), NewWaitReceiveOrderActivity.class));
                        } else if (SharedUtil.getUserType(getActivity()) != null
                                && ("74").equals(SharedUtil.getUserType(getActivity()))) {
                            startActivity(new Intent(getActivity(), NewWaitReceiveOrderActivity.class));
                        } else {
                            OptionUtil.addToast(getActivity(), getString(R.string.refuse4));
                        }
                        UmenUtils.onEvent("order_receive");

                    } else if (position == 1) {
                        WorkOrderListActivity.startAction(getActivity(), 1, 0);
                        UmenUtils.onEvent("order_work_deal");
                    } else if (position == 2) {
                        UmenUtils.onEvent("home_logistic");
                        KuLogisticsOrderListActivity.startAction(getActivity(), 0);
                    } else if (position == 3) {
                        // Item 3 is limited to user types 40 and 42; everyone else gets a
                        // no-permission toast.
                        if (("40").equals(SharedUtil.getUserType(getActivity()))) {
                            startActivity(new Intent(getActivity(), StationmasterCarCheckListActivity.class));
                        } else if (("42").equals(SharedUtil.getUserType(getActivity()))) {
                            startActivity(new Intent(getActivity(), StationmasterCarCheckListActivity.class));
                        } else {
                            OptionUtil.addToast(getActivity(), "没有权限");
                        }
                    } else if (position == 4) {
                        CarCheckActivity.startAction(getActivity(), 0, 0);
                    } else if (position == 5) {
                        QRInOutListActivity.startAction(getActivity(), 0);
                    } else if (position == 6) {
                        QRLingLiaoActivity.startAction(getActivity(), 1);
                    } else if (position == 7) {
                        QualityBulletinActivity.startAction(getActivity());
                    } else if (position == 8) {
                        ParkingOrderActivity.startAction(getActivity());
                    }

                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iconImg;
            TextView nameTxt;
            TextView numTxt;
            LinearLayout itemLayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Fills iconImg, nameTxt, numTxt and itemLayout from itemView through the holder's
                // injector; a missing id throws here.
                ButterKnife.inject(this, itemView);
            }
        }
    }

    /**
     * A GridLayoutManager with span 1 set to horizontal orientation lays items out in one row, and
     * it also reports that it can scroll vertically.
     */
    public LinearLayoutManager getLayout() {
        LinearLayoutManager layout = new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * Binds by plain findViewById the views the injector does not cover; a missing id leaves the
     * field null rather than throwing.
     */
    private void bindView() {
        acceptNumber = rootView.findViewById(R.id.ft_fragment_home_accept_number);
        workorderNumber = rootView.findViewById(R.id.ft_fragment_home_workorder_number);
        applyNumber = rootView.findViewById(R.id.ft_fragment_home_apply_number);
        acceptNumberImg = rootView.findViewById(R.id.ft_fragment_home_accept_number_img);
        workorderNumberImg = rootView.findViewById(R.id.ft_fragment_home_workorder_number_img);
        applyNumberImg = rootView.findViewById(R.id.ft_fragment_home_apply_number_img);
        functionLayout1 = rootView.findViewById(R.id.ft_fragment_home_function_layout1);
        functionLayout2 = rootView.findViewById(R.id.ft_fragment_home_function_layout2);
        adPreDraweeView = rootView.findViewById(R.id.ft_fragment_home_ad);
        newFragmentHome = rootView.findViewById(R.id.new_fragment_home);
        marqueeViewRed = rootView.findViewById(R.id.marqueeViewRed);
        marqueeViewBlack = rootView.findViewById(R.id.marqueeViewBlack);
        qrInOutNumberImg = rootView.findViewById(R.id.ft_fragment_home_inout_number_img);
        qrRepairNumberImg = rootView.findViewById(R.id.ft_fragment_home_qr_repair_number_img);
        qrInOutNumber = rootView.findViewById(R.id.ft_fragment_home_intout_number);
        qrRepairNumber = rootView.findViewById(R.id.ft_fragment_home_qr_repair_number);
        checkNumber = rootView.findViewById(R.id.txt_check_accept_number);
        checkNumberImg = rootView.findViewById(R.id.img_check_accept_number_img);
    }

    /**
     * Fills the banner from the last cached advert response. Only a result with code "0" and
     * non-null data is used. An empty or unparsable cache, or any other exception, is printed and
     * leaves the banner unchanged.
     */
    void updateAdInfo() {
        try {
            String result = SharedUtil.getHomeResult(getActivity());
            HomeResult homeResult = JacksonUtil.getInstance().readValue(result, HomeResult.class);
            if (homeResult != null && homeResult.code.equals("0") && homeResult.data != null) {
                homeDataEntity = homeResult.data;

                updateInfo();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Fetches one sorts list: type 1 sends redOrBlack "1", type 2 sends "2", and any other type
     * sends neither. The response is parsed as SortResult.
     */
    public void getRedBlackData(boolean showProgressDialog, final int type) {
        Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
        if (type == 1) {
            hashMap.put("redOrBlack", "1");
        } else if (type == 2) {
            hashMap.put("redOrBlack", "2");
        }
        ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                taskTag, homePageview, getString(R.string.task2), showProgressDialog,
                BaseConstant.getRedBlackSort, hashMap, 1);

        showDialogTask.setParseClass(SortResult.class);

        showDialogTask.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {

            }

            @Override
            public void onDone(DispatchTask task) {

            }

            @Override
            public void onOK(DispatchTask task) {
                // A non-null list is stored in redList or blackList by type; an empty body keeps
                // the previous list.
                if (task.resultEntity instanceof SortResult) {
                    SortResult result = (SortResult) task.resultEntity;
                    if (result.getData() != null) {
                        if (type == 1) {
                            redList = result.getData();
                        } else if (type == 2) {
                            blackList = result.getData();
                        }
                    }
                }

                // Both marquees are redrawn on every success, and a successful red fetch then
                // starts the black fetch. onError does nothing, so a failed red fetch also leaves
                // the black list unrequested.
                updateRedBlackSortInfo();
                if (type == 1) {
                    getRedBlackData(false, 2);
                }

            }
        });
        showDialogTask.execute();
    }

    /**
     * Turns each stored entry into one marquee line: the title, followed by each non-empty field
     * value, with single spaces between. For title "A" and values "B", "", "C", "" the line is "A
     * B C".
     */
    private void updateRedBlackSortInfo() {
        try {
            if (redList != null) {
                // Cleared first, so a repeated response replaces the lines instead of appending to
                // them.
                redLines.clear();
                for (SortResult.DataEntity entity : redList) {
                    String line = entity.getTitle();
                    if (!(StringUtil.isEmpty(entity.getField_value1()))) {
                        line = line + " " + entity.getField_value1();
                    }
                    if (!StringUtil.isEmpty(entity.getField_value2())) {
                        line = line + " " + entity.getField_value2();
                    }
                    if (!StringUtil.isEmpty(entity.getField_value3())) {
                        line = line + " " + entity.getField_value3();
                    }
                    if (!StringUtil.isEmpty(entity.getField_value4())) {
                        line = line + " " + entity.getField_value4();
                    }
                    redLines.add(line);
                }

                marqueeViewRed.startWithList(redLines);
            }

            if (blackList != null) {
                blackLines.clear();
                for (SortResult.DataEntity entity : blackList) {
                    String line = entity.getTitle();
                    if (!(StringUtil.isEmpty(entity.getField_value1()))) {
                        line = line + " " + entity.getField_value1();
                    }
                    if (!StringUtil.isEmpty(entity.getField_value2())) {
                        line = line + " " + entity.getField_value2();
                    }
                    if (!StringUtil.isEmpty(entity.getField_value3())) {
                        line = line + " " + entity.getField_value3();
                    }
                    if (!StringUtil.isEmpty(entity.getField_value4())) {
                        line = line + " " + entity.getField_value4();
                    }
                    blackLines.add(line);
                }
                marqueeViewBlack.startWithList(blackLines);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the two layouts wired only to onClick; the QR icon also arrives here and falls to
     * the default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ft_fragment_home_service_layout:
                UmenUtils.onEvent("advice_home");
                break;
            case R.id.ft_fragment_home_workorder_look_layout:
                startActivity(new Intent(getActivity(), SelectListActivity.class));
                UmenUtils.onEvent("order_work_query");
                break;

            default:
                break;
        }

    }

    private void setPush(String tag) {
        LogUtils.e("tag= " + tag);
        // Passes the saved phone number to the push helper as the tag, with action code 2.
        JGPushUtil.getInstance().onTagAliasAction(tag, 2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields. rootView stays cached and is re-injected by the next
        // onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * Bound to the red/black banner; it always opens the sorts screen with type 0, the red list.
     */
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), RedBlackSortsActivity.class);
        intent.putExtra(BaseConstant.INTENT_TYPE, 0);
        startActivity(intent);
    }

    /**
     * Routes the shortcut buttons by view id. Cases that need BaseConstant.userDataEntity or its
     * selfInfo return quietly when either is null.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_fragment_home_mot_layout: //知识库
                // The knowledge-base page opens only when user data is present, but the analytics
                // event below is sent in both cases.
                if (BaseConstant.userDataEntity != null && BaseConstant.userDataEntity.selfInfo != null) {
                    IntentUtil.intent2Web(getActivity(), "知识库", getString(R.string.zsk_url)
                            + "?brand=" + BaseConstant.userDataEntity.brand
                            + "&tel=" + BaseConstant.userDataEntity.selfInfo.phone
                            + "&customcode=" + BaseConstant.userDataEntity.customcode);
                }
                UmenUtils.onEvent("home_zsk");
                break;
            case R.id.new_fragment_home_zx_layout: //服务咨询 问题反馈
                ContactActivity.startAction(getActivity());
                UmenUtils.onEvent("advice_home");
                break;
            case R.id.fab1:
                ContactActivity.startAction(getActivity());
                UmenUtils.onEvent("advice_home");
                break;
            case R.id.new_fragment_home_jubao_layout: //举报专区
                ReportActivity.startAction(getActivity());
                break;
            case R.id.new_fragment_home_zhuanjia_layout: //专家诊断
                if (BaseConstant.userDataEntity == null) {
                    return;
                }
                if (BaseConstant.userDataEntity.selfInfo == null) {
                    return;
                }
                // Opens the expert diagnosis web page with the user's name and company code.
                IntentUtil.intent2Web(getActivity(), "专家诊断", "http://eds.example/fedsm/indexLogin?username=" +
                        BaseConstant.userDataEntity.selfInfo.getName() + "&companyCode=" + BaseConstant.userDataEntity.customcode);
                break;
            case R.id.fragment_repair_lingliao: //领料扫码记录
                QRInOutListActivity.startAction(getActivity(), 1);
                break;
            case R.id.ft_fragment_new_home_guzhang: //故障检测
                if (BaseConstant.userDataEntity == null) {
                    return;
                }
                if (BaseConstant.userDataEntity.selfInfo == null) {
                    return;
                }
                // Opens the fault-detection web page through intent3Web, passing the company,
                // user, app version and device details as query parameters.
                IntentUtil.intent3Web(getActivity(), "专家诊断", "https://engine-diagnosis.example/#/engineInformation?companyName=" +
                        BaseConstant.userDataEntity.mappointName + "&companyNo=" + BaseConstant.userDataEntity.customcode + "&name=" +
                        BaseConstant.userDataEntity.selfInfo.name + "&phone=" + BaseConstant.userDataEntity.selfInfo.phone + "&position=" +
                        BaseConstant.userDataEntity.selfInfo.station + "&AppVersion=" + OptionUtil.getVersionName(getActivity()) +
                        "&MobileType=" + OptionUtil.getPhoneProducer() + "&MobileModel=" + OptionUtil.getPhoneModel() + "&SystemVersion=" + OptionUtil.getSystemVersion1());
                break;
            case R.id.ft_fragment_new_home_zixun: //服务咨询
                ServiceContactActivity1.startAction(getActivity(), contactResult);
                UmenUtils.onEvent("advice_home");
                break;
            case R.id.ft_fragment_home_inout_layout: //出入库扫码
                QRInOutListActivity.startAction(getActivity(), 0);
                break;
            case R.id.Logistics_order_search://物流查询
                // Before a fixed start time this only shows a not-yet-open toast; from that time
                // on it opens the logistics screen.
                long time = TimeUtil.tranFormatTime2("2017-11-29 00:00:00", "yyyy-MM-dd HH:mm:ss");
                if (System.currentTimeMillis() < time) {
                    OptionUtil.addToast(getActivity(), "该功能尚未开通,敬请期待!");
                    return;
                }
                startActivity(new Intent(getActivity(), LogisticsOrderActivity.class));
                UmenUtils.onEvent("home_logistic");

                break;
            case R.id.Technical_approval://技术审批
                startActivity(new Intent(getActivity(), MainTechnicalApprovalActivity.class));
                break;
            case R.id.iv_qr:
                OrderQrActivity.startAction(getActivity());
                break;
            case R.id.iv_hkhy:
                // The two promotion pages need user data and return silently without it; each
                // carries the saved user id, phone and company code.
                if (BaseConstant.userDataEntity == null || BaseConstant.userDataEntity.selfInfo == null) {
                    return;
                }
                IntentUtil.intent2Web(getActivity(), "黑卡会员推广", BaseConstant.getHostIp() +
                        "shareCars/activity/blackvip/BlackCard.html?userId=" + SharedUtil.getUserId(getActivity()) +
                        "&tel=" + BaseConstant.userDataEntity.selfInfo.phone +
                        "&dealerCode=" + BaseConstant.userDataEntity.customcode + "&source=02");
                break;
            case R.id.iv_ejtg:
                startActivity(new Intent(getActivity(), RecommendDalretixHomeActivity.class));
                UmenUtils.onEvent("fotonehome_home");
                break;
            case R.id.iv_etc:
                if (BaseConstant.userDataEntity == null || BaseConstant.userDataEntity.selfInfo == null) {
                    return;
                }
                IntentUtil.intent2Web(getActivity(), "ETC推广", BaseConstant.getHostIp() +
                        "shareCars/activity/etc/promote.html?userId=" + SharedUtil.getUserId(getActivity()) +
                        "&tel=" + BaseConstant.userDataEntity.selfInfo.phone +
                        "&dealerCode=" + BaseConstant.userDataEntity.customcode + "&source=02");
                break;
            case R.id.iv_tjgc:
                // Needs shareAuth equal to "1", compared as text after concatenation, so any field
                // type works. It then needs a complete profile: selfInfo, phone, name, idCard and
                // a non-empty acnList, with the same toast for any gap.
                if (BaseConstant.userDataEntity != null && ("1").equals(BaseConstant.userDataEntity.shareAuth + "")) {
                    if (BaseConstant.userDataEntity.selfInfo == null) {
                        OptionUtil.addToast(getActivity(), "请将个人信息维护完整");
                        return;
                    } else if (StringUtil.isEmpty(BaseConstant.userDataEntity.selfInfo.phone)) {
                        OptionUtil.addToast(getActivity(), "请将个人信息维护完整");
                        return;
                    } else if (StringUtil.isEmpty(BaseConstant.userDataEntity.selfInfo.name)) {
                        OptionUtil.addToast(getActivity(), "请将个人信息维护完整");
                        return;
                    } else if (StringUtil.isEmpty(BaseConstant.userDataEntity.selfInfo.idCard)) {
                        OptionUtil.addToast(getActivity(), "请将个人信息维护完整");
                        return;
                    } else if (BaseConstant.userDataEntity.selfInfo.acnList == null) {
                        OptionUtil.addToast(getActivity(), "请将个人信息维护完整");
                        return;
                    } else if (BaseConstant.userDataEntity.selfInfo.acnList.size() == 0) {
                        OptionUtil.addToast(getActivity(), "请将个人信息维护完整");
                        return;
                    }
                    // A brand string containing a comma opens the multi-brand screen with argument
                    // 1, and a single brand opens the buy-car recommendation for that brand. An
                    // empty brand opens nothing, though the event is still logged.
                    if (!StringUtil.isEmpty(BaseConstant.userDataEntity.brand)) {
                        if (BaseConstant.userDataEntity.brand.contains(",")) {
                            IntentUtil.intent2AlmightyExtendActivity(getActivity(), 1);
                        } else {
                            IntentUtil.intent2RecommendBuyCarActivity(getActivity(), BaseConstant.userDataEntity.brand);
                        }
                    }
                    UmenUtils.onEvent("recommend_car_home");
                } else {
                    OptionUtil.addToast(getActivity(), "您暂时没有授权");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the banner from homeDataEntity and questionEntiy and refreshes the company address
     * and name. It runs after the cache load, the advert response and the questionnaire response.
     */
    void updateInfo() {
        if (homeDataEntity == null) return;
        // When adv is null, the old list is not cleared, so the next step appends questionEntiy to
        // whatever is already there.
        if (homeDataEntity.adv != null) {
            advList.clear();
            for (HomeResult.HomeDataEntity.AdvEntity entity : homeDataEntity.adv) {
                advList.add(entity);
            }
        }
        // When set, the questionnaire entry is always the last page.
        if (questionEntiy != null) {
            advList.add(questionEntiy);
        }

        if (BaseConstant.userDataEntity != null) {
            addressTxt.setText(BaseConstant.userDataEntity.address);
            nameTxt.setText(BaseConstant.userDataEntity.mappointName);
        }

        //轮播图
        ivQr.setVisibility(View.VISIBLE);
        // The indicator total equals the page count, including any questionnaire page.
        pageIndicatorView.setTotalPage(advList.size());
        // updateInfo runs several times, and without the flag each call would add another
        // listener. The listener moves the indicator from onPageScrolled.
        if (!pageChangeListenerAdded) homePageview.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
                pageIndicatorView.setCurrentPage(positon);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pageChangeListenerAdded = true;
        // Replaces the banner pages with advList, creating a ViewPagerHolder per page, and then
        // restarts autoplay.
        homePageview.setPages(advList, new MZHolderCreator<ViewPagerHolder>() {

            @Override
            public ViewPagerHolder createViewHolder() {
                return new ViewPagerHolder();
            }
        });
        homePageview.start();
    }

    /**
     * Builds and binds one banner page: createView inflates the page and keeps its image view, and
     * onBind loads the image and wires the click.
     */
    public final class ViewPagerHolder implements MZViewHolder<HomeResult.HomeDataEntity.AdvEntity> {
        private InstrumentedDraweeView mImageView;
        private TextView mTitle;
        private TextView mDesc;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item, null);
            mImageView = view.findViewById(R.id.base_fresco_centercrop_draweeview);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, HomeResult.HomeDataEntity.AdvEntity data) {
            // 数据绑定
            FrescoUtils.displayImage(mImageView, ResultUtil.judgeImagePath(data.imgUrl),
                    1000, 1280);
            // The tap reads advList at the bound position at click time, not the data passed to
            // onBind, and opens that entry's web page; a failure there is printed. The banner id
            // is then reported to bannerClickStatistic without a dialog, and the response is
            // ignored.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        IntentUtil.intent2Web(getActivity(), advList.get(position).title, advList.get(position).htmlUrl, advList.get(position).imgUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
                    hashMap.put("bannerId", advList.get(position).id);
                    ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                            taskTag, containLayout, getString(R.string.task4), false,
                            BaseConstant.bannerClickStatistic, hashMap, 1);
                    showDialogTask.setiOnResultListener(new IOnResultListener() {
                        @Override
                        public void onError(DispatchTask task) {

                        }

                        @Override
                        public void onDone(DispatchTask task) {

                        }

                        @Override
                        public void onOK(DispatchTask task) {

                        }
                    });
                    showDialogTask.execute();
                }
            });
        }
    }

    /**
     * Two steps. If not every permission is granted, it shows an explanation dialog that back and
     * outside touches cannot close, whose confirm button requests needPermissions. The device and
     * version report below is then sent in the same call, without waiting for the user's answer.
     */
    private void getAppData(final boolean showLoadingDialog) {
        try {
            permissionUtil = new PermissionUtil(getActivity());
            if (!PermissionUtil.hasAllPermission(getActivity(), false)) {
                DialogUtil dialogUtil = new DialogUtil(getActivity());
                dialogUtil.setOptionCount(2);
                dialogUtil.showTipDialog(nameTxt, "1. 定位：服务商需要获取您的位置，用于地理位置搜索和导航 2. 相册/拍照：服务商需要获取您的相册，用于上传头像 3. 设备ID：服务商需要获取您的设备ID，用于账户安全保护");
                dialogUtil.setDismissKeyback(false);
                dialogUtil.setDismissOutside(false);
                dialogUtil.setTitle("权限");
                dialogUtil.setiOnDismissListener(new IOnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                dialogUtil.setiOnDialogListener(new IOnDialogListener() {
                    @Override
                    public void onConfirm() {
                        permissionUtil.checkPermissions(PERMISSON_REQUESTCODE, PermissionUtil.needPermissions);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOther() {

                    }
                });
            }

            Map<String, Object> hashMap = HttpUtil.getEncryMap(AppApplication.self());
            // deviceId first takes the saved customcode, but the pseudo ID below overwrites it
            // whenever the method gets that far.
            if (SharedUtil.getCustomcode(AppApplication.self()) != null) {
                hashMap.put("deviceId", SharedUtil.getCustomcode(AppApplication.self()));
            }
            // An empty pseudo ID ends the method without sending the report.
            if (OptionUtil.getUniquePsuedoID().isEmpty()) {
                LogUtil.e("hasPhonePermission= false");
                return;
            }
            hashMap.put("deviceId", "" + OptionUtil.getUniquePsuedoID());
            LogUtil.e("deviceId= " + hashMap.get("deviceId"));
            hashMap.put("deviceType", "1");
            hashMap.put("versionCode", "" + OptionUtil.getVersionCode(getActivity()));
            hashMap.put("versionName", "" + OptionUtil.getVersionName(getActivity()));

            ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                    taskTag, nameTxt, getString(R.string.task3), showLoadingDialog,
                    BaseConstant.getAppData, hashMap, 1);
            // Sent without a parse class or result listener, so the response is not read here.
            showDialogTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry handler shared by every ShowLoadTask here (adverts, questionnaire, contacts); a retry
     * from any of them reloads the adverts only.
     */
    IOnTryClickListener iOnTryClickListener = new IOnTryClickListener() {
        @Override
        public void onTry() {
            getAdvList(false);
        }

        @Override
        public void onOption() {

        }
    };

    /**
     * Fetches the adverts with an empty brandId. On success it stores the data, redraws the
     * banner, caches the raw response for updateAdInfo, and then starts the red/black chain and
     * the login check.
     */
    void getAdvList(boolean showLoadingDialog) {
        Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
        hashMap.put("brandId", "");
        // Runs with the base fragment's containLayout and loadLayout; their retry action calls
        // iOnTryClickListener.
        ShowLoadTask showLoadTask = new ShowLoadTask(getActivity(),
                taskTag, containLayout, loadLayout, "", showLoadingDialog,
                iOnTryClickListener,
                BaseConstant.getAdvertisement, hashMap, 1);
        showLoadTask.setParseClass(HomeResult.class);
        showLoadTask.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {

            }

            @Override
            public void onDone(DispatchTask task) {

            }

            @Override
            public void onOK(DispatchTask task) {
                if (task.resultEntity instanceof HomeResult) {
                    HomeResult result = (HomeResult) task.resultEntity;
                    // Stored even when result.data is null, in which case updateInfo returns
                    // without changing the banner.
                    homeDataEntity = result.data;
                }
                updateInfo();

                try {
                    // The raw string is saved even when the parsed result was not a HomeResult;
                    // updateAdInfo checks the code when it next reads the cache. A failed save is
                    // only printed.
                    SharedUtil.saveHomeResult(getActivity(), task.getResultsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The red fetch chains into the black one, and the login check may chain into the
                // notice and duty popups.
                getRedBlackData(false, 1);
                checkAuthority(false);
            }
        });
        showLoadTask.execute();
    }

    // 调查问卷

    QuestionResult questionResult;
    List<QuestionResult.DataEntity> questionList;
    /**
     * The questionnaire converted into a banner entry, or null; updateInfo appends it to advList.
     */
    HomeResult.HomeDataEntity.AdvEntity questionEntiy;

    /**
     * Fetches questionnaires, turns the first usable one into a banner entry, then redraws the
     * banner.
     */
    void getQuestionList(boolean showLoadingDialog) {
        Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
        ShowLoadTask showLoadTask = new ShowLoadTask(getActivity(),
                taskTag, containLayout, loadLayout, "", showLoadingDialog,
                iOnTryClickListener,
                BaseConstant.getQuestionInfo, hashMap, 1);
        showLoadTask.setParseClass(QuestionResult.class);
        showLoadTask.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {

            }

            @Override
            public void onDone(DispatchTask task) {

            }

            @Override
            public void onOK(DispatchTask task) {
                if (task.resultEntity instanceof QuestionResult) {
                    QuestionResult result = (QuestionResult) task.resultEntity;
                    if (result.data != null && result.data.size() > 0) {
                        questionList = result.data;
                        // Reset before the scan, so a response with no matching paper removes the
                        // old entry; a response with no data keeps it.
                        questionEntiy = null;
                        for (QuestionResult.DataEntity entity : questionList) {
                            // A paper qualifies when Available is "1" and STATE is "0" or "1"; the
                            // first such paper wins and the loop stops.
                            if (!entity.Available.equals("1")) {
                                continue;
                            }
                            if (entity.STATE.equals("0") || entity.STATE.equals("1")) {
                                questionEntiy = new HomeResult.HomeDataEntity.AdvEntity();
                                questionEntiy.title = entity.PaperName;
                                questionEntiy.htmlUrl = entity.PaperUrl;
                                // The questionnaire page always uses this same fixed image
                                // address.
                                questionEntiy.imgUrl = "http://media-bucket.example/android_1541465724377904j";
                                questionEntiy.brand = entity.GrpName;
                                questionEntiy.startTime = entity.CreateTime;
                                questionEntiy.endTime = entity.AvailableDate;
                                questionEntiy.id = entity.PaperId;
                                break;
                            }
                        }
                    }
                }
                updateInfo();
            }
        });
        showLoadTask.execute();
    }

    /**
     * Requests the home counts, adding customcode only when one is saved. On success,
     * numDataEntity is replaced and the function row is rebuilt; an exception while building the
     * request is printed.
     */
    private void getTotal(boolean showLoading) {
        try {
            Map<String, Object> hashMap = HttpUtil.getEncryMap(AppApplication.self());
            if (SharedUtil.getCustomcode(AppApplication.self()) != null) {
                hashMap.put("customcode", SharedUtil.getCustomcode(AppApplication.self()));
            }
            ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                    taskTag, homePageview, getString(R.string.task3), showLoading,
                    BaseConstant.getHomepageStatistics, hashMap, 1);
            showDialogTask.setParseClass(HomeNumberResult.class);
            showDialogTask.setiOnResultListener(new IOnResultListener() {
                @Override
                public void onError(DispatchTask task) {

                }

                @Override
                public void onDone(DispatchTask task) {

                }

                @Override
                public void onOK(DispatchTask task) {
                    if (task.resultEntity instanceof HomeNumberResult) {
                        HomeNumberResult result = (HomeNumberResult) task.resultEntity;
                        numDataEntity = result.data;
                        updateNumber();
                    }
                }
            });
            showDialogTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getQRTotal(boolean showLoading) {
        try {
            Map<String, Object> hashMap = HttpUtil.getEncryMap(AppApplication.self());
            // This endpoint takes the code as companyCode and also needs the user's warehouse
            // code.
            if (SharedUtil.getCustomcode(AppApplication.self()) != null) {
                hashMap.put("companyCode", SharedUtil.getCustomcode(AppApplication.self()));
            }
            // Reads the global user data directly. If that data is null, the exception is caught
            // by this method's try and no request is sent.
            hashMap.put("warehouseCode", BaseConstant.userDataEntity.wareHouseCode);
            ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                    taskTag, homePageview, getString(R.string.task3), showLoading,
                    BaseConstant.getIncompleteOrderCount, hashMap, 1);
            showDialogTask.setParseClass(HomeNumberResult.class);
            showDialogTask.setiOnResultListener(new IOnResultListener() {
                @Override
                public void onError(DispatchTask task) {

                }

                @Override
                public void onDone(DispatchTask task) {

                }

                @Override
                public void onOK(DispatchTask task) {
                    if (task.resultEntity instanceof HomeNumberResult) {
                        HomeNumberResult result = (HomeNumberResult) task.resultEntity;
                        qrNumDataEntity = result.data;
                        updateNumber();
                    }
                }
            });
            showDialogTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds all nine items from the latest values of both count sources, so whichever response
     * arrives second shows both sets of badges. Items 2, 4, 7 and 8 never carry a count.
     */
    private void updateNumber() {
        if (funList != null) {
            funList.clear();
        }
        funList.add(new FunctionItem("维修单接受", "0", numDataEntity.waitReceiveCount, R.mipmap.home_1));
        funList.add(new FunctionItem("维修单处理", "1", numDataEntity.repairAllOrderCount, R.mipmap.home_2));
        funList.add(new FunctionItem("物流查询", "2", 0, R.mipmap.home_3));
        funList.add(new FunctionItem("检查单接受", "3", numDataEntity.rcWaitCount, R.mipmap.home_4));
        funList.add(new FunctionItem("检查单处理", "4", 0, R.mipmap.home_5));
        funList.add(new FunctionItem("出入库扫码", "5", qrNumDataEntity.inoutNum, R.mipmap.home_6));
        funList.add(new FunctionItem("领料扫码", "6", qrNumDataEntity.repairNum, R.mipmap.home_7));
        funList.add(new FunctionItem("质量快报", "7", 0, R.mipmap.zlkb));
        funList.add(new FunctionItem("驻点服务", "8", 0, R.mipmap.stationservice_icon_zdfw));
        // The adapter shares funList, so this notify is enough to show the new counts. itemAdapter
        // must already exist, which initUltimate ensures.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the server whether the login is still valid. A dead account triggers the lock-out
     * dialog below, and a live one goes on to fetch the notice popup.
     */
    private void checkAuthority(boolean showLoadingDialog) {
        try {
            Map<String, Object> hashMap = HttpUtil.getEncryMap(AppApplication.self());
            if (SharedUtil.getCustomcode(AppApplication.self()) != null) {
                hashMap.put("customcode", SharedUtil.getCustomcode(AppApplication.self()));
            }
            ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                    taskTag, homePageview, getString(R.string.task3), showLoadingDialog,
                    BaseConstant.validateIsLogin, hashMap, 1);
            showDialogTask.setParseClass(CheckAuthorityResult.class);
            showDialogTask.setiOnResultListener(new IOnResultListener() {
                @Override
                public void onError(DispatchTask task) {

                }

                @Override
                public void onDone(DispatchTask task) {

                }

                @Override
                public void onOK(DispatchTask task) {
                    try {
                        if (task.resultEntity instanceof CheckAuthorityResult) {
                            CheckAuthorityResult result = (CheckAuthorityResult) task.resultEntity;
                            // is_live() false marks the account as no longer valid. A null data
                            // object throws here, the exception is caught below, and nothing else
                            // happens.
                            if (!result.getData().is_live()) {
                                // Shown after 1000 ms. The saved login, user id, vehicle and push
                                // settings are cleared as the dialog appears, before the user
                                // acts; confirming or dismissing then closes every screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        DialogUtil dialogUtil = new DialogUtil(getActivity());
                                        dialogUtil.setDismissKeyback(false);
                                        dialogUtil.setDismissOutside(false);
                                        dialogUtil.setOptionCount(1);
                                        dialogUtil.setTitle("提示");
                                        dialogUtil.showTipDialog(homePageview, "用户已失效，无法使用");
                                        SharedUtil.saveLoginResult(AppApplication.self(), "");
                                        SharedUtil.saveUserId(AppApplication.self(), "", "", "", "", "");
                                        SharedUtil.saveVehicleNoInfo(AppApplication.self(), "", "", "", "");
                                        SharedUtil.savePushSet(AppApplication.self(), false);
                                        dialogUtil.setiOnDismissListener(new IOnDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                                screenManager.closeAll();
                                            }
                                        });
                                        dialogUtil.setiOnDialogListener(new IOnDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                screenManager.closeAll();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onOther() {

                                            }
                                        });

                                    }
                                }, 1000);

                            } else {
                                getMessageData(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            showDialogTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 首页消息弹框.

    public void getMessageData(boolean showProgressDialog) {
        // Fetches the first page of up to ten notices. A failed request goes straight to the duty
        // popup. A success shows the duty popup only when dealMessagePopup reports it may, so at
        // most one of the two popups opens per check.
        Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
        // Paging values go as numbers here, while getDutyData sends them as strings.
        hashMap.put("page", 1);
        hashMap.put("pageSize", 10);
        ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                taskTag, homePageview, getString(R.string.task2), showProgressDialog,
                BaseConstant.getMessageList, hashMap, 1);
        showDialogTask.setParseClass(MessageResult.class);
        showDialogTask.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {

                getDutyData(false);
            }

            @Override
            public void onDone(DispatchTask task) {

            }

            @Override
            public void onOK(DispatchTask task) {
                if (task.resultEntity instanceof MessageResult) {
                    MessageResult result = (MessageResult) task.resultEntity;
                    if (dealMessagePopup(result.getData())) {
                        getDutyData(false);
                    }
                }
            }
        });
        showDialogTask.execute();
    }

    public void setMessageReaded(boolean showProgressDialog, String messageId) {
        Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
        // Marks the notice read on the server; no listener is attached, so the response is not
        // checked.
        hashMap.put("id", "" + messageId);
        ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                taskTag, homePageview, getString(R.string.task2), showProgressDialog,
                BaseConstant.setMessageReaded, hashMap, 1);
        showDialogTask.execute();
    }

    // 获取值班信息.
    public void getDutyData(boolean showProgressDialog) {
        // Fetches the first page of duty entries with type "0" and passes the data to
        // dealDutyPopup.
        Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
        hashMap.put("page", "1");
        hashMap.put("pageSize", "10");
        hashMap.put("type", "0");
        ShowDialogTask showDialogTask = new ShowDialogTask(getActivity(),
                taskTag, homePageview, getString(R.string.task2), showProgressDialog,
                BaseConstant.getDutyList, hashMap, 1);
        showDialogTask.setParseClass(DutyResult.class);
        showDialogTask.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {

            }

            @Override
            public void onDone(DispatchTask task) {

            }

            @Override
            public void onOK(DispatchTask task) {
                if (task.resultEntity instanceof DutyResult) {
                    DutyResult result = (DutyResult) task.resultEntity;
                    dealDutyPopup(result.getData());
                }
            }
        });
        showDialogTask.execute();
    }

    /**
     * 展示公告信息.
     */
    private boolean dealMessagePopup(List<MessageResult.MessageData> list) {
        // Looks only at the newest entry, list.get(0). Within its start/end window, an unread
        // notice is always shown. A read notice marked repeat is shown once per day: when the
        // saved id and saved date match this notice and today, it counts as already shown. Returns
        // whether the duty popup may follow.
        boolean dutyPopup = true;
        if (list != null && list.size() > 0) {
            MessageResult.MessageData messageData = list.get(0);
            long startTime = TimeUtil.tranFormatTime2(messageData.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long endTime = TimeUtil.tranFormatTime2(messageData.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            long currentTime = System.currentTimeMillis();
            if (currentTime <= endTime && currentTime >= startTime) {
                if ("0".equals(messageData.getIsReaded())) {
                    startMessagePopup(messageData);
                    dutyPopup = false;
                } else if ("1".equals(messageData.getIsRepeat())) {
                    if (messageData.getId().equals(SharedUtil.getMsgId())) {
                        if (!TimeUtil.getCurrentTime("yyyy-MM-dd").equals(SharedUtil.getMsgDate())) {
                            startMessagePopup(messageData);
                            dutyPopup = false;
                        }
                    } else {
                        startMessagePopup(messageData);
                        dutyPopup = false;
                    }
                }
            }
        }
        // A notice date saved today blocks the duty popup even when nothing is shown now.
        // startMessagePopup saves today's date at once, so a notice shown above also blocks it.
        if (TimeUtil.getCurrentTime("yyyy-MM-dd").equals(SharedUtil.getMsgDate())) {
            dutyPopup = false;
        }
        LogUtil.e("needDutyPopup= " + dutyPopup);
        return dutyPopup;
    }

    /**
     * 显示值班信息.
     */
    private boolean dealDutyPopup(DutyResult.DutyData data) {
        // Shows at most one duty entry per day, rotating through the list by taking the saved
        // position plus one and wrapping to 0 at the end. With three entries and a saved position
        // of 1 it shows entry 2; with a saved position of 2, 2 + 1 is not below 3, so it shows
        // entry 0.
        boolean showDuty = false;
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            long startTime = TimeUtil.tranFormatTime2(data.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long endTime = TimeUtil.tranFormatTime2(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            long currentTime = System.currentTimeMillis();
            if (currentTime <= endTime && currentTime >= startTime) {

                if (!(TimeUtil.getCurrentTime("yyyy-MM-dd").equals(SharedUtil.getDutyDate()))) {
                    int position = 0;
                    if (SharedUtil.getDutyPosition() + 1 < data.getList().size()) {
                        position = SharedUtil.getDutyPosition() + 1;
                    }
                    startMessagePopup(position, data.getList().get(position));
                    showDuty = true;
                }
            }
        }
        return showDuty;
    }

    private void startMessagePopup(final MessageResult.MessageData messageData) {
        // The id and today's date are saved at once, before the 500 ms delay, so a check that runs
        // in the meantime already treats this notice as shown today.
        SharedUtil.saveHomeMessageState(messageData.getId(), TimeUtil.getCurrentTime("yyyy-MM-dd"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay, the dialog opens and the notice is marked read on the server.
                new DialogUtil(getActivity()).showMessageDialog(titleText, messageData);
                setMessageReaded(false, messageData.getId());
            }
        }, 500);
    }

    private void startMessagePopup(final int position, final DutyResult.DutyEntity dutyEntityData) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the notice, the duty position and date are saved only when the delayed
                // task runs.
                SharedUtil.saveHomeDuty(position, TimeUtil.getCurrentTime("yyyy-MM-dd"));
                new DialogUtil(getActivity()).showDutyDialog(titleText, dutyEntityData);
            }
        }, 500);
    }

    private void getContactList() {
        // Loads the service contacts for the user's company code into contactResult, with the
        // loading view shown. It throws when BaseConstant.userDataEntity is null, and onResume's
        // try catches that.
        Map<String, Object> hashMap = HttpUtil.getEncryMap(getActivity());
        hashMap.put("cotomcode", "" + BaseConstant.userDataEntity.customcode);
        ShowLoadTask showLoadTask = new ShowLoadTask(getActivity(),
                taskTag, containLayout, loadLayout, "", true,
                iOnTryClickListener, BaseConstant.queryQCPList, hashMap, 1);
        showLoadTask.setParseClass(ContactResult.class);
        showLoadTask.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {
            }

            @Override
            public void onDone(DispatchTask task) {

            }

            @Override
            public void onOK(DispatchTask task) {
                try {
                    if (task.resultEntity instanceof ContactResult) {
                        ContactResult result = (ContactResult) task.resultEntity;
                        // contactResult is set before the size is logged, so a null data list
                        // throws only after the update; the exception is printed.
                        contactResult = result;
                        LogUtil.e("contactList=" + result.getData().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        showLoadTask.execute();
    }
}
