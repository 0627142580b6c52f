/*
 * Shows the detail page of one chat user and lets the viewer chat with, phone or rename that user.
 * onViewCreated reads the target id from the bundle and calls getInformationDate, which posts the
 * current login id and that id to the server. On success it keeps the result in info, writes a
 * UserInfo record to the IM cache and the local user table on a worker thread, and fills the views
 * through initViewModel, which also sets telPhone. The click handler reads info and telPhone.
 * Calling goes through contact and, on API 23+, may finish in onRequestPermissionsResult.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.FriendInfoRequestObject;
import com.cymefen.sso.model.response.FriendDetail;
import com.cymefen.sso.model.response.FriendDetailResponse;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 用户详情
public class GroupUserDetailFragment extends BaseFragment {


    /**
     * Null until the first successful fetch; replaced on each later fetch, including the refresh
     * triggered by refreshUI.
     */
    private FriendDetail info;
    private String userId;
    public static GroupUserDetailFragment newInstance() {
        return new GroupUserDetailFragment();
    }

    /**
     * EventBus delivers this on the main thread; only a ChatEvent of type 11 reloads the user, and
     * every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        if (event.getType() == 11) {
            getInformationDate();
        }
    }
    /**
     * Returning true opts this fragment into the event bus binding that refreshUI depends on.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no target id to fetch, so the fragment leaves before any
        // request is made.
        if (bundle == null) {
            goBackFragment();
            return;
        }
        userId = bundle.getString("target_id");
        getInformationDate();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    @BindView(R.id.fud_head_iv)
    ImageView fudHeadIv;
    @BindView(R.id.fud_name_tv)
    TextView fudNameTv;
    @BindView(R.id.fud_phone_tv)
    TextView fudPhoneTv;
    @BindView(R.id.fud_he_name_tv)
    TextView fudHeNameTv;
    @BindView(R.id.fud_group_name_tv)
    TextView groupNmaeTv;
    @BindView(R.id.fud_set_he_name_Ll)
    LinearLayout setNameLl;
    @BindView(R.id.fgd_group_push_Ll)
    LinearLayout groupPushLl;
    @BindView(R.id.fgd_group_Ll)
    LinearLayout groupLl;

    /**
     * Must run only after info is set. It also stores telPhone, which the phone tap and the
     * permission result read later. The name falls back from display name to nickname to the raw
     * userId. For example, display name "Ann" with nickname "Tom" shows "Ann" and "昵称：Tom", while
     * an empty display name with nickname "Tom" shows "Tom" and a blank nickname row.
     */
    private void initViewModel() {
        // A value of 2 hides both the rename row and the group push row; any other value leaves
        // their visibility as the layout set it.
        if (info.getCgAfd() == 2) {
            setNameLl.setVisibility(View.GONE);
            groupPushLl.setVisibility(View.GONE);
        }
        telPhone = info.getMobileMark();
        // With no number, the phone text is a placeholder and groupLl is hidden; telPhone stays
        // empty, so tapping the phone text does nothing.
        if (TextUtils.isEmpty(info.getMobileMark())) {
            fudPhoneTv.setText("暂无手机号码");
            groupLl.setVisibility(View.GONE);
        } else {
            fudPhoneTv.setText(info.getMobileMark() + "");
            groupLl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getDisplayName())) {
            fudNameTv.setText(info.getDisplayName() + "");
            groupNmaeTv.setText("昵称：" + info.getNickName());
        } else {
            if (!TextUtils.isEmpty(info.getNickName())) {
                fudNameTv.setText(info.getNickName() + "");
                groupNmaeTv.setText("");
            } else {
                fudNameTv.setText(userId + "");
                groupNmaeTv.setText("");
            }
        }
        if (!TextUtils.isEmpty(info.getDescription())) {
            fudHeNameTv.setText(info.getDescription() + "");
        } else {
            fudHeNameTv.setText("");
        }

        // The default avatar is built from userId and the name text set above, so this step has to
        // come after the name branch. The generated value is written back into info.
        if (TextUtils.isEmpty(info.getHeadImg())) {
            info.setHeadImg(RongGenerate.generateDefaultAvatar(getActivity(), userId + "", fudNameTv.getText().toString().trim()));
            GlideUtils.concerImg(fudHeadIv, info.getHeadImg());
        } else {
            GlideUtils.concerImg(fudHeadIv, info.getHeadImg());
        }
    }

    /**
     * Sends the current login id and userId to the server. The call is tagged with this fragment's
     * hashCode and uses an AnimCallback bound to the fragment.
     */
    public void getInformationDate() {//用户详细信息
        FriendInfoRequestObject requestObject = new FriendInfoRequestObject();
        requestObject.setCuruserId(MainConstant.ryouserLogin + "");
        requestObject.setFriendId(userId);
        RetrofitFactory.create("http://u.example/", ApiService.class)
                .getFriendInfo(requestObject)
                .enqueue(hashCode(), new AnimCallback<FriendDetailResponse>(this, true) {
                    @Override
                    public void onSuccess(Call2<FriendDetailResponse> call, final FriendDetailResponse data) {
                        // A null fudPhoneTv means the view binding has already been cleared by
                        // unbind, so the response is dropped rather than touching views that are
                        // gone.
                        if (data.getData() != null && fudPhoneTv != null) {
                            info = data.getData();
                            if (dbManager == null) {
                                dbManager = DbManager.getInstance(getActivity());
                            }
                            if(info==null){
                                ToastUtil.i(getActivity(),"用户信息不完善，请联系管理员~");
                                goBackFragment();
                                return;
                            }
                            // A final local copy lets the worker thread keep reading this response
                            // even if a later fetch replaces the field.
                            final FriendDetail info = GroupUserDetailFragment.this.info;
                            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setId(userId);
                                    // This uses the same naming rule as the screen: display name
                                    // first, then nickname. The nickname is kept as the alias only
                                    // when a display name exists.
                                    if (!TextUtils.isEmpty(info.getDisplayName())) {
                                        userInfo.setName(info.getDisplayName());
                                        userInfo.setAlias(info.getNickName());
                                    } else {
                                        userInfo.setName(info.getNickName());
                                    }

                                    userInfo.setPortraitUri(info.getHeadImg());
                                    userInfo.setPhoneNumber(info.getMobileMark());
                                    //2.更新数据库
                                    UserDao userDao = dbManager.getUserDao();
                                    String portraitUri = userInfo.getPortraitUri();
                                    // A default avatar is generated when the server gives none, so
                                    // both the IM cache and the database always receive a
                                    // non-empty portrait URI to parse.
                                    if (TextUtils.isEmpty(portraitUri)) {
                                        portraitUri = RongGenerate.generateDefaultAvatar(getActivity(), userInfo.getId(), userInfo.getName());
                                    }
                                    userInfo.setPortraitUri(portraitUri);
                                    imManager.updateUserInfoCache(userInfo.getId(), userInfo.getName(),
                                            Uri.parse(portraitUri));
                                    if (userDao != null) {
                                        String nameSpelling = SearchUtils.fullSearchableString(userInfo.getName());
                                        userInfo.setNameSpelling(nameSpelling);
                                        String stAccount = userInfo.getStAccount();
                                        if (!TextUtils.isEmpty(stAccount)) {
                                            userDao.updateSAccount(userInfo.getId(), stAccount);
                                        }
                                        String gender = userInfo.getGender();
                                        if (!TextUtils.isEmpty(gender)) {
                                            userDao.updateGender(userInfo.getId(), gender);
                                        }
                                        // A return of 0 is treated as no existing row, so the user
                                        // is inserted instead; together this acts as an
                                        // update-or-insert on userId.
                                        if (userDao.updateNameAndPortrait(userInfo.getId(), userInfo.getName(), nameSpelling, portraitUri) == 0) {
                                            userDao.insertUser(userInfo);
                                        }
                                    }
                                }
                            });
                            // Runs on the main thread straight away and does not wait for the
                            // worker-thread cache and database write to finish.
                            initViewModel();
                        }
                    }

                    @Override
                    public void onError(Call2<FriendDetailResponse> c, HttpError error) {
                        // Errors with no message, or with the no-hostname message, are dropped
                        // silently; any other message is shown as a toast.
                        if (TextUtils.isEmpty(error.msg)) {
                        } else if (error.msg.contains("No address associated with hostname")) {
                        } else {
                            ToastUtil.i(getActivity(), error.msg + "");
                        }
                    }
                });
    }

    /**
     * Reached through the listeners that GroupUserDetailFragment_ViewBinding attaches. Chat needs
     * a loaded info, and the phone tap needs a non-empty telPhone.
     */
    @OnClick({R.id.rl_top_back, R.id.fud_chat_tv, R.id.fud_phone_tv,
            R.id.fud_set_he_name_Ll, R.id.fud_head_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_back:
                getActivity().finish();
                break;
            case R.id.fud_chat_tv:
                if (info != null) {
                    String title;
                    // The chat title uses the same fallback order as initViewModel: display name,
                    // then nickname, then userId.
                    if (!TextUtils.isEmpty(info.getDisplayName())) {
                        title = info.getDisplayName();
                    } else {
                        if (!TextUtils.isEmpty(info.getNickName())) {
                            title = info.getNickName();
                        } else {
                            title = userId;
                        }
                    }
                    RongIM.getInstance().startPrivateChat(getActivity(), userId, title);
                }
                break;
            case R.id.fud_phone_tv:
                if (!TextUtils.isEmpty(telPhone)) {
                    contact();
                }
                break;
            case R.id.fud_set_he_name_Ll:
                // The detail object goes under "info" and the id under "userId"; putSerializable
                // needs FriendDetail to be Serializable.
                SetUserInfoFragment setUserInfoFragment = new SetUserInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                bundle.putString("userId", userId);
                setUserInfoFragment.setArguments(bundle);
                goFragment(this, setUserInfoFragment, "SetUserInfoFragment");
                break;
        }
    }
    /**
     * Set only by initViewModel and read by contact and onRequestPermissionsResult to build the
     * tel: URI.
     */
    private String telPhone;
    /**
     * A request code that ties the CALL_PHONE request in contact to its result in
     * onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;

    /**
     * On API 23+ the call is placed at once only if CALL_PHONE is already granted. Otherwise the
     * permission is requested, and the call is placed later from onRequestPermissionsResult. Below
     * API 23 the permission is granted at install, so the call starts directly.
     */
    private void contact() {
        //拨打电话需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, READ_REQUEST_CONTACTS);
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));
            }
        } else {
            //<6.0的只需要获取一下权限即可
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_REQUEST_CONTACTS) {
            // grantResults is empty when the request is interrupted. That case, like a denial,
            // ends in the "授权被禁止" toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
                    // Rechecked right before startActivity so that ACTION_CALL is never fired
                    // without CALL_PHONE held.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        // Called for every request code, so results of other requests still reach the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
