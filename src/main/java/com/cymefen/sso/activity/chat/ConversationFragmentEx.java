/*
 * Customizes the RongIM conversation screen. It supplies a cached custom message adapter, puts a
 * forward action ahead of the inherited multi-select actions, and builds and sends text messages
 * itself. The usebale flag, set by the host through setUsebale, blocks sending and voice input and
 * is passed to plugin clicks; while it is false the layout listener also collapses the input area
 * whenever the soft keyboard shows. Extension events and announcement display are relayed to
 * listeners the host registers, and each relay is skipped while its listener is null. onCreateView
 * must run before setMessageListLast or onSendToggleClick, because they use the rongExtension and
 * listView it looks up.
 */
package com.cymefen.sso.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.model.pluginModule.MyPluginModule;
import com.cymefen.sso.activity.chat.model.pluginModule.UKFilePlugin;
import com.cymefen.sso.activity.chat.model.pluginModule.UKImagePlugin;
import com.cymefen.sso.activity.chat.model.pluginModule.UKLocationPlugin;
import com.cymefen.sso.activity.chat.sp.UserConfigCache;
import com.cymefen.sso.activity.chat.utils.ToastUtils;
import com.cymefen.sso.activity.chat.widget.adapter.ConversationMessageListAdapterEx;
import com.cymefen.sso.activity.chat.widget.provider.ForwardClickActions;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.utils.SoftKeyboardUtils;

import io.rong.common.RLog;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.utils.ForwardManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 会话界面 Fragment
 */

public class ConversationFragmentEx extends ConversationFragment {
    /**
     * Created on the first onResolveAdapter call and returned on every later call, so the fragment
     * keeps one adapter instance.
     */
    private ConversationMessageListAdapterEx conversationListAdapterEx;
    protected RongExtension rongExtension;
    /**
     * Defaults to false, so sending and voice input stay blocked until the host calls
     * setUsebale(true).
     */
    private boolean usebale;
    private ListView listView;

    public boolean isUsebale() {
        return usebale;
    }

    public void setUsebale(boolean usebale) {
        this.usebale = usebale;
    }

