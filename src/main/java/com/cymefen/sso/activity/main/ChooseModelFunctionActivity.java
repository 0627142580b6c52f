/*
 * Shows the user's own function entries in a top group and every other category below it, and lets
 * the user add, remove and save that selection. One request fills two lists: the first group in
 * the response goes to mDataList with a save entry appended at its end, and the remaining groups
 * go to mSheetList. Tapping a removable entry in a lower category flips its check flag and inserts
 * it into or removes it from the top group through updateMenu. Tapping a removable top entry
 * clears the matching check below and deletes it from the top. The save entry sends the chosen
 * entrance ids to the server and closes the screen on success, while network events, retry buttons
 * and pull-to-refresh all lead back to the same reload.
 */
package com.cymefen.sso.activity.main;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.bean.home.ModeladMoreFunctionBean;
import com.cymefen.sso.bean.home.ModeladMoreFunctionModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.EBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dragswipe.DragAndSwipeAdapter;
import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own back-button listener and as the view side of a presenter, whose success and
 * failure callbacks fill the two lists much as the direct request does.
 */
public class ChooseModelFunctionActivity extends EBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private JRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewTop;
    private BaseQuickAdapter<ModeladMoreFunctionBean, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<ModeladMoreFunctionBean, BaseViewHolder> mAdapterTop;
    private DragAndSwipeAdapter mAdapter2;
    private TextView  reloadTv;
    /**
     * Holds every category except the top group; each entry's check flag tells whether that entry
     * is currently in the top group.
     */
    private List<ModeladMoreFunctionBean> mSheetList;
    /**
     * Holds at most one group, the user's own selection, whose entry list ends with the save entry
     * after a load; updateMenu inserts new entries just before it.
     */
    private List<ModeladMoreFunctionBean> mDataList;
    private LinearLayout backLl;
    private LinearLayout noNetLl;
    private String noticeId;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private boolean isFirst;
    private HomePresent homePresent;
    /**
     * Watches the top group's drag adapter so that the positions handed to its drag callback are
     * rebuilt whenever its data set changes.
     */
    private RecyclerView.AdapterDataObserver observer;

    /**
     * Runs on the main thread because changeUi changes view visibility and starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling closes the screen.
        hideInputKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFirst){
            noNetLl.setVisibility(View.GONE);
            getInformationDate();
        }
    }

    
    /**
     * A true argument hides the no-network layer and reloads; false only shows the layer and
     * leaves the current lists as they are.
     */
    public void changeUi(boolean b) {
        if (b) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            getInformationDate();
        } else {
            LogUtil.d("选择加盟商界面没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The reload button reloads only when a connection is present; the no-network layer is shown
     * at start when there is none.
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.isConnected(ChooseModelFunctionActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    getInformationDate();
                }
            }
        });

        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_modelfunction;
    }


    /**
     * Order matters: initUi sets the base address and creates the lists and adapters before
     * getInformationDate fills them, and initRefreshView needs the refresh layout found in initUi.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        initUi();
        initRefreshView();
        initNoNet();
        getInformationDate();
    }


    protected void initUi() {
        // Sets the Retrofit base address before any request from this screen is made.
        RetrofitFactory.setRetrofit("http://api.example/sso/");
        mSystemErroeLl = findViewById(R.id.system_reload);
        mSystemLoadTv = findViewById(R.id.item_system_reload_tv);
        // The system-error retry repeats the same load as every other retry path.
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInformationDate();
            }
        });
        mSheetList = new ArrayList<>();
        mDataList = new ArrayList<>();
        refreshLayout = (JRefreshLayout) findViewById(R.id.refreshLayout);
        backLl = findViewById(R.id.rl_top_back);
        backLl.setOnClickListener(this);
        mRecyclerViewTop = findViewById(R.id.custome_recyclerView);
        // Binds the top group; mDataList holds at most one group, so each bind builds a fresh drag
        // adapter over that group's entry list, the list that updateMenu and saveMyMenu also read
        // and change.
        mAdapterTop = new BaseQuickAdapter<ModeladMoreFunctionBean, BaseViewHolder>(R.layout.adapter_model_more, mDataList) {
            @Override
            protected void convert(final BaseViewHolder helper, final ModeladMoreFunctionBean item) {

                RecyclerView view = helper.getView(R.id.item_rv);
                helper.setText(R.id.text_more_model_name, "" + item.getAppname()).setGone(R.id.title,true);
                final List<ModeladFunctionBean> entlist = item.getEntlist();
                mAdapter2 = new DragAndSwipeAdapter(R.layout.adapter_first_main_model, entlist) {
                    @Override
                    protected void convert(BaseViewHolder helper, final ModeladFunctionBean item) {
                        // The save entry shows its own label and icon, hides both badges, and
                        // starts saveMyMenu when its image is tapped.
                        if (item.isSave()) {
                            helper.setText(R.id.text_model_name, "保存").setGone(R.id.img_update, false).setGone(R.id.img_new, false);
                            GlideUtils.showImg((ImageView) helper.getView(R.id.img_model_name), item.getEntrancepic(), R.mipmap.icon_save);
                            helper.getView(R.id.img_model_name).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveMyMenu();
                                }
                            });
                            // Clears any listener left on a recycled cell so that tapping the save
                            // entry's cell does not run the remove logic.
                            helper.getView(R.id.click_cl).setOnClickListener(null);

                        } else {
                            // The third argument passed to showImg is R.mipmap.function8 when the
                            // picture URL is empty and R.mipmap.zblogo otherwise.
                            if (TextUtils.isEmpty(item.getEntrancepic())) {
                                GlideUtils.showImg((ImageView) helper.getView(R.id.img_model_name), item.getEntrancepic(), R.mipmap.function8);
                            } else {
                                GlideUtils.showImg((ImageView) helper.getView(R.id.img_model_name), item.getEntrancepic(), R.mipmap.zblogo);
                            }

                        helper.setText(R.id.text_model_name, item.getEntrancename());
                        String entrancesubname = item.getEntrancesubname();
                        helper.setText(R.id.tv_Subtitle,TextUtils.isEmpty(entrancesubname)?"":entrancesubname);

                        ImageView updatIv = helper.getView(R.id.img_update);
                        ImageView newIv = helper.getView(R.id.img_new);
                            ConstraintLayout clickCl = helper.getView(R.id.click_cl);
                           // Entries flagged new show the new badge and have their click listener
                           // cleared, so they cannot be removed here; other entries show the
                           // update icon and are removed on tap.
                           if (item.getIsnew()==1){
                               newIv.setVisibility(View.VISIBLE);
                               updatIv.setVisibility(View.GONE);
                               clickCl.setOnClickListener(null);
                           }else {
                               newIv.setVisibility(View.GONE);
                               updatIv.setVisibility(View.VISIBLE);
                               clickCl.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       // Finds the same entry below by both name and code, clears
                                       // its check flag and refreshes that category row; for a
                                       // match at category 2, cell 4, notifyItemChanged(2) runs
                                       // and both loops stop.
                                       for (int i = 0; i < mSheetList.size(); i++) {
                                           boolean isContain = false;
                                           List<ModeladFunctionBean> entlist = mSheetList.get(i).getEntlist();
                                           for (int j = 0; j < entlist.size(); j++) {
                                               if (entlist.get(j).getEntrancename().equals(item.getEntrancename())&&entlist.get(j).getEntrancecode().equals(item.getEntrancecode())) {
                                                   isContain = true;
                                                   mSheetList.get(i).getEntlist().get(j).setCheck(false);
                                                   mAdapter.notifyItemChanged(i);
                                                   break;
                                               }
                                           }
                                           if (isContain) {
                                               break;
                                           }
                                       }
                                       // Removes the tapped cell by its current adapter position;
                                       // notifyDataSetChanged here belongs to the drag adapter and
                                       // so also fires the observer that rebuilds the position
                                       // list.
                                       mDataList.get(0).getEntlist().remove(helper.getAdapterPosition());
                                       notifyDataSetChanged();
                                   }
                               });
                           }
                        }
                        super.convert(helper,item);

                    }
                };

                // Rebuilds the position list after a full data change of the drag adapter, such as
                // the removal of a top entry.
                observer = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        LogUtil.d("数据改变");

                        List<Integer> movelist = new ArrayList<>();
                        for (int i = 0; i < mAdapter2.getData().size(); i++) {
                            if (mAdapter2.getData().get(i).getIsnew()==1){
                                movelist.add(i);
                            }
                        }
                        // entlist is the list captured when the group was bound; its last index is
                        // where the save entry sits.
                        movelist.add(entlist.size()-1);
                        mAdapter2.getDraggableModule().getItemTouchHelperCallback().setMovesList(movelist);
                    }
                };
                mAdapter2.registerAdapterDataObserver(observer);

                // Positions of new items and of the trailing save entry
                List<Integer> movelist = new ArrayList<>();
                for (int i = 0; i < entlist.size(); i++) {
                    if (entlist.get(i).getIsnew()==1){
                        movelist.add(i);
                    }
                }
                // For four entries where only the first is flagged new, the list becomes [0, 3].
                movelist.add(entlist.size()-1);
              mAdapter2.getDraggableModule().getItemTouchHelperCallback().setMovesList(movelist);

                // Five columns per row; auto-measure lets the nested grid size itself to its
                // content inside the vertical outer list.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL);
                layoutManager.setAutoMeasureEnabled(true);
                view.setLayoutManager(layoutManager);
                view.setAdapter(mAdapter2);

            }

          
        };
        // Nested scrolling is off for the outer list, so scroll gestures are handled by its parent
        // layout.
        mRecyclerViewTop.setNestedScrollingEnabled(false);
        mRecyclerViewTop.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewTop.setAdapter(mAdapterTop);

        mRecyclerView = (RecyclerView) findViewById(R.id.ags_recyclerView);
        // Binds each lower category to its own five-column grid; index is the category's position
        // captured at bind time and is used with the cell position to reach the entry in
        // mSheetList.
        mAdapter = new BaseQuickAdapter<ModeladMoreFunctionBean, BaseViewHolder>(R.layout.adapter_model_more, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final ModeladMoreFunctionBean item) {

                RecyclerView view = helper.getView(R.id.item_rv);
                helper.setText(R.id.text_more_model_name, "" + item.getAppname());
                List<ModeladFunctionBean> entlist = item.getEntlist();
                final int index = helper.getAdapterPosition();

                BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<ModeladFunctionBean, BaseViewHolder>(R.layout.adapter_first_main_model, entlist) {
                    @Override
                    protected void convert(BaseViewHolder helper, final ModeladFunctionBean item) {
                        if (TextUtils.isEmpty(item.getEntrancepic())) {
                            GlideUtils.showImg((ImageView) helper.getView(R.id.img_model_name), item.getEntrancepic(), R.mipmap.function8);
                        } else {
                            GlideUtils.showImg((ImageView) helper.getView(R.id.img_model_name), item.getEntrancepic(), R.mipmap.zblogo);
                        }

                        helper.setText(R.id.text_model_name, item.getEntrancename());
                        String entrancesubname = item.getEntrancesubname();
                        helper.setText(R.id.tv_Subtitle,TextUtils.isEmpty(entrancesubname)?"":entrancesubname);

                        ConstraintLayout clickCl = helper.getView(R.id.click_cl);
                        ImageView updatIv = helper.getView(R.id.img_update);
                        // The check flag picks the delete icon for entries already in the top
                        // group and the add icon for the rest.
                        if (item.isCheck()) {
                            updatIv.setImageResource(R.mipmap.icon_delete);
                        } else {
                            updatIv.setImageResource(R.mipmap.icon_add);
                        }
                        ImageView newIv = helper.getView(R.id.img_new);
                        if (item.getIsnew()==1){
                            newIv.setVisibility(View.VISIBLE);
                            updatIv.setVisibility(View.GONE);
                        }else {
                            newIv.setVisibility(View.GONE);
                            updatIv.setVisibility(View.VISIBLE);
                            clickCl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Unchecking flips the flag on the mSheetList entry at this
                                    // category and cell position, swaps the icon in place, and has
                                    // updateMenu remove the match from the top group.
                                    if (item.isCheck()) {
                                        mSheetList.get(index).getEntlist().get(helper.getAdapterPosition()).setCheck(false);
                                        updatIv.setImageResource(R.mipmap.icon_add);
                                        updateMenu(item, 0);
                                    } else {
                                        // The top list includes the save entry, so a size of 15
                                        // means 14 chosen functions; further adds are refused with
                                        // a toast and nothing changes.
                                        if (mDataList.get(0).getEntlist().size()>=15){
                                            ToastUtil.i(ChooseModelFunctionActivity.this,"不能再添加了哦");
                                            return;
                                        }
                                        // Checking sets the flag, swaps the icon, and has
                                        // updateMenu insert the entry just before the save entry.
                                        mSheetList.get(index).getEntlist().get(helper.getAdapterPosition()).setCheck(true);
                                        updatIv.setImageResource(R.mipmap.icon_delete);
                                        updateMenu(item, 1);
                                    }
                                }
                            });
                        }

                    }
                };
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL);
                layoutManager.setAutoMeasureEnabled(true);
                view.setLayoutManager(layoutManager);
                view.setAdapter(baseQuickAdapter);

            }
        };
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Collects the ids of top entries that are not flagged new and have a non-empty entrance id,
     * each followed by a comma; all other entries are skipped.
     */
    private void saveMyMenu() {
        StringBuffer sf = new StringBuffer();
        List<ModeladFunctionBean> entlist = mDataList.get(0).getEntlist();
        for (ModeladFunctionBean bean : entlist) {
            if (bean.getIsnew()==0&&!TextUtils.isEmpty(bean.getEntranceid())) {
                sf.append(bean.getEntranceid() + ",");
            }
        }
        // An empty buffer means nothing to send, so the user is asked to choose a function first
        // and no request is made.
        if (sf.length() == 0) {
            ToastUtil.i(mContext, "请先选择功能");
        } else {
            // substring drops the trailing comma: ids 12 and 34 build "12,34," and send "12,34".
            Log.d("DMLog", "保存我的常用接口：" + sf.toString().substring(0, sf.length() - 1));
            // The call is tagged with this activity's hash code; on success the screen closes and
            // a QDEvent with value 100 is posted on the default EventBus.
            RetrofitFactory.create("http://api.example/sso/", ApiService.class).saveMyLoveUse(MainConstant.ssouserid, sf.toString().substring(0, sf.length() - 1)).enqueue(hashCode(), new AnimCallback<BaseResultServerBean>(this, false) {
                @Override
                public void onError(Call2<BaseResultServerBean> call, HttpError e) {
                    ToastUtil.i(mContext, "请先选择功能" + e.msg);
                }

                @Override
                public void onSuccess(Call2<BaseResultServerBean> call, BaseResultServerBean response) {
                    ToastUtil.i(mContext, "保存成功");
                    finish();
                    EventBus.getDefault().post(new QDEvent(100));
                }
            });
        }

    }

    /**
     * An i of 0 removes the first top entry whose name and code both match the bean; any other
     * value inserts the bean at size-1, before the save entry, so [A, B, save] becomes [A, B,
     * bean, save]. mDataList must already hold the top group.
     */
    private void updateMenu(ModeladFunctionBean bean, int i) {
        if (i == 0) {
            for (int j = 0; j < mDataList.get(0).getEntlist().size(); j++) {
                if (mDataList.get(0).getEntlist().get(j).getEntrancename().equals(bean.getEntrancename())&&mDataList.get(0).getEntlist().get(j).getEntrancecode().equals(bean.getEntrancecode())) {
                    mDataList.get(0).getEntlist().remove(j);
                    break;
                }
            }
        } else {
            mDataList.get(0).getEntlist().add(mDataList.get(0).getEntlist().size() - 1, bean);
        }

        // The full refresh rebinds the top group, which builds a new drag adapter and a new
        // position list from the changed entries.
        mAdapterTop.notifyDataSetChanged();
    }


    /**
     * Reloads 200 ms after a pull; both outcomes of getInformationDate call refreshComplete to end
     * the refresh.
     */
    public void initRefreshView() {
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {

            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInformationDate();
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back layout is the only view registered here; it hides the keyboard and closes the
        // screen.
        switch (v.getId()) {
            case R.id.rl_top_back:
                hideInputKeyboard();
                finish();
                break;

        }
    }

    /**
     * Loads all groups for the current user, passing "1" as the second argument; both the error
     * and success callbacks end the pull-to-refresh.
     */
    public void getInformationDate() {
        RetrofitFactory.create("http://api.example/sso/", ApiService.class).getHomeMoreFunctioonRequest(MainConstant.ssouserid,"1").enqueue(hashCode(), new AnimCallback<ModeladMoreFunctionModel>(this, false) {
            @Override
            public void onError(Call2<ModeladMoreFunctionModel> call, HttpError e) {
                Toast.makeText(ChooseModelFunctionActivity.this, e.msg, Toast.LENGTH_SHORT).show();
                refreshLayout.refreshComplete(true);
            }

            @Override
            public void onSuccess(Call2<ModeladMoreFunctionModel> call, ModeladMoreFunctionModel response) {
                refreshLayout.refreshComplete(true);
                // Both lists are cleared before the refill, so an empty data list leaves both
                // sections empty.
                mSheetList.clear();
                mDataList.clear();
                if (response.getData().size() > 0) {
                    ModeladMoreFunctionBean bean = response.getData().get(0);
                    // The save entry is appended right after loading, so it sits last in the top
                    // group and later inserts go before it.
                    bean.getEntlist().add(new ModeladFunctionBean(true));
                    mDataList.add(bean);
                    // subList skips index 0, the top group, and addAll copies the remaining group
                    // references into mSheetList.
                    mSheetList.addAll(response.getData().subList(1, response.getData().size()));
                    // Pre-checks lower entries already in the top group: a top entry's category id
                    // selects the category with that appid, and its entrance id selects the entry
                    // there; top entries with an empty category id are skipped, and the search
                    // stops at the first matching category whether or not the entry was found.
                    for (ModeladFunctionBean mbean : bean.getEntlist()) {
                        if (!TextUtils.isEmpty(mbean.getCategoryId())) {
                            for (int i = 0; i < mSheetList.size(); i++) {
                                if (mSheetList.get(i).getAppid().equals(mbean.getCategoryId())) {
                                    for (int j = 0; j < mSheetList.get(i).getEntlist().size(); j++) {
                                        if (mbean.getEntranceid().equals(mSheetList.get(i).getEntlist().get(j).getEntranceid())) {
                                            mSheetList.get(i).getEntlist().get(j).setCheck(true);
                                            break;
                                        }

                                    }
                                    break;
                                }
                            }

                        }
                    }
                }
                mAdapterTop.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void callSuccessViewLogic(Object data, int type) {
        if (type == 10001) {
            ModeladMoreFunctionModel bean = (ModeladMoreFunctionModel) data;
            if (bean != null && bean.getData() != null) {
                mSheetList.clear();
                mDataList.clear();
                if (bean.getData().size() > 0) {
                    ModeladMoreFunctionBean mrBean = bean.getData().get(0);
                    mrBean.getEntlist().add(new ModeladFunctionBean(true));
                    mDataList.add(mrBean);
                    mSheetList.addAll(bean.getData().subList(1, bean.getData().size()));

                }
                mAdapterTop.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.i(mContext, "" + mContext.getResources().getString(R.string.connect_error));
            }
        }

        refreshLayout.refreshComplete(true);

    }

    @Override
    public void callSuccessViewLogic(Object o, int i, int i1) {

    }

    @Override
    public void callFailedViewLogic(String message, int type) {

        // For type 10001 the message is shown unless it contains the host-lookup failure text;
        // other types show nothing, and every type ends the refresh.
        if (type == 10001) {
            if (!message.contains("No address associated with hostname")) {
                ToastUtil.i(mContext, "" + message);
            }

        }
        refreshLayout.refreshComplete(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer held in the field from the drag adapter held in mAdapter2; the
        // null check covers a screen closed before the top group was ever bound.
        if (mAdapter2 != null) {
            mAdapter2.unregisterAdapterDataObserver(observer);
        }
    }
}
