/*
 * Shows the app's total cache size from ClearCacheUtil and clears the cache on request. The size
 * is read once in initComponent. Tapping the clear button posts a CLEAR_CACHE event on the shared
 * bus, deletes the cache, and then sets the label to a fixed 0K without measuring again.
 */
package com.welronia.klf.modle.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.utils.ClearCacheUtil;
import com.welronia.klf.R;

public class ClearCacheActivity extends BaseTitleBarActivity {

    @BindView(R.id.text_cache)
    TextView cacheTv;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_clear_cache));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        // If measuring the cache throws, the trace is printed and the label keeps whatever text
        // the layout gives it.
        try {
            cacheTv.setText(ClearCacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,ClearCacheActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_cache;
    }


    @OnClick({R.id.text_clear_cache})
    public void actionClick(View view){
        switch (view.getId()){
            case R.id.text_clear_cache:
                // Other screens learn of the clear through this CLEAR_CACHE event. This activity
                // never registers on the bus; it only posts, which is why onDestroy has nothing to
                // unregister.
                EventBusFactory.getBus().post(new AppEvent<Boolean>(AppEvent.Type.CLEAR_CACHE, true));
                ClearCacheUtil.clearAllCache(this);
                // The label is not recomputed after clearing, so it shows this fixed text even if
                // some cache remains.
                cacheTv.setText("0K");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
