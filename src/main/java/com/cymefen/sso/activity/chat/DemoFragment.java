/*
 * A fragment that inflates the contact-list layout, binds one edit text through ButterKnife, and
 * receives ChatEvent posts from EventBus. It subscribes by returning true from the base class's
 * event-bus hook, and refreshUI only reads the event type. View setup is done in onViewCreated
 * after the base call, and onInitView is left empty.
 */
package com.cymefen.sso.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.NoticeBean;
import com.cymefen.sso.model.events.ChatEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemoFragment extends BaseFragment {

    private int pageId;
    private int pageNum = 10;
    private LinearLayout backLl;
    private BaseQuickAdapter<NoticeBean, BaseViewHolder> mAdapter;
    private List<NoticeBean> mSheetList;
    private String searchContent;
    Unbinder unbinder;
    /**
     * Assigned by DemoFragment_ViewBinding, so the field cannot be private.
     */
    @BindView(R.id.anl_content_et)
    EditText anlContentEt;


    public static DemoFragment newInstance() {
        return new DemoFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver the event on the main thread, whichever thread posted
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        event.getType();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base onViewCreated, so any base view setup is already done.
        initViewModel();
    }

    private void initViewModel() {
    }
}
