/*
 * Shows the settings screen for a one-to-one chat with the user whose id arrives as "target_id" in
 * the fragment's bundle. Once the view exists, it builds a view model for that private
 * conversation and then asks the server for the friend's details. The view model's live results
 * drive the do-not-disturb and pin switches and the clear-history toasts. A successful reply fills
 * a five-column grid with the friend's tile followed by an add tile, which opens the friend
 * picker. Clicks routed through onViewClicked toggle the switches from the flags the observers
 * keep, open history, clear messages or show a feedback dialog.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.activity.GroupHistoryActivity;
import com.cymefen.sso.activity.chat.activity.UserDetailActivity;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.model.Resource;
import com.cymefen.sso.activity.chat.model.ScreenCaptureResult;
import com.cymefen.sso.activity.chat.model.Status;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.ToastUtils;
import com.cymefen.sso.activity.chat.viewmodel.PrivateChatSettingViewModel;
import com.cymefen.sso.activity.chat.widget.dialog.SimpleInputDialog;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIFaceBookDialog;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.FriendInfoRequestObject;
import com.cymefen.sso.model.response.FriendDetail;
import com.cymefen.sso.model.response.FriendDetailResponse;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单聊
 */
public class SingleChatDetailFragment extends BaseFragment {
    /**
     * Grid adapter over mSheetList; it is built only once friend details have loaded, so it stays
     * null before that.
     */
    private BaseQuickAdapter<FriendDetail, BaseViewHolder> mAdapter;
    /**
     * Backing list for the grid: index 0 is the friend and index 1 is the add tile, marked by
     * member id "android10086"; the click listener reads positions from this same list.
     */
    private List<FriendDetail> mSheetList;

    /**
     * Friend details from a successful request; null until then, and passed as-is to the friend
     * picker from the add tile.
     */
    private FriendDetail info;

