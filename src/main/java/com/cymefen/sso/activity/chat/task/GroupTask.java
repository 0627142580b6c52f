/*
 * Fetches group details and member lists from the server and mirrors them into the local database
 * and the IMManager caches. getGroupInfo and getGroupMemberInfoList each post a request through a
 * Retrofit ApiService. On success they switch to ThreadManager's worker thread to rewrite the
 * group row or the member rows, the matching user rows and the caches. The LiveData they return is
 * created empty, so the fetched data reaches callers only through the DAO-backed getters such as
 * getGroupInfoInDB and getGroupMemberInfoListInDB. Other reads return DAO queries directly, and
 * the task passes itself as the ILoadingView to each AnimCallback, backed by one lazily built
 * LoadingDialog.
 */
package com.cymefen.sso.activity.chat.task;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.obnovia.view.controller.ILoadingView;
import com.obnovia.view.controller.dialog.LoadingDialog;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.dao.FriendDao;
import com.cymefen.sso.activity.chat.db.dao.GroupDao;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.model.FriendShipInfo;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.db.model.GroupExitedMemberInfo;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoDes;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoEntity;
import com.cymefen.sso.activity.chat.db.model.GroupNoticeInfo;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.file.FileManager;
import com.cymefen.sso.activity.chat.model.AddMemberResult;
import com.cymefen.sso.activity.chat.model.GroupMember;
import com.cymefen.sso.activity.chat.model.Resource;
import com.cymefen.sso.activity.chat.model.SearchGroupMember;
import com.cymefen.sso.activity.chat.service.GroupService;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.request.MyQLListRequestObject;
import com.cymefen.sso.model.response.GroupInfo;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.cymefen.sso.model.response.GroupPersonListResponse;
import com.cymefen.sso.model.response.GroupUserInfo;

import io.rong.imkit.tools.CharacterParser;

import java.util.ArrayList;
import java.util.List;

public class GroupTask implements ILoadingView {
    //请求后台服务
    private GroupService groupService;

    /**
     * Holds the application context rather than the one passed in, so this long-lived task does
     * not keep an activity alive.
     */
    private Context context;

    private DbManager dbManager;
    private FileManager fileManager;

    /**
     * Stays null until the first showLoading call, then is reused for every later show and hide.
     */
    private LoadingDialog mLoadingDialog;

    public GroupTask(Context context) {
        this.context = context.getApplicationContext();
        groupService = RetrofitFactory.create("http://im.example/", GroupService.class);
        // DbManager and FileManager receive the caller's context as given, not the application
        // context stored above.
        dbManager = DbManager.getInstance(context);
        fileManager = new FileManager(context);
    }

    public LiveData<Resource<String>> createGroup(String groupName, List<String> membersId) {
        MutableLiveData<Resource<String>> data = new MutableLiveData<>();
        return data;
    }

