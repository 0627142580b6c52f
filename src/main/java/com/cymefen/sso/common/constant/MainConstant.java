/*
 * Process-wide mutable state held in public static fields: login session details, organisation and
 * branch identifiers, cached home-screen lists, version numbers and permission prompt texts.
 * Nothing here is synchronized or persisted, so values last only as long as the process, and any
 * thread may read or replace them. Fields without an initializer start as null, 0 or false until
 * other code assigns them.
 */
package com.cymefen.sso.common.constant;

import com.cymefen.sso.bean.home.CardBean;
import com.cymefen.sso.bean.home.HomeAdvertisementBean;
import com.cymefen.sso.bean.home.HomeTabBean;
import com.cymefen.sso.bean.home.PhotoList;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.common.widget.addressPicker.YwpAddressBean;
import com.cymefen.sso.model.QuickBasicInfoResponse;

import java.security.MessageDigest;
import java.util.List;

public class MainConstant {

    public static boolean isAdd = false;

    public static String UUid;

    public static String appId;

    public static int selectBottom;

    public static String reportUrl;

    public static String branchshopid;

    public static String postid;

    public static String ssouserid;

    public static String orgcode;

    public static String userType;

    public static String ssouserLogin;

    public static List<String> cardIdList;

    public static String mobile;

    public static String ryouserToken;

    public static String ryouserLogin;

    public static String deptId;

    public static String ssouserUrl;

    public static String ssouserPass;

    public static int resetPwd;

    public static String useDateArrive;

    public static String ssouserName;

    public static String postName;

    public static String distrid;

    public static String distrName;

    public static String orgType;

    public static int ownVersionCode;

    public static int versionCode;

    public static String ssouserpic;

    public static String crmOrgType;

    public static String branchshopName;

    public static String islandUrl;

    public static List<HomeTabBean> homeTabBeanList;

    public static List<PhotoList> mSelectedImage;

    public static QuickBasicInfoResponse grabInfo;

    /**
     * Starts true, unlike the other boolean flags here, which start false.
     */
    public static boolean isLogin = true;

    public static List<FrontRoleBean> roles;
    public static List<CardBean> cardBeanList;

    /**
     * CHAT_INFO is the only final field, so it is the one value other code cannot reassign.
     */
    public static final String CHAT_INFO = "chatInfo";

    public static boolean isMessage = false;

    public static boolean isDnf = false;

    /**
     * Counter starts at zero; nothing in this class changes it.
     */
    public static int message_num = 0;


    /**
     * Prompt texts explaining why camera and storage read/write permission are needed; they are
     * not final, so they can be replaced at runtime.
     */
    public static String cameraStr = "此功能需要使用相机权限，系统检测到未授予权限，请授予相机权限";

    public static String readerWriter = "系统初始化完成后需要存储部分信息，系统检测到未授予读写权限，未避免数据丢失，请授予读写权限";

    public static String frontcards;

    public static YwpAddressBean mYwpAddressBean=null;

    public static List<HomeAdvertisementBean> adInfoBeanList;

    public static List<HomeAdvertisementBean> welcomeInfoBeanList;

    public static List<HomeAdvertisementBean> myInfoBeanList;


    public static List<String> goodsTypeList;

    public static MessageDigest md;
}
