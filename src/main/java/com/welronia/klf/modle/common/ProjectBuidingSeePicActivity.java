/*
 * Shows a swipeable, full-screen gallery of images whose URLs or file paths arrive in the
 * launching Intent. initComponent reads the list, registers with EventBus and hands the list to
 * handleUrl, which fills mList and attaches a SeePicAdapter that builds one
 * ProjectBuildingSeePicFragment per entry. The activity closes when any page posts a
 * COLSE_SEE_PIC_ACTIVITY event carrying TRUE. Registration in initComponent must stay paired with
 * the unregister in onDestroy.
 */
package com.welronia.klf.modle.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welronia.base.BaseActivity;
import com.welronia.base.event.AppEvent;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectBuidingSeePicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Filled from the "ALBUMID" extra, or 0 when the activity is started without it.
     */
    private long mAlbumId;
    TextView tvContent;
    TextView tvSerial;
    TextView tvShare;
    TextView tvDown;
    private List<String> mList = new ArrayList<>();
    ViewPager mViewPager;
    SeePicAdapter mAdapter;
    private List<String> mUrls = new ArrayList<>();
    private int currPosition = 0;

    public static void startAction(Context ctx, long albumId) {
        Intent i = new Intent(ctx, ProjectBuidingSeePicActivity.class);
        i.putExtra("ALBUMID", albumId);
        ctx.startActivity(i);
    }

    /**
     * Opens the viewer on the given image list, starting at index currentItem.
     */
    public static void startAction(Context ctx, ArrayList<String> imgUrls, int currentItem) {
        Intent i = new Intent(ctx, ProjectBuidingSeePicActivity.class);
        i.putStringArrayListExtra("POST_IMGURL", imgUrls);
        i.putExtra("POST_CURRENTITEM", currentItem);
        ctx.startActivity(i);
    }

    public static void startAction(Context ctx, ArrayList<String> imgUrls,String content, int currentItem) {
        Intent i = new Intent(ctx, ProjectBuidingSeePicActivity.class);
        i.putStringArrayListExtra("POST_IMGURL", imgUrls);
        i.putExtra("POST_CONTENT", content);
        i.putExtra("POST_CURRENTITEM", currentItem);
        ctx.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_see_pic;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        StatusBarUtil.tranlateStatusBar(this);
        mAlbumId = getIntent().getLongExtra("ALBUMID", 0);
        // This is null when the activity is started through the album-id overload, and then no
        // adapter is ever set, so the pager stays empty.
        mUrls = getIntent().getStringArrayListExtra("POST_IMGURL");
        // Must run before any page can post the close event, or that event is not delivered here.
        EventBus.getDefault().register(this);
        mViewPager = (ViewPager) findViewById(R.id.activity_project_see_pic_viepager);
        mViewPager.addOnPageChangeListener(this);
        if (mUrls != null) {// 动态详情
            handleUrl(mUrls);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Subscribe
    public void onEventMainThread(AppEvent<Boolean> event) {
        // Reacts only to the close event type carrying TRUE, so events of other types reaching
        // this subscriber are ignored.
        if (event.type == AppEvent.Type.COLSE_SEE_PIC_ACTIVITY && event.value == Boolean.TRUE) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page now showing, e.g. 2 after the user swipes to the third image.
        currPosition = position;
        if (mUrls != null) {//动态详情
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Copies the list into mList, because the adapter's getCount and getItem read mList and not
     * the list passed in.
     */
    void handleUrl(List<String> data) {
        mList.clear();
        mList.addAll(data);
        mAdapter = new SeePicAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        if (mUrls != null) {
            // Runs after setAdapter, so the start index from the Intent (default 0) refers to
            // pages that already exist.
            mViewPager.setCurrentItem(getIntent().getIntExtra("POST_CURRENTITEM", 0));
        }
    }

    class SeePicAdapter extends FragmentPagerAdapter {
        /**
         * Builds the same tag FragmentPagerAdapter gives its fragments, "android:switcher:" +
         * pager id + ":" + item id, where the item id is the position by default.
         */
        private String cacheOfTag(int vId, long id) {
            return "android:switcher:" + vId + ":" + id;
        }

        public SeePicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses a page fragment the manager already holds under that tag, for example after
            // the activity is recreated, so no duplicate is built.
            ProjectBuildingSeePicFragment fragment = (ProjectBuildingSeePicFragment) getSupportFragmentManager().
                    findFragmentByTag(cacheOfTag(mViewPager.getId(), position));
            if (fragment == null) {
                // A new page receives only its own URL, through the fragment's arguments.
                fragment = ProjectBuildingSeePicFragment.newInstance(mList.get(position));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

}
