/*
 * Manages a group's administrators. The owner (roleType "0") appears in a header, and members with
 * roleType "1" appear in a RecyclerView capped at five. While there are fewer than five admins,
 * the list ends with an empty GroupUserInfo that the adapter draws as an "add" row; tapping it
 * opens SetGroupManagerFragment with the member list and the number of free slots. Removing an
 * admin goes through a confirm dialog and a server call; on success it updates the lists, posts
 * ChatEvent type 2 and sends a group notification over Rong IM. Admins added elsewhere arrive as
 * ChatEvent type 3 through EventBus and are appended by refreshUI.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.widget.dialog.CommonDialog;
import com.cymefen.sso.activity.chat.widget.message.SealGroupNotificationMessage;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSetManagerFirstFragment extends BaseFragment {

    /**
     * Full member list from the "list" argument. The index carried in ChatEvent numbers, both
     * received and posted, is a position in this list.
     */
    private List<GroupUserInfo> personList = new ArrayList<>();
    private BaseQuickAdapter<GroupUserInfo, BaseViewHolder> mAdapter;
    ImageView fgmfQzHead;
    TextView fgmfManagerName;
    TextView fgmfManagerNumber;
    RecyclerView mRecyclerView;
    /**
     * Current admins in display order, plus one trailing placeholder with an empty memberId
     * whenever there is room for more. The adapter works on this list directly, so each change is
     * followed by notifyDataSetChanged.
     */
    private List<GroupUserInfo> mSheetList;
    private String groupId;
    private String ownerId;
    /**
     * Admin count, not counting the placeholder. It starts at 0 and initViewModel counts upward
     * from there.
     */
    private int num;
    /**
     * Adapter position of the admin whose delete icon was tapped. Both the dialog and the removal
     * callback read it.
     */
    private int curPosition;
    private String searchContent;

    public static GroupSetManagerFirstFragment newInstance() {
        return new GroupSetManagerFirstFragment();
    }

    /**
     * Handles type-3 events, where event.getNumber() is the personList index of a member to
     * promote. A placeholder exists only while num < 5, so it is dropped first. The member is then
     * marked "1" and appended, after which the placeholder returns if there are fewer than five or
     * the list is cut back to five. Example: [a,b,c,d,+] with num 4 becomes [a,b,c,d,e], num 5,
     * with no placeholder. A further event then grows the list to six, and subList(5,6) drops the
     * newcomer, keeping num at 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        if (event.getType() == 3) {
            if (num < 5) {
                mSheetList.remove(mSheetList.size() - 1);
            }
            personList.get(event.getNumber()).setRoleType("1");
            mSheetList.add(personList.get(event.getNumber()));
            fgmfManagerNumber.setText("群管理员 (" + mSheetList.size() + "/5)");
            num = mSheetList.size();
            if (mSheetList.size() < 5) {
                mSheetList.add(new GroupUserInfo());
            } else if (mSheetList.size() != 5) {
                mSheetList.subList(5, mSheetList.size()).clear();
                num = 5;
                fgmfManagerNumber.setText("群管理员 (" + mSheetList.size() + "/5)");
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_manager_first;
    }

    /**
     * refreshUI is an EventBus subscriber, and returning true opts this fragment into the base
     * class's EventBus binding.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        initViewModel();


    }

    private void initViewModel() {
        // Without arguments there is no member list, so the fragment navigates back instead of
        // building an empty screen.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        personList = (List<GroupUserInfo>) bundle.getSerializable("list");
        groupId = bundle.getString("groupId");

        mSheetList = new ArrayList<>();
        // One pass sorts members by roleType. "0" fills the owner header and ownerId; "1" is
        // counted in num and appended to mSheetList; other values are not shown.
        for (int i = 0; i < personList.size(); i++) {
            if ("0".equals(personList.get(i).getRoleType())) {
                ownerId = personList.get(i).getMemberId();
                fgmfManagerName.setText(personList.get(i).getName());
                if (!TextUtils.isEmpty(personList.get(i).getHeadImg())) {
                } else {
                }
                // The owner avatar falls back to a default generated from member id and name when
                // the head image URL is empty.
                if (TextUtils.isEmpty(personList.get(i).getHeadImg())) {
                    GlideUtils.concerImg(fgmfQzHead, "" + RongGenerate.generateDefaultAvatar(getActivity(), "" + personList.get(i).getMemberId(), personList.get(i).getName()));
                } else {
                    GlideUtils.concerImg(fgmfQzHead, "" + personList.get(i).getHeadImg());
                }
            } else if ("1".equals(personList.get(i).getRoleType())) {
                num = num + 1;
                mSheetList.add(personList.get(i));
            }
        }
        // The header shows num over the cap of five, for example "(3/5)".
        fgmfManagerNumber.setText("群管理员 (" + num + "/5)");
        // The placeholder is appended only below five, so a full list has no add row.
        if (num < 5) {
            mSheetList.add(new GroupUserInfo());
        }
        mAdapter = new BaseQuickAdapter<GroupUserInfo, BaseViewHolder>(R.layout.item_manager, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final GroupUserInfo item) {
                ImageView im_head = helper.getView(R.id.item_head);
                ImageView ic_delete = helper.getView(R.id.item_delete);
                TextView name = helper.getView(R.id.item_name);
                if (TextUtils.isEmpty(item.getMemberId())) {
                    im_head.setImageResource(R.drawable.ic_add_guanliyuan);
                    ic_delete.setVisibility(View.GONE);
                    name.setText("添加管理员");
                    name.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    name.setTextColor(getResources().getColor(R.color.black_1));
                    ic_delete.setVisibility(View.VISIBLE);
                    ic_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not when the row was
                            // bound, so it reflects the row's current place in mSheetList.
                            curPosition = helper.getLayoutPosition();
                            showConfirmDialog();
                        }
                    });
                    name.setText("" + item.getName());
                    im_head.setImageResource(R.drawable.ic_wdgjq);
                }

            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder row reacts to item taps; admin rows act through their
                // delete icon.
                if (TextUtils.isEmpty(mSheetList.get(position).getMemberId())) {
                    Bundle bundle = new Bundle();
                    // The next screen gets a copy of personList, with a trailing empty-memberId
                    // entry removed if one is present.
                    List<GroupUserInfo> mList = new ArrayList<>();
                    mList.addAll(personList);
                    if (TextUtils.isEmpty(mList.get(mList.size() - 1).getMemberId())) {
                        mList.remove(mList.size() - 1);
                    }
                    bundle.putSerializable("list", (Serializable) mList);
                    bundle.putString("groupId", groupId);
                    // mSheetList here includes the placeholder, so the free slots are 6 - size: 3
                    // admins plus the placeholder is size 4, which gives 2. At size 5, a trailing
                    // placeholder means 4 admins and 1 slot; otherwise a toast says no more can be
                    // added.
                    if (mSheetList.size() < 5) {
                        bundle.putInt("number", 6 - mSheetList.size());
                        SetGroupManagerFragment fg = new SetGroupManagerFragment();
                        fg.setArguments(bundle);
                        goFragment(GroupSetManagerFirstFragment.this, fg, "SetGroupManagerFragment");
                    } else if (mSheetList.size() == 5) {
                        if (TextUtils.isEmpty(mSheetList.get(mSheetList.size() - 1).getMemberId())) {
                            bundle.putInt("number", 1);
                            SetGroupManagerFragment fg = new SetGroupManagerFragment();
                            fg.setArguments(bundle);
                            goFragment(GroupSetManagerFirstFragment.this, fg, "SetGroupManagerFragment");
                        } else {
                            ToastUtil.i(getActivity(), "不能添加了哦");
                        }
                    } else {
                        ToastUtil.i(getActivity(), "不能添加了哦");
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }


    private void showConfirmDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        // The message names the admin at curPosition. Only the positive button continues to the
        // server call; the negative one just closes.
        builder.setContentMessage(getString(R.string.seal_group_management_dialog_delete_content, mSheetList.get(curPosition).getName()));
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                setGroupAdministrators();
            }

            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show(getFragmentManager(), "transfer_dialog");
    }


    private void setGroupAdministrators() {

        // The request carries the group id, the member to demote, and MainConstant.ryouserLogin as
        // groupmemberId.
        GroupRequestObject object = new GroupRequestObject();
        object.setGroupId("" + groupId);
        object.setMemberId(mSheetList.get(curPosition).getMemberId());
        object.setGroupmemberId("" + MainConstant.ryouserLogin);


        RetrofitFactory.create("http://u.company.example/", ApiService.class)
                .deleteGroupAdministrators(object)
                .enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this, false) {
                    @Override
                    public void onError(Call2<BaseResultServerBean> call2, HttpError error) {
                        // Errors with an empty message or the hostname-resolution text end
                        // silently; others appear as a toast.
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (error.msg.contains("No address associated with hostname")) {
                            return;
                        }
                        ToastUtil.i(getActivity(), error.msg + "");
                    }

                    @Override
                    public void onSuccess(Call2<BaseResultServerBean> call2, BaseResultServerBean response) {

                        // The display name is picked before the entry is removed: info if set,
                        // else name, else memberId. It feeds the notification below.
                        String userName;
                        if (!TextUtils.isEmpty(mSheetList.get(curPosition).getInfo())) {
                            userName = mSheetList.get(curPosition).getInfo();
                        } else if (!TextUtils.isEmpty(mSheetList.get(curPosition).getName())) {
                            userName = mSheetList.get(curPosition).getName();

                        } else {
                            userName = mSheetList.get(curPosition).getMemberId();

                        }
                        // Finds the member in personList by memberId, marks it roleType "2" and
                        // posts ChatEvent type 2 with that index. Only the first match is changed.
                        for (int i = 0; i < personList.size(); i++) {
                            if (personList.get(i).getMemberId().equals(mSheetList.get(curPosition).getMemberId())) {
                                personList.get(i).setRoleType("2");
                                EventBus.getDefault().post(new ChatEvent(2, i));
                                break;
                            }
                        }


                        // Removal has to come after the lookups above, because curPosition no
                        // longer points at this admin once the entry is gone.
                        mSheetList.remove(curPosition);
                        num--;
                        fgmfManagerNumber.setText("群管理员 (" + num + "/5)");
                        // If the new last entry is a real admin, the list was full and had no
                        // placeholder, so one is added. Example: [a,b,c,d,e] minus c gives
                        // [a,b,d,e] and then a placeholder, while [a,b,+] minus a stays [b,+].
                        if (!TextUtils.isEmpty(mSheetList.get(mSheetList.size() - 1).getMemberId())) {
                            mSheetList.add(new GroupUserInfo());
                        }
                        mAdapter.notifyDataSetChanged();

                        //消息通知
                        JSONArray jsonElements = new JSONArray();
                        // The payload is {"targetUserDisplayNames":[userName]}. It is wrapped as a
                        // "RemoveManager" group notification from MainConstant.ryouserLogin,
                        // encoded into a SealGroupNotificationMessage and sent to the group
                        // conversation groupId.
                        jsonElements.add(userName);
                        JSONObject object1 = new JSONObject();
                        object1.put("targetUserDisplayNames", jsonElements);

                        GroupNotificationMessage groupNotificationMessage =
                                GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "RemoveManager", object1.toJSONString()
                                        , "");
                        SealGroupNotificationMessage message = new SealGroupNotificationMessage(groupNotificationMessage.encode());

                        Message message1 = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
                        // Send results are only logged. A failed send does not undo the
                        // server-side removal or the list changes.
                        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                Log.d("DMLog", "发送成功" + message.getTargetId());
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Log.d("DMLog", "发送失败" + errorCode);
                            }
                        });
                    }
                });
    }

    /**
     * Bound to the back control by the view binding class; returns to the previous fragment.
     */
    public void onViewClicked() {

        goBackFragment();
    }
}
