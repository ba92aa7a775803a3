/*
 * Collects a building, unit and door number from three text fields and hands them back to the
 * activity that started this one for a result. The title bar's right action can run submit, which
 * checks each field in turn. Only when all checks pass does it set RESULT_OK with the three values
 * and close. The left action just closes without setting a result.
 */
package com.welronia.klf.modle.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.SoftInputUtils;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.SystemUtils;
import com.welronia.klf.R;

public class EditBuildingNoActivity extends BaseTitleBarActivity {

    @BindView(R.id.building_no_et)
    EditText buildingNoEt;
    @BindView(R.id.unit_no_et)
    EditText unitNoEt ;
    @BindView(R.id.door_no_et)
    EditText doorNoEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_building_no;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleBar(-1, R.string.string_building_no, R.string.action_done, R.drawable.icon_back, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left:
                finish();
                break;
            case com.welronia.ClientCube.R.id.common_title_bar_right:
                if (SystemUtils.isFastClick()) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        String buildingNo = buildingNoEt.getText().toString();
        String unitNo = unitNoEt.getText().toString();
        String doorNo = doorNoEt.getText().toString();
        // Checks run in the order building, unit, door, each first for empty and then for a
        // leading zero. The first failure shows one message and stops. For example, with building
        // 12, unit 03 and door 101, only the unit message appears and nothing is returned.
        if (StringUtils.isEmpty(buildingNo)) {
            ToastUtil.showInfo(this, "请输入楼栋号");
        } else if (buildingNo.startsWith("0") ) {
            ToastUtil.showInfo(this, "楼栋号不能以0开头");
        } else if (StringUtils.isEmpty(unitNo)) {
            ToastUtil.showInfo(this, "请输入单元号");
        } else if (unitNo.startsWith("0")) {
            ToastUtil.showInfo(this, "单元号不能以0开头");
        } else if (StringUtils.isEmpty(doorNo)) {
            ToastUtil.showInfo(this, "请输入门牌号");
        } else if (doorNo.startsWith("0")) {
            ToastUtil.showInfo(this, "门牌号不能以0开头");
        } else {
            Intent intent = new Intent();
            // The keys come from SelectBuildingNoActivity, so the caller reads the values back
            // under the same names.
            intent.putExtra(SelectBuildingNoActivity.BUILDING_NAME, buildingNo);
            intent.putExtra(SelectBuildingNoActivity.UNIT_NAME, unitNo);
            intent.putExtra(SelectBuildingNoActivity.ROOM_NAME, doorNo);
            setResult(RESULT_OK, intent);
            // Hides the keyboard tied to the last field before the screen closes.
            SoftInputUtils.hideSoftInput(this, doorNoEt);
            finish();
        }
    }
}
