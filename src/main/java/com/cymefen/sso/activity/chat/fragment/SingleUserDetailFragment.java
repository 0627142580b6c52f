/*
 * Shows one chat contact's details. After the view is created, it reads the target id from the
 * fragment's bundle and asks the server for that friend's detail. The response fills the name,
 * nickname, phone and avatar views, and a worker thread then caches the user in the IM user-info
 * cache and the local user table. Clicks arrive through the generated binding class and can open a
 * private chat, dial the number (asking for the call permission first on API 23 and above), open
 * the remark editor or close the activity. A ChatEvent of type 11 repeats the fetch.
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

/**
 * 用户详情
 */
public class SingleUserDetailFragment extends BaseFragment {
    /**
     * SingleUserDetailFragment_ViewBinding assigns these view fields and sets them back to null on
     * unbind, which is why they are package-private rather than private.
     */
    ImageView fudHeadIv;
    TextView fudNameTv;
    TextView fudPhoneTv;
    TextView oldNameTv;
    LinearLayout setNameLl;
    LinearLayout groupLl;

    /**
     * Holds the last successful server detail and stays null until the first response arrives;
     * startChat and the remark editor both read it.
     */
    private FriendDetail info;
    private String userId;
    /**
     * This request code must be the same in requestPermissions inside contact and in the check in
     * onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;
    /**
     * Taken from the last response; while it is null or empty, tapping the phone view does
     * nothing.
     */
    private String telPhone;   //电话号码

    public static SingleUserDetailFragment newInstance() {
        return new SingleUserDetailFragment();
    }

    /**
     * Runs on the main thread because the reload it starts ends in view updates; event types other
     * than 11 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        if (event.getType() == 11) {
            getInformationDate();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    /**
     * Without arguments there is no friend id to load, so the fragment navigates back instead of
     * sending a request.
     */
    private void initViewModel() {
        if (bundle == null) {
            goBackFragment();
            return;
        }
        // Is null if the bundle lacks the key, and the request is still sent with that null friend
        // id.
        userId = bundle.getString("target_id");
        getInformationDate();
    }

