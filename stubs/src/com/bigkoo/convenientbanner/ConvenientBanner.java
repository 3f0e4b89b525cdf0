// Stand-in for Bigkoo's com.bigkoo.convenientbanner.ConvenientBanner (no registry serves it): one page per item
// made through the holder, flipped every given interval; a tap reports the shown page. No page indicator is
// drawn, so its alignment changes nothing.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends ViewFlipper {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, data.get(i));
            addView(page);
        }
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        return this;
    }

    public ConvenientBanner setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(getDisplayedChild());
            }
        });
        return this;
    }

    public ConvenientBanner startTurning(long interval) {
        setFlipInterval((int) interval);
        startFlipping();
        return this;
    }

    public void stopTurning() {
        stopFlipping();
    }
}
