/*
 * Shows one company notice and marks it read. initComponent takes the notice id from the MSG_ID
 * extra and fetches the detail. The flatMap step fills the title, content and time views and
 * passes the id on, so the subscriber can call readNotice. A null detail passes an empty string
 * instead, and no read request is made.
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

public class CompanyMsgDetailActivity extends BaseTitleBarActivity {

    @BindView(R.id.msg_detail_title)
    TextView title;

    @BindView(R.id.msg_detail_content)
    TextView content;

    @BindView(R.id.msg_detail_time)
    TextView time;

    /**
     * The id travels as an int extra under MSG_ID, which initComponent reads back with -1 as the
     * missing value.
     */
    public static void startAction(Activity activity, int msgId) {
        Intent intent = new Intent(activity, CompanyMsgDetailActivity.class);
        intent.putExtra("MSG_ID", msgId);
        activity.startActivity(intent);
    }

    private int msgId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_msg_detail;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.msg_detail, -1, R.mipmap.nav_back_black, -1);
        msgId = getIntent().getIntExtra("MSG_ID", -1);
        // A missing extra leaves the screen empty and sends no request.
        if (msgId != -1) {
            ApiEngine.instance().getSysMsgDetail(msgId + "")
                    .flatMap(new Function<SystemMsgDetail, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(SystemMsgDetail systemMsgDetail) throws Exception {
                            if (systemMsgDetail != null) {
                                title.setText(systemMsgDetail.title);
                                content.setText(systemMsgDetail.content);
                                // The time line joins two pieces, publication time then source;
                                // each is built by StringUtils.checkNull from a label, the value
                                // and a trailing separator.
                                String stringBuilder = StringUtils.checkNull(
                                        "发布时间 ", systemMsgDetail.createDate, "   ")
                                        + StringUtils.checkNull(
                                        "来源: ", systemMsgDetail.noticeSource, "");
                                time.setText(stringBuilder);
                                // The id is turned back into a string because readNotice takes it
                                // that way.
                                return Observable.just(msgId + "");
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .subscribe(new CallBackSubscriber<String>() {
                        @Override
                        public void onSuccess(String value) {
                            // Only a non-empty value triggers readNotice, and its result is
                            // ignored.
                            if (!StringUtils.isEmpty(value)) {
                                ApiEngine.instance().readNotice(value)
                                        .subscribe(new CallBackSubscriber<NullEntity>() {
                                            @Override
                                            public void onSuccess(NullEntity value) {

                                            }
                                        });
                            }
                        }
                    });


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_title_bar_left://点击返回
                finish();
                break;
        }
    }
}
