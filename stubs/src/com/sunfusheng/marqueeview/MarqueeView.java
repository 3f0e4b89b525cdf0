// Stand-in for sunfusheng's com.sunfusheng.marqueeview.MarqueeView (no registry serves it): a ViewFlipper
// with one TextView a line, flipped with the given animations.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed interval, while the library reads the interval and text style from layout
        // attributes, which this stub ignores.
        setFlipInterval(3000);
    }

    public void startWithList(List<String> notices) {
        removeAllViews();
        for (String notice : notices) {
            TextView line = new TextView(getContext());
            line.setSingleLine();
            line.setText(notice);
            addView(line);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void startWithList(List<String> notices, int inAnimResId, int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        startWithList(notices);
    }
}
