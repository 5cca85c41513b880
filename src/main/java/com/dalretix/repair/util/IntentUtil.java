/*
 * Builds explicit Intents for the web, almighty-extend and recommend-buy-car screens and starts
 * them from the given Context. The two web entry points share web() and differ only in the
 * INTENT_TYPE value and in whether an imgUrl extra is added.
 */
package com.dalretix.repair.util;

import android.content.Context;
import android.content.Intent;

import com.dalretix.repair.activity.market.AlmightyExtendActivity;
import com.dalretix.repair.activity.market.RecommendBuyCarActivity;
import com.dalretix.repair.activity.web.WebActivity;

/** Opens the web screen and the recommend-car screens with their extras. */
public class IntentUtil {
    public static void intent2Web(Context context, String title, String url) {
        // Passes a null imgUrl, so the extra is present but null.
        intent2Web(context, title, url, null);
    }

    public static void intent2Web(Context context, String title, String url, String imgUrl) {
        // No FLAG_ACTIVITY_NEW_TASK is added anywhere here, so callers pass an Activity context.
        context.startActivity(web(context, title, url, 2).putExtra("imgUrl", imgUrl));
    }

    public static void intent3Web(Context context, String title, String url) {
        // Unlike intent2Web, this sets no imgUrl extra.
        context.startActivity(web(context, title, url, 3));
    }

    public static void intent2AlmightyExtendActivity(Context context, int type) {
        context.startActivity(new Intent(context, AlmightyExtendActivity.class)
                .putExtra(BaseConstant.INTENT_TYPE, type));
    }

    public static void intent2RecommendBuyCarActivity(Context context, String brand) {
        context.startActivity(new Intent(context, RecommendBuyCarActivity.class).putExtra("brand", brand));
    }

    // INTENT_TYPE tells which call opened the web screen (2 or 3).
    private static Intent web(Context context, String title, String url, int type) {
        return new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url)
                .putExtra(BaseConstant.INTENT_TYPE, type);
    }
}
