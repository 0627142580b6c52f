/*
 * Lets the user rename a group. initViewModel pre-fills the name field and date label from the
 * arguments. onViewClicked(View) routes cancel, confirm and date-picker clicks. updateGroupInfo
 * sends the trimmed name; on success it posts ChatEvent(5, groupId, name) over EventBus and sends
 * a "Rename" group notification through RongIM. The screen closes only when RongIM reports the
 * send outcome. View fields are bound by ButterKnife in onCreateView and released in
 * onDestroyView.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lvfq.pickerview.TimePickerView;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.GroupDeleteRequestObject;
import com.cymefen.sso.model.response.CreateGroupResponse;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Util;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetGroupNameFragment extends BaseFragment {


    /**
     * Edit field whose trimmed text is sent as the new group name.
     */
    EditText fsgnAddress;
    TextView fsgnDateTv;
    /**
     * Date text in yyyy-MM-dd form, seeded from the arguments and replaced by the picker's choice.
     */
    private String stateDate;
    private String address;
    private String name;
    Unbinder unbinder;
    private String userId;
    private String orderCode;
    private String groupId;


    public static SetGroupNameFragment newInstance() {
        return new SetGroupNameFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_group_name;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the view, so the fields are usable by the
        // time onViewCreated calls initViewModel.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so the view fields must not be used after
        // this point.
        unbinder.unbind();
    }

    private void initViewModel() {
        // With no arguments there is nothing to edit, so the fragment closes itself at once.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        groupId = bundle.getString("groupId");
        stateDate = bundle.getString("stateDate");
        address = bundle.getString("address");
        name = bundle.getString("name");
        orderCode = bundle.getString("orderCode");
        // Empty or missing values leave the layout's default text in place.
        if (!TextUtils.isEmpty(stateDate)) {
            fsgnDateTv.setText(stateDate);
        }
        if (!TextUtils.isEmpty(name)) {
            fsgnAddress.setText(name);
        }
    }

    public void onViewClicked() {
        goBackFragment();
    }


    public void onViewClicked(View view) {
        // Dispatches by view id; clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.fcf_cancel_tv:
                goBackFragment();
                break;
            case R.id.fcf_sure_tv:
                updateGroupInfo();
                break;
            case R.id.fsgn_date_tv:
                // The picker opens at the current stateDate in yyyy-MM-dd format, and a selection
                // updates both the field and the label.
                Util.alertTimerPicker(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, stateDate, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        stateDate = date;
                        fsgnDateTv.setText(stateDate);
                    }
                });
                break;
        }
    }

    /**
     * 修改群组名称
     */

    private void updateGroupInfo() {
        // Request: groupId concatenated to text (a null becomes "null"), the logged-in user as the
        // editor, type 1, and the new name.
        GroupDeleteRequestObject object = new GroupDeleteRequestObject();
        object.setGroupId(groupId + "");
        object.setMemberId(MainConstant.ryouserLogin + "");
        object.setType(1);
        // Surrounding spaces are trimmed, so "  Team A " is sent as "Team A".
        object.setName(fsgnAddress.getText().toString().trim());

        RetrofitFactory.create("http://chat.example/", ApiService.class)
                .updateGroupInfomation(object)
                .enqueue(hashCode(), new AnimCallback<CreateGroupResponse>(this, false) {
                    @Override
                    public void onError(Call2<CreateGroupResponse> call, HttpError error) {
                        // An empty message is ignored and a hostname-resolution failure is not
                        // toasted; any other message is shown to the user.
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<CreateGroupResponse> call, CreateGroupResponse response) {
                        ToastUtil.i(getActivity(), "修改群名称成功！");
                        // The name comes from the server response rather than the edit field, so
                        // listeners receive the name the server stored.
                        String groupName = response.getGroupName();
                        // Lets other screens holding this group update their title.
                        EventBus.getDefault().post(new ChatEvent(5, groupId, groupName));
                        //也要更新聊天页面 通过eventBus
                        // 还有发送RYGroupNotification
                        GroupNotificationMessageData messageData = new GroupNotificationMessageData();
                        messageData.setOperatorNickname(MainConstant.ssouserName);
                        messageData.setTargetGroupName(groupName);
                        //Rename  修改群名字发送的融云通知
                        GroupNotificationMessage dismess = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "Rename", JSON.toJSONString(messageData), "");
                        Message myMessage = Message.obtain(groupId, Conversation.ConversationType.GROUP, dismess);
                        // goBackFragment runs in both onSuccess and onError, so the screen stays
                        // open until RongIM reports the send result.
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message s) {
                                Log.d("DMLog", "发送成功" + s.getTargetId());
                                goBackFragment();
                            }

                            @Override
                            public void onError(Message s, RongIMClient.ErrorCode df) {
                                Log.d("DMLog", "发送失败" + df);
                                goBackFragment();
                            }
                        });
                    }
                });
    }
}
