package com.dalretix.repair.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalretix.repair.activity.market.AlmightyExtendActivity;
import com.dalretix.repair.activity.market.RecommendBuyCarActivity;
import com.dalretix.repair.activity.web.WebActivity;

/**
 * Opens the web screen and the recommend-car screens with their extras.
 */
public class IntentUtil {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IMG_URL = "imgUrl";
    public static final String EXTRA_BRAND = "brand";
    /** INTENT_TYPE values telling which intent2Web/intent3Web call opened the web screen. */
    public static final int WEB_TYPE_2 = 2;
    public static final int WEB_TYPE_3 = 3;

    public static void intent2Web(Context context, String title, String url) {
        intent2Web(context, title, url, null);
    }

    public static void intent2Web(Context context, String title, String url, String imgUrl) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        if (imgUrl != null) {
            intent.putExtra(EXTRA_IMG_URL, imgUrl);
        }
        intent.putExtra(BaseConstant.INTENT_TYPE, WEB_TYPE_2);
        start(context, intent);
    }

    public static void intent3Web(Context context, String title, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(BaseConstant.INTENT_TYPE, WEB_TYPE_3);
        start(context, intent);
    }

    public static void intent2AlmightyExtendActivity(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AlmightyExtendActivity.class);
        intent.putExtra(BaseConstant.INTENT_TYPE, type);
        start(context, intent);
    }

    public static void intent2RecommendBuyCarActivity(Context context, String brand) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RecommendBuyCarActivity.class);
        intent.putExtra(EXTRA_BRAND, brand);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
