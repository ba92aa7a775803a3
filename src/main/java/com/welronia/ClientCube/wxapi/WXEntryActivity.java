package com.welronia.ClientCube.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调方法
 */
public class WXEntryActivity extends WXCallbackActivity {

}