    public LiveData<Resource<List<AddMemberResult>>> addGroupMember(String groupId, List<String> membersId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> joinGroup(String groupId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>>  kickGroupMember(String groupId, List<String> members) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> quitGroup(String groupId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>>  dismissGroup(String groupId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>>  transferGroup(String groupId, String memberId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>>  renameGroup(String groupId, String newName) {
        return new MutableLiveData<>();
    }

    private LiveData<Resource<Void>> setGroupPortrait(String groupId, String portraitUrl) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Integer>> getRegularClearState(String groupId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> setRegularClear(String groupId, int state) {
        return new MutableLiveData<>();
    }

    private void updateGroupRegularClearStateInDB(String groupId, int state) {
        GroupDao groupDao = dbManager.getGroupDao();
        if (groupDao == null) {
            return;
        }
        groupDao.updateRegularClearState(groupId, state);
    }

    public LiveData<Resource<Void>> setGroupNotice(String groupId, String notice) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<String>> getGroupNotice(String groupId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> uploadAndSetGroupPortrait(String groupId, Uri uri) {
        MediatorLiveData<Resource<Void>> data = new MediatorLiveData<>();
        //上传文件
        fileManager.uploadImage(uri);
        return data;
    }

    public LiveData<Resource<Void>> setMemberDisplayName(String groupId, String name) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<GroupEntity>>  getGroupInfo(final String groupId) {
        GroupRequestObject requestObject = new GroupRequestObject();
        // String concatenation turns the id into its text form, so a null id is sent as the text
        // "null" instead of failing here.
        requestObject.setGroupId(groupId + "");
        requestObject.setMemberId(MainConstant.ryouserLogin + "");

        ApiService apiService = RetrofitFactory.create("http://im.example/", ApiService.class);
        // The task itself is handed to the callback as its ILoadingView, so the callback can reach
        // showLoading and hideLoading below.
        apiService.checkGroupDetail(requestObject).enqueue(hashCode(), new AnimCallback<GroupInfoListResponse>(this, false) {
            @Override
            public void onError(Call2<GroupInfoListResponse> call, HttpError error) {
                //errors are ignored
            }

            @Override
            public void onSuccess(Call2<GroupInfoListResponse> call, GroupInfoListResponse response) {

                // The response handling does database reads and writes, so it is moved onto
                // ThreadManager's worker thread instead of running on the callback's thread.
                ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is written unless both the response and its list are present,
                        // although the fields below are taken from getGroupData.
                        if (response != null && response.getList() != null) {
                            GroupInfo groupData = response.getGroupData();
                            GroupDao groupDao = DbManager.getInstance(context).getGroupDao();
                            if (groupDao != null) {
                                //keep the locally stored regular clear state
                                int regularState = groupDao.getRegularClearSync(groupId);
                                GroupEntity groupEntity = new GroupEntity();
                                String portraitUri = groupData.getImgurl();
                                // An empty or null image URL is replaced by a default avatar
                                // generated from the group id and name, so the stored row always
                                // has a portrait string.
                                groupEntity.setPortraitUri(TextUtils.isEmpty(portraitUri)
                                        ? RongGenerate.generateDefaultAvatar(context, groupId, groupData.getName())
                                        : portraitUri);
                                groupEntity.setId(groupId);
                                groupEntity.setName(groupData.getName());
                                // The full spelling, the initials and the ordering spelling are
                                // derived from the same name, so name search and list sorting stay
                                // consistent with it.
                                groupEntity.setNameSpelling(SearchUtils.fullSearchableString(groupData.getName()));
                                groupEntity.setNameSpellingInitial(SearchUtils.initialSearchableString(groupData.getName()));
                                groupEntity.setOrderSpelling(CharacterParser.getInstance().getSelling(groupData.getName()));
                                groupEntity.setRegularClearState(regularState);
                                //add to db
                                groupDao.insertGroup(groupEntity);
                            }
                            //insert group info to cache
                            IMManager.getInstance().updateGroupInfoCache(groupId, groupData.getName(),
                                    groupData.getImgurl() == null ? null : Uri.parse(groupData.getImgurl()));
                        }
                    }
                });
            }
        });
        return new MutableLiveData<>();
    }

    public GroupEntity getGroupInfoSync(final String groupId) {
        return dbManager.getGroupDao().getGroupInfoSync(groupId);
    }

    public List<GroupEntity> getGroupInfoListSync(String[] groupIds) {
        return dbManager.getGroupDao().getGroupInfoListSync(groupIds);
    }

    public LiveData<List<GroupEntity>> getGroupInfoList(String[] groupIds) {
        GroupDao groupDao = dbManager.getGroupDao();
        if (groupDao == null) {
            return new MutableLiveData<>();
        }
        return groupDao.getGroupInfoList(groupIds);
    }

    public LiveData<GroupEntity> getGroupInfoInDB(String groupId) {
        GroupDao groupDao = dbManager.getGroupDao();
        if (groupDao == null) {
            return new MutableLiveData<>();
        }
        return groupDao.getGroupInfo(groupId);
    }

    /**
     * Requests one page of up to 1000 members from offset 0 with an empty name filter. On success
     * it replaces every stored member of the group and updates the matching user rows. The
     * filterName argument is not passed into the request.
     */
    public LiveData<Resource<List<GroupMember>>> getGroupMemberInfoList(final String targetId, String filterName) {
        MyQLListRequestObject requestObject = new MyQLListRequestObject();
        requestObject.setGroupId(targetId);
        requestObject.setMemberId(MainConstant.ryouserLogin);
        requestObject.setName("");
        requestObject.setLimit(1000);
        requestObject.setOffset(0);

        ApiService groupService = RetrofitFactory.create("http://im.example/", ApiService.class);
        groupService.getGroupMemberList(requestObject).enqueue(hashCode(), new AnimCallback<GroupPersonListResponse>(this, false) {
            @Override
            public void onError(Call2<GroupPersonListResponse> call, HttpError error) {
                //errors are ignored
            }

            @Override
            public void onSuccess(Call2<GroupPersonListResponse> call, GroupPersonListResponse response1) {

                ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-null data list triggers the rewrite, so a failed or empty
                        // response leaves the existing member rows untouched.
                        if (response1.getData() != null) {
                            List<GroupUserInfo> groupMemberList = response1.getData();

                            GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();
                            UserDao userDao = dbManager.getUserDao();
                            FriendDao friendDao = dbManager.getFriendDao();
                            // The old member rows are deleted before the new list is built, so the
                            // table ends up holding exactly the members of this response rather
                            // than a merge.
                            if (groupMemberDao != null) {
                                //delete old group member info
                                groupMemberDao.deleteGroupMember(targetId);
                            }
                            //insert group member info to db
                            List<GroupMemberInfoEntity> members = new ArrayList<>();
                            List<UserInfo> newUserList = new ArrayList<>();

                            for (GroupUserInfo info : groupMemberList) {
                                GroupMemberInfoEntity member = new GroupMemberInfoEntity();
                                member.setGroupId(targetId);
                                String name = info.getInfo();
                                // A null info text becomes the empty string here, so the test
                                // below treats null and empty alike.
                                name = TextUtils.isEmpty(name) ? "" : info.getInfo();
                                // The info text only picks the branch. When it is empty and a
                                // friend row exists, the friend's display name is used, falling
                                // back to the friend's nickname. For example, an empty display
                                // name and the nickname "A" give "A". In every other case the
                                // member's getName value is used.
                                if (TextUtils.isEmpty(name) && friendDao != null) {
                                    //get friend info from friend dao
                                    FriendShipInfo friendShipInfo = friendDao.getFriendInfoSync(info.getMemberId());
                                    if (friendShipInfo != null) {
                                        name = friendShipInfo.getDisplayName();
                                        name = TextUtils.isEmpty(name) ? friendShipInfo.getUser().getNickname() : name;
                                    } else {
                                        //默认赋值了用户名
                                        name = info.getName();
                                    }
                                } else {
                                    name = info.getName();
                                }
                                member.setNickName(name);
                                member.setNickNameSpelling(SearchUtils.fullSearchableString(name));
                                member.setUserId(info.getMemberId());
                                member.setRole(Integer.valueOf(info.getRoleType()));
                                // No times are read from the response, so the create, update and
                                // join times are all stored as 0.
                                member.setCreateTime(0L);
                                member.setUpdateTime(0L);
                                member.setJoinTime(0L);
                                //add to member list that is to insert to db
                                members.add(member);
                                //update group member cache
                                IMManager.getInstance().updateGroupMemberInfoCache(targetId, info.getMemberId(), name);

                                if (userDao != null) {
                                    String portrurUri = info.getHeadImg();
                                    if (TextUtils.isEmpty(portrurUri)) {
                                        portrurUri = RongGenerate.generateDefaultAvatar(context, info.getMemberId(), name);
                                    }
                                    //if update name failed because no any user call >>>IMProvider<<< this user name, insert a new user to replace it
                                    info.setHeadImg(portrurUri);
                                    int count = userDao.updateNameAndPortrait(info.getMemberId(), name, CharacterParser.getInstance().getSelling(name), info.getHeadImg());
                                    // A count of 0 means no user row matched this member id, so a
                                    // new user is queued for the batch insert instead of being
                                    // lost.
                                    if (count == 0) {
                                        UserInfo newUserInfo = new UserInfo();
                                        newUserInfo.setId(info.getMemberId());
                                        newUserInfo.setName(name);
                                        newUserInfo.setNameSpelling(SearchUtils.fullSearchableString(name));
                                        newUserInfo.setPortraitUri(info.getHeadImg());
                                        newUserList.add(newUserInfo);
                                    }
                                }
                            }

                            // The members are inserted in one batch after the loop rather than one
                            // row at a time.
                            if (groupMemberDao != null) {
                                groupMemberDao.insertGroupMemberList(members);
                            }
                            if (userDao != null) {
                                // Inserts only the users the update above could not reach. The DAO
                                // method name says existing rows are ignored.
                                userDao.insertUserListIgnoreExist(newUserList);
                            }
                        }
                    }
                });
            }
        });
        return new MutableLiveData<>();
    }

    public LiveData<Resource<List<GroupMember>>> getGroupMemberInfoList(final String targetId) {
        // Same fetch as above with no filter name.
        return getGroupMemberInfoList(targetId, null);
    }

    public LiveData<List<GroupMember>> getGroupMemberInfoListInDB(final String groupId) {
        GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();
        // Returns null rather than an empty LiveData when the DAO is missing, unlike
        // getGroupInfoList and getGroupInfoInDB, so callers must check for null before observing.
        return groupMemberDao == null ? null : groupMemberDao.getGroupMemberList(groupId);
    }

    public LiveData<List<SearchGroupMember>> searchGroup(String keyword) {
        return dbManager.getGroupDao().searchGroup(keyword);
    }

    public LiveData<List<GroupEntity>> searchGroupByName(String keyword) {
        return dbManager.getGroupDao().searchGroupByName(keyword);
    }

    public LiveData<List<GroupEntity>> searchGroupContactByName(String keyword) {
        return dbManager.getGroupDao().searchGroupContactByName(keyword);
    }

    public LiveData<Resource<Void>> removeManager(String groupId, String[] members) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> setMuteAll(String groupId, int status, String groupNickname) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> setMemberProtection(String groupId, int status) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> setCertification(String groupId, int status) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> addManager(String groupId, String[] managerIdList) {
        return new MutableLiveData<>();
    }

    public LiveData<List<GroupEntity>> getAllGroupInfoList() {
        return dbManager.getGroupDao().getAllGroupInfoList();
    }

    public LiveData<GroupEntity> getGroupInfoFromDB(String groupId) {
        return dbManager.getGroupDao().getGroupInfo(groupId);
    }

    public LiveData<Resource<Void>> saveGroupToContact(String groupId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> removeGroupFromContact(String groupId) {
        return new MutableLiveData<>();
    }

    private void updateGroupContactStateInDB(String groupId, boolean saved) {
        GroupDao groupDao = dbManager.getGroupDao();
        if (groupDao == null) {
            return;
        }
        groupDao.updateGroupContactState(groupId, saved ? 1 : 0);
    }

    public LiveData<Resource<List<GroupNoticeInfo>>> getGroupNoticeInfo() {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> setNoticeStatus(String messageUId, String noticeType, String operationType, String senderId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> clearGroupNotice() {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<String>> copyGroup(String sourceGroupId, String groupName, String portraitUri) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<List<GroupExitedMemberInfo>>> getGroupExitedMemberInfo(String groupId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<GroupMemberInfoDes>> getGroupMemberInfoDes(String groupId, String memberId) {
        return new MutableLiveData<>();
    }

    public LiveData<Resource<Void>> setGroupMemberInfoDes(String groupId, String memberId, String groupNickname, String phoneRegion, String phoneNumber, String wechatId, String zhifubaoId, ArrayList<String> imgList) {
        return new MutableLiveData<>();
    }

    //显示dialog
    @Override
    public void showLoading() {
        // The dialog is created once with the stored application context and the simple progress
        // layout, then shown again on later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.
                    getSimpleDialog(context, R.layout.layout_simpleprogressdialog);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check allows hideLoading to be called before any showLoading without failing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
