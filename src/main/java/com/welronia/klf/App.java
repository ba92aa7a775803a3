/*
 * Sets up each app process: stores the instance for instance(), starts push and statistics, starts
 * the Hyphenate chat client with its message listener in the main process only, and then restores
 * the saved login into GlobalVarManager. instance() returns null until onCreate has run.
 */
package com.welronia.klf;

import android.app.Application;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.base.utils.ProcessHelper;
import com.welronia.base.utils.StatisticHelper;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.SystemUtil;
import com.welronia.klf.entry.UserLoginResultBean;
import com.welronia.klf.modle.msg.ChatMsgListener;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口
 */
public class App extends Application {
    private static App sInstance;

    public static App instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK inits so anything they call back can already reach App.instance().
        sInstance = this;
        // 推送
        JPushInterface.setDebugMode(SystemUtil.isDebug(this));
        JPushInterface.init(this);
        // 统计
        StatisticHelper.init(this);
        // 环信只在主进程初始化
        if (ProcessHelper.isLocalAppProcess(this, getPackageName())) {
            // Application.onCreate runs in every process of the app, so the check keeps the chat
            // client and listener to the main one.
            EMOptions options = new EMOptions();
            // Friend invitations are accepted without asking the user.
            options.setAcceptInvitationAlways(true);
            EMClient.getInstance().init(this, options);
            EMClient.getInstance().chatManager().addMessageListener(new ChatMsgListener());
        }
        restoreLoginResult();
    }

    /**
     * 冷启动时从保存的登录信息恢复登录结果
     */
    private void restoreLoginResult() {
        String session = GlobalSPUtils.getString("user_session");
        // Without a saved session nothing is restored and mLoginResultBean keeps its current
        // value.
        if (StringUtils.isEmpty(session)) {
            return;
        }
        UserLoginResultBean bean = new UserLoginResultBean();
        bean.sessionId = session;
        bean.userMobile = GlobalSPUtils.getString("user_account");
        bean.userCompanyName = GlobalSPUtils.getString("user_company");
        bean.userHeadImg = GlobalSPUtils.getString("user_image");
        bean.citycode = GlobalSPUtils.getString("user_citycode");
        bean.isBelongToShop = GlobalSPUtils.getBoolean("user_belong_shop");
        String userId = GlobalSPUtils.getString("userId");
        // userId is stored as text: empty gives 0, and text that is not an integer makes parseInt
        // throw.
        bean.userId = StringUtils.isEmpty(userId) ? 0 : Integer.parseInt(userId);
        GlobalVarManager.instance().mLoginResultBean = bean;
    }
}
