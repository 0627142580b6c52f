/*
 * Shows how many group admins a group has, out of a limit of five, and opens the screens for
 * setting admins or transferring ownership. initViewModel reads the member list from the bundle,
 * notes the owner and counts the admins. ChatEvents from other screens then change one member's
 * role and the count. The click handler passes the updated list on through the same bundle.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.model.response.GroupUserInfo;
import com.cymefen.sso.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManagerFragment extends BaseFragment {

    TextView fudHeNumberTv;
    /**
     * Role codes in this list: "0" is the owner, "1" counts toward the admin total, and "2" is
     * what a type 2 event sets.
     */
    private List<GroupUserInfo> personList = new ArrayList<>();
    private String ownerId;
    private int num;

    public static GroupManagerFragment newInstance() {
        return new GroupManagerFragment();
    }

    /**
     * Type 2 turns the member at event.getNumber() from admin to role "2" and lowers the count;
     * type 3 does the reverse, so an index outside personList throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ChatEvent event) {
        if (event.getType() == 2) {
            personList.get(event.getNumber()).setRoleType("2");
            num--;
            fudHeNumberTv.setText(num + "/5");
        } else if (event.getType() == 3) {
            personList.get(event.getNumber()).setRoleType("1");
            num++;
            fudHeNumberTv.setText(num + "/5");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_manager;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    /**
     * Without a bundle the fragment leaves at once. Example: roles "0", "1", "2", "1" set ownerId
     * to the first member's id and num to 2, so the label reads "2/5".
     */
    private void initViewModel() {
        if (bundle == null) {
            goBackFragment();
        } else {
            personList = (List<GroupUserInfo>) bundle.getSerializable("list");
            for (GroupUserInfo data : personList) {
                if ("0".equals(data.getRoleType())) {
                    ownerId = data.getMemberId();
                } else if ("1".equals(data.getRoleType())) {
                    num++;
                }
            }
            fudHeNumberTv.setText(num + "/5");

        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fgd_group_set_manager_Ll:
                GroupSetManagerFirstFragment fragment = new GroupSetManagerFirstFragment();
                // The list stored here carries any role changes made by events since the screen
                // opened.
                bundle.putSerializable("list", (Serializable) personList);
                fragment.setArguments(bundle);
                goFragment(this, fragment, "GroupSetManagerFirstFragment");
                break;
            case R.id.fud_zrqz_Ll:
                // Only the logged-in user whose id matches the owner's may open the transfer
                // screen; everyone else gets a toast.
                if (MainConstant.ryouserLogin.equals(ownerId)) {
                    SetGroupHostFragment fragment1 = new SetGroupHostFragment();
                    fragment1.setArguments(bundle);
                    goFragment(this, fragment1, "SetGroupHostFragment");
                } else {
                    ToastUtil.i(getActivity(), "只有群主才有操作权限哦~");
                }
                break;
            case R.id.rl_top_back:
                goBackFragment();
                break;
        }
    }


}
