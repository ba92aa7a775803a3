/*
 * Shows the outcome of a bulk approve or reject. The flag and count from the launching intent pick
 * the message, and the finish button closes the screen. The static startActivity writes the same
 * two extra keys that initComponent reads.
 */
package com.welronia.klf.modle.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.klf.R;

public class AuthResultActivity extends BaseTitleBarActivity {
	@BindView(R.id.text_auth_result1)
	TextView authResultTv1;
	@BindView(R.id.text_auth_result2)
	TextView authResultTv2;

	private boolean isPasss;
	private int count;

	@Override
	protected void initComponent(Bundle savedInstanceState) {
		setTitleBar(-1, -1, -1, R.drawable.icon_back, -1);
		// Defaults apply when an extra is missing: approved, with a count of 0, so a bare launch
		// reads as zero records approved.
		isPasss = getIntent().getBooleanExtra("isPass", true);
		count = getIntent().getIntExtra("count", 0);
		if (isPasss) {
			authResultTv1.setText("您审核通过了" + count + "条房源");
		} else {
			// A rejection changes the message and gives both lines the rejection colour;
			// authResultTv2 keeps its layout text.
			authResultTv1.setText("您审核拒绝了" + count + "条房源");
			authResultTv1.setTextColor(Color.parseColor("#f56c6c"));
			authResultTv2.setTextColor(Color.parseColor("#f56c6c"));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_auth_result;
	}

	@OnClick({R.id.button_finish})
	public void actionClick(View v) {
		switch (v.getId()) {
			case R.id.button_finish:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Callers pass an Activity rather than any Context, so a plain startActivity works without a
	 * new-task flag.
	 */
	public static void startActivity(Activity activity, boolean isPass, int count) {
		Intent intent = new Intent(activity, AuthResultActivity.class);
		intent.putExtra("isPass", isPass);
		intent.putExtra("count", count);
		activity.startActivity(intent);
	}
}
