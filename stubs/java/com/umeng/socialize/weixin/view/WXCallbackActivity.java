/*
 * Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view, not served): WeChat starts it to
 * return a share result; ShareAction reports by itself here, so it has nothing to hand on and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
