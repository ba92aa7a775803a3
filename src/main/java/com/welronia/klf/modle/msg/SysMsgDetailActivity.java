/*
 * Fetches one system message by id, shows its title, content and a date/source line, and then
 * sends the same id to readNotice. startAction passes the id under the "MSG_ID" extra, and
 * initComponent reads it back. A flatMap chains the detail request into the readNotice call.
 */
package com.welronia.klf.modle.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.SystemMsgDetail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 当前文件用途：系统消息正文
 **/
public class SysMsgDetailActivity extends BaseTitleBarActivity {

    @BindView(R.id.msg_detail_title)
    TextView title;

    @BindView(R.id.msg_detail_content)
    TextView content;

    @BindView(R.id.msg_detail_time)
    TextView time;


    /**
     * Holds the id read from the "MSG_ID" extra, or -1 when the extra is absent.
     */
    private int msgId;

    /**
     * The extra key must match the one initComponent reads, and an id of -1 would be treated as no
     * id at all.
     */
    public static void startAction(Activity activity, int msgId) {
        Intent intent = new Intent(activity, SysMsgDetailActivity.class);
        intent.putExtra("MSG_ID", msgId);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_msg_detail;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.msg_detail, -1, R.mipmap.nav_back_black, -1);
        // getIntExtra returns -1 when the extra is missing, and the guard below then makes no
        // network calls.
        msgId = getIntent().getIntExtra("MSG_ID", -1);
        if (msgId != -1) {
            // Show the detail, then pass the id on so the notice can be marked as read
            ApiEngine.instance().getSysMsgDetail(msgId + "").flatMap(new Function<SystemMsgDetail, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(SystemMsgDetail systemMsgDetail) throws Exception {
                    if (systemMsgDetail != null) {
                        title.setText(systemMsgDetail.title);
                        content.setText(systemMsgDetail.content);
                        // Joins the labelled date segment, which ends in spaces, with the labelled
                        // source segment into the single line shown in the time view.
                        String timeStr = StringUtils.checkNull("发布时间 ", systemMsgDetail.createDate, "   ") + StringUtils.checkNull("来源: ", systemMsgDetail.noticeSource, "");
                        time.setText(timeStr);
                        // Re-emits the id as a string so the subscriber can pass it on.
                        return Observable.just(msgId + "");
                    } else {
                        // An empty string tells onSuccess to skip the readNotice call when no
                        // detail came back.
                        return Observable.just("");
                    }
                }
            })
                    .subscribe(new CallBackSubscriber<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if (!StringUtils.isEmpty(s)) {
                                // The response body is ignored, because onSuccess does nothing
                                // with it.
                                ApiEngine.instance().readNotice(s).subscribe(new CallBackSubscriber<NullEntity>() {
                                    @Override
                                    public void onSuccess(NullEntity nullEntity) {
                                    }
                                });
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title-bar button, set up with the back icon in setTitleBar, closes this
            // screen.
            case R.id.common_title_bar_left:
                finish();
                break;
        }
    }
}
