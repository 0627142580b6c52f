package com.cymefen.sso.activity.chat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.ConversationFragmentEx;

/**
 * The chat screen, opened by the IM SDK's startConversation with
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..; the fragment reads that Uri.
 */
public class ConversationActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter("title") != null) {
            setTitle(uri.getQueryParameter("title"));
        }
    }

    @Override
    protected Fragment createFragment() {
        ConversationFragmentEx fragment = new ConversationFragmentEx();
        // Input is open; nothing here knows whether a group has been closed.
        fragment.setUsebale(true);
        return fragment;
    }
}
