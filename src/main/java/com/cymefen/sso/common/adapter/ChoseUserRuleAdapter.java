package com.cymefen.sso.common.adapter;

import android.content.Context;

import com.cymefen.sso.bean.login.UserRuleBean;

import java.util.List;

/**
 * Role groups with their role tags (rows as ChoseRuleAdapter) over the caller's own list, so
 * that filling the list and notifying is enough; getDatas() holds the choices.
 */
public class ChoseUserRuleAdapter extends ChoseRuleAdapter {

    public ChoseUserRuleAdapter(Context context, List<UserRuleBean> list) {
        super(context);
        if (list != null) {
            datas = list;
        }
    }
}
