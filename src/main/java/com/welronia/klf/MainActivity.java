package com.welronia.klf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hyphenate.chat.EMClient;
import com.welronia.base.BaseActivity;
import com.welronia.base.callback.ActionKey;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.klf.modle.account.AccountFragment;
import com.welronia.klf.modle.customer.CustomerResourceFragment;
import com.welronia.klf.modle.home.HomeFragment;
import com.welronia.klf.modle.house.HouseResourceFragment;
import com.welronia.klf.modle.msg.MsgFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: 首页, 房源, 客源, 消息, 我的 五个标签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_house, R.id.main_tab_customer,
            R.id.main_tab_msg, R.id.main_tab_account};
    private static final int TAB_MSG = 3;
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabGroup;
    private int mCurrentTab = -1;
    /** 公告/房源/客源消息有未读 */
    private boolean mHasUnreadNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mTabGroup = findViewById(R.id.main_tab_group);
        mTabGroup.setOnCheckedChangeListener(this);
        showTab(0);
        EventBusFactory.getBus().register(this);
        jumpToMsgIfAsked(getIntent());
        updateMsgBadge();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jumpToMsgIfAsked(intent);
    }

    @Override
    protected void onDestroy() {
        EventBusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * 聊天通知点进来时 (MSG_FROM_TYPE, 或冷启动时的 jump_from_Activity) 打开消息标签
     */
    private void jumpToMsgIfAsked(Intent intent) {
        if (intent.hasExtra("MSG_FROM_TYPE")
                || CoreConstants.JUMP_TO_MF.equals(intent.getStringExtra(CoreConstants.JUMP_FROM_ACTIVITY))) {
            mTabGroup.check(TAB_IDS[TAB_MSG]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        if (event.type == AppEvent.Type.UPDATE_BADGE_ITEM_COUNT) {
            updateMsgBadge();
        } else if (event.type == AppEvent.Type.JUMP_TO_MSG) {
            mTabGroup.check(TAB_IDS[TAB_MSG]);
        }
    }

    @Override
    public String callBack(CallBackEntry entry) {
        if (ActionKey.FRAG_REFRESH_MSG_TAB.equals(entry.action())) {
            mHasUnreadNotice = entry.firstBlooen();
            updateMsgBadge();
            return "true";
        }
        return super.callBack(entry);
    }

    /**
     * 有未读的消息或聊天时, 消息标签上显示红点
     */
    private void updateMsgBadge() {
        boolean unread = mHasUnreadNotice || EMClient.getInstance().chatManager().getUnreadMessageCount() > 0;
        ((RadioButton) findViewById(TAB_IDS[TAB_MSG]))
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, unread ? R.drawable.main_tab_badge : 0, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
                return;
            }
        }
    }

    private void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.main_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    /**
     * 各标签的页面
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new HouseResourceFragment();
            case 2:
                return new CustomerResourceFragment();
            case 3:
                return new MsgFragment();
            default:
                return new AccountFragment();
        }
    }
}
