/*
 * Lets the user edit and publish a group announcement. initViewModel fills the text box from the
 * GroupInfo in the fragment's bundle. A pagn_top_right click sends the trimmed text through
 * updateGroupInfo. On success, the text is also sent into the group conversation, the activity
 * closes, and a ChatEvent of type 14 carrying the text is posted.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.GroupDeleteRequestObject;
import com.cymefen.sso.model.response.CreateGroupResponse;
import com.cymefen.sso.model.response.GroupInfo;
import com.cymefen.sso.utils.ToastUtil;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupPushNoticeFragment extends BaseFragment {

    EditText profileEtGroupNotice;

    /**
     * Read from the bundle's "target_id" entry and sent with the update request.
     */
    private String groupId;
    private GroupInfo groupInfo;
    /**
     * The existing announcement text, used only to prefill the box.
     */
    private String info;

    public static GroupPushNoticeFragment newInstance() {
        GroupPushNoticeFragment fragment = new GroupPushNoticeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_activity_group_notice;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    /**
     * With no bundle, the fragment backs out. Otherwise groupInfo must be present, because its
     * info is read immediately. An empty announcement leaves the box untouched.
     */
    private void initViewModel() {
        if (bundle == null) {
            goBackFragment();
            return;
        }
        groupId = bundle.getString("target_id");
        groupInfo = (GroupInfo) bundle.getSerializable("groupInfo");
        info = groupInfo.getInfo();
        if(!TextUtils.isEmpty(info)){
            profileEtGroupNotice.setText(info);
        }
    }

    /**
     * The name argument carries the announcement text and is sent as the request's info, together
     * with the group id and the logged-in member id.
     */
    private void updateGroupInfo(final String name) {
        GroupDeleteRequestObject request = new GroupDeleteRequestObject();
        request.setGroupId("" + groupId);
        request.setMemberId("" + MainConstant.ryouserLogin);
        request.setInfo(name);

        RetrofitFactory.create("http://u.vendor.example/", ApiService.class).updateGroupInfomation(request)
                .enqueue(hashCode(), new AnimCallback<CreateGroupResponse>(this, false) {
                    @Override
                    public void onError(Call2<CreateGroupResponse> call, HttpError error) {
                        // Errors with no message stay silent, and host-lookup failures are not
                        // toasted. In every error case the screen stays open so the user can try
                        // again.
                        if (TextUtils.isEmpty(error.msg)) return;
                        if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), error.msg + "");
                        }
                    }

                    @Override
                    public void onSuccess(Call2<CreateGroupResponse> call, CreateGroupResponse model) {
                        ToastUtil.i(getActivity(), "发布群公告成功！");
                        List<String> mSendRongYunList = new ArrayList<>();
                        if(groupInfo.getRoleType()==0){
                            mSendRongYunList.add("群主");
                        }else{
                            mSendRongYunList.add("管理员");
                        }

                        // The same text goes into the group conversation through IMManager. The
                        // ChatEvent is posted after finish(), which only schedules the close, so
                        // the event still goes out.
                        IMManager.getInstance().sendToAll(groupId, Conversation.ConversationType.GROUP, name);
                        getActivity().finish();
                        EventBus.getDefault().post(new ChatEvent(14, name));
                    }
                });
    }

    /**
     * Back closes without saving. Publishing is refused with a toast when the trimmed text is
     * empty, so whitespace-only input is never sent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_back:
                getActivity().finish();
                break;
            case R.id.pagn_top_right:
                if (TextUtils.isEmpty(profileEtGroupNotice.getText().toString().trim())) {
                    ToastUtil.i(getActivity(), "请先输入公告内容");
                    return;
                }
                updateGroupInfo(profileEtGroupNotice.getText().toString().trim());
                break;
        }
    }

}
