/*
 * Pages through the image URLs passed in the photoList extra and shows a "current/total" counter.
 * initComponent copies the list, and only when it is non-empty sets the counter to 1/N and
 * attaches the adapter. onPageSelected keeps the counter in step as the pages change.
 */
package com.welronia.klf.modle.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welronia.base.BaseActivity;
import com.welronia.base.config.GlideApp;
import com.welronia.klf.R;

import java.util.ArrayList;
import java.util.Collection;

public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.text_number)
    TextView numberTv;
    private ArrayList<String> imageUrls = new ArrayList<>();


    @Override
    protected void initComponent(Bundle savedInstanceState) {
        imageUrls.clear();
        imageUrls.addAll((Collection<String>) getIntent().getSerializableExtra("photoList"));
        if (imageUrls.size() != 0) {
            numberTv.setText(1 + "/" + imageUrls.size());
            viewPager.setAdapter(new ViewPagerAdapter());
            viewPager.setOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so the third of five pages shows 3/5.
        numberTv.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and added to the container; destroyItem removes it again
            // when the pager drops that page.
            View view = LayoutInflater.from(PhotoViewActivity.this).inflate(R.layout.item_viewpager_image, null);
            container.addView(view);
            ImageView img = view.findViewById(R.id.img);

            String url = imageUrls.get(position);

            // Loads the URL as a bitmap and shows house_default_pic if the load fails.
            GlideApp.with(PhotoViewActivity.this)
                    .asBitmap()
                    .error(R.drawable.house_default_pic)
                    .load(url)
                    .into(img);

            return view;
        }
    }
}
