// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.mention;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IM (imkit): collects the users mentioned in the open conversation's input
 * (the open ConversationFragment registers its input here) until the next send, and tells the
 * app's mention input listener when "@" is typed in a group's input.
 */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private final List<String> mentionedIds = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private EditText editText;
    private IMentionedInputListener mentionedInputListener;
    private final TextWatcher atWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 1 && s.charAt(start) == '@' && conversationType == Conversation.ConversationType.GROUP
                    && mentionedInputListener != null) {
                mentionedInputListener.onMentionedInput(conversationType, targetId);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createInstance(Conversation.ConversationType type, String targetId, EditText editText) {
        if (type != conversationType || targetId == null || !targetId.equals(this.targetId)) {
            mentionedIds.clear();
        }
        this.conversationType = type;
        this.targetId = targetId;
        this.editText = editText;
        if (editText != null) {
            editText.removeTextChangedListener(atWatcher);
            editText.addTextChangedListener(atWatcher);
        }
    }

    /** Set where the app sets up the SDK: called when "@" is typed in a group conversation's input. */
    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    public synchronized void destroyInstance(Conversation.ConversationType type, String targetId) {
        if (type == conversationType && targetId != null && targetId.equals(this.targetId)) {
            conversationType = null;
            this.targetId = null;
            editText = null;
            mentionedIds.clear();
        }
    }

    /** Records the user and writes "@name " into the open input at its cursor. */
    public synchronized void mentionMember(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        if (!mentionedIds.contains(userInfo.getUserId())) {
            mentionedIds.add(userInfo.getUserId());
        }
        if (editText != null) {
            Editable text = editText.getText();
            int cursor = Math.max(editText.getSelectionStart(), 0);
            boolean typedAt = cursor > 0 && text.charAt(cursor - 1) == '@';
            String insert = (typedAt ? "" : "@") + userInfo.getName() + " ";
            text.insert(cursor, insert);
            editText.setSelection(cursor + insert.length());
        }
    }

    /** The mentions collected since the last send (null when none), which it then forgets. */
    public synchronized MentionedInfo onSendButtonClick() {
        if (mentionedIds.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>(mentionedIds);
        mentionedIds.clear();
        return new MentionedInfo(ids.contains("-1") ? MentionedInfo.MentionedType.ALL : MentionedInfo.MentionedType.PART,
                ids, null);
    }
}
