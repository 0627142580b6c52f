/*
 * Searches one conversation's message history and lists the matches in a pull-to-refresh list.
 * After ButterKnife binds the views in onCreateView, onViewCreated sets up the no-network panel
 * and then the search screen, reading the conversation id, name, avatar URL and type from the
 * bundle. Every trigger (typing, pull to refresh, the reload buttons, reconnecting) goes through
 * getInformationDate, which searches the IM client for searchContent and replaces the list
 * contents in the callback. A row tap opens the conversation at that message's sent time. Network
 * changes arrive as EventBus events on the main thread.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.utils.CharacterParser;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupHistoryFragment extends BaseFragment {
    TextView titleTv;

    EditText anlContentEt;

    RecyclerView mRecyclerView;

    JRefreshLayout refreshLayout;

    TextView itemSystemReloadTv;
    TextView itemReload;
    TextView fcfSureTv;


    /**
     * Backed by mSheetList, so refilling that list and notifying the adapter redraws the rows.
     */
    private BaseQuickAdapter<Message, BaseViewHolder> mAdapter;

    private List<Message> mSheetList;
    /**
     * Holds the list returned by the last successful search; row clicks read positions from it,
     * which match mSheetList because the rows are copied in the same order.
     */
    private List<Message> messageList;

    private int pageId;
    private int pageNum = 10;

    private String searchContent;
    private String name;
    private String url;
    /**
     * 0 selects a private conversation; any other value, including the default 1 when the key is
     * absent, selects a group.
     */
    private int type;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private LinearLayout noNetLl;
    private TextView reloadTv;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;

    private LinearLayout backLl;
    Unbinder unbinder;

    public static GroupHistoryFragment newInstance() {
        return new GroupHistoryFragment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_persons;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * When the connection returns, the no-network panel is hidden and the current search text is
     * searched again from page 0; losing the connection only shows the panel.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            pageId = 0;
            getInformationDate();
        } else {
            LogUtil.d("抢单没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the panel and its reload button up in the activity's view hierarchy rather than in the
     * fragment's own view.
     */
    private void initNoNet() {

        noNetLl = getActivity().findViewById(R.id.comment_nonet);
        //无网络加载重新加载
        reloadTv = getActivity().findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button does nothing while still offline; once online it clears the
                // search text, so the reload lists all matches for an empty query.
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    pageId = 0;
                    searchContent = "";
                    getInformationDate();
                }
            }
        });
        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after super.onViewCreated and after ButterKnife has bound the fields in
        // onCreateView, since both helpers use bound views.
        initNoNet();
        initViewModel();
    }

    private void initViewModel() {
        titleTv.setText("查找聊天记录");

        // The bundle must be present here; these keys choose which conversation is searched and
        // how rows are labelled.
        targetId = bundle.getString("groupId");
        name = bundle.getString("groupName");
        url = bundle.getString("groupUrl");
        type = bundle.getInt("type", 1);
        if (type == 0) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }
        mSystemErroeLl = getActivity().findViewById(R.id.system_reload);
        mSystemLoadTv = getActivity().findViewById(R.id.item_system_reload_tv);
        mSystemLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageId = 0;
                searchContent = "";
                getInformationDate();
            }
        });


        anlContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit, including deleting the last character, starts a fresh search with the
            // full current text.
            @Override
            public void afterTextChanged(Editable s) {
                pageId = 0;
                searchContent = "" + s.toString();
                getInformationDate();
            }
        });
        mSheetList = new ArrayList<>();
        // Every row shows the same conversation name and avatar URL; only the message content,
        // which CharacterParser combines with searchContent, and the sent time vary per message.
        mAdapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.search_fragment_recycler_chatting_records_list, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final Message item) {

                final ImageView imageView = helper.getView(R.id.item_iv_record_image);
                //显示文本信息的TextView
                helper.setText(R.id.item_tv_chat_name, name);
                //显示文本信息的TextView
                helper.setText(R.id.item_tv_chatting_records_detail, CharacterParser.getColoredChattingRecord(searchContent, item.getContent(), getActivity()));
                helper.setText(R.id.item_tv_chatting_records_date, "" + RongDateUtils.getConversationFormatDate(item.getSentTime(), getActivity()));
                //显示图片的ImageView
                GlideUtils.concerImg(imageView, url);
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sent time is passed so the conversation opens at the tapped message.
                RongIM.getInstance().startConversation(getActivity(), conversationType, messageList.get(position).getTargetId(), name, messageList.get(position).getSentTime());
            }
        });
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_nodate, null, false);
        TextView tv = (TextView) view.findViewById(R.id.item_no_tv);
        tv.setText("未搜索到任何通知");
        // Shown by the adapter whenever the search returns no rows.
        mAdapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(final JRefreshLayout refreshLayout) {
                // Waits 1000 ms before searching again with the current text.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageId = 0;
                        getInformationDate();
                    }
                }, 1000);

            }


        });
    }


    private void getInformationDate() {
        searchIMClientMessage(searchContent);
    }

    private void searchIMClientMessage(String match) {
        // Each call replaces the whole list with the callback's result, so results from an earlier
        // query do not pile up.
        RongIMClient.getInstance().searchMessages(conversationType, targetId, match, 50, 0, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                Log.i("DMLog", "searchIMClientMessage()  onSuccess size = " + messages.size());
                mSystemErroeLl.setVisibility(View.GONE);
                mSheetList.clear();
                messageList = new ArrayList<>();
                messageList = messages;
                // The adapter is given mSheetList before it is filled; because it holds that same
                // list, the copied rows appear after notifyDataSetChanged.
                mAdapter.setNewData(mSheetList);
                for (int i = 0; i < messages.size(); i++) {
                    mSheetList.add(messages.get(i));
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the old results are cleared and the error panel with its reload
                // button is shown.
                mSheetList.clear();
                mAdapter.notifyDataSetChanged();
                mSystemErroeLl.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定ButterKnife
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind twice throws, so this must run once per bound view.
        unbinder.unbind();
    }


    /**
     * Linked by the binding class to the top back row.
     */
    public void onViewClicked() {
        goBackFragment();
    }


}
