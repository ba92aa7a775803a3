/*
 * Shows the message tab: four fixed header rows filled from one server request, then a swipeable
 * list holding the last message of each local chat conversation. initView fills the headers with
 * placeholder text and attaches the list adapter over msgData, then starts the server fetch and
 * the chat reload; fragmentRefresh and the chat-received callback rerun those loads later. msgData
 * is the adapter's backing list, so each reload clears and refills it in place before notifying
 * the adapter. An unread flag built from the server response is passed to the host through
 * toActivity under the key "refresh_msg_tab".
 */
package com.welronia.klf.modle.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.welronia.base.BaseFragment;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.config.GlideApp;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.utils.EMUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.base.utils.TimeUtils;
import com.welronia.klf.R;
import com.welronia.klf.adapter.CommonBaseQuickAdapter;
import com.welronia.klf.entry.ConversationExt;
import com.welronia.klf.entry.LastSysMsg;
import com.welronia.klf.entry.SourceMsgBean;
import com.welronia.klf.widget.CustomCircleImageView;
import com.welronia.klf.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息视图
 **/
public class MsgFragment extends BaseFragment {


    private static final String TAG = "MsgFragment";
    @BindView(R.id.msg_division_1)
    View mMsgDivision1;
    @BindView(R.id.item_msg_num)
    TextView mItemMsgNum1;
    @BindView(R.id.msg_title)
    TextView mMsgTitle;
    @BindView(R.id.msg_content)
    TextView mMsgContent;
    @BindView(R.id.item_msg_date)
    TextView mItemMsgDateTitle;
    @BindView(R.id.msg_header_1)
    RelativeLayout mMsgHeader1;
    @BindView(R.id.msg_header_2)
    RelativeLayout mMsgHeader2;
    @BindView(R.id.msg_header_3)
    RelativeLayout mMsgHeader3;
    @BindView(R.id.msg_header_4)
    RelativeLayout mMsgHeader4;
    @BindView(R.id.rl_msg)
    RecyclerView mRlMsg;
    @BindView(R.id.common_title_bar_wrapper)
    LinearLayout mCommonTitleBarWrapper;
    @BindView(R.id.common_title_bar_title)
    TextView mCommonTitleBarTitle;
    @BindView(R.id.status_bar_fix)
    View statusView;

