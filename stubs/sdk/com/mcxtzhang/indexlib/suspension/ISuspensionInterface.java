// Stand-in for SuspensionIndexBar (not served by any registry here): an item that belongs to a titled group.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
