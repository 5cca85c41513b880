package com.dalretix.repair.util.image.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco setup and image loading with a decode size limit.
 */
public class FrescoUtils {

    public static void init(Context context) {
        Fresco.initialize(context);
    }

    /**
     * Loads url into the view, decoded at most at width x height. An empty url clears the view.
     */
    public static void displayImage(SimpleDraweeView view, String url, int width, int height) {
        if (view == null) {
            return;
        }
        if (url == null || url.length() == 0) {
            view.setController(null);
            return;
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(request);
        controllerBuilder.setOldController(view.getController());
        view.setController(controllerBuilder.build());
    }
}
