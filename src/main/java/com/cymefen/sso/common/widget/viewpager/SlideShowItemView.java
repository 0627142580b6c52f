/*
 * Home ad carousel built on a SlideUnConflictViewPager that it adds to itself. startHomeAdRequest
 * filters the given list into images, sets a new pager adapter and, with two or more ads,
 * schedules the next Runnable on the main-thread handler. That Runnable turns one page and
 * re-posts itself every INTERVAL milliseconds. Removing it before each load and on detach keeps at
 * most one pending.
 */
package com.cymefen.sso.common.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.bean.home.HomeAdvertisementBean;
import com.cymefen.sso.utils.Utils;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home ad carousel: shows the ads of position "1", turns the page every 4 s when there are two or
 * more, and opens an ad's link in HomeWebViewActivity when tapped.
 */
public class SlideShowItemView extends FrameLayout {

    private static final long INTERVAL = 4000;
    private final SlideUnConflictViewPager viewPager;
    private final List<HomeAdvertisementBean> images = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wraps from the last page to the first: with 3 ads on page 2, (2 + 1) % 3 = 0. It stops
     * re-posting once fewer than two ads remain.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() >= 2) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public SlideShowItemView(Context context) {
        this(context, null);
    }

    public SlideShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new SlideUnConflictViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the list the adapter reads, not a copy.
     */
    public List<HomeAdvertisementBean> getImages() {
        return images;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Shows the home ads (position "1") of the list; with none, the view is hidden. */
    public void startHomeAdRequest(List<HomeAdvertisementBean> advList) {
        // Cancels a scheduled page turn first, so calling this again does not leave two timers
        // each turning the pager.
        handler.removeCallbacks(next);
        images.clear();
        if (advList != null) {
            for (HomeAdvertisementBean bean : advList) {
                // Null entries and ads of any other position are dropped; the position is compared
                // as the string "1".
                if (bean != null && "1".equals(bean.getAdvertisePositon())) {
                    images.add(bean);
                }
            }
        }
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
        // A new adapter is set even for an empty list, so pages of an earlier load are not kept.
        viewPager.setAdapter(new AdAdapter());
        if (images.size() >= 2) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the handler does not keep turning pages of a view that has left the
        // window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final HomeAdvertisementBean bean = images.get(position);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only a non-empty picture address is passed to GlideUtils; otherwise the page stays a
            // blank ImageView.
            if (Utils.isNotEmpty(bean.getAdvertisePic())) {
                GlideUtils.showImg(image, bean.getAdvertisePic(), R.mipmap.ad);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = bean.getAdvertiselink();
                    // Links that are empty or the literal text "null" are ignored, so a tap on
                    // such an ad does nothing.
                    if (!TextUtils.isEmpty(link) && !"null".equals(link)) {
                        Intent intent = new Intent(getContext(), HomeWebViewActivity.class);
                        intent.putExtra("url", link);
                        intent.putExtra("title", bean.getAdvertiseName());
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(getContext() instanceof android.app.Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        getContext().startActivity(intent);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
