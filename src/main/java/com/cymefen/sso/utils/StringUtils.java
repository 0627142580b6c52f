/*
 * Holds a text-emptiness check, a dashless random UUID, query-parameter lookup on URL strings, and
 * the copy of saved login data from Hawk into MainConstant's static fields.
 * getHarkLoginInformation reads nothing until Hawk is built, and for each key it leaves the
 * current MainConstant value in place when Hawk has none. It can therefore run repeatedly without
 * clearing fields that were never saved.
 */
package com.cymefen.sso.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.cymefen.sso.common.constant.MainConstant;
import com.orhanobut.hawk.Hawk;

import java.util.UUID;

/**
 * String helpers and the restore of the saved login fields from Hawk into MainConstant.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        // Whitespace-only text and the literal text null after trimming also count as empty, so "
        // null " is empty.
        return s == null || s.toString().trim().length() == 0 || "null".equals(s.toString().trim());
    }

    public static String getUUID() {
        // UUID text with its four dashes removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Reads the saved login fields (written to Hawk at login) back into MainConstant.
     */
    public static void getHarkLoginInformation() {
        // Before Hawk is built, nothing is read and MainConstant keeps its current values.
        if (!Hawk.isBuilt()) {
            return;
        }
        // Password and login only overwrite MainConstant when a value is stored.
        String password = Hawk.get("login_password");
        if (password != null) {
            MainConstant.ssouserPass = password;
        }
        // The ssouserLogin key is preferred, with login_phone as the fallback.
        String login = Hawk.get("ssouserLogin");
        if (login == null) {
            login = Hawk.get("login_phone");
        }
        if (login != null) {
            MainConstant.ssouserLogin = login;
        }
        // The current field is passed as the default, so a missing key leaves that field
        // unchanged.
        MainConstant.ssouserid = Hawk.get("ssouserid", MainConstant.ssouserid);
        MainConstant.ssouserName = Hawk.get("ssouserName", MainConstant.ssouserName);
        MainConstant.crmOrgType = Hawk.get("crmOrgType", MainConstant.crmOrgType);
        MainConstant.distrid = Hawk.get("distrid", MainConstant.distrid);
        MainConstant.branchshopid = Hawk.get("branchshopid", MainConstant.branchshopid);
        MainConstant.branchshopName = Hawk.get("branchshopName", MainConstant.branchshopName);
        MainConstant.frontcards = Hawk.get("frontcards", MainConstant.frontcards);
        MainConstant.ryouserLogin = Hawk.get("ryouserLogin", MainConstant.ryouserLogin);
        MainConstant.ryouserToken = Hawk.get("ryouserToken", MainConstant.ryouserToken);
        MainConstant.ssouserUrl = Hawk.get("ssouserUrl", MainConstant.ssouserUrl);
        MainConstant.ssouserpic = Hawk.get("ssouserpic", MainConstant.ssouserpic);
        MainConstant.reportUrl = Hawk.get("reportUrl", MainConstant.reportUrl);
        MainConstant.orgType = Hawk.get("orgType", MainConstant.orgType);
        MainConstant.orgcode = Hawk.get("orgcode", MainConstant.orgcode);
        MainConstant.roles = Hawk.get("roles", MainConstant.roles);
        MainConstant.postid = Hawk.get("postid", MainConstant.postid);
        MainConstant.postName = Hawk.get("postName", MainConstant.postName);
        MainConstant.deptId = Hawk.get("deptId", MainConstant.deptId);
        // The stored UUID is used only when none is set in memory; an in-memory value wins.
        if (MainConstant.UUid == null) {
            MainConstant.UUid = Hawk.get("UUID");
        }
    }

    /**
     * Value of a query parameter of the url, or null when the url has none of that name.
     */
    public static String readValueFromUrlStrByParamName(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        // Takes everything after the first '?' and drops any fragment after '#', so a url without
        // '?' yields null.
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // Keys are compared without decoding, and the first match wins. For "p?a=1&b=x%20y#top"
        // and name b this gives "x y", and a bare key with no '=' gives an empty string.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }
}
