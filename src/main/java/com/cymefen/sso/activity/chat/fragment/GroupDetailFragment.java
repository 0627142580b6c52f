/*
 * Runs the group detail screen: the member grid, the group name and avatar, the user's own
 * nickname in the group, and the mute and pin switches. Each action is routed to the server, the
 * IM client or the local database. initViewModel seeds all state from the base class's bundle,
 * builds the grid with trailing add and remove placeholder entries, and attaches the view model
 * observers. Edits to the name, nickname or avatar call the server first; on success they update
 * the screen, post a ChatEvent and send a GroupNotificationMessage into the group conversation.
 * Leaving and dissolving both end in saveGroupInfo, which wipes the group locally and closes the
 * fragment. groupInfo, mSheetList, myInfo and roleTpye are shared state that getGroupInfo rewrites
 * whenever a ChatEvent asks for a refresh.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.activity.GroupHistoryActivity;
import com.cymefen.sso.activity.chat.activity.GroupManagerActivity;
import com.cymefen.sso.activity.chat.activity.GroupPersonsActivity;
import com.cymefen.sso.activity.chat.activity.GroupPushNoticeActivity;
import com.cymefen.sso.activity.chat.activity.GroupQrCodeActivity;
import com.cymefen.sso.activity.chat.activity.UserDetailActivity;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.dao.GroupDao;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.model.Status;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.activity.chat.utils.ToastUtils;
import com.cymefen.sso.activity.chat.viewmodel.GroupDetailViewModel;
import com.cymefen.sso.activity.chat.widget.dialog.CommonDialog;
import com.cymefen.sso.activity.chat.widget.dialog.GroupNoticeDialog;
import com.cymefen.sso.activity.chat.widget.dialog.SelectPictureBottomDialog;
import com.cymefen.sso.activity.chat.widget.dialog.SimpleInputDialog;
import com.cymefen.sso.activity.main.HomeWebViewActivity;
import com.cymefen.sso.bean.home.PhotoModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIFaceBookDialog;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.GroupDeleteRequestObject;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.request.GroupUserId;
import com.cymefen.sso.model.request.MyQLListRequestObject;
import com.cymefen.sso.model.response.CreateGroupResponse;
import com.cymefen.sso.model.response.GroupInfo;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.cymefen.sso.model.response.GroupPersonListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.tools.CharacterParser;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群详情
 */
public class GroupDetailFragment extends BaseFragment implements BaseViewLayerInterface {

    /**
     * Title bar text showing the member count in full-width parentheses. initViewModel sets it
     * from the bundle's GroupInfo and getGroupInfo sets it again after every reload.
     */
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Member count row. Tapping it opens GroupPersonsActivity with the shared bundle.
     */
    @BindView(R.id.fgd_group_number)
    TextView fgdGroupNumber;
    @BindView(R.id.fgd_group_qrcode_iv)
    ImageView fgdGroupQrcodeIv;
    @BindView(R.id.fgd_group_img)
    ImageView fgdGroupImg;
    @BindView(R.id.fgd_group_name)
    TextView fgdGroupName;
    @BindView(R.id.fgd_group_my_name)
    TextView fgdGroupMyName;
    /**
     * Row that opens the manager screen. It is visible only while roleTpye is 0, and its click
     * handler also checks for role 0.
     */
    @BindView(R.id.fgd_group_manager_Ll)
    LinearLayout groupManagerLl;
    /**
     * Data list of the grid adapter: member entries, then the add placeholder, then the remove
     * placeholder for roles other than 2. initViewModel replaces this initial list with a copy
     * before building the adapter, so the adapter receives that copy. getGroupInfo clears and
     * refills the same object in place so the adapter keeps seeing it.
     */
    private List<GroupUserInfo> mSheetList = new ArrayList<>();
    /**
     * Built once in initViewModel over mSheetList. convert renders the placeholders by their
     * member ids.
     */
    private BaseQuickAdapter<GroupUserInfo, BaseViewHolder> mAdapter;
    @BindView(R.id.fgd_group_type_iv)
    ImageView fgdGroupTypeIv;
    @BindView(R.id.fgd_group_top_iv)
    ImageView fgdGroupTopIv;
    /**
     * Mirrors the mute switch image. It is true when switch_on is shown, which the observer does
     * when the view model reports false. The tap handler passes it unchanged to
     * setIsNotifyConversation.
     */
    private boolean isChecked;
    /**
     * True while the pin switch shows switch_on. A tap asks the view model for the opposite value.
     */
    private boolean isTopChecked;
    /**
     * Created in initViewModel after groupId is known, because the factory takes the group id and
     * conversation type.
     */
    private GroupDetailViewModel groupDetailViewModel;
    /**
     * Set to GROUP in initViewModel. saveGroupInfo passes it when clearing the local conversation.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Starts from the bundle (default 2) and is overwritten by GroupInfo.getRoleType whenever a
     * GroupInfo is available. Role 2 hides the remove placeholder and the manager row, makes the
     * avatar tap preview-only and ignores the name row. Role 0 alone reaches the manager screen
     * and dissolves instead of leaving. Roles 0 and 1 open the notice editor.
     */
    private int roleTpye;
    private List<String> userIdList;
    /**
     * Comes from the bundle and is replaced by the server's groupData on every reload. Almost
     * every handler dereferences it, so onViewClicked returns early when it is null.
     */
    private GroupInfo groupInfo;
    /**
     * Conversation target id taken from the bundle key "target_id". IM notices are addressed to
     * it, while server requests and database rows use groupInfo.getGroupId() instead.
     */
    private String groupId;
    /**
     * The current user's own member entry. It comes from the bundle key "info" and is refound
     * after each reload by matching MainConstant.ryouserLogin. editGroupName reads it to prefill
     * the nickname field.
     */
    private GroupUserInfo myInfo;
    /**
     * Copy of the latest GroupInfo member count, refreshed together with groupInfo.
     */
    private int groupNumber;
    /**
     * Order row, shown together with orderLine only for groups whose type is 1. Tapping it opens
     * the group's order URL.
     */
    @BindView(R.id.fgd_order_Ll)
    LinearLayout orderLl;
    @BindView(R.id.fgd_order_line)
    View orderLine;