    /**
     * Id of the chat partner, read from "target_id"; the view model factory and the friend request
     * both need it set before they run.
     */
    private String userId;
    TextView titleTv;
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_single_chat_detail;
    }

    TextView facebook;
    private UIFaceBookDialog dialog;
    ImageView fgdGroupTypeIv/*会话免打扰*/, fgdGroupTopIv, fgdGroupJpIv;
    /**
     * Mirrors the do-not-disturb switch image rather than the notify value: it becomes true when
     * the view model reports notify as false.
     */
    private boolean isChecked = false;
    /**
     * Mirrors the pin switch: true only after a successful report that the conversation is on top.
     */
    private boolean isTopChecked = false;
    /**
     * Created in initModel with userId, so it is null until onViewCreated has found a bundle.
     */
    private PrivateChatSettingViewModel privateChatSettingViewModel;


    public static SingleChatDetailFragment newInstance() {
        return new SingleChatDetailFragment();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        LogUtil.d("Eventbus........");
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Without arguments the fragment goes back at once and does no setup. userId must be read
     * before initModel, because the view model factory takes it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bundle == null) {
            goBackFragment();
            return;
        }
        userId = bundle.getString("target_id");
        initModel();
        getInformationDate();

    }

    /**
     * Registers observers tied to this fragment's lifecycle. Each switch observer updates the
     * image and its flag together, so later taps in onViewClicked send a value that matches what
     * is shown.
     */
    private void initModel() {
        privateChatSettingViewModel = ViewModelProviders.of(this,
                new PrivateChatSettingViewModel.Factory(getActivity().getApplication(), userId, Conversation.ConversationType.PRIVATE)
        ).get(PrivateChatSettingViewModel.class);

        // Any non-success status that still carries data shows the switch off. An error with data
        // passes through both blocks: it is reset twice, then the failure toast is shown. An error
        // without data resets the switch silently.
        privateChatSettingViewModel.getIsNotify().observe(this, resource -> {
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
                    fgdGroupTypeIv.setImageResource(R.drawable.switch_off);
                    isChecked = false;
                }
            }
            if (resource.status == Status.ERROR) {
                fgdGroupTypeIv.setImageResource(R.drawable.switch_off);
                isChecked = false;
                if (resource.data != null) {
                    ToastUtil.i(getActivity(), R.string.common_set_failed);
                }
            }
        });

        // Same pattern as the notify observer but not inverted: data true shows the pin switch on.
        privateChatSettingViewModel.getIsTop().observe(this, resource -> {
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

        // Reports the outcome of cleanHistoryMessage, which the clear dialog starts; other
        // statuses show nothing.
        privateChatSettingViewModel.getCleanHistoryMessageResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                ToastUtils.showToast(R.string.common_clear_success);
            } else if (resource.status == Status.ERROR) {
                ToastUtils.showToast(R.string.common_clear_failure);
            }
        });

        privateChatSettingViewModel.getScreenCaptureStatusResult().observe(this, new Observer<Resource<ScreenCaptureResult>>() {
            @Override
            public void onChanged(Resource<ScreenCaptureResult> screenCaptureResultResource) {
                if (screenCaptureResultResource.status == Status.SUCCESS) {
                    if (screenCaptureResultResource.data != null) {
                        int status = screenCaptureResultResource.data.status;
                    }
                }
            }
        });

        // Only success and error produce a toast, each with its own string resource; other
        // statuses show nothing.
        privateChatSettingViewModel.getSetScreenCaptureResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                if (voidResource.status == Status.SUCCESS) {
                    ToastUtils.showToast(getString(R.string.seal_set_clean_time_success));
                } else if (voidResource.status == Status.ERROR) {
                    ToastUtils.showToast(getString(R.string.seal_set_clean_time_fail));
                }
            }
        });

    }

    /**
     * Called from onSuccess once mSheetList holds its two entries; each call builds a new layout
     * manager and adapter.
     */
    private void initViewModel() {
        // Five columns flowing vertically; auto-measure lets the grid size itself to its content.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new BaseQuickAdapter<FriendDetail, BaseViewHolder>(R.layout.item_group_detail, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final FriendDetail item) {
                ImageView imageView = helper.getView(R.id.item_img);
                TextView sheetNameTv = helper.getView(R.id.item_name);
                // The marker entry draws the add icon with an empty label.
                if ("android10086".equals(item.getMemberId())) {
                    sheetNameTv.setText("");
                    imageView.setImageResource(R.drawable.ic_group_jia);
                } else {
                    // The label falls back from display name to nickname to the raw user id. For
                    // example, an empty display name with nickname "Ann" gives "Ann".
                    String userName = "";
                    if (!TextUtils.isEmpty(item.getDisplayName())) {
                        userName = item.getDisplayName();
                    } else if (!TextUtils.isEmpty(item.getNickName())) {
                        userName = item.getNickName();
                    } else {
                        userName = userId;
                    }
                    sheetNameTv.setText("" + userName);
                    // Without a head image URL, a default avatar generated from userId and the
                    // chosen label is loaded instead.
                    if (TextUtils.isEmpty(item.getHeadImg())) {
                        GlideUtils.concerImg(imageView, "" + RongGenerate.generateDefaultAvatar(getActivity(), "" + userId, userName));
                    } else {
                        GlideUtils.concerImg(imageView, "" + item.getHeadImg());
                    }
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The add tile opens the friend picker with type 3, this user's id as "groupId"
                // and the loaded details. Any other tile opens the user's profile, passing the
                // same id as "target_id".
                if ("android10086".equals(mSheetList.get(position).getMemberId())) {
                    ChooseFriendFragment fragment1 = new ChooseFriendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    bundle.putString("groupId", userId);
                    bundle.putSerializable("info", info);
                    fragment1.setArguments(bundle);
                    goFragment(SingleChatDetailFragment.this, fragment1, "SingleChatDetailFragment");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("target_id", userId);
                    go(UserDetailActivity.class, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the current login id and userId to the friend-info endpoint. The call is enqueued with
     * this fragment's hash code, and the grid is built only from the success callback.
     */
    public void getInformationDate() {
        FriendInfoRequestObject friendInfoRequestObject = new FriendInfoRequestObject();
        friendInfoRequestObject.setCuruserId("" + MainConstant.ryouserLogin);
        friendInfoRequestObject.setFriendId(userId);
        RetrofitFactory.create("http://u.example/", ApiService.class)
                .getFriendInfo(friendInfoRequestObject)
                .enqueue(hashCode(), new AnimCallback<FriendDetailResponse>(this, true) {
                    @Override
                    public void onError(Call2<FriendDetailResponse> call, HttpError error) {
                        // Empty error messages end the handler silently. Messages containing the
                        // host-resolution failure text are not toasted either, so only other
                        // errors reach the user.
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (!error.msg.contains("No address associated with hostname")) {
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }

                    }

                    @Override
                    public void onSuccess(Call2<FriendDetailResponse> call, FriendDetailResponse response) {
                        // A response without data leaves the grid unbuilt.
                        if (response.getData() != null) {
                            // The database manager is fetched here only if no instance is held
                            // yet.
                            if (dbManager == null)
                                dbManager = DbManager.getInstance(getActivity());
                            // The member id is overwritten with userId, so the friend tile carries
                            // the id that was requested.
                            info = response.getData();
                            info.setMemberId(userId);
                            if (info != null) {
                                // The list is rebuilt from scratch: the friend first, then a
                                // placeholder entry whose only field set is the marker member id.
                                mSheetList = new ArrayList<>();
                                mSheetList.add(info);
                                FriendDetail bean = new FriendDetail();
                                bean.setMemberId("android10086");
                                mSheetList.add(bean);
                                initViewModel();
                            } else {
                                goBackFragment();
                            }
                        }
                    }
                });
    }

    /**
     * Shows an input dialog whose confirm button starts clearing this conversation's history. The
     * result is reported by the clean-history observer registered in initModel.
     */
    private void editGroupName(final int type) {
        SimpleInputDialog newFragment = new SimpleInputDialog();
        newFragment.setInputHint("", 2);
        newFragment.setInputDialogListener(new SimpleInputDialog.InputDialogListener() {
            @Override
            public boolean onConfirmClicked(EditText editText) {
                String name = editText.getText().toString();
                // 清除聊天记录
                privateChatSettingViewModel.cleanHistoryMessage();
                return true;
            }
        });
        newFragment.show(getFragmentManager(), null);
    }


    /**
     * The history case reads info when getInformationDate has loaded it, else it uses userId.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fgd_group_history:
                Bundle bundle = new Bundle();
                bundle.putString("groupId", userId);
                String userName = "";
                if (info != null && !TextUtils.isEmpty(info.getDisplayName())) {
                    userName = info.getDisplayName();
                } else if (info != null && !TextUtils.isEmpty(info.getNickName())) {
                    userName = info.getNickName();
                } else {
                    userName = userId;
                }
                bundle.putString("groupName", userName);
                if (info == null || TextUtils.isEmpty(info.getHeadImg())) {
                    bundle.putString("groupUrl", RongGenerate.generateDefaultAvatar(getActivity(), "" + userId, userName));
                } else {
                    bundle.putString("groupUrl", info.getHeadImg());
                }
                bundle.putInt("type", 0);
                go(GroupHistoryActivity.class, bundle);
                break;
            // Sends isChecked, the inverse of the current notify value, so each tap flips
            // do-not-disturb. For example, notify reported true shows the switch off with
            // isChecked false, and a tap sends false. The observer then updates the image and the
            // flag.
            case R.id.fgd_group_type_iv:
                privateChatSettingViewModel.setIsNotifyConversation(isChecked);
                break;
            // Requests the opposite of the current pin state; the pin observer then updates the
            // image and flag.
            case R.id.fgd_group_top_iv:
                privateChatSettingViewModel.setConversationOnTop(!isTopChecked);
                break;
            case R.id.fgd_group_clear_Ll:
                editGroupName(2);
                break;
            case R.id.rl_top_back:
                goBackFragment();
                break;
            // The same button toggles the feedback dialog. A tap while it exists dismisses it and
            // clears the field, so the next tap builds a new one.
            case R.id.fgd_face_back_iv:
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
                            // Blank or whitespace-only input keeps the dialog open with a prompt.
                            // Any other text closes it and shows a submitted message.
                            if (TextUtils.isEmpty(dialog.getContentTv().getText().toString().trim())) {
                                showToast("请先输入");
                            } else {
                                dialog.dismiss();
                                dialog = null;
                                showToast("您的请求已提交");
                            }
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }
}
