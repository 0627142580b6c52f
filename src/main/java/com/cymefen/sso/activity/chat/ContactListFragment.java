/*
 * Shows the user's contacts in a RecyclerView with a sticky-header decoration and a side IndexBar,
 * headed by two fixed top rows, and filters them as the user types. initUi, run from
 * onViewCreated, seeds both lists with the top rows and starts getInformationDate. That method's
 * success callback rebuilds mAllList from the server reply, redraws, and hands a copy to
 * saveContactList for caching on a worker thread. mAllList holds every row, while mSheetList is
 * what gets drawn and is refilled either from mAllList or from a name match against it. A
 * ChatEvent of type 11 reloads the list, and tapping a row opens a list screen for a top row or a
 * detail screen for a contact.
 */
package com.cymefen.sso.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.activity.GroupDetailActivity;
import com.cymefen.sso.activity.chat.activity.KeFuLListActivity;
import com.cymefen.sso.activity.chat.activity.SingeUserDetialActivity;
import com.cymefen.sso.activity.chat.activity.WDQLListActivity;
import com.cymefen.sso.activity.chat.activity.WDTSListActivity;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.utils.CharacterParser;
import com.cymefen.sso.activity.chat.utils.PinyinComparator;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.SearchUtils;
import com.cymefen.sso.activity.chat.utils.ThreadManager;
import com.cymefen.sso.activity.chat.widget.ContactAdapter;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.request.ContactListRequestObject;
import com.cymefen.sso.model.response.ContactInfo;
import com.cymefen.sso.model.response.ContactListResponse;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactListFragment extends BaseFragment {

    @BindView(R.id.anl_content_et)
    EditText anlContentEt;
    @BindView(R.id.ags_recyclerView)
    RecyclerView mRv;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//IndexBar

    /************************************************************************************
     *
     *   源数据集合  相关
     */
    private List<ContactInfo> mAllList;
    /**
     * Rows currently drawn. This same instance is handed to the adapter, the decoration and the
     * IndexBar, so it is only ever cleared and refilled in place, and each change is followed by a
     * redraw call.
     */
    private List<ContactInfo> mSheetList;


    /**
     * Last text typed in the search box, where empty means no filter. getInformationDate reads it
     * so that a reply arriving while a filter is active is filtered at once.
     */
    private String searchContent;
    /************************************************************************************
     *
     *   列表   与   悬停Item
     */
    private LinearLayoutManager mManager;
    private ContactAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private LinearLayout noNetLl;
    private TextView reloadTv;
    /**
     * Index tag shared by both fixed top rows, keeping them together under one tag ahead of the
     * contacts.
     */
    private static final String INDEX_STRING_TOP = "↑";

    private PinyinComparator pinyinComparator;//根据拼音来排列RecyclerView里面的数据类


    /**
     * 设置是否为“滑动indexBar进索引”的标志
     *
     * false：表示不是；true表示是.
     */
    private boolean sliderMove;

    private CharacterParser characterParser;//汉字转换成拼音的类

    public static ContactListFragment newInstance() {
        ContactListFragment contactListFragment = new ContactListFragment();

        return contactListFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent nearbyEvent) {

        // Only events of type 11 trigger a reload. The list is reset to just the two top rows
        // first, so a failed fetch leaves only those rows on screen.
        if(nearbyEvent.getType() == 11){
            mSheetList.clear();
            mSheetList.add((ContactInfo)new ContactInfo("001", "我的同事", "").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
            mSheetList.add((ContactInfo)new ContactInfo("003", "我的群聊", "").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
            mAllList.clear();
            mAllList.addAll(mSheetList);
            // mIndexBar is null once the binding is cleared, so the redraw is skipped then, but
            // the fetch below still runs.
            if(mIndexBar != null){
                mIndexBar.setmSourceDatas(mSheetList)//设置数据
                        .invalidate();
                mAdapter.notifyDataSetChanged();
            }
            getInformationDate();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_list;
    }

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
        // initUi needs the bound views and getActivity(), so it runs here after super rather than
        // in the empty onInitView.
        initViewModel();

    }

    private void initViewModel() {
        initUi();
    }


    /**
     * Order matters: the lists and the adapter exist before any listener or fetch can touch them,
     * and the fetch starts last, after the top rows are in both lists.
     */
    protected void initUi() {
        mSheetList = new ArrayList<>();
        mAllList = new ArrayList<>();
        mManager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(mManager);

        //使用indexBar
        mAdapter = new ContactAdapter(getActivity(), mSheetList);
        mAdapter.setItemClick(new ContactAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // position indexes mSheetList, so during a search it points into the filtered
                // rows, not into mAllList.
                ContactInfo type = mSheetList.get(position);

                // Top rows open a screen chosen by an exact match on their display name; a top row
                // with any other name does nothing.
                if(type.isTop()){

                    if(type.getDisplayName().equals("我的同事")){

                        go(WDTSListActivity.class);

                    }else if(type.getDisplayName().equals("我的管家群")){

                        go(GroupDetailActivity.class);

                    }else if(type.getDisplayName().equals("我的群聊")){

                        go(WDQLListActivity.class);

                    }else if(type.getDisplayName().equals("客服")){

                        go(KeFuLListActivity.class);
                    }
                }else{

                    // A contact opens the detail screen with the whole ContactInfo under "info"
                    // and its friend id under "target_id".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", type);
                    bundle.putString("target_id",type.getFriendId());
                    go(SingeUserDetialActivity.class, bundle);
                }
            }
        });


        mRv.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(getActivity(), mSheetList);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(mDecoration);

        // The IndexBar scrolls through mManager, so it must be the same layout manager that is
        // attached to mRv above.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        //系统异常
        mSystemErroeLl = (LinearLayout) getActivity().findViewById(R.id.system_reload);
        // Both views are looked up in the host activity's layout, not in the fragment's view;
        // onError makes mSystemErroeLl visible.
        mSystemLoadTv= (TextView) getActivity().findViewById(R.id.item_system_reload_tv);


        //添加associate监听
        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //Editable转为search普通字符串
                searchContent = ""+s.toString();
                // Empty text restores every row from mAllList. This is skipped while mAllList is
                // empty, so the view then keeps whatever rows it last had.
                if(TextUtils.isEmpty(searchContent)){

                    if(mAllList != null && mAllList.size()>0){

                        mSheetList.clear();
                        mSheetList.addAll(mAllList);

                        //更新IndexBar
                        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                .invalidate();
                        mAdapter.notifyDataSetChanged();
                    }
                }else{

                    // Any other text filters mAllList by name into mSheetList.
                    convertGroupSearchByName();
                }


            }
        });


        List<ContactInfo> datas = new ArrayList<>();
        // Both top rows are shown while the fetch runs, and mAllList gets a copy of them so that
        // clearing a search can restore them.
        mSheetList.add((ContactInfo)new ContactInfo("001", "我的同事", "").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
        mSheetList.add((ContactInfo)new ContactInfo("003", "我的群聊", "").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));

        mAllList.addAll(mSheetList);
        mAdapter.setDatas( mSheetList);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSheetList);


        initRefreshView();

        // Starts with no filter, so the first reply is shown in full unless the search box changes
        // first.
        searchContent = "";
        getInformationDate();

    }

    public void initRefreshView(){

    }


    /**
     * Keeps each row of mAllList for which SearchUtils.rangeOfKeyword returns non-null, testing
     * the display name, or the nickname when the display name is empty. Top rows are tested too,
     * so they stay only if their name matches. The result replaces mSheetList in mAllList's order;
     * for example, with three contacts and a query that matches one, the view shows that single
     * row.
     */
    private void convertGroupSearchByName(){

        List<ContactInfo> baseList = new ArrayList<>();
        for(ContactInfo info : mAllList){

            if(!TextUtils.isEmpty(info.getDisplayName())){

                if(SearchUtils.rangeOfKeyword(info.getDisplayName(),searchContent) != null){

                    baseList.add(info);
                }

            }else{

                if(SearchUtils.rangeOfKeyword(info.getNickName(),searchContent) != null){

                    baseList.add(info);
                }
            }
        }

        mSheetList.clear();
        mSheetList.addAll(baseList);

        //更新IndexBar
        mIndexBar.setmSourceDatas(mSheetList)//设置数据
                .invalidate();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the contact list for the logged-in user. On success it rebuilds mAllList from the
     * top rows and the fetched contacts, then refills mSheetList from it and the search box.
     */
    public void getInformationDate() {


        ContactListRequestObject requestObject = new ContactListRequestObject();
        // Sends the logged-in user id as a string.
        requestObject.setCuruserId(""+MainConstant.ryouserLogin);

        RetrofitFactory.create("http://api.example/", ApiService.class)
                .getContactList(requestObject)
                .enqueue(hashCode(), new AnimCallback<ContactListResponse>(this, false) {
                    @Override
                    public void onSuccess(Call2<ContactListResponse> call, ContactListResponse response) {
                        // A missing or empty list leaves both lists untouched, so the view keeps
                        // the top rows and any earlier contacts.
                        if(response.getList() != null && response.getList().size() > 0) {

                            if(mAllList != null){

                                mAllList.clear();

                            }else{

                                mAllList = new ArrayList<>();
                            }
                            // mAllList ends up as top rows plus contacts; mSheetList starts as a
                            // copy of it.
                            mAllList.add((ContactInfo)new ContactInfo("001", "我的同事", "").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                            mAllList.add((ContactInfo)new ContactInfo("003", "我的群聊", "").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
                            mAllList.addAll(response.getList());
                            mSheetList.clear();
                            mSheetList.addAll(mAllList);

                            // With the views cleared, the lists are still rebuilt, but nothing is
                            // redrawn and nothing is cached.
                            if(mIndexBar != null){

                                // Re-applies an active search so that a reply arriving mid-typing
                                // shows only matching rows. convertGroupSearchByName also redraws,
                                // so the calls below repeat that redraw.
                                if(!TextUtils.isEmpty(searchContent)){
                                    convertGroupSearchByName();
                                }
                                mIndexBar.setmSourceDatas(mSheetList)//设置数据
                                        .invalidate();

                                mAdapter.notifyDataSetChanged();
                                // Caching happens only after a non-empty reply while the views are
                                // bound.
                                saveContactList();
                            }
                        }
                    }

                    @Override
                    public void onError(Call2<ContactListResponse> call, HttpError error) {


                        // An empty message is ignored. "系统异常" shows the error layout, a
                        // host-lookup failure stays silent, and any other message is shown as a
                        // toast while the fragment is attached.
                        if(TextUtils.isEmpty(error.msg)){

                        }else{

                            if(error.msg.equals("系统异常")){
                                mSystemErroeLl.setVisibility(View.VISIBLE);
                            }else if(error.msg.contains("No address associated with hostname")){
                                // 无网络时不提示
                            }else{
                                if(getActivity() != null)
                                    ToastUtil.i(getActivity(),""+error.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Writes every row in mAllList, top rows included, to the user cache and the local database
     * on a worker thread.
     */
    private void saveContactList(){

        // Only the copy and the hand-off to the worker are inside this try; an exception thrown
        // later inside run() is not caught here.
        try {
            // A snapshot is taken so the worker never sees mAllList being cleared or refilled by a
            // later reply or event.
            final List<ContactInfo> contacts = new ArrayList<>(mAllList);
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {

                    for (ContactInfo contactInfo : contacts) {

                        UserInfo userInfo = new UserInfo();

                        userInfo.setId(contactInfo.getFriendId());
                        // A non-empty display name becomes the name, with the nickname kept as
                        // alias; otherwise the nickname becomes the name and no alias is set.
                        if(!TextUtils.isEmpty(contactInfo.getDisplayName())){

                            userInfo.setName(contactInfo.getDisplayName());
                            userInfo.setAlias(contactInfo.getNickName());
                        }else{

                            userInfo.setName(contactInfo.getNickName());
                        }

                        userInfo.setPortraitUri(contactInfo.getHeadImg());
                        String headImg = contactInfo.getHeadImg();
                        // Stops the whole loop once the fragment is detached, because the default
                        // avatar needs a Context; rows already written stay saved.
                        if(getActivity() == null){
                            break;
                        }

                        // A row without a head image gets an avatar generated from its id and
                        // name, which replaces the portrait set above.
                        if (TextUtils.isEmpty(headImg)) {
                            //取名字的首字最为头像
                            headImg = RongGenerate.generateDefaultAvatar(getActivity(),userInfo.getId(), userInfo.getName());
                        }
                        userInfo.setPortraitUri(headImg);

                        userInfo.setPhoneNumber("");

                        //存储联系人到数据库
                        UserDao userDao = dbManager.getUserDao();

                        // The in-memory user cache is updated even when no database is available.
                        imManager.updateUserInfoCache(userInfo.getId(), userInfo.getName(), Uri.parse(headImg));
                        if (userDao != null) {
                            // Stores a searchable spelling of the name alongside the row.
                            String nameSpell = (SearchUtils.fullSearchableString(userInfo.getName()));
                            userInfo.setNameSpelling(nameSpell);

                            String stAccount = userInfo.getStAccount();
                            if (!TextUtils.isEmpty(stAccount)) userDao.updateSAccount(userInfo.getId(), stAccount);
                            String gender = userInfo.getGender();
                            if (!TextUtils.isEmpty(gender)) userDao.updateGender(userInfo.getId(), gender);

                            // count is the number of rows updated for this id; zero means the id
                            // is not stored yet, so the row is inserted, making the save an upsert
                            // keyed by user id.
                            int count = userDao.updateNameAndPortrait(userInfo.getId(), userInfo.getName(), nameSpell, headImg);
                            if (count == 0) {
                                userDao.insertUser(userInfo);
                            }
                        }

                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
