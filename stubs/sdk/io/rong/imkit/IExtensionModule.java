// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IM (imkit): a module contributing plugins to the input extension.
 */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