    /**
     * Returns a fragment with no arguments. initViewModel reads its inputs from the base class's
     * bundle field and leaves the screen when that field is null.
     */
    public static GroupDetailFragment newInstance() {
        return new GroupDetailFragment();
    }

    /**
     * Runs on the main thread for every ChatEvent. Types 4 and 14 only copy the event's info text
     * into groupInfo, which showGroupNotice later shows. Every other type, including the 5, 7, 10
     * and 12 this fragment posts itself, reloads everything through getGroupInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        if (event.getType() == 4 || event.getType() == 14) {
            groupInfo.setInfo(event.getInfo());
        } else {
            getGroupInfo();
        }
    }

    /**
     * Only logs network changes; the screen state is not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
    }

    /**
     * Setup waits until the view exists because initViewModel writes straight into the bound
     * views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    /**
     * Reads the bundle, fills the header, creates the view model, appends the placeholders, builds
     * the grid adapter and finally registers the observers. The observers depend on the view model
     * created earlier in this method.
     */
    private void initViewModel() {

        // Without a bundle nothing is initialised: no adapter, no view model, no observers. The
        // fragment simply goes back.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        conversationType = Conversation.ConversationType.GROUP;
        // The default of 2, the most restricted role handled below, applies only when the key is
        // missing and no GroupInfo overrides it.
        roleTpye = bundle.getInt("roleTpye", 2);
        groupId = bundle.getString("target_id");
        // The "groupInfoList" key must be present, because copying a null list throws
        // NullPointerException. The copy lets the placeholders be appended without changing the
        // list stored in the bundle.
        mSheetList = new ArrayList<>((List<GroupUserInfo>) bundle.getSerializable("groupInfoList"));
        myInfo = (GroupUserInfo) bundle.getSerializable("info");
        groupInfo = (GroupInfo) bundle.getSerializable("groupInfo");
        // When there is no GroupInfo, the header views keep their layout defaults and roleTpye
        // keeps the bundle value.
        if (groupInfo != null) {
            if (groupInfo.getType() == 1) {
                orderLl.setVisibility(View.VISIBLE);
                orderLine.setVisibility(View.VISIBLE);
            } else {
                orderLl.setVisibility(View.GONE);
                orderLine.setVisibility(View.GONE);
            }
            groupNumber = groupInfo.getMemberNum();
            roleTpye = groupInfo.getRoleType();
            // With a member count of 12 the title reads 群组信息（12）, and the number row below uses
            // the same count.
            titleTv.setText("群组信息（" + groupInfo.getMemberNum() + "）");
            fgdGroupNumber.setText("全部群成员（" + groupInfo.getMemberNum() + "）");
            // An empty image URL falls back to an avatar generated from the group id and name.
            // Otherwise the stored URL is loaded.
            if (TextUtils.isEmpty(groupInfo.getImgurl())) {
                GlideUtils.concerImg(fgdGroupImg, "" + RongGenerate.generateDefaultAvatar(getActivity(), groupInfo.getGroupId() + "", groupInfo.getName()));
            } else {
                GlideUtils.concerImg(fgdGroupImg, groupInfo.getImgurl() + "");
            }
            fgdGroupName.setText(groupInfo.getName() + "");
            // The user's group nickname (getInfo) takes precedence over the plain name. Both are
            // shown only when myInfo is present.
            if (myInfo != null) {
                if (!TextUtils.isEmpty(myInfo.getInfo())) {
                    fgdGroupMyName.setText(myInfo.getInfo() + "");
                } else {
                    fgdGroupMyName.setText(myInfo.getName() + "");
                }
            }
        }

        // ViewModelProviders scopes the view model to this fragment. The factory arguments are
        // used only when the instance is first created.
        groupDetailViewModel = ViewModelProviders.of(this, new GroupDetailViewModel.Factory(getActivity().getApplication(), groupId, conversationType))
                .get(GroupDetailViewModel.class);
        // 添加成员按钮的占位项
        GroupUserInfo add = new GroupUserInfo();
        // The add button is an ordinary GroupUserInfo marked only by this member id. convert and
        // the click handler both compare against the same literal, so the literals must stay in
        // step in all three places, and in getGroupInfo and getInformationDate as well.
        add.setMemberId("android10086");
        // The add placeholder is appended after every member, so it is last for role 2 and
        // second-to-last otherwise.
        mSheetList.add(add);

        // Role 2 gets only the add tile. Roles 0 and 1 also get the remove tile, and only role 0
        // sees the manager row.
        if (roleTpye == 2) {
            groupManagerLl.setVisibility(View.GONE);
        } else {
            if (roleTpye == 0) {
                groupManagerLl.setVisibility(View.VISIBLE);
            } else {
                groupManagerLl.setVisibility(View.GONE);
            }
            // 移除成员按钮的占位项
            GroupUserInfo delete = new GroupUserInfo();
            delete.setMemberId("android10000");
            mSheetList.add(delete);
        }
        // A five-column vertical grid. With 8 members and role 0 there are 10 tiles, which fill
        // two rows.
        StaggeredGridLayoutManager mSheetLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        // Auto-measure lets the grid size itself to its content inside the surrounding layout.
        mSheetLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mSheetLayoutManager);
        mAdapter = new BaseQuickAdapter<GroupUserInfo, BaseViewHolder>(R.layout.item_group_detail, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final GroupUserInfo item) {
                ImageView head_iv = helper.getView(R.id.item_img);
                TextView tv_user_name = helper.getView(R.id.item_name);
                if ("android10086".equals(item.getMemberId())) {
                    tv_user_name.setText("");
                    head_iv.setImageResource(R.drawable.ic_group_jia);
                } else if ("android10000".equals(item.getMemberId())) {
                    tv_user_name.setText("");
                    head_iv.setImageResource(R.drawable.ic_group_jian);
                } else {
                    String name;
                    // Name fallback order: group nickname, then display name, then plain name. For
                    // example, info "" and display name "Ann" give "Ann".
                    if (!TextUtils.isEmpty(item.getInfo())) {
                        name = item.getInfo();
                    } else if (!TextUtils.isEmpty(item.getDisplayName())) {
                        name = item.getDisplayName();
                    } else {
                        name = item.getName();
                    }
                    tv_user_name.setText(name + "");
                    if (TextUtils.isEmpty(item.getHeadImg())) {
                        // Members without a head image get a generated avatar keyed on their
                        // member id and the chosen name, so the same member keeps the same default
                        // avatar.
                        GlideUtils.concerImg(head_iv, "" + RongGenerate.generateDefaultAvatar(getActivity(), item.getMemberId() + "", name));
                    } else {
                        GlideUtils.concerImg(head_iv, item.getHeadImg() + "");
                    }
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mSheetList directly, which is the list the adapter shows, so
                // the tapped tile and the entry read here match.
                if ("android10086".equals(mSheetList.get(position).getMemberId())) {
                    // Both placeholder actions are refused with a toast once the group's isDeleted
                    // flag is non-zero.
                    if (groupInfo.getIsDeleted() != 0) {
                        ToastUtils.showToast("群组已关闭\n无法操作");
                        return;
                    }
                    // Opens the friend picker in mode 2 with the group id and name, so chosen
                    // friends can be added to this group.
                    ChooseFriendFragment fragment = new ChooseFriendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("groupId", groupInfo.getGroupId());
                    bundle.putString("groupName", groupInfo.getName());
                    fragment.setArguments(bundle);
                    goFragment(GroupDetailFragment.this, fragment, ChooseFriendFragment.class.getSimpleName());
                } else if ("android10000".equals(mSheetList.get(position).getMemberId())) {
                    if (groupInfo.getIsDeleted() != 0) {
                        ToastUtils.showToast("群组已关闭\n无法操作");
                        return;
                    }
                    // Opens the member-removal screen for this group. Only roles other than 2 ever
                    // have this tile.
                    GroupPersonReduceFragment fragment = new GroupPersonReduceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupInfo.getGroupId());
                    bundle.putString("groupName", groupInfo.getName());
                    fragment.setArguments(bundle);
                    goFragment(GroupDetailFragment.this, fragment, GroupPersonReduceFragment.class.getSimpleName());
                } else {
                    // A tap on a real member opens their profile, but only when the group id is
                    // known. The group id and name travel along with the member id.
                    if (groupInfo == null || TextUtils.isEmpty(groupInfo.getGroupId())) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", groupInfo.getGroupId());
                    bundle.putString("group_name", groupInfo.getName());
                    bundle.putString("target_id", mSheetList.get(position).getMemberId());
                    go(UserDetailActivity.class, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The observers need groupDetailViewModel, so initListener must come after its creation
        // above.
        initListener();
    }


    /**
     * All three observers are tied to this fragment's lifecycle, so they stop delivering once it
     * is destroyed.
     */
    private void initListener() {
        // Mute switch. Successful data true shows switch_off, and successful false shows
        // switch_on. Any other status that carries data, loading included, shows switch_off. An
        // ERROR always ends at switch_off, with a failure toast only when data is present.
        groupDetailViewModel.getIsNotify().observe(this, resource -> {
            if (resource.data != null) {
                if (resource.status == Status.SUCCESS) {
                    if (resource.data) {
                        fgdGroupTypeIv.setImageResource(R.drawable.switch_off);
                        isChecked = false;
                    } else {
                        fgdGroupTypeIv.setImageResource(R.drawable.switch_on);
                        isChecked = true;
                    }
                } else {
                    // Non-success results that carry data reset the switch to off, so loading
                    // never leaves it showing on.
                    fgdGroupTypeIv.setImageResource(R.drawable.switch_off);
                    isChecked = false;
                }
            }

            // Runs after the block above, so an ERROR with data sets the switch off twice and then
            // shows the toast, while an ERROR without data just turns it off silently.
            if (resource.status == Status.ERROR) {
                fgdGroupTypeIv.setImageResource(R.drawable.switch_off);
                isChecked = false;
                if (resource.data != null) {
                    ToastUtil.i(getActivity(), R.string.common_set_failed);
                }
            }
        });

        // Pin switch. Unlike the mute switch, successful data true shows switch_on. The other
        // statuses follow the same reset-to-off and error-toast rules.
        groupDetailViewModel.getIsTop().observe(this, resource -> {
            if (resource.data != null) {
                if (resource.status == Status.SUCCESS) {
                    if (resource.data) {
                        fgdGroupTopIv.setImageResource(R.drawable.switch_on);
                        isTopChecked = true;
                    } else {
                        fgdGroupTopIv.setImageResource(R.drawable.switch_off);
                        isTopChecked = false;
                    }
                } else {
                    fgdGroupTopIv.setImageResource(R.drawable.switch_off);
                    isTopChecked = false;
                }

            }

            if (resource.status == Status.ERROR) {
                fgdGroupTopIv.setImageResource(R.drawable.switch_off);
                isTopChecked = false;
                if (resource.data != null) {
                    ToastUtil.i(getActivity(), R.string.common_set_failed);
                }
            }
        });


        // Reports only the final outcome of clearing history; other statuses show nothing.
        groupDetailViewModel.getCleanHistoryMessageResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                ToastUtils.showToast(R.string.common_clear_success);
            } else if (resource.status == Status.ERROR) {
                ToastUtils.showToast(R.string.common_clear_failure);
            }
        });
    }

    /**
     * 获取群组详情
     */
    private void getGroupInfo() {
        // Asks the server for the group's details and members as seen by the logged-in user.
        GroupRequestObject object = new GroupRequestObject();
        object.setGroupId(groupInfo.getGroupId() + "");
        object.setMemberId(MainConstant.ryouserLogin + "");
        Call2<GroupInfoListResponse> call = RetrofitFactory.create("http://api.example/", ApiService.class).checkGroupDetail(object);
        // The call is tagged with this fragment's hash code, as are all of its other requests.
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<GroupInfoListResponse>(this, false) {
            @Override
            public void onSuccess(Call2<GroupInfoListResponse> call, GroupInfoListResponse response) {
                // A null response or a null member list leaves the grid, header and bundle
                // unchanged.
                if (response == null ||
                        response.getList() == null) {
                    return;
                }
                // The list is rebuilt in a fixed order: server members, then a bundle snapshot,
                // then placeholders. The bundle takes a copy of the members before the placeholder
                // entries are appended.
                mSheetList.clear();
                mSheetList.addAll(response.getList());
                // groupInfo is replaced wholesale by the server copy, and every later handler
                // reads this new object.
                groupInfo = response.getGroupData();
                groupNumber = groupInfo.getMemberNum();
                fgdGroupName.setText(groupInfo.getName());
                titleTv.setText("群组信息（" + groupInfo.getMemberNum() + "）");
                fgdGroupNumber.setText("全部群成员（" + groupInfo.getMemberNum() + "）");
                // The shared bundle is refreshed so that screens opened later with it, such as the
                // member list, notice editor and QR code, get the reloaded members and group.
                bundle.putSerializable("groupInfoList", (Serializable) new ArrayList<>(mSheetList));
                bundle.putSerializable("groupInfo", groupInfo);

                // The role is re-read so the placeholders and manager row follow any role change
                // made on the server.
                roleTpye = groupInfo.getRoleType();
                GroupUserInfo add = new GroupUserInfo();
                add.setMemberId("android10086");
                mSheetList.add(add);
                if (roleTpye == 2) {
                    groupManagerLl.setVisibility(View.GONE);
                } else {
                    if (roleTpye == 0) {
                        groupManagerLl.setVisibility(View.VISIBLE);
                    } else {
                        groupManagerLl.setVisibility(View.GONE);
                    }
                    GroupUserInfo delete = new GroupUserInfo();
                    delete.setMemberId("android10000");
                    mSheetList.add(delete);
                }
                // The search stops at the first entry whose id equals the login id. If the user is
                // no longer listed, myInfo keeps its previous value.
                for (GroupUserInfo info : mSheetList) {
                    if (info.getMemberId().equals(MainConstant.ryouserLogin)) {
                        myInfo = info;
                        break;
                    }
                }

                // A full rebind, since the list size and every entry may have changed.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call2<GroupInfoListResponse> call, HttpError error) {
                // Errors with no message, or whose message reports an unresolved host name, are
                // dropped silently. Any other message is shown as a toast.
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                if (error.msg.contains("No address associated with hostname")) {
                    return;
                }
                ToastUtil.i(getActivity(), error.msg + "");
            }
        });
    }

    /**
     * Sends the dissolve request with every member's id. Only the confirm dialog in onViewClicked
     * calls it, and only for role 0.
     */
    private void getInformationDate() {
        // After initViewModel the list always holds at least the add placeholder, so this guard
        // passes even when there are no members.
        if (mSheetList == null || mSheetList.size() == 0) {
            return;
        }
        GroupDeleteRequestObject object = new GroupDeleteRequestObject();
        object.setGroupId(groupInfo.getGroupId() + "");
        object.setMemberId(MainConstant.ryouserLogin + "");
        List<GroupUserId> list = new ArrayList<>();
        // One GroupUserId is built per member entry in mSheetList, skipping the add/remove
        // placeholders, in list order.
        for (GroupUserInfo info : mSheetList) {
            if ("android10086".equals(info.getMemberId()) || "android10000".equals(info.getMemberId())) {
                continue;
            }
            GroupUserId ids = new GroupUserId();
            ids.setMemberId(info.getMemberId());
            list.add(ids);
        }
        object.setUserList(list);
        // The request carries the group id, the caller's id and the member list built above.
        Call2<BaseResultServerBean> call = RetrofitFactory.create("http://api.example/", ApiService.class).dissolutionGroup(object);
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<BaseResultServerBean>(this, false) {
            @Override
            public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                // On success it toasts, runs saveGroupInfo and posts ChatEvent 7. saveGroupInfo
                // posts type 7 again from its send callback. This fragment also receives the
                // event, and because 7 is neither 4 nor 14 it reloads through getGroupInfo.
                ToastUtil.i(getActivity(), "群组解散成功！");
                saveGroupInfo();
                EventBus.getDefault().post(new ChatEvent(7, groupInfo.getGroupId()));
            }

            @Override
            public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                if (error.msg.contains("No address associated with hostname")) {
                    return;
                }
                ToastUtil.i(getActivity(), error.msg + "");
            }
        });
    }

    /**
     * Removes only the current user from the group. The request carries isDeleted "1" and the
     * group name.
     */
    private void outGroup() {
        if (mSheetList == null || mSheetList.size() == 0) {
            return;
        }
        GroupDeleteRequestObject object = new GroupDeleteRequestObject();
        object.setGroupId(groupInfo.getGroupId() + "");
        object.setMemberId(MainConstant.ryouserLogin + "");
        List<GroupUserId> list = new ArrayList<>();

        // The user list holds a single entry, the logged-in user.
        GroupUserId ids = new GroupUserId();
        ids.setMemberId(MainConstant.ryouserLogin);
        list.add(ids);
        object.setUserList(list);
        object.setIsDeleted("1");
        object.setGroupName(groupInfo.getName() + "");

        Call2<BaseResultServerBean> call = RetrofitFactory.create("http://api.example/", ApiService.class).deleteGroupMemberInfomation(object);
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<BaseResultServerBean>(this, false) {
            @Override
            public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                // After the server confirms, saveGroupInfo sends the quit notice and wipes local
                // data. No event is posted here because saveGroupInfo posts it.
                ToastUtil.i(getActivity(), "退出群组成功！");
                saveGroupInfo();
            }

            @Override
            public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                if (error.msg.contains("No address associated with hostname")) {
                    return;
                }
                ToastUtil.i(getActivity(), error.msg + "");
            }
        });
    }

    /**
     * Announces the departure in the group conversation, then removes the group locally. The
     * operator and the single target name are both the account name.
     */
    private void saveGroupInfo() {
        List<String> list = new ArrayList<>();
        list.add(MainConstant.ssouserName);
        GroupNotificationMessageData data = new GroupNotificationMessageData();
        data.setOperatorNickname(MainConstant.ssouserName);
        data.setTargetUserDisplayNames(list);
        data.setTargetGroupName(groupInfo.getName());
        // Operation "Quit", with the notification data serialised to JSON by fastjson as the
        // payload and an empty message text.
        GroupNotificationMessage message = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "Quit", JSON.toJSONString(data), "");
        // Addressed to groupId, the bundle's conversation target, not to groupInfo's id.
        Message message1 = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
        // Sent without push content or push data. Local cleanup does not wait on the outcome; it
        // runs from both onSuccess and onError.
        RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                Log.d("DMLog", "发送成功" + message.getTargetId());
                // Runs on a worker thread: it deletes the group row and its member rows, clears
                // the IM conversation and its messages, leaves the screen and posts ChatEvent 7
                // carrying the group id.
                ThreadManager.getInstance().runOnWorkThread(new Runnable() {

                    @Override
                    public void run() {
                        GroupDao groupDao = dbManager.getGroupDao();
                        if (groupDao != null) {
                            groupDao.deleteGroup(groupInfo.getGroupId());
                        }
                        GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();
                        if (groupMemberDao != null) {
                            groupMemberDao.deleteGroupMember(groupInfo.getGroupId());
                        }
                        IMManager.getInstance().clearConversationAndMessage(groupInfo.getGroupId(), conversationType);
                        goBackFragment();
                        EventBus.getDefault().post(new ChatEvent(7, groupInfo.getGroupId()));
                    }
                });
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.d("DMLog", "发送失败" + errorCode);
                // The same cleanup as onSuccess, so a failed notice still removes the group
                // locally.
                ThreadManager.getInstance().runOnWorkThread(new Runnable() {

                    @Override
                    public void run() {
                        GroupDao groupDao = dbManager.getGroupDao();
                        if (groupDao != null) {
                            groupDao.deleteGroup(groupInfo.getGroupId());
                        }
                        GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();
                        if (groupMemberDao != null) {
                            groupMemberDao.deleteGroupMember(groupInfo.getGroupId());
                        }
                        IMManager.getInstance().clearConversationAndMessage(groupInfo.getGroupId(), conversationType);
                        goBackFragment();
                        EventBus.getDefault().post(new ChatEvent(7, groupInfo.getGroupId()));
                    }
                });
            }
        });
    }

    /**
     * Sets the user's nickname in this group. An empty string is sent as typed, because
     * editGroupName does not validate type 1.
     */
    private void updateInfo(String name) {
        if (mSheetList == null || mSheetList.size() == 0) {
            return;
        }
        GroupDeleteRequestObject object = new GroupDeleteRequestObject();
        object.setGroupId(groupInfo.getGroupId() + "");
        object.setMemberId(MainConstant.ryouserLogin + "");
        object.setName(name);

        Call2<BaseResultServerBean> call = RetrofitFactory.create("http://api.example/", ApiService.class).updatePersonalInfomation(object);
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<BaseResultServerBean>(this, false) {
            @Override
            public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                ToastUtil.i(getActivity(), "修改昵称成功！");
                // The IM member cache and the label are updated at once. myInfo is not changed
                // here; the ChatEvent 10 posted below reaches this fragment too and reloads myInfo
                // from the server.
                IMManager.getInstance().updateGroupMemberInfoCache(groupInfo.getGroupId(), MainConstant.ryouserLogin, name);
                fgdGroupMyName.setText(name);
                List<String> list = new ArrayList<>();
                list.add(name);
                GroupNotificationMessageData data = new GroupNotificationMessageData();
                data.setOperatorNickname(name);
                data.setTargetUserDisplayNames(list);
                data.setTargetGroupName(groupInfo.getName());
                // Operation "UpdateAlias", with the new nickname as both the operator and the
                // single target name.
                GroupNotificationMessage message = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "UpdateAlias", JSON.toJSONString(data), "");
                Message message1 = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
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
                // Posted right after the send is started, without waiting for the send callbacks,
                // which only log.
                EventBus.getDefault().post(new ChatEvent(10, groupInfo.getGroupId()));
            }

            @Override
            public void onError(Call2<BaseResultServerBean> call, HttpError error) {
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                if (error.msg.contains("No address associated with hostname")) {
                    return;
                }
                ToastUtil.i(getActivity(), error.msg + "");
            }
        });
    }

    /**
     * Renames the group on the server. The group type is sent as well, and it decides which name
     * is used on success.
     */
    private void updateGroupInfo(final String name) {

        if (mSheetList == null || mSheetList.size() == 0) {
            return;
        }
        GroupDeleteRequestObject object = new GroupDeleteRequestObject();
        object.setGroupId(groupInfo.getGroupId() + "");
        object.setMemberId(MainConstant.ryouserLogin + "");
        object.setType(groupInfo.getType());
        object.setName(name);
        Call2<CreateGroupResponse> call = RetrofitFactory.create("http://api.example/", ApiService.class).updateGroupInfomation(object);
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<CreateGroupResponse>(this, false) {
            @Override
            public void onSuccess(Call2<CreateGroupResponse> call, CreateGroupResponse response) {
                ToastUtil.i(getActivity(), "修改群名称成功！");
                // Type 1 groups take the name returned by the server; others keep the typed name.
                // For example, typing "Trip" in a type 1 group whose server returns "Trip 03"
                // shows "Trip 03".
                String groupName = name;
                if (groupInfo.getType() == 1) {
                    groupName = response.getGroupName();
                }
                fgdGroupName.setText(groupName);
                // The event carries the final name explicitly, so receivers do not depend on the
                // groupInfo update on the next line.
                EventBus.getDefault().post(new ChatEvent(5, groupInfo.getGroupId(), groupName));
                groupInfo.setName(groupName);
                GroupNotificationMessageData data = new GroupNotificationMessageData();
                data.setOperatorNickname(MainConstant.ssouserName);
                data.setTargetGroupName(groupInfo.getName());
                // Operation "Rename" with the new group name. No target names are set, unlike the
                // quit and alias notices.
                GroupNotificationMessage message = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "Rename", JSON.toJSONString(data), "");
                Message message1 = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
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

            @Override
            public void onError(Call2<CreateGroupResponse> call, HttpError error) {
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                if (error.msg.contains("No address associated with hostname")) {
                    return;
                }
                ToastUtil.i(getActivity(), error.msg + "");
            }
        });
    }

    /**
     * Back arrow: leaves the fragment.
     */
    @OnClick(R.id.fgd_back_iv)
    public void onViewClicked() {
        goBackFragment();
    }

    /**
     * One input dialog serves three purposes. Type 0 renames the group, type 1 edits the user's
     * nickname prefilled from myInfo, and any other type acts as a confirmation before clearing
     * history, with an empty hint.
     */
    private void editGroupName(final int type) {
        SimpleInputDialog dialog = new SimpleInputDialog();
        if (type == 0) {
            dialog.setInputHint(getString(R.string.profile_hint_new_group_name), 0);
        } else if (type == 1) {
            dialog.setInputHint("我的昵称", 1);
            if (myInfo != null) {
                if (!TextUtils.isEmpty(myInfo.getInfo())) {
                    dialog.setInput(myInfo.getInfo());
                } else {
                    dialog.setInput(myInfo.getName());
                }
            }
        } else {
            dialog.setInputHint("", 2);
        }
        dialog.setInputDialogListener(new SimpleInputDialog.InputDialogListener() {
            @Override
            public boolean onConfirmClicked(EditText input) {
                String name = input.getText().toString();
                if (type == 0) {
                    // Group names must be 3 to 20 UTF-16 chars inclusive, so "ab" is rejected and
                    // "abc" passes.
                    if(name.length()<3||name.length()>20){
                        ToastUtil.i(getActivity(), getString(R.string.profile_group_name_word_limit_format, 3, 20));
                        return true;
                    }
                    // Names shorter than 3 are already rejected above, so this emoji rule only
                    // ever applies to names exactly 3 chars long.
                    if (AndroidEmoji.isEmoji(name) && name.length() < 4) {
                        ToastUtil.i(getActivity(), getString(R.string.profile_group_name_emoji_too_short));
                        return true;
                    }
                    updateGroupInfo(name);
                } else if (type == 1) {
                    updateInfo(name);
                } else {
                    // Confirming the type 2 dialog starts the clear; the result arrives through
                    // the observer in initListener.
                    groupDetailViewModel.cleanHistoryMessage();
                }
                // Returns true on every path, including the two rejected ones above.
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Roles 0 and 1 open the notice editor with the shared bundle. Everyone else gets a read-only
     * dialog with groupInfo's info text, plus the edit date when it is present.
     */
    private void showGroupNotice() {
        if (roleTpye == 0 || roleTpye == 1) {
            go(GroupPushNoticeActivity.class, bundle);
        } else {
            GroupNoticeDialog groupNoticeDialog = new GroupNoticeDialog();
            groupNoticeDialog.setNoticeContent(groupInfo.getInfo());
            if (!TextUtils.isEmpty(groupInfo.getEditdate())) {
                groupNoticeDialog.setNoticeUpdateTime(groupInfo.getEditdate());
            }
            groupNoticeDialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Choice 1 opens the gallery for a single image, and any other choice opens the camera. Both
     * results come back through onActivityResult.
     */
    private void setGroupPortrait() {
        SelectPictureBottomDialog.Builder builder = new SelectPictureBottomDialog.Builder();
        builder.setOnSelectPictureListener(new SelectPictureBottomDialog.OnSelectPictureListener() {
            @Override
            public void onSelectPicture(int select) {
                if (select == 1) {
                    PictureUtils.chooseSinglePic(GroupDetailFragment.this);
                } else {
                    PictureUtils.openCamera(GroupDetailFragment.this);
                }
            }
        });
        builder.build().show(getFragmentManager(), null);
    }

    /**
     * Fetches the full member list for the manager screen: offset 0, no name filter, and a limit
     * equal to groupInfo's member count.
     */
    private void getPersonList() {
        MyQLListRequestObject object = new MyQLListRequestObject();
        object.setGroupId(groupInfo.getGroupId());
        object.setMemberId(MainConstant.ryouserLogin);
        object.setName("");
        object.setLimit(groupInfo.getMemberNum());
        object.setOffset(0);
        Call2<GroupPersonListResponse> call = RetrofitFactory.create("http://api.example/", ApiService.class).getGroupMemberList(object);
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<GroupPersonListResponse>(this, true) {
            @Override
            public void onSuccess(Call2<GroupPersonListResponse> call, GroupPersonListResponse response) {
                // A non-null list is copied and handed to GroupManagerActivity with the group id.
                // A null list shows a toast instead.
                if (response.getData() != null) {
                    List<GroupUserInfo> sheetList = new ArrayList<>();
                    sheetList.addAll(response.getData());
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupInfo.getGroupId());
                    bundle.putSerializable("list", (Serializable) sheetList);
                    go(GroupManagerActivity.class, bundle);
                } else {
                    ToastUtil.i(getContext(), "群成员信息为空，请联系客服");
                }
            }

            @Override
            public void onError(Call2<GroupPersonListResponse> call, HttpError error) {
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                if (error.msg.contains("No address associated with hostname")) {
                    return;
                }
                ToastUtil.i(getActivity(), error.msg + "");
            }
        });
    }

    /**
     * The picker result is parsed for every request code before any check. Only an OK result from
     * the gallery or camera code goes further.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        String path = "";
        if (selectList != null && selectList.size() > 0) {
            // The first selected item is compressed, preferring its Android Q copy path and
            // otherwise its plain path.
            path = ImageUtils.getCompressImg(!TextUtils.isEmpty(selectList.get(0).getAndroidQToPath()) ?
                    selectList.get(0).getAndroidQToPath() : selectList.get(0).getPath(), getActivity());
        }
        // Request codes PictureUtils.REQUEST_CHOOSE and REQUEST_CAMERA are handled the same way: show the compressed image at once,
        // then upload it. An empty path does nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == PictureUtils.REQUEST_CHOOSE) {
                if (!TextUtils.isEmpty(path)) {
                    // headPath is set before upLoadPic because the upload reads the field, not a
                    // parameter.
                    headPath = path;
                    GlideUtils.concerImg(fgdGroupImg, path);
                    upLoadPic();
                }
            } else if (requestCode == PictureUtils.REQUEST_CAMERA) {
                if (!TextUtils.isEmpty(path)) {
                    headPath = path;
                    GlideUtils.concerImg(fgdGroupImg, path);
                    upLoadPic();
                }
            }
        }
    }

    /**
     * Path of the last compressed avatar image. upLoadPic reads it.
     */
    private String headPath;
    /**
     * Created on the first upload with this fragment as its view layer, then reused.
     */
    private HomePresent homePresent;

    /**
     * Starts the avatar upload. callSuccessViewLogic is where this fragment handles results with
     * flag 10009.
     */
    public void upLoadPic() {
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        homePresent.sendPhotoUploadImRequest(headPath);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_detail;
    }

    /**
     * Returns true; refreshUI and onNetworkChangeEvent are EventBus subscribers and fire only
     * while this fragment is registered.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Left empty because all setup runs from onViewCreated.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Handles every row and switch tap. Nothing happens until a GroupInfo exists. Most actions are
     * refused with a toast once isDeleted is non-zero; the feedback, history, member count, QR
     * code and order rows are not checked.
     */
    @OnClick({R.id.fgd_face_back_iv, R.id.fgd_group_Ll, R.id.fgd_group_clear_Ll, R.id.fgd_group_history_Ll,
            R.id.fgd_group_manager_Ll, R.id.fgd_group_my_name_Ll, R.id.fgd_group_name_Ll, R.id.fgd_group_number,
            R.id.fgd_group_out_tv, R.id.fgd_group_push_Ll, R.id.fgd_group_qrcode_Ll, R.id.fgd_group_top_iv,
            R.id.fgd_group_type_iv, R.id.fgd_order_Ll})
    public void onViewClicked(View view) {
        // A null groupInfo means initViewModel found no GroupInfo and no reload has succeeded yet.
        if (groupInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.fgd_face_back_iv:
                // A second tap while the dialog is open closes it. Otherwise a new feedback dialog
                // is built.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                } else {
                    dialog = new UIFaceBookDialog(getActivity());
                    dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                    dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Submitting requires non-blank text. On success the dialog closes and
                            // the field is reset, so the next tap builds a fresh dialog.
                            if (TextUtils.isEmpty(dialog.getContentTv().getText().toString().trim())) {
                                showToast("请先输入");
                                return;
                            }
                            dialog.dismiss();
                            dialog = null;
                            showToast("您的请求已提交");
                        }
                    });
                    dialog.show();
                }
                break;
            // 设置群头像
            case R.id.fgd_group_Ll:
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                // Role 2 can only preview the current avatar. Other roles pick a new one.
                if (roleTpye == 2) {
                    List<LocalMedia> localMedias = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(groupInfo.getImgurl());
                    localMedias.add(localMedia);
                    PictureUtils.showPictures(getActivity(), 0, localMedias);
                } else {
                    setGroupPortrait();
                }
                break;
            case R.id.fgd_group_clear_Ll:
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                // Type 2 turns the input dialog into a confirmation for clearing history.
                editGroupName(2);
                break;
            // The braces limit this local bundle, which shadows the base class's bundle field, to
            // this case.
            case R.id.fgd_group_history_Ll: {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                bundle.putString("groupName", groupInfo.getName());
                bundle.putString("groupUrl", groupInfo.getImgurl());
                go(GroupHistoryActivity.class, bundle);
                break;
            }
            // 群组长跳转
            case R.id.fgd_group_manager_Ll:
                // Any role other than 0 is ignored without a toast, even though the row is hidden
                // for them anyway.
                if (roleTpye != 0) {
                    return;
                }
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                getPersonList();
                break;
            case R.id.fgd_group_my_name_Ll:
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                editGroupName(1);
                break;
            case R.id.fgd_group_name_Ll:
                // Role 2 cannot rename and gets no feedback. Type 1 groups use a dedicated screen
                // that also receives the date, address and order code; others use the simple
                // dialog.
                if (roleTpye == 2) {
                    return;
                }
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                if (groupInfo.getType() == 1) {
                    SetGroupNameFragment fragment = new SetGroupNameFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupInfo.getGroupId());
                    bundle.putString("stateDate", groupInfo.getStateDate());
                    bundle.putString("address", groupInfo.getAddress());
                    bundle.putString("orderCode", groupInfo.getOrderCode());
                    bundle.putString("name", groupInfo.getName());
                    fragment.setArguments(bundle);
                    goFragment(GroupDetailFragment.this, fragment, SetGroupNameFragment.class.getSimpleName());
                } else {
                    editGroupName(0);
                }
                break;
            case R.id.fgd_group_number:
                // Passes the shared bundle, which getGroupInfo keeps up to date.
                go(GroupPersonsActivity.class, bundle);
                break;
            case R.id.fgd_group_out_tv:
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                // Role 0 confirms dissolving through getInformationDate. Every other role confirms
                // leaving through outGroup.
                if (roleTpye == 0) {
                    CommonDialog.Builder builder = new CommonDialog.Builder();
                    builder.setContentMessage("确认解散群组？");
                    builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveClick(View view, Bundle bundle) {
                            getInformationDate();
                        }

                        @Override
                        public void onNegativeClick(View view, Bundle bundle) {
                        }
                    });
                    builder.build().show(getFragmentManager(), "transfer_dialog");
                } else {
                    CommonDialog.Builder builder = new CommonDialog.Builder();
                    builder.setContentMessage("确认退出群组？");
                    builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveClick(View view, Bundle bundle) {
                            outGroup();
                        }

                        @Override
                        public void onNegativeClick(View view, Bundle bundle) {
                        }
                    });
                    builder.build().show(getFragmentManager(), "transfer_dialog");
                }
                break;
            case R.id.fgd_group_push_Ll:
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                showGroupNotice();
                break;
            case R.id.fgd_group_qrcode_Ll:
                // Writes groupInfo into the shared bundle under "info", the same key initViewModel
                // reads the user's own member entry from.
                bundle.putSerializable("info", groupInfo);
                go(GroupQrCodeActivity.class, bundle);
                break;
            case R.id.fgd_group_top_iv:
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                // Requests the opposite of the pin state currently shown. The observer updates the
                // switch when the result arrives.
                groupDetailViewModel.setConversationOnTop(!isTopChecked);
                break;
            case R.id.fgd_group_type_iv:
                if (groupInfo.getIsDeleted() != 0) {
                    ToastUtils.showToast("群组已关闭\n无法操作");
                    return;
                }
                // Passes isChecked as it stands, unlike the pin switch, because isChecked already
                // holds the inverse of the view model's mute flag.
                groupDetailViewModel.setIsNotifyConversation(isChecked);
                break;
            case R.id.fgd_order_Ll:
                // The order row does nothing when the group has no order URL. Otherwise the URL
                // opens in the web view with issingle 0.
                if (!TextUtils.isEmpty(groupInfo.getOrderUrl())) {
                    Bundle bundle = new Bundle();
                    StringUtils.getHarkLoginInformation();
                    bundle.putString("url", groupInfo.getOrderUrl());
                    bundle.putInt("issingle", 0);
                    go(HomeWebViewActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Non-null exactly while the feedback dialog is open. Every close path resets it to null.
     */
    private UIFaceBookDialog dialog;

    /**
     * Only flag 10009 is handled, with the result cast to PhotoModel. The URL is stored in
     * groupInfo before the server call so that updateGroupInfo() later reads the new image.
     */
    @Override
    public void callSuccessViewLogic(Object o, int interfaceFlag) {
        if (interfaceFlag == 10009) {
            PhotoModel photoModel = (PhotoModel) o;
            if (photoModel != null && !StringUtils.isEmpty(photoModel.getHeadImg())) {
                String groupImg = photoModel.getHeadImg();
                groupInfo.setImgurl(groupImg);
                updateGroupImg(groupImg);
            }
        }
    }

    /**
     * Saves the uploaded avatar URL on the server. On success it posts ChatEvent 12 with the URL,
     * then refreshes the local cache and notifies the group through the no-argument
     * updateGroupInfo.
     */
    private void updateGroupImg(String groupImg) {
        if (mSheetList == null || mSheetList.size() == 0) {
            return;
        }
        GroupDeleteRequestObject object = new GroupDeleteRequestObject();
        object.setGroupId(groupInfo.getGroupId() + "");
        object.setMemberId(MainConstant.ryouserLogin + "");
        object.setImgurl(groupImg);
        Call2<CreateGroupResponse> call = RetrofitFactory.create("http://api.example/", ApiService.class).updateGroupInfomation(object);
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<CreateGroupResponse>(this, true) {
            @Override
            public void onSuccess(Call2<CreateGroupResponse> call, CreateGroupResponse response) {
                ToastUtil.i(getActivity(), "修改群头像成功！");
                EventBus.getDefault().post(new ChatEvent(12, groupImg));
                updateGroupInfo();
            }

            @Override
            public void onError(Call2<CreateGroupResponse> call, HttpError error) {
                if (TextUtils.isEmpty(error.msg)) {
                    return;
                }
                if (error.msg.contains("No address associated with hostname")) {
                    return;
                }
                ToastUtil.i(getActivity(), error.msg + "");
            }
        });
    }

    /**
     * Unlike updateGroupInfo(String), which renames on the server, this overload only rewrites the
     * local group row and IM cache and sends a notice, all on a worker thread.
     */
    private void updateGroupInfo() {
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {

            @Override
            public void run() {
                GroupDao groupDao = DbManager.getInstance(getActivity()).getGroupDao();
                if (groupDao != null) {
                    // The existing contact-sync and regular-clear values are read first so the
                    // rewritten row keeps them.
                    int isSync = groupDao.getGroupIsContactSync(groupInfo.getGroupId());
                    int regularClearSync = groupDao.getRegularClearSync(groupInfo.getGroupId());
                    GroupEntity entity = new GroupEntity();
                    String headImg = groupInfo.getImgurl();
                    // An empty image URL falls back to the generated default avatar, matching the
                    // fallback in initViewModel.
                    entity.setPortraitUri(TextUtils.isEmpty(headImg) ? RongGenerate.generateDefaultAvatar(getActivity(), groupInfo.getGroupId(), groupInfo.getName()) : headImg);
                    entity.setId(groupInfo.getGroupId());
                    entity.setName(groupInfo.getName());
                    // The full spelling, the initials and the sort spelling of the group name are
                    // stored so the group can be found and ordered by search.
                    entity.setNameSpelling(SearchUtils.fullSearchableString(groupInfo.getName()));
                    entity.setNameSpellingInitial(SearchUtils.initialSearchableString(groupInfo.getName()));
                    entity.setOrderSpelling(CharacterParser.getInstance().getSelling(groupInfo.getName()));
                    entity.setIsInContact(isSync);
                    entity.setRegularClearState(regularClearSync);
                    groupDao.insertGroup(entity);
                }
                // On the avatar path imgurl was just set from a non-empty head image, so Uri.parse
                // gets a non-empty string.
                IMManager.getInstance().updateGroupInfoCache(groupInfo.getGroupId(), groupInfo.getName(), Uri.parse(groupInfo.getImgurl()));
                List<String> list = new ArrayList<>();
                // The notice uses myInfo's plain name, not the group nickname in getInfo(), and the
                // account name when myInfo is absent.
                String myName = myInfo != null ? myInfo.getName() : MainConstant.ssouserName;
                list.add(myName);
                GroupNotificationMessageData data = new GroupNotificationMessageData();
                data.setOperatorNickname(myName);
                data.setTargetUserDisplayNames(list);
                data.setTargetGroupName(groupInfo.getName());
                // Uses the same "UpdateAlias" operation as a nickname change, with the operator
                // name as the single target.
                GroupNotificationMessage message = GroupNotificationMessage.obtain(MainConstant.ryouserLogin, "UpdateAlias", JSON.toJSONString(data), "");
                Message message1 = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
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
     * Upload failures show nothing, and the image already displayed by onActivityResult stays in
     * place.
     */
    @Override
    public void callFailedViewLogic(String s, int interfaceFlag) {

    }

    /**
     * The three-argument success callback is not used by this screen.
     */
    @Override
    public void callSuccessViewLogic(Object o, int interfaceFlag, int type) {

    }
}
