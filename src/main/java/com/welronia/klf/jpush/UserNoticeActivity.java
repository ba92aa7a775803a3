/*
 * Screen with a title bar that shows the login layout and does no setup of its own in
 * initComponent.
 */
package com.welronia.klf.jpush;

import android.os.Bundle;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.klf.R;

public class UserNoticeActivity extends BaseTitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }
}
