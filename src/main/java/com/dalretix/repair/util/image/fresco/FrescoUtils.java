package com.dalretix.repair.util.image.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Fresco setup and image loading with a decode size limit. */
public class FrescoUtils {
    public static void init(Context context) {
        Fresco.initialize(context);
    }

    /** Loads url decoded at most at width x height; an empty url clears the view. */
    public static void displayImage(SimpleDraweeView view, String url, int width, int height) {
        view.setController(TextUtils.isEmpty(url) ? null : Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .setOldController(view.getController()).build());
    }
}
