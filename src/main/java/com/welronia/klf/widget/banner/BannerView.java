package com.welronia.klf.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welronia.klf.entry.HomePageBannerEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图
 * Pages through the banner pictures, loaded with Glide and center-cropped. With more than one it
 * turns to the next page every few seconds, back to the first after the last, and holds still
 * while a finger is on it.
 */
public class BannerView extends ViewPager {

    private static final long CYCLE_INTERVAL = 4000;

    private List<HomePageBannerEntry> mBanners = new ArrayList<>();

    private Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mBanners.size();
            if (count > 1) {
                int next = (getCurrentItem() + 1) % count;
                // The jump back to the first page is not animated across all the others.
                setCurrentItem(next, next != 0);
                postDelayed(this, CYCLE_INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始显示, from the first picture; each entry's pic is a URL or file:///android_asset path.
     */
    public void start(List<HomePageBannerEntry> banners) {
        mBanners = banners == null ? new ArrayList<HomePageBannerEntry>() : new ArrayList<>(banners);
        setAdapter(new BannerAdapter());
        startCycle();
    }

    private void startCycle() {
        removeCallbacks(mCycleRunnable);
        if (mBanners.size() > 1) {
            postDelayed(mCycleRunnable, CYCLE_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mCycleRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startCycle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycleRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            HomePageBannerEntry banner = mBanners.get(position);
            // Glide follows the ImageView's scale type, so the picture is center-cropped.
            Glide.with(container.getContext()).load(banner == null ? null : banner.pic).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
