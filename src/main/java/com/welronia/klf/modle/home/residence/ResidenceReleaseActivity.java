/*
 * Builds a form for publishing a residence post: a title, a body text and a related building
 * picked from a list, then sends them to the server. The two text watchers keep the title and
 * content fields in step with the inputs and, like the picker, call isCommit so the commit
 * button's look and enabled state follow the form. Building names and ids arrive as parallel
 * string lists in the launching intent. buildingId holds the picked index, and at commit it
 * selects either an id from that list or the intent's own "id" extra.
 */
package com.welronia.klf.modle.home.residence;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.utils.L;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;

import java.util.ArrayList;

public class ResidenceReleaseActivity extends BaseTitleBarActivity {
    @BindView(R.id.residence_release_title_input)
    EditText residenceReleaseTitleInput;
    @BindView(R.id.residence_release_title_input_num)
    TextView residenceReleaseTitleInputNum;
    @BindView(R.id.residence_release_relevant_building)
    TextView residenceReleaseRelevantBuilding;
    @BindView(R.id.residence_release_content)
    EditText residenceReleaseContent;
    @BindView(R.id.residence_release_content_num)
    TextView residenceReleaseContentNum;
    @BindView(R.id.residence_release_commit)
    TextView residenceReleaseCommit;

    /**
     * Mirrors of the two inputs, kept current by the text watchers; isCommit and the request read
     * these rather than the views.
     */
    private String title = "";
    private String content = "";

    /**
     * Parallel lists: the name at index i belongs to the id at index i, so foodId needs at least
     * as many entries as foodName or the lookup at commit throws.
     */
    private ArrayList<String> foodName = new ArrayList<>();
    private ArrayList<String> foodId = new ArrayList<>();
    private int buildingId = -1;// index of the picked building, -1 uses the id from the intent

    /**
     * Starts the screen with no extras, so the picker lists, the preset building name and the
     * fallback id are all absent; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ResidenceReleaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_residence_release;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The back button hides the keyboard before finishing, and the right "更多" label opens
        // MoreActivity.
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleRight("更多", null);
        setTitleText(getResources().getString(R.string.residence_release));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        setRightDrawableClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity.startActivity(context);
            }
        });
        setTvLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        residenceReleaseTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                title = s.toString();
                // Shows the length against the 20 mark, e.g. "3/20" after three characters, then
                // re-checks whether commit can be enabled.
                residenceReleaseTitleInputNum.setText(s.toString().length() + "/20");
                isCommit();
            }
        });

        residenceReleaseContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
                residenceReleaseContentNum.setText(s.toString().length() + "/100");
                isCommit();
            }
        });

        // Missing extras leave the lists empty rather than null, so the picker and the range check
        // still work.
        ArrayList<String> releaseListName = getIntent().getStringArrayListExtra("releaseListName");
        if (releaseListName != null) {
            foodName.addAll(releaseListName);
        }
        ArrayList<String> releaseListId = getIntent().getStringArrayListExtra("releaseListId");
        if (releaseListId != null) {
            foodId.addAll(releaseListId);
        }
        residenceReleaseRelevantBuilding.setText(getIntent().getStringExtra("name"));

        // The picker's options are foodName, so options1 indexes both lists; an out-of-range index
        // is ignored and the previous choice stays.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 < 0 || options1 >= foodName.size()) {
                    return;
                }
                buildingId = options1;
                residenceReleaseRelevantBuilding.setText(foodName.get(options1));
                isCommit();
            }
        })
                .build();
        pvOptions.setPicker(foodName);
    }
    /**
     * Assigned in initView, and the building click relies on it being set there.
     */
    private OptionsPickerView pvOptions;
    @OnClick({R.id.residence_release_relevant_building, R.id.residence_release_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.residence_release_relevant_building:
                hideInput();
                pvOptions.show();
                break;
            case R.id.residence_release_commit:
                // Returns silently if the title, body or building label is empty; the stricter
                // ten-character rule lives only in isCommit.
                if (residenceReleaseTitleInput.getText().toString().isEmpty() || residenceReleaseContent.getText().toString().isEmpty() || residenceReleaseRelevantBuilding.getText().toString().isEmpty())
                    return;
                // Sends the intent's "id" extra while buildingId is still -1, otherwise foodId at
                // the picked index, e.g. picking the third name sends foodId.get(2).
                ApiEngine.instance().getResidenceReleaseCommit(GlobalSPUtils.getString("user_citycode"), title, content, buildingId == -1 ? getIntent().getStringExtra("id") : foodId.get(buildingId))
                        .subscribe(new CallBackSubscriber<NullEntity>() {
                            @Override
                            public void onSuccess(NullEntity v) {
                                L.d("---", "v--" + new Gson().toJson(v));
                                Toast.makeText(ResidenceReleaseActivity.this.context, v.info, 1000).show();
                                // Any code other than "1" leaves the screen open after the toast,
                                // so the user can retry.
                                if (v.code.equals("1")) {
                                    ResidenceReleaseActivity.this.finish();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Enables the green button only when the body has at least ten characters, the title is
     * non-empty and a building label is shown; e.g. a nine-character body keeps it grey and
     * disabled until the tenth character is typed.
     */
    public void isCommit() {
        if (content.length() >= 10 && (title.length() > 0) && residenceReleaseRelevantBuilding.getText().toString().length() > 0) {
            residenceReleaseCommit.setBackgroundResource(R.drawable.selector_green_round);
            residenceReleaseCommit.setEnabled(true);
        } else {
            residenceReleaseCommit.setBackgroundResource(R.drawable.search_gray_bg);
            residenceReleaseCommit.setEnabled(false);
        }
    }
}
