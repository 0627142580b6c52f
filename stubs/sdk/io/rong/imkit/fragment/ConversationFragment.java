// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IM (imkit): the conversation screen named by the host activity's data Uri
 * (rong://{package}/conversation/{type}?targetId=..&title=..[&sentTime=..]): the stored messages in
 * a ListView above a RongExtension. It reloads and marks the conversation read whenever the store
 * changes. Its views carry the app's ids rc_layout_msg_list, rc_list, rc_extension and rc_edit_text.
 * A long press enters multi-select (when showMoreClickItem()), with a bar of getMoreClickActions().
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private long anchorTime;
    private MessageListAdapter adapter;
    private ListView listView;
    private RongExtension extension;
    private LinearLayout moreActionBar;
    private boolean moreActionState;

    private final IUnReadMessageObserver storeObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            refreshMessages();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        readUri();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout messageLayout = new FrameLayout(context);
        setIdByName(messageLayout, "rc_layout_msg_list");
        listView = new ListView(context);
        setIdByName(listView, "rc_list");
        messageLayout.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(messageLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        moreActionBar = new LinearLayout(context);
        moreActionBar.setOrientation(LinearLayout.HORIZONTAL);
        moreActionBar.setVisibility(View.GONE);
        root.addView(moreActionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        extension = new RongExtension(context);
        setIdByName(extension, "rc_extension");
        setIdByName(extension.getInputEditText(), "rc_edit_text");
        extension.setFragment(this);
        extension.setExtensionClickListener(this);
        extension.setConversation(conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (moreActionState || !showMoreClickItem()) {
                    return false;
                }
                enterMoreActionState(position);
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (moreActionState) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        if (conversationType != null && targetId != null) {
            RongIMClient.getInstance().addUnReadMessageCountChangedObserver(storeObserver, conversationType);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (extension != null && conversationType != null) {
            RongMentionManager.getInstance().createInstance(conversationType, targetId, extension.getInputEditText());
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeUnReadMessageCountChangedObserver(storeObserver);
        RongMentionManager.getInstance().destroyInstance(conversationType, targetId);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (extension != null && extension.onActivityPluginResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public Uri getUri() {
        return uri;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /** The messages checked in multi-select, in list order. */
    public List<Message> getCheckedMessages() {
        List<Message> checked = new ArrayList<>();
        if (listView == null || adapter == null) {
            return checked;
        }
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; positions != null && i < adapter.getCount(); i++) {
            if (positions.get(i)) {
                checked.add(adapter.getItem(i));
            }
        }
        return checked;
    }

    /** Leaves multi-select: clears the checks, hides the action bar and shows the input again. */
    public void resetMoreActionState() {
        moreActionState = false;
        if (listView == null) {
            return;
        }
        listView.clearChoices();
        listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        moreActionBar.setVisibility(View.GONE);
        moreActionBar.removeAllViews();
        extension.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public boolean showMoreClickItem() {
        return false;
    }

    /** The actions of the multi-select bar; by default one that deletes the checked messages. */
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> actions = new ArrayList<>();
        actions.add(new IClickActions() {
            @Override
            public Drawable obtainDrawable(Context context) {
                return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
            }

            @Override
            public void onClick(Fragment curFragment) {
                ConversationFragment fragment = (ConversationFragment) curFragment;
                List<Message> checked = fragment.getCheckedMessages();
                fragment.resetMoreActionState();
                if (!checked.isEmpty()) {
                    int[] ids = new int[checked.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = checked.get(i).getMessageId();
                    }
                    RongIM.getInstance().deleteMessages(ids, null);
                }
            }
        });
        return actions;
    }

    public void onReadReceiptStateClick(Message message) {
    }

    /** Shows msg; confirming closes the conversation. */
    public void onWarningDialog(String msg) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public void onShowAnnounceView(String announceMsg, String announceUrl) {
    }

    public void onShowStarAndTabletDialog(String dialogId) {
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage message = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            message.setMentionedInfo(mentionedInfo);
        }
        send(message);
    }

    /** Sends each picked image (keys are Uri strings). */
    @Override
    public void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean origin) {
        // The origin flag is ignored in this stub: each picked image is sent the same way, with
        // its parsed Uri as both the thumbnail and the local image. In RongCloud IM, the flag
        // chooses whether the original image is sent.
        if (selectedMedias == null) {
            return;
        }
        for (String key : selectedMedias.keySet()) {
            Uri image = Uri.parse(key);
            send(ImageMessage.obtain(image, image));
        }
    }

    @Override
    public void onLocationResult(double lat, double lng, String poi, Uri thumb) {
        send(LocationMessage.obtain(lat, lng, poi, thumb));
    }

    /**
     * Empty in this stub, so touching the voice toggle records nothing; in RongCloud IM, holding
     * it records a voice message and sends it.
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onEditTextClick(EditText editText) {
    }

    @Override
    public void onExtensionCollapsed() {
    }

    @Override
    public void onExtensionExpanded(int h) {
        scrollToLast();
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
    }

    private void send(MessageContent content) {
        if (conversationType == null || targetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    private void readUri() {
        Activity activity = getActivity();
        uri = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
        if (uri == null) {
            return;
        }
        targetId = uri.getQueryParameter("targetId");
        String type = uri.getLastPathSegment();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equalsIgnoreCase(type)) {
                conversationType = t;
            }
        }
        try {
            anchorTime = Long.parseLong(uri.getQueryParameter("sentTime"));
        } catch (NumberFormatException e) {
            anchorTime = 0;
        }
    }

    private void setIdByName(View view, String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id != 0) {
            view.setId(id);
        }
    }

    private void enterMoreActionState(int position) {
        moreActionState = true;
        extension.collapseExtension();
        extension.setVisibility(View.GONE);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setItemChecked(position, true);
        moreActionBar.removeAllViews();
        for (final IClickActions action : getMoreClickActions()) {
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(action.obtainDrawable(getContext()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick(ConversationFragment.this);
                }
            });
            moreActionBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        moreActionBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void refreshMessages() {
        if (adapter == null || conversationType == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, 0,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        showMessages(messages);
                        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void showMessages(List<Message> newestFirst) {
        if (listView == null) {
            return;
        }
        Set<Integer> checkedIds = new HashSet<>();
        for (Message m : getCheckedMessages()) {
            checkedIds.add(m.getMessageId());
        }
        List<Message> messages = new ArrayList<>(newestFirst);
        Collections.reverse(messages);
        adapter.removeAll();
        adapter.addCollection(messages);
        if (moreActionState) {
            listView.clearChoices();
            for (int i = 0; i < messages.size(); i++) {
                if (checkedIds.contains(messages.get(i).getMessageId())) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (anchorTime > 0) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getSentTime() >= anchorTime) {
                    listView.setSelection(i);
                    break;
                }
            }
            anchorTime = 0;
        } else {
            scrollToLast();
        }
    }

    private void scrollToLast() {
        if (listView != null && adapter != null && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }
}