    /**
     * Type codes that changeTitleContent branches on.
     */
    private static final int HOUSE_MSG = 1;
    private static final int SYSTEM_MSG = 2;
    private static final int GUEST_MSG = 3;
    /**
     * Same list object the adapter is built with in initView, so reloads must clear and refill it
     * rather than assign a new list; it holds one entry per conversation, that conversation's last
     * message.
     */
    private List<EMMessage> msgData = new ArrayList<>();
    /**
     * Last server response; initSourceMsg reads it, so it has to be set before that call.
     */
    private SourceMsgBean mMsgBean;
    private CommonBaseQuickAdapter mMsgAdpater;
    /**
     * Combined flag from the four header messages' hasRead values; it keeps its previous value
     * until a response arrives and is resent to the host by initChatData as well.
     */
    private boolean isUnReadMsg=false;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_fragment_list;
    }

    @Override
    protected void initComponent() {
        // Registered here and removed in onDetach, so chat reloads only run while the fragment is
        // attached.
        ChatNotifyReceiver.bindCallBack(mChatCallBack);
    }

    /**
     * Fetches the header summary, refreshes the four header rows and reports the combined flag to
     * the host.
     */
    private void initMsgData() {


        ApiEngine
                .instance()
                .doGetSourceMsg()
                .subscribe(new CallBackSubscriber<SourceMsgBean>() {
                    @Override
                    public void onSuccess(SourceMsgBean value) {

                        if (value != null) {


                            // Stored before initSourceMsg because that method reads the field, not
                            // the parameter.
                            mMsgBean = value;
                            initSourceMsg();
                            // Only systemMsg replaces the flag; the other three OR into it, so
                            // with systemMsg null an earlier value carries over, e.g. earlier
                            // true, customer false, house false, company false gives true.
                            if (value.systemMsg!=null){
                                isUnReadMsg = value.systemMsg.hasRead;
                            }
                            if (value.customerMsg!=null){
                                isUnReadMsg = isUnReadMsg||value.customerMsg.hasRead;
                            }

                            if (value.houseMsg!=null){
                                isUnReadMsg = isUnReadMsg||value.houseMsg.hasRead;
                            }

                            if (value.companyMsg!=null){
                                isUnReadMsg = isUnReadMsg||value.companyMsg.hasRead;
                            }


                            // The flag travels as the string "true" or "false".
                            toActivity(CallBackEntry.instance("refresh_msg_tab").first(String.valueOf(isUnReadMsg)));



                        }


                    }

                    // Errors are ignored, so the headers keep their placeholders or the previous
                    // fetch's data.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    protected void initView(View rootView) {
        // Sizes the spacer to the status bar height so the title bar sits below it.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        mCommonTitleBarTitle.setText(getResources().getString(R.string.msg_title));
        ((CustomCircleImageView) (mMsgHeader1.findViewById(R.id.item_msg_header_img))).setImageResource(R.mipmap.msg_system);
        ((CustomCircleImageView) (mMsgHeader2.findViewById(R.id.item_msg_header_img))).setImageResource(R.mipmap.msg_company);
        ((CustomCircleImageView) (mMsgHeader3.findViewById(R.id.item_msg_header_img))).setImageResource(R.mipmap.msg_house);
        ((CustomCircleImageView) (mMsgHeader4.findViewById(R.id.item_msg_header_img))).setImageResource(R.mipmap.msg_customer);
        ((TextView) (mMsgHeader1.findViewById(R.id.msg_title))).setText(R.string.msg_system);
        ((TextView) (mMsgHeader2.findViewById(R.id.msg_title))).setText(R.string.msg_company);
        ((TextView) (mMsgHeader3.findViewById(R.id.msg_title))).setText(R.string.msg_source);
        ((TextView) (mMsgHeader4.findViewById(R.id.msg_title))).setText(R.string.msg_custom);
        ((TextView) (mMsgHeader1.findViewById(R.id.msg_content))).setText("暂无系统消息");
        ((TextView) (mMsgHeader2.findViewById(R.id.msg_content))).setText("暂无公司消息");
        ((TextView) (mMsgHeader3.findViewById(R.id.msg_content))).setText("暂无房源消息");
        ((TextView) (mMsgHeader4.findViewById(R.id.msg_content))).setText("暂无客源消息");




        // The adapter is created before initChatData runs below, so that call takes its notify
        // branch.
        mMsgAdpater = createRlAdapter(R.layout.msg_fragment_rl_item, msgData);
        mCommonTitleBarWrapper.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        mRlMsg.setAdapter(mMsgAdpater);
        mRlMsg.setLayoutManager(new LinearLayoutManager(mContext));

        initMsgData();
        initChatData();

    }


    /**
     * 系统消息
     */
    private void initSysMsgHeadView() {


        // Asks for the latest system message with an empty argument and hands a non-null result to
        // changeTitleContent.
        ApiEngine
                .instance()
                .getLastSysMsg("")
                .subscribe(new CallBackSubscriber<LastSysMsg>() {
                    @Override
                    public void onSuccess(LastSysMsg value) {

                        if (value != null) {
                            changeTitleContent(SYSTEM_MSG, value);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }


    /**
     * Loads groups and conversations from the chat client's local store, then rebuilds msgData
     * from every conversation.
     */
    private void initChatData() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        //获取所有会话，包括陌生人
        msgData.clear();
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();

        // Rows follow the map's iteration order with no sorting; conversations without a last
        // message get no row.
        for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
            EMConversation c = entry.getValue();
            EMMessage lastMessage = c.getLastMessage();
            c.getLatestMessageFromOthers();


            if (lastMessage != null) {
                msgData.add(lastMessage);
            }


        }

        // Skips notifying when the adapter does not exist yet, e.g. a message arriving before
        // initView; the refilled list is shown once the adapter is attached.
        if (mMsgAdpater!=null) {
            toActivity(CallBackEntry.instance("refresh_msg_tab").first(String.valueOf(isUnReadMsg)));
            mMsgAdpater.notifyDataSetChanged();
        }


    }

    /**
     * Reloads the whole conversation list on every received batch instead of updating single rows.
     */
    private HXChatCallBack.SimpleHXChatCallBack mChatCallBack = new HXChatCallBack.SimpleHXChatCallBack(){
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            //收到消息
            initChatData();
        }
    };

    /**
     * Dispatches on a type code; a code other than the three constants reaches the last branch.
     */
    private void changeTitleContent(int tpye, Object o) {
        if (HOUSE_MSG == tpye) {
        } else if (SYSTEM_MSG == tpye) {
        } else if (GUEST_MSG == tpye) {
        } else {
            L.e("MsgFragment", "msg type is error");
        }
    }


    /**
     * Header order 1 to 4 maps to system, company, house and customer, matching initView and
     * onViewClicked.
     */
    private void initSourceMsg() {
        updateSourceMsgUi(mMsgHeader1, mMsgBean.systemMsg, "暂无系统消息");
        updateSourceMsgUi(mMsgHeader2, mMsgBean.companyMsg, "暂无公司消息");
        updateSourceMsgUi(mMsgHeader3, mMsgBean.houseMsg, "暂无房源消息");
        updateSourceMsgUi(mMsgHeader4, mMsgBean.customerMsg, "暂无客源消息");
    }

    /**
     * With a bean, shows its title and date and shows the badge when hasRead is true; with null,
     * resets text, date and badge so values from an earlier fetch do not linger.
     */
    private void updateSourceMsgUi(View parentView, SourceMsgBean.MsgBean msgBean, String defaultContent) {

        TextView content = parentView.findViewById(R.id.msg_content);
        TextView date = parentView.findViewById(R.id.item_msg_date);
        TextView num = parentView.findViewById(R.id.item_msg_num);
        if (msgBean != null) {
            content.setText(msgBean.title);
            date.setText(msgBean.createDate == null ? "" : msgBean.createDate);
            num.setVisibility(msgBean.hasRead ? View.VISIBLE : View.GONE);
        } else {
            content.setText(defaultContent);
            num.setVisibility(View.GONE);
            date.setText("");
        }

    }

    /**
     * Reloads both the local conversations and the server headers.
     */
    @Override
    protected void fragmentRefresh() {
        initChatData();
        initMsgData();
    }

    /**
     * Binds each last message to a row, choosing between attribute-based and
     * conversation-ext-based display.
     */
    private CommonBaseQuickAdapter<EMMessage, BaseViewHolder> createRlAdapter(int layoutId, List<EMMessage> data) {
        return new CommonBaseQuickAdapter<EMMessage, BaseViewHolder>(layoutId, data) {
            @Override
            protected void convert(final BaseViewHolder helper, final EMMessage item) {

                // 加载头像
                ImageView headImg = helper.getView(R.id.item_msg_header_img);
                TextView userName = helper.getView(R.id.msg_title);   //消息title
                TextView unreadNum = helper.getView(R.id.item_msg_num);   //未读消息数
                TextView chatContent = helper.getView(R.id.msg_content);   //会话内容
                TextView msgTime = helper.getView(R.id.item_msg_date);   //消息日期

                //如果获取不到扩展属性，说明当前会话未初始化ext
                if (EMUtil.getConversation(item) == null) {
                    item.getStringAttribute("NAME", "");
                    String headImgUrl = item.getStringAttribute("IMG", "");


                    userName.setText(item.getUserName());
                    if (!StringUtils.isEmpty(headImgUrl)) {
                        // A load failure falls back to the default house image.
                        GlideApp.with(mContext).load(headImgUrl).error(R.mipmap.msg_house).into(headImg);
                    } else {
                        Glide.with(mContext)
                                .load(R.mipmap.msg_house)
                                .into(headImg);
                    }

                    //因为游客默认是没有消息的，所以如果获取不到扩展属性，设置INVISIBLE
                    msgTime.setVisibility(View.INVISIBLE);
                    chatContent.setVisibility(View.INVISIBLE);

                } else {
                    msgTime.setVisibility(View.VISIBLE);
                    chatContent.setVisibility(View.VISIBLE);

                    //获取会话头像
                    ConversationExt ext = EMUtil.getExt(item);
                    String img = ext.getIMG();
                    if (!StringUtils.isEmpty(img)) {
                        Glide.with(mContext)
                                .load(img)
                                .into(headImg);
                    } else {
                        Glide.with(mContext)
                                .load(R.mipmap.msg_house)
                                .into(headImg);
                    }
                    //获取标题
                    String name = ext.getNAME();
                    if (StringUtils.isEmpty(name)) {
                        // An empty ext name shows the visitor label.
                        userName.setText("游客");
                    } else {
                        userName.setText(name);
                    }
                    //获取消息发送时间
                    if (item.getMsgTime() <= 0) {
                        msgTime.setVisibility(View.INVISIBLE);
                    } else {
                        msgTime.setVisibility(View.VISIBLE);
                        msgTime.setText(TimeUtils.getTime(item.getMsgTime()));
                    }
                    //设置未读消息数
                    if (item.isUnread()) {
                        unreadNum.setVisibility(View.VISIBLE);
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item.getFrom());
                        if (conversation != null && conversation.getUnreadMsgCount() >= 1) {
                            int num = conversation.getUnreadMsgCount();
                            String str = num + "";
                            if (num>9){
                                str = "9+";
                            }
                            unreadNum.setText(str);
                        } else {
                            unreadNum.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        unreadNum.setVisibility(View.INVISIBLE);
                    }

                    // Preview text is "我：" for sent messages, followed by the text body or a
                    // bracketed type label.
                    StringBuilder sb = new StringBuilder();
                    if (item.direct() == EMMessage.Direct.SEND) {
                        //根据消息方向判断是谁发的消息
                        sb.append("我：");
                    }

                    if (item.getType() == EMMessage.Type.IMAGE) {
                        sb.append("[图片]");
                    } else if (item.getType() == EMMessage.Type.TXT) {

                        // Text messages carry an EMTextMessageBody, so the cast holds for TXT
                        // types.
                        if (item.getBody() != null) {
                            sb.append(((EMTextMessageBody) item.getBody()).getMessage());
                        }

                    } else if (item.getType() == EMMessage.Type.VOICE) {
                        sb.append("[语音]");
                    } else {
                        sb.append("[其它]");
                    }
                    //设置会话内容
                    chatContent.setText(sb.toString());
                }

                // The position at bind time is stored as a tag; both click handlers read it back
                // and check it against msgData, since deletes can shrink the list.
                final int pos = helper.getAdapterPosition();

                View view = helper.getView(R.id.btnDel);
                view.setTag(pos);
                // Deleting closes the swipe menu, removes the conversation with the peer, then
                // drops the row and rebinds all rows so the stored tags match the new positions.
                helper.getView(R.id.btnDel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                if (pos < 0 || pos >= msgData.size()) {
                                    L.e(TAG, "pos is >= msgData.size() or < 0");
                                    return;
                                }
                                ((SwipeMenuLayout) (helper.itemView)).quickClose();
                                //删除会话
                                EMMessage message = msgData.get(pos);
                                EMClient.getInstance()
                                        .chatManager()
                                        .deleteConversation(message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom(), true);


                                msgData.remove(pos);
                                notifyDataSetChanged();

                            }
                        });

                // Opens the chat with the row's peer; rows whose message has no conversation ext
                // do nothing.
                View info = helper.getView(R.id.chat_info_list);
                info.setTag(pos);
                info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        if (pos < 0 || pos >= msgData.size()) {
                            L.e(TAG, "pos is >= msgData.size() or < 0");
                            return;
                        }
                        if (EMUtil.getConversation(msgData.get(pos)) == null) {
                            L.e(TAG, "conversation is null");
                            return;
                        }

                        EMMessage message = msgData.get(pos);

                        String s= "";
                        if (message.direct() == EMMessage.Direct.SEND) {
                            //根据消息方向判断是谁发的消息
                            s = message.getTo();
                        }else {
                            s = message.getFrom();
                        }

                            // Passes the peer id, an empty string and the ext name.
                            UserChatRoomActivity.startAction(((Activity) mContext), s, "", EMUtil.getExt(message).getNAME());

                    }
                });

            }
        };
    }


    /**
     * Each header opens its matching detail screen; the binding class attaches this handler to the
     * four header views.
     */
    @OnClick({R.id.msg_header_1, R.id.msg_header_2, R.id.msg_header_3, R.id.msg_header_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.msg_header_1:
                SystemMsgActivity.startActivity(mContext);
                break;
            case R.id.msg_header_2:
                CompanyMsgActivity.startActivity(mContext);
                break;
            case R.id.msg_header_3:
                startActivity(new Intent(getActivity(), HouseSourceMsgActivity.class));
                break;
            case R.id.msg_header_4:
                startActivity(new Intent(getActivity(), GuestSourceMsgActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ChatNotifyReceiver.removeCallBack(mChatCallBack);
    }
}
