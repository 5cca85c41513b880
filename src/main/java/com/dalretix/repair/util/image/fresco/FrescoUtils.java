/*
 * Starts Fresco with Java-only pipeline options, and loads images into a SimpleDraweeView with
 * downsampling to a requested size. init must run once before any drawee view is used.
 */
package com.dalretix.repair.util.image.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Fresco setup and image loading with a decode size limit. */
public class FrescoUtils {
    /** Java buffer memory chunks and the Java transcoder, which need no native libraries. */
    public static void init(Context context) {
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }

    /** Loads url decoded at most at width x height; an empty url clears the view. */
    public static void displayImage(SimpleDraweeView view, String url, int width, int height) {
        // An empty or null url sets no controller. Otherwise the request decodes at most width by
        // height pixels, and passing the view's old controller lets Fresco reuse it instead of
        // building a new one.
        view.setController(TextUtils.isEmpty(url) ? null : Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .setOldController(view.getController()).build());
    }
}
