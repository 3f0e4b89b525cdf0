/*
 * Supplies banner pages that load an image from a URL with Glide into an ImageView stretched to
 * fill the page.
 */
package com.eltero.myUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 轮播图的一页：用Glide加载网络图片
 */
public class ImageViewUrlHolder implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Glide loads the image asynchronously, so it appears some time after this call; imageView
        // must already exist from createView.
        Glide.with(context).load(data).into(imageView);
    }
}
