package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.os.Bundle;

import com.cymefen.sso.activity.login.LoginCustomServiceActivity;

/**
 * "联系客服" of the Me tab: the same online customer-service chat page that the login screen
 * opens in LoginCustomServiceActivity.
 */
public class ContactServiceActivity extends LoginCustomServiceActivity {

    static final String SERVICE_URL = "https://chat.example//LiveChat/Chat?session=YOUR_SESSION_ID&isMobile=1&caseUrl=&city=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra("url") == null) {
            intent.putExtra("url", SERVICE_URL);
        }
        if (intent.getStringExtra("title") == null) {
            intent.putExtra("title", "联系客服");
        }
        super.onCreate(savedInstanceState);
    }
}
