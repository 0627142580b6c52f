/*
 * Lets the user pick one or more IM conversations and returns them as the forward targets.
 * onCreate builds a multiple-choice list with a send button and then asks the SDK for the
 * conversation list. The conversations field and the adapter rows are filled together, so row i
 * stands for conversation i. forward maps the checked rows back to conversations and hands them,
 * together with the caller's message ids, back as the result.
 */
package com.cymefen.sso.activity.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.view.View;

import com.cymefen.sso.activity.chat.utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Forward picker: lists the IM conversations to pick targets from and returns them (extras index,
 * conversations, messageIds) to the conversation screen's request 104.
 */
public class ForwardActivity extends AppCompatActivity {
    /**
     * Kept parallel to the adapter: position i here is row i in the list, which is how checked
     * rows are mapped back.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择转发对象");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the space left above the send button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forward();
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        loadConversations();
    }

    private void loadConversations() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> list) {
                // The SDK may answer off the main thread, so the list and the adapter are updated
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both are cleared and refilled in the same pass so their positions stay
                        // aligned.
                        conversations.clear();
                        adapter.clear();
                        if (list != null) {
                            for (Conversation conversation : list) {
                                conversations.add(conversation);
                                // A row shows the conversation's title, or its target id when the
                                // title is empty.
                                adapter.add(TextUtils.isEmpty(conversation.getConversationTitle())
                                        ? conversation.getTargetId() : conversation.getConversationTitle());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast("会话列表获取失败");
            }
        });
    }

    private void forward() {
        ArrayList<Conversation> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < conversations.size(); i++) {
            // getCheckedItemPositions reports false for rows that were never checked, so only
            // ticked conversations are collected.
            if (positions != null && positions.get(i)) {
                checked.add(conversations.get(i));
            }
        }
        // With nothing ticked, the screen stays open and no result is set.
        if (checked.isEmpty()) {
            ToastUtils.showToast("请先选择转发对象");
            return;
        }
        // The message ids come from the launching intent and are passed back unchanged; when they
        // are missing, an empty list is returned instead.
        ArrayList<Integer> messageIds = getIntent().getIntegerArrayListExtra("messageIds");
        Intent data = new Intent();
        // The index is always 0.
        data.putExtra("index", 0);
        data.putParcelableArrayListExtra("conversations", checked);
        data.putIntegerArrayListExtra("messageIds", messageIds == null ? new ArrayList<Integer>() : messageIds);
        setResult(RESULT_OK, data);
        finish();
    }
}