    public ConversationFragmentEx() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        if (conversationListAdapterEx == null) {
            conversationListAdapterEx = new ConversationMessageListAdapterEx(context);
        }
        return conversationListAdapterEx;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // A transparent fragment lets the window background set in onActivityCreated show behind
        // the message list.
        v.setBackgroundColor(getResources().getColor(R.color.transparent));
        rongExtension = v.findViewById(R.id.rc_extension);
        // Runs on every layout pass of the extension, so the host gets the current height each
        // time the input area resizes.
        rongExtension.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (onExtensionChangeListener != null)
                    onExtensionChangeListener.onExtensionHeightChange(rongExtension.getHeight());
                // When input is disabled, a keyboard that opens anyway gets a toast and the
                // extension is collapsed again.
                if (!usebale) {
                    boolean softShowing = SoftKeyboardUtils.isSoftShowing(getActivity());
                    if (softShowing) {
                        ToastUtils.showToast("群组已关闭\n无法操作");
                        rongExtension.collapseExtension();

                    }
                }

            }
        });
        // The list view is looked up inside the message-list container and not in the whole
        // fragment view.
        View tempView = findViewById(v, R.id.rc_layout_msg_list);
        // Assigns the package-private editText field declared further down.
        editText = (EditText) findViewById(v, R.id.rc_edit_text);
        listView = (ListView) findViewById(tempView, R.id.rc_list);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserConfigCache cache = new UserConfigCache(getContext());
        // The background changes only when a chat background URI is cached; any failure to open or
        // decode it is printed and leaves the background unchanged.
        if (!TextUtils.isEmpty(cache.getChatbgUri())) {
            InputStream in = null;
            try {
                in = getContext().getContentResolver().openInputStream(Uri.parse(cache.getChatbgUri()));
                Drawable createFromStream = Drawable.createFromStream(in, null);
                // Set on the activity's decor view, so the image covers the whole window and not
                // only this fragment.
                getActivity().getWindow().getDecorView().setBackground(createFromStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The forward request is handled here and never passed to super. The result code is
        // ignored, and only a non-null intent is acted on.
        if (requestCode == ForwardClickActions.REQUEST_FORWARD) {
            forwardMessage(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    EditText editText;

    /**
     * A null intent does nothing and leaves multi-select mode active. Otherwise the "index" extra
     * (default 0), the chosen conversations and message ids go to ForwardManager with the checked
     * messages, and then multi-select mode is reset.
     */
    private void forwardMessage(Intent data) {
        if (data != null) {
            ForwardManager.getInstance().forwardMessages(
                    data.getIntExtra("index", 0), data.getParcelableArrayListExtra("conversations"),
                    data.getIntegerArrayListExtra("messageIds"), getCheckedMessages());
            resetMoreActionState();
        }
    }

    @Override
    public void onReadReceiptStateClick(Message message) {
        Conversation.ConversationType conversationType = message.getConversationType();
        if (conversationType == Conversation.ConversationType.GROUP) {
        }
    }

    @Override
    public void onWarningDialog(String msg) {
        // Warning dialogs are suppressed for conversation URIs whose last path segment is
        // "chatroom".
        if (!getUri().getLastPathSegment().equals("chatroom")) {
            super.onWarningDialog(msg);
        }
    }

    @Override
    public void onShowAnnounceView(String content, final String url) {
        // The announcement reaches the host only through the listener and is dropped while none is
        // set.
        if (onShowAnnounceListener != null) {
            onShowAnnounceListener.onShowAnnounceView(content, url);
        }
    }

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String content, final String url);
    }

    private OnShowAnnounceListener onShowAnnounceListener;

    @Override
    public void onShowStarAndTabletDialog(String interationId) {
        showEvaluateDialog(interationId);
    }

    @Override
    public List<IClickActions> getMoreClickActions() {
        // Copies the inherited actions into a new list and inserts the forward action at index 0,
        // so it is shown first.
        List<IClickActions> moreClickActionses = new ArrayList<>();
        moreClickActionses.addAll(super.getMoreClickActions());
        ForwardClickActions actions = new ForwardClickActions();
        moreClickActionses.add(0, actions);
        return moreClickActionses;
    }

    //插件的开启，管理扩展
    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoardView) {
        if (onExtensionChangeListener != null)
            onExtensionChangeListener.onPluginToggleClick(v, pluginBoardView);
        // After notifying the host, the list is scrolled to its end if the extension is collapsed.
        setMessageListLast();
    }

    @Override
    public void onExtensionExpanded(int di) {
        // The base class handles the expansion first, then the host is told with the same value.
        super.onExtensionExpanded(di);
        if (onExtensionChangeListener != null)
            onExtensionChangeListener.onExtensionExpanded(di);
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        if (onExtensionChangeListener != null)
            onExtensionChangeListener.onExtensionCollapsed();
    }

    @Override
    public void onEditTextClick(EditText editText) {
        super.onEditTextClick(editText);
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // Voice input is refused with a toast while input is disabled, and the base handler is not
        // reached.
        if (!usebale) {
            ToastUtils.showToast("群组已关闭\n无法操作");
            return;
        }
        super.onVoiceInputToggleTouch(v, event);
    }

    /**
     * Does nothing while the extension is expanded. Otherwise it waits 100 ms so that layout can
     * settle, then takes touch focus and passes the item count as the selection to move to the end
     * of the list.
     */
    private void setMessageListLast() {
        if (!rongExtension.isExtensionExpanded()) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(listView.getCount());
                }
            }, 100);
        }
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {

        // Only scrolls the list to its end; the base emoticon handling is not invoked here.
        setMessageListLast();
    }

    @Override
    public void onImageResult(LinkedHashMap<String, Integer> originalPhotos, boolean origin) {

        super.onImageResult(originalPhotos, origin);
    }

    @Override
    public void onLocationResult(double lat, double lng, String poi, Uri content) {

        super.onLocationResult(lat, lng, poi, content);
    }

    @Override
    public boolean showMoreClickItem() {
        // Always true, so the base class offers the more-actions entry on message items.
        return true;
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        // The base handling runs first. The instanceof chain then passes usebale to the first
        // matching plugin type, so the order of the checks decides which branch a plugin takes.
        super.onPluginClicked(pluginModule, position);
        if (pluginModule instanceof ImagePlugin) {
            Log.d("DMLog", "图片");
            ((UKImagePlugin) pluginModule).onPluginClicked(usebale);

        } else if (pluginModule instanceof FilePlugin) {
            Log.d("DMLog", "文件");
            ((UKFilePlugin) pluginModule).onPluginClicked(usebale);

        } else if (pluginModule instanceof DefaultLocationPlugin) {
            Log.d("DMLog", "定位");
            ((UKLocationPlugin) pluginModule).onPluginClicked(usebale);

        } else if (pluginModule instanceof MyPluginModule) {
            ((MyPluginModule) pluginModule).onPluginClicked(usebale);

        }

    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Sending is refused with a toast while input is disabled, before any text is checked.
        if (!usebale) {
            ToastUtils.showToast("群组已关闭\n无法操作");
            return;
        }

        // Both empty and whitespace-only text are rejected and only logged; the untrimmed text is
        // sent.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            TextMessage textMessage = TextMessage.obtain(text);
            // The sender's user info is taken from static MainConstant fields, not from the
            // conversation.
            textMessage.setUserInfo(new UserInfo(MainConstant.ryouserLogin, MainConstant.ssouserName, Uri.parse(MainConstant.ssouserUrl)));
            if (rongExtension.isFireStatus()) {
                // Burn time is 10 for up to 20 characters, plus half a unit for each extra
                // character, rounded. For example, 30 characters give 10 + 10 × 0.5 = 15, and 21
                // characters give round(10.5) = 11.
                int length = text.length();
                long destructTime = 10;
                if (length > 20) {
                    destructTime = Math.round(10 + (length - 20) * 0.5);
                }
                textMessage.setDestructTime(destructTime);
            }

            // Takes the mentions collected for this send. An id list containing "-1" makes the
            // mention type ALL; any other list makes it PART.
            final MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (mentionedInfo != null) {
                if (mentionedInfo.getMentionedUserIdList().contains("-1")) {
                    mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                } else {
                    mentionedInfo.setType(MentionedInfo.MentionedType.PART);
                }

                textMessage.setMentionedInfo(mentionedInfo);
            }

            // Addressed to this fragment's current target id and conversation type.
            Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);
            String pushContent = null;
            // Burn-mode messages get the burn string as push content; otherwise the push content
            // stays null.
            if (rongExtension.isFireStatus()) {
                pushContent = getString(R.string.rc_message_content_burn);
            }
            // Sent with no push data and a null callback, so the outcome is not observed here.
            RongIM.getInstance().sendMessage(message,
                    pushContent,
                    null, (IRongCallback.ISendMessageCallback) null);

        } else {
            RLog.e("ConversationFragment", "text content must not be null");
        }

    }

    private void showEvaluateDialog(final String interationId) {
    }


    public void setOnShowAnnounceBarListener(OnShowAnnounceListener onShowAnnounceListener) {
        this.onShowAnnounceListener = onShowAnnounceListener;
    }

    public void setOnExtensionChangeListener(OnExtensionChangeListener onExtensionChangeListener) {
        this.onExtensionChangeListener = onExtensionChangeListener;
    }

    private OnExtensionChangeListener onExtensionChangeListener;

    /**
     * Lets the host follow the input area: its height on each layout pass, plugin-board toggles,
     * expansion and collapse.
     */
    public interface OnExtensionChangeListener {
        void onExtensionHeightChange(int height);

        void onPluginToggleClick(View v, ViewGroup pluginBoardView);

        void onExtensionExpanded(int h);

        void onExtensionCollapsed();
    }
}
