// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IM (imkit): the input bar of a conversation: a plugin toggle, the text
 * field and a send button, over a board of the plugins of the registered extension modules. Plugin
 * activity results come back through the fragment with the plugin's index in the request code.
 * A private chat's board ends with the burn-after-reading switch, which sets isFireStatus().
 * There is no voice or emoticon input.
 */
public class RongExtension extends LinearLayout {
    private final EditText editText;
    private final Button sendButton;
    private final ImageView pluginToggle;
    private final GridView pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private Fragment fragment;
    private IExtensionClickListener listener;
    private boolean fireStatus;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        pluginToggle = new ImageView(context);
        pluginToggle.setImageResource(android.R.drawable.ic_input_add);
        pluginToggle.setContentDescription("更多");
        editText = new EditText(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(pluginToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pluginBoard = new GridView(context);
        pluginBoard.setNumColumns(4);
        pluginBoard.setVisibility(GONE);
        pluginBoard.setAdapter(new PluginAdapter());
        addView(pluginBoard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                editText.setText("");
                if (listener != null) {
                    listener.onSendToggleClick(v, text);
                }
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expand = !isExtensionExpanded();
                if (expand) {
                    hideKeyboard();
                }
                pluginBoard.setVisibility(expand ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onPluginToggleClick(v, pluginBoard);
                    if (expand) {
                        listener.onExtensionExpanded(boardHeight());
                    } else {
                        listener.onExtensionCollapsed();
                    }
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExtensionExpanded()) {
                    pluginBoard.setVisibility(GONE);
                    if (listener != null) {
                        listener.onExtensionCollapsed();
                    }
                }
                if (listener != null) {
                    listener.onEditTextClick(editText);
                }
            }
        });
        pluginBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IPluginModule module = plugins.get(position);
                if (listener != null) {
                    listener.onPluginClicked(module, position);
                }
                module.onClick(fragment, RongExtension.this);
            }
        });
    }

    /** Binds the bar to a conversation and loads the plugins of the registered modules for its type. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(conversationType);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            plugins.add(new FireStatusPlugin());
        }
        ((BaseAdapter) pluginBoard.getAdapter()).notifyDataSetChanged();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public IExtensionClickListener getExtensionClickListener() {
        return listener;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public View getPluginToggle() {
        return pluginToggle;
    }

    public ViewGroup getPluginBoard() {
        return pluginBoard;
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(plugins);
    }

    /** Adds a plugin to this conversation's board, after those of the registered modules. */
    public void addPlugin(IPluginModule plugin) {
        plugins.add(plugin);
        ((BaseAdapter) pluginBoard.getAdapter()).notifyDataSetChanged();
    }

    public boolean isExtensionExpanded() {
        return pluginBoard.getVisibility() == VISIBLE;
    }

    /** Hides the plugin board and the soft keyboard. */
    public void collapseExtension() {
        hideKeyboard();
        if (isExtensionExpanded()) {
            pluginBoard.setVisibility(GONE);
            if (listener != null) {
                listener.onExtensionCollapsed();
            }
        }
    }

    public boolean isFireStatus() {
        return fireStatus;
    }

    public void setFireStatus(boolean fireStatus) {
        this.fireStatus = fireStatus;
    }

    /** Starts an activity for the plugin; its result reaches plugin.onActivityResult with requestCode. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0 || fragment == null) {
            throw new IllegalArgumentException("plugin is not on this extension's board");
        }
        // With the plugin at index 2 and requestCode 5, the code sent is (3 << 8) + 5 = 773, and
        // onActivityPluginResult recovers index 2 and code 5. A requestCode above 255 is cut to
        // its low 8 bits here, so 300 comes back as 44. The SDK instead throws for a requestCode
        // of 256 or more.
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    /** Routes a result started by startActivityForPluginResult; false when the code is not a plugin's. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= plugins.size()) {
            return false;
        }
        plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    private int boardHeight() {
        int width = getWidth();
        pluginBoard.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return pluginBoard.getMeasuredHeight();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** The burn-after-reading switch: a tap turns the fire status on or off. */
    private class FireStatusPlugin implements IPluginModule {
        @Override
        public Drawable obtainDrawable(Context context) {
            return ContextCompat.getDrawable(context, android.R.drawable.ic_lock_idle_alarm);
        }

        @Override
        public String obtainTitle(Context context) {
            return fireStatus ? "退出阅后即焚" : "阅后即焚";
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension) {
            setFireStatus(!fireStatus);
            ((BaseAdapter) pluginBoard.getAdapter()).notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    private class PluginAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return plugins.size();
        }

        @Override
        public Object getItem(int position) {
            return plugins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(plugins.get(position).obtainDrawable(context));
            TextView title = new TextView(context);
            title.setText(plugins.get(position).obtainTitle(context));
            title.setGravity(Gravity.CENTER);
            item.addView(icon);
            item.addView(title);
            return item;
        }
    }
}