    /**
     * Builds the request from the logged-in user id and the target id, then enqueues it tagged
     * with this fragment's hashCode. Both callbacks run later, so their view and field access has
     * to cope with the fragment's view being gone by then.
     */
    public void getInformationDate() {
        FriendInfoRequestObject object = new FriendInfoRequestObject();
        // Concatenating with an empty string turns the login id into text, whatever its type.
        object.setCuruserId(MainConstant.ryouserLogin + "");
        object.setFriendId(userId);

        RetrofitFactory.create("http://api.example/", ApiService.class).getFriendInfo(object)
                .enqueue(hashCode(), new AnimCallback<FriendDetailResponse>(this, true) {
                    @Override
                    public void onError(Call2<FriendDetailResponse> call, HttpError error) {
                        // Errors with no message are dropped silently, and so are messages
                        // containing the hostname lookup failure text; any other message is shown
                        // as a toast.
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (error.msg.contains("No address associated with hostname")) {
                        } else {
                            ToastUtil.i(getActivity(), "" + error.msg);
                        }
                    }

                    @Override
                    public void onSuccess(Call2<FriendDetailResponse> call, FriendDetailResponse response) {
                        if (response.getData() == null) {
                            return;
                        }
                        // unbind sets this field to null, so a null view means the binding has
                        // been cleared and the late response is ignored.
                        if (fudPhoneTv == null) {
                            return;
                        }
                        // The worker task below reads the user DAO from dbManager, so it is
                        // created here if it is still missing.
                        if (dbManager == null) {
                            dbManager = DbManager.getInstance(getActivity());
                        }
                        info = response.getData();
                        if (info == null) {
                            return;
                        }
                        // A value of 2 hides the remark-setting row; any other value leaves its
                        // visibility as it was.
                        if (info.getCgAfd() == 2) {
                            setNameLl.setVisibility(View.GONE);
                        }
                        // The name shown follows a priority of remark, then nickname, then raw
                        // user id. For example, with an empty remark, an empty nickname and userId
                        // "42", the header shows "42" and the second line stays blank.
                        if (!TextUtils.isEmpty(info.getDisplayName())) {   //设置了备注
                            fudNameTv.setText(info.getDisplayName() + "");
                            oldNameTv.setText("昵称：" + info.getNickName());
                        } else {   //没有设置备注
                            if (!TextUtils.isEmpty(info.getNickName())) {
                                fudNameTv.setText(info.getNickName() + "");
                                oldNameTv.setText("");
                            } else {
                                fudNameTv.setText(userId + "");
                                oldNameTv.setText("");
                            }
                        }

                        telPhone = info.getMobileMark();
                        // With no number, the phone group is hidden and a placeholder is shown;
                        // telPhone stays empty, so the phone click does nothing.
                        if (TextUtils.isEmpty(response.getData().getMobileMark())) {
                            groupLl.setVisibility(View.GONE);
                            fudPhoneTv.setText("暂无手机号码");
                        } else {
                            fudPhoneTv.setText(response.getData().getMobileMark() + "");
                        }

                        // With no server avatar, one is generated from the user id and the name
                        // already set above, so this step must follow the name step. The result is
                        // written back into info so the cache task reuses it.
                        if (TextUtils.isEmpty(info.getHeadImg())) {
                            info.setHeadImg(RongGenerate.generateDefaultAvatar(getActivity(),
                                    userId + "", fudNameTv.getText().toString().trim()));
                            GlideUtils.concerImg(fudHeadIv, info.getHeadImg());
                        } else {
                            GlideUtils.concerImg(fudHeadIv, info.getHeadImg());
                        }

                        //缓存用户信息
                        final FriendDetail info = SingleUserDetailFragment.this.info;
                        // Caching runs on a worker thread using the local snapshot of info taken
                        // just above, so a later response replacing the field does not change what
                        // this task writes.
                        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                UserInfo user = new UserInfo();
                                user.setId(userId);
                                // The stored name follows the header rules except that there is no
                                // user-id fallback; the nickname becomes the alias only when a
                                // remark exists.
                                if (!TextUtils.isEmpty(info.getDisplayName())) {   //优先显示昵称（手机通讯录备注的）和备注的
                                    user.setName(info.getDisplayName());
                                    user.setAlias(info.getNickName());
                                } else {
                                    user.setName(info.getNickName());
                                }
                                user.setPortraitUri(info.getHeadImg());
                                user.setPhoneNumber(info.getMobileMark());
                                UserDao dao = dbManager.getUserDao();

                                String userPortraitUri = user.getPortraitUri();
                                // When the portrait is empty, this falls back to a generated
                                // avatar, so Uri.parse and the database write receive the
                                // generated value.
                                if (TextUtils.isEmpty(userPortraitUri)) {
                                    userPortraitUri = RongGenerate.generateDefaultAvatar(getActivity(),
                                            user.getId(), user.getName());
                                }
                                user.setPortraitUri(userPortraitUri);

                                // Updates the IM kit's in-memory user cache even when the DAO is
                                // unavailable.
                                imManager.updateUserInfoCache(user.getId(), user.getName(),
                                        Uri.parse(userPortraitUri));

                                if (dao != null) {
                                    // A searchable spelling of the name is stored with it for
                                    // contact search.
                                    String spellingSearch = SearchUtils.fullSearchableString(user.getName());
                                    user.setNameSpelling(spellingSearch);

                                    String sAccount = user.getStAccount();
                                    if (!TextUtils.isEmpty(sAccount)) {
                                        dao.updateSAccount(user.getId(), sAccount);
                                    }

                                    String sGender = user.getGender();
                                    if (!TextUtils.isEmpty(sGender)) {
                                        dao.updateGender(user.getId(), sGender);
                                    }

                                    // An update that touches zero rows means the user is not
                                    // stored yet, so the full record is inserted instead. On a
                                    // first visit the update returns 0 and insertUser adds the
                                    // row; later visits update the row in place.
                                    int updateCount = dao.updateNameAndPortrait(user.getId(), user.getName(), spellingSearch, userPortraitUri);
                                    if (updateCount == 0) {
                                        dao.insertUser(user);
                                    }
                                }
                            }
                        });

                    }
                });
    }

    /**
     * One handler serves all bound views. The head image is bound too but has no case here, so
     * tapping it does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fud_chat_tv:
                startChat();
                break;
            case R.id.fud_phone_tv:
                if (!TextUtils.isEmpty(telPhone)) {
                    contact();
                }
                break;
            // Passes the current detail, which is still null if loading has not finished, together
            // with the user id to the remark editor.
            case R.id.fud_set_he_name_Ll:
                SetUserInfoFragment setUserInfoFragment = new SetUserInfoFragment();
                Bundle pBundale = new Bundle();
                pBundale.putSerializable("info", info);
                pBundale.putString("userId", userId);
                setUserInfoFragment.setArguments(pBundale);
                goFragment(this, setUserInfoFragment, "SetUserInfoFragment");
                break;
            case R.id.rl_top_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * 开始聊天
     */
    private void startChat(){
        // Does nothing until the detail has loaded.
        if (info == null){
            return;
        }
        // The chat title uses the same remark, nickname, user id priority as the header, and the
        // hosting activity is finished once the chat is opened.
        if (!TextUtils.isEmpty(info.getDisplayName())) {   //优先显示昵称（手机通讯录备注的）和备注的
            RongIM.getInstance().startPrivateChat(getActivity(), userId, info.getDisplayName());
        } else {
            if (!TextUtils.isEmpty(info.getNickName())) {
                RongIM.getInstance().startPrivateChat(getActivity(), userId, info.getNickName());
            } else {
                RongIM.getInstance().startPrivateChat(getActivity(), userId, userId);
            }
        }
        getActivity().finish();
    }

    private void contact() {
        // Runtime permission checks exist only from API 23; older versions place the call directly
        // with the install-time permission.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // No call is placed here; dialing resumes in onRequestPermissionsResult once the
                // user answers.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, READ_REQUEST_CONTACTS);
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));
            }
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this fragment's call request is handled, and the dial uses telPhone as it is when
        // the answer arrives.
        if (requestCode == READ_REQUEST_CONTACTS) {
            //得到授权
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
                    // Permission is checked again just before startActivity, and the retry toast
                    // is shown if it is missing.
                    if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent1);
                } else {
                    //没有授权
                    Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                //用户授权拒绝之后，友情提示一下就可以了
                Toast.makeText(getActivity(), "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass is notified whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutResId() {
        // Every id that the view binding looks up must exist in this layout, or binding throws.
        return R.layout.fragment_single_user_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }
}
