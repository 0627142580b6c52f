// Stand-in for Android-PromptDialog (not served by any registry here): called when a prompt button is tapped.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
