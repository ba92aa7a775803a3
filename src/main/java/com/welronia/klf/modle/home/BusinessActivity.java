/*
 * Shows twelve placeholder business rows, each with a rob button. A tap flies a copy of a fixed
 * image along a quadratic curve from that button to the robbed icon, then raises the robbed
 * counter. The adapter forwards child clicks to addRobbedBag. addRobbedBag measures window
 * positions relative to bsRl, builds the path and drives an 800 ms linear animator that moves the
 * copy through PathMeasure. The robbed icon opens RobbedActivity, and the title bar's left button
 * finishes.
 */
package com.welronia.klf.modle.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.klf.R;
import com.welronia.klf.entry.BusinessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 商机
 */
public class BusinessActivity extends BaseTitleBarActivity {
    @BindView(R.id.business_recycler)
    RecyclerView bsRecycler;
    @BindView(R.id.business_robbed_img)
    ImageView bsImg;
    @BindView(R.id.business_robbed_num_tv)
    TextView bsNumTv;
    @BindView(R.id.act_business_rl)
    RelativeLayout bsRl;

    /**
     * Measure of the latest flight path; the update listener samples positions from it.
     */
    private PathMeasure mPathMeasure;
    /**
     * 贝塞尔曲线中间过程的点的坐标
     */
    private float[] mCurrentPosition = new float[2];
    private BusinessAdapter adapter;
    /**
     * Count of finished flights shown in bsNumTv; it rises only at animation end.
     */
    private int i = 0;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.home_icon_business, -1, R.drawable.icon_back, -1);
        initView();
    }

    private List<BusinessBean> data = new ArrayList<>();

    private void initView() {
        // The activity handles this click itself; onClick dispatches on view id.
        bsImg.setOnClickListener(this);
        // The loop's own i shadows the counter field, which stays untouched; each bean is an empty
        // placeholder.
        for (int i = 0; i < 12; i++) {
            BusinessBean businessBean = new BusinessBean();
            data.add(businessBean);
        }
        bsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessAdapter(R.layout.item_business, data);
        bsRecycler.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business;
    }

    /**
     * 启动商机页面
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BusinessActivity.class);
        // NEW_TASK allows starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_robbed_img://抢到的奖券
                startActivity(new Intent(this, RobbedActivity.class));
                break;
            case R.id.common_title_bar_left://返回
                finish();
                break;
        }
    }

    class BusinessAdapter extends BaseQuickAdapter<BusinessBean, BaseViewHolder> {
        public BusinessAdapter(int layoutResId, @Nullable List<BusinessBean> data) {
            super(layoutResId, data);
            setOnItemChildClickListener(listener);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessBean item) {
            // Registers the rob image for child clicks so the listener below receives them.
            helper.addOnClickListener(R.id.business_rob_img);
        }

        BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                addRobbedBag((ImageView) view);
            }
        };
    }

    /**
     * 加入抢到的数组
     *
     * @param imageView 被点击的图片view
     */
    private void addRobbedBag(final ImageView imageView) {

        //1.创建抛物落下的图片View
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(getResources().getDrawable(R.drawable.rob));
        // The 100 by 100 copy sits at bsRl's top-left before translation, so translation values
        // act as coordinates inside bsRl.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        bsRl.addView(goods, params);

        //2.得到父布局的起始点坐标（用于辅助计算动画开始/结束时的点的坐标）
        int[] parentLocation = new int[2];
        bsRl.getLocationInWindow(parentLocation);

        //3.得到被点击图片的坐标（用于计算动画开始时的点的坐标）
        int[] startLoc = new int[2];
        imageView.getLocationInWindow(startLoc);

        //4.得到抢到图标的坐标（用于计算动画结束时的点的坐标）
        int[] endLoc = new int[2];
        bsImg.getLocationInWindow(endLoc);

        //5.起始点：被点击图片起始点 - 父布局起始点 + 该图片宽高的一半
        final float startX = startLoc[0] - parentLocation[0] + imageView.getWidth() / 2;
        final float startY = startLoc[1] - parentLocation[1] + imageView.getHeight() / 2;

        //6.终点坐标：抢到图标起始点 - 父布局起始点 + 图标宽度的1/5
        float toX = endLoc[0] - parentLocation[0] + bsImg.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        //7.计算中间动画的插值坐标（贝塞尔曲线）（其实就是用贝塞尔曲线来完成起终点的过程）
        Path path = new Path();
        path.moveTo(startX, startY);//起始点
        // The control point lies at the horizontal midpoint at the start's height, so the copy
        // first moves sideways, then curves down to the end; above it is (490, 340).
        path.quadTo((startX + toX) / 2, startY, toX, toY);//终点
        mPathMeasure = new PathMeasure(path, false); //使用path对动画的过程进行设置

        //8.运动轨迹设置
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new LinearInterpolator());//匀速线性插值器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the x and y at that distance into mCurrentPosition; the tangent
                // is unused, hence null.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);//mCurrentPosition此时就是中间距离点的坐标值
                // 将当前的位置赋值给移动的图片
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        //9.属性动画结束后要做的事
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                i++;
                bsNumTv.setText(String.valueOf(i));
                // Each flight removes its own copy, so copies do not pile up in bsRl.
                bsRl.removeView(goods);//移除移动的图片
            }
        });
    }
}
