// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.manager;

/**
 * Stand-in for RongCloud IM (imkit): told the unread count of the conversation types it watches.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
