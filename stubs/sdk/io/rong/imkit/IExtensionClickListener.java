// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.LinkedHashMap;

import io.rong.imkit.plugin.IPluginModule;

/**
 * Stand-in for RongCloud IM (imkit): what the input extension reports to its conversation.
 */
public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean origin);

    void onLocationResult(double lat, double lng, String poi, Uri thumb);

    void onVoiceInputToggleTouch(View v, MotionEvent event);

    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);

    void onEditTextClick(EditText editText);

    void onExtensionCollapsed();

    void onExtensionExpanded(int h);

    void onPluginClicked(IPluginModule pluginModule, int position);
}
