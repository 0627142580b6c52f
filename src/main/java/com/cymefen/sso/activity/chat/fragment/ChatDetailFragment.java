/*
 * Shows a group's members as a five-column vertical grid of avatar-and-name tiles and opens a
 * member's detail screen on tap. onViewCreated hands off to initViewModel, which reads the target
 * id from the inherited bundle or backs out when there is none. It then seeds the member list with
 * one marker entry and wires the adapter and click listener to the shared mSheetList. The adapter
 * draws marker ids as add or remove icons and every other entry as a real member, and the click
 * handler skips the same markers. The two EventBus handlers only read or log their event.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.activity.GroupHistoryActivity;
import com.cymefen.sso.activity.chat.activity.UserDetailActivity;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDetailFragment extends BaseFragment {

    ImageView fgdGroupTypeIv;
    ImageView jpNoticeIv;
    ImageView fgdGroupTopIv;
    TextView titleTv;
    RecyclerView mRecyclerView;


    // 适配器
    private BaseQuickAdapter<GroupUserInfo, BaseViewHolder> mAdapter;
    private String userId;
    /**
     * Backing list handed to the adapter by reference, so the tiles show whatever this list holds
     * when the adapter next binds.
     */
    private List<GroupUserInfo> mSheetList = new ArrayList<>();

    public static ChatDetailFragment newInstance() {
        return new ChatDetailFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent myEvent){
        myEvent.getType();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        LogUtil.d("Eventbus........");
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

        // Without a bundle there is no target to show, so the fragment leaves at once and the grid
        // is never set up.
        if (null == bundle) {
            goBackFragment();
            return;
        }
        userId = bundle.getString("target_id");

        // Seed tile: convert and the click listener both treat the member id "android10086" as a
        // marker, so this entry is drawn as the add icon and ignores taps.
        GroupUserInfo group = new GroupUserInfo();
        group.setMemberId("android10086");
        mSheetList.add(group);
        // Five equal columns filled top to bottom; auto-measure lets the layout manager size the
        // grid to its content inside a wrap-content parent.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new BaseQuickAdapter<GroupUserInfo, BaseViewHolder>(R.layout.item_group_detail, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final GroupUserInfo item) {
                ImageView imgView = helper.getView(R.id.item_img);
                TextView nameTv = helper.getView(R.id.item_name);
                // Marker ids get an icon and a blank name: "android10086" shows the add drawable
                // and "android10000" the remove drawable; any other id is drawn as a real member.
                if ("android10086".equals(item.getMemberId())) {
                    nameTv.setText("");
                    imgView.setImageResource(R.drawable.ic_group_jia);
                } else if ("android10000".equals(item.getMemberId())) {
                    nameTv.setText("");
                    imgView.setImageResource(R.drawable.ic_group_jian);
                } else {
                    String nameGroup;
                    // The display name prefers the info text and falls back to the plain name when
                    // info is null or empty, e.g. info "" and name "X" shows "X".
                    if (!TextUtils.isEmpty(item.getInfo())) {
                        nameGroup = item.getInfo();
                    } else {
                        nameGroup = item.getName();
                    }
                    nameTv.setText("" + nameGroup);
                    // With no head image URL, the tile loads an avatar that RongGenerate builds
                    // from the member id and display name; otherwise it loads the URL directly.
                    if (TextUtils.isEmpty(item.getHeadImg())) {
                        GlideUtils.concerImg(imgView, "" + RongGenerate.generateDefaultAvatar(mContext, "" + item.getMemberId(), nameGroup));

                    } else {
                        GlideUtils.concerImg(imgView, "" + item.getHeadImg());
                    }
                }
            }
        };

        //设置点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marker tiles do nothing on tap; a member tile opens UserDetailActivity with that
                // member's id under "target_id", the same key this fragment reads from its own
                // bundle.
                if ("android10086".equals(mSheetList.get(position).getMemberId()) || "android10000".equals(mSheetList.get(position).getMemberId())) {
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("target_id", mSheetList.get(position).getMemberId());
                    go(UserDetailActivity.class, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_detail;
    }

    /**
     * Back action: leaves through goBackFragment, the same exit used when the bundle is missing.
     */
    public void onViewClicked() {
        goBackFragment();
    }

    public void onViewClicked(View view) {
        // Only the history row is handled and it opens GroupHistoryActivity; clicks from any other
        // view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.fgd_group_history_Ll:
                go(GroupHistoryActivity.class);
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
