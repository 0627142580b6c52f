package com.cymefen.sso.activity.chat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.cymefen.sso.R;

/**
 * Base of the chat host screens: shows one fragment, handed the Intent's extras as its arguments,
 * in a container beside the offline and server-error panels that the fragments look up.
 */
public abstract class FragmentHostActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_host);
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_host_container, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }
}
