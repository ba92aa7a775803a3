/*
 * Shows the act_msg layout under a translucent status bar, moves its back image button down by the
 * status bar's height so the bar does not cover it, and closes the screen when that button is
 * clicked.
 */
package com.welronia.klf.modle.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.welronia.base.BaseActivity;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.act_msg_back_img)
    ImageButton back;

    @Override
    public int getLayoutId() {
        return R.layout.act_msg;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        StatusBarUtil.tranlateStatusBar(this);
        // push the back button below the translucent status bar
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) back.getLayoutParams();
        // The top margin is the status bar height in pixels, and the other three margins are
        // forced to 0. The cast above throws ClassCastException unless the button's parent is a
        // LinearLayout.
        lp.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        back.setLayoutParams(lp);

        setOnRippleClickListener(back);
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; any other view id is ignored.
        switch (v.getId()){
            case R.id.act_msg_back_img:
                finish();
                break;
        }
    }
}
