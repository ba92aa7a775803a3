/*
 * Shows the user's commission amount: on creation it makes the status bar translucent and asks the
 * server for the amount, then writes it in yuan. A missing, empty or failed result is shown as
 * zero, and the back view closes the screen.
 */
package com.welronia.klf.modle.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.R;
import com.welronia.klf.entry.AmountBean;

public class MyCommissionActivity extends BaseActivity {
	@BindView(R.id.text_commission)
	TextView commissionTv;

	private String commission;

	@Override
	protected void initComponent(Bundle savedInstanceState) {
		StatusBarUtil.tranlateStatusBar(this);
		// The amount is fetched on each creation, so the value is not cached between visits.
		getAmount();
	}

	public static void startActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, MyCommissionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_commission;
	}

	@OnClick(R.id.iv_back)
	public void actionClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	private void getAmount() {
		ApiEngine.instance()
				.getAmount().subscribe(new CallBackSubscriber<AmountBean>() {
			@Override
			public void onSuccess(AmountBean value) {
				if (value != null && !TextUtils.isEmpty(value.getAmount())) {
					// A whole amount drops its ".00", so "120.00" shows as "120元", while "120.50"
					// keeps its decimals.
					if (value.getAmount().endsWith(".00"))
						commissionTv.setText(value.getAmount().replace(".00", "") + "元");
					else
						commissionTv.setText(value.getAmount() + "元");
				} else {
					commissionTv.setText("0元");
				}


			}

			@Override
			public void onError(Throwable e) {
				// A failed request shows "0元", the same as an empty result, so the user sees no
				// error.
				commissionTv.setText("0元");
			}
		});
	}
}
