/*
 * Lets the user edit a friend's remark name, phone note and description, sends only the changed
 * fields to the server, and then mirrors the change into the local database and the IM caches.
 * initViewModel fills the three inputs from the FriendDetail in the fragment's bundle.
 * onSureClicked compares each trimmed input with that detail, builds the request and calls
 * getInformationDate, which must run after it because it reads the request object onSureClicked
 * creates. On success a work-thread task stores a FriendDescription and, when the remark was sent,
 * updateAlias pushes the new name to the user cache and to the group caches; the fragment then
 * closes and posts a ChatEvent of type 11.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.dao.FriendDao;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.model.FriendDescription;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.utils.CharacterParser;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.FriendInfoRequestObject;
import com.cymefen.sso.model.response.FriendDetail;
import com.cymefen.sso.model.response.FriendDetailResponse;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIHelperUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUserInfoFragment extends BaseFragment {

    TextView textTopName;
    EditText fsuiInfoEt;
    EditText fsuiPhoneEt;
    EditText fsuiMoreInfoEt;
    TextView fsuiNumberTv;

    /**
     * Created anew by onSureClicked on each confirm and holds only the fields that differ from
     * info, so a null getter in getInformationDate means that field was left unchanged.
     */
    private FriendInfoRequestObject loginRequestObject;
    private String userId;
    /**
     * Friend detail from the "info" bundle entry; it is the baseline for change detection, and its
     * nickname is the fallback when the remark is cleared.
     */
    private FriendDetail info;
    private DbManager dbManager;

    public static SetUserInfoFragment newInstance() {
        return new SetUserInfoFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_user_info;
    }


    @Override
    protected void onInitView(Bundle savedInstanceState, Intent data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }


    /**
     * Returning true opts this fragment in to EventBus binding, which is how refreshUI receives
     * ChatEvent posts on the main thread.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        // Without arguments there is no friend to edit, so the fragment closes at once instead of
        // reading a missing detail.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        dbManager = DbManager.getInstance(getActivity());
        info = (FriendDetail) bundle.getSerializable("info");
        userId = bundle.getString("userId");
        // Each value is copied only when non-empty, so an empty one leaves its input blank; the
        // counter shows the description length, e.g. 12 for a 12-character description.
        if (!TextUtils.isEmpty(info.getDescription())) {
            fsuiMoreInfoEt.setText(info.getDescription());
            fsuiNumberTv.setText(getString(R.string.seal_describe_more_num, info.getDescription().length()));
        }
        if (!TextUtils.isEmpty(info.getMobileMark())) {
            fsuiPhoneEt.setText(info.getMobileMark());
        }
        if (!TextUtils.isEmpty(info.getDisplayName())) {
            fsuiInfoEt.setText(info.getDisplayName());
        }
        //监听描述
        fsuiMoreInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the counter in step with typing: deleting one character from a
                // 12-character description updates it to 11.
                fsuiNumberTv.setText(getString(R.string.seal_describe_more_num, s.length()));
            }
        });
    }

    /**
     * Bound to the top back button; leaves without sending anything.
     */
    public void onViewClicked() {
        goBackFragment();
    }

    public void getInformationDate() {
        // Adds the current user and friend ids; the other request fields were set by onSureClicked
        // only when they changed.
        loginRequestObject.setCuruserId("" + MainConstant.ryouserLogin);
        loginRequestObject.setFriendId(userId);
        // Local copy saved after success; it takes a field only when the request carries it, so
        // fields that were not sent stay null.
        FriendDescription friendDescription = new FriendDescription();
        friendDescription.setId(userId);
        if (loginRequestObject.getDisplayName() != null) {
            friendDescription.setDisplayName(loginRequestObject.getDisplayName());
        }
        if (loginRequestObject.getMobileMark() != null) {
            friendDescription.setPhone(loginRequestObject.getMobileMark());
        }
        if (loginRequestObject.getDescription() != null) {
            friendDescription.setDescription(fsuiMoreInfoEt.getText().toString().trim());
        }
        Call2<FriendDetailResponse> call = RetrofitFactory.create("http://api.example/", ApiService.class)
                .setFriendInfomation(loginRequestObject);
        // Tags the request with this fragment's hash code.
        call.enqueue(Integer.valueOf(hashCode()), new AnimCallback<FriendDetailResponse>(SetUserInfoFragment.this, true) {
            @Override
            public void onSuccess(Call2<FriendDetailResponse> call, FriendDetailResponse response) {
                ToastUtil.i(getActivity(), "修改成功");
                // Database and cache writes run on a worker thread while the fragment closes and
                // posts ChatEvent 11 straight away, so listeners may get the event before the
                // local rows are updated.
                ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {

                        // The remark is synced only when it was sent; an emptied remark falls back
                        // to the friend's nickname, so clearing "Bob" to "" sets the alias to
                        // info's nickname.
                        if (friendDescription.getDisplayName() != null) {
                            //如果备注为空，则取消备注
                            if (TextUtils.isEmpty(friendDescription.getDisplayName())) {
                                updateAlias(userId, info.getNickName());
                            } else {
                                updateAlias(userId, friendDescription.getDisplayName());
                            }
                        }


                        // Stores the description row whether or not the remark changed; skipped
                        // when no friend DAO is available.
                        FriendDao friendDao = dbManager.getFriendDao();
                        if (friendDao != null) {
                            friendDao.insertFriendDescription(friendDescription);
                        }
                    }
                });
                goBackFragment();
                EventBus.getDefault().post(new ChatEvent(11));
            }

            @Override
            public void onError(Call2<FriendDetailResponse> call, HttpError error) {
                // Errors with no message show nothing, and messages about an unresolved hostname
                // are also suppressed; any other message is shown as a toast.
                if (TextUtils.isEmpty(error.msg)) return;
                //屏蔽找不到域名
                if (!error.msg.contains("No address associated with hostname")) {
                    ToastUtil.i(getActivity(), error.msg + "");
                }
            }
        });
    }

    /**
     * Writes the alias and its spelling from CharacterParser to the user table, then takes the
     * display name from the stored row: the alias if non-empty, otherwise the user's name. That
     * name goes to the IM user cache and to the member cache of each group containing the friend,
     * except groups where the friend has a non-empty group nickname, which keeps priority. Without
     * a user DAO it only updates the IM cache with the given name and the portrait
     * RongUserInfoManager holds.
     */
    private void updateAlias(String friendId, String displayName) {
        UserDao userDao = dbManager.getUserDao();
        if (userDao != null) {
            String py = CharacterParser.getInstance().getSpelling(displayName);
            userDao.updateAlias(friendId, displayName, py);
            //同步到群成员
            UserInfo userInfo = userDao.getUserByIdSync(friendId);
            String nickname = userInfo.getAlias();
            if (TextUtils.isEmpty(nickname)) {
                nickname = userInfo.getName();
            }
            IMManager.getInstance().updateUserInfoCache(userInfo.getId(), nickname, Uri.parse(userInfo.getPortraitUri()));
            GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();
            List<String> groupIdList = groupMemberDao.getGroupIdListByUserId(friendId);
            if (groupIdList != null && groupIdList.size() > 0) {
                for (String groupId : groupIdList) {
                    // No group-member row means no group nickname, so the friend's name applies
                    // there.
                    if (groupMemberDao.getGroupMemberInfoDes(groupId, friendId) == null) {
                        IMManager.getInstance().updateGroupMemberInfoCache(groupId, friendId, nickname);
                    } else {
                        //如果备注为空的情况下更新名称
                        if (TextUtils.isEmpty(groupMemberDao.getGroupMemberInfoDes(groupId, friendId).getGroupNickname())) {
                            IMManager.getInstance().updateGroupMemberInfoCache(groupId, friendId, nickname);
                        }
                    }
                }
            }
        } else {
            io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(friendId);
            IMManager.getInstance().updateUserInfoCache(friendId, displayName, userInfo.getPortraitUri());
        }

    }

    /**
     * Counts changed fields in size; each input is trimmed before it is compared, so " Ann " typed
     * over a stored "Ann" is not a change.
     */
    public void onSureClicked() {
        String friendName = fsuiInfoEt.getText().toString().trim();
        String friendMsg = fsuiMoreInfoEt.getText().toString().trim();
        String friendPhone = fsuiPhoneEt.getText().toString().trim();
        int size = 0;
        loginRequestObject = new FriendInfoRequestObject();
        // A changed phone must be empty, which clears the note, or 11 characters long and accepted
        // by isMobileNO; any failure shows a toast and stops before a request is built.
        if (!friendPhone.equals(info.getMobileMark())) {
            if (friendPhone.length() > 0) {
                if (friendPhone.length() != 11) {
                    ToastUtil.i(getActivity(), "请输入正确手机号码");
                    return;
                } else {
                    if (!UIHelperUtils.isMobileNO(friendPhone)) {
                        ToastUtil.i(getActivity(), "请输入正确手机号码");
                        return;
                    }
                }
            }
            loginRequestObject.setMobileMark(friendPhone);
            size++;
        }
        if (!friendName.equals(info.getDisplayName())) {
            loginRequestObject.setDisplayName(friendName);
            size++;
        }
        if (!friendMsg.equals(info.getDescription())) {
            loginRequestObject.setDescription(friendMsg);
            size++;
        }
        // With nothing changed it only shows a toast asking for an edit, and no request is sent.
        if (size > 0) {
            getInformationDate();
        } else {
            ToastUtil.i(getActivity(), "请先修改备注~");
        }
    }
}
