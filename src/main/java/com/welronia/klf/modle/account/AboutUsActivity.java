/*
 * Shows the About screen: a white title bar with a back icon and the screen title, plus a line
 * with the app name and the version name read by SystemUtil. Callers open it through the static
 * startActivity. The only click handler shows a toast saying the feature is in development.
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
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.SystemUtil;
import com.welronia.klf.R;

public class AboutUsActivity extends BaseTitleBarActivity {

    @BindView(R.id.text_version)
    TextView versionTv;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_about_us));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));

        // For example, version name 1.2.0 shows the app name followed by (版本号1.2.0) in full-width
        // parentheses.
        versionTv.setText("客立方（版本号" + SystemUtil.getVersionName(this) + "）");
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @OnClick(R.id.text_function)
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.text_function:
                ToastUtil.showInfo(this, "功能开发中");
                break;
        }
    }
}
