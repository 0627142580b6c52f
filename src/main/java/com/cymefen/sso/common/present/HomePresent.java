/*
 * Turns screen actions into form POSTs and hands the answers to one BaseViewLayerInterface. Each
 * method fills a map, usually after StringUtils.getHarkLoginInformation() and with
 * MainConstant.ssouserid, then sends it through SimpleRequest's checked, raw or upload form. Its
 * HttpCallBackData shows the shared ProgressDialogUtil dialog in onStart and closes it in
 * onFinished. onSuccess parses the reply with fastjson, and onFailed strips the code prefix with
 * message(). Cancellation needs no handling, since SimpleRequest follows onCancelled with
 * onFinished.
 */
package com.cymefen.sso.common.present;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cymefen.sso.bean.home.BuildShopUploadImgBean;
import com.cymefen.sso.bean.home.CardModel;
import com.cymefen.sso.bean.home.DataListModel;
import com.cymefen.sso.bean.home.DesignerModel;
import com.cymefen.sso.bean.home.GrabListModel;
import com.cymefen.sso.bean.home.GrabTipModel;
import com.cymefen.sso.bean.home.HomeAdvertisementModel;
import com.cymefen.sso.bean.home.HomeTabListModel;
import com.cymefen.sso.bean.home.MessageDetailsModel;
import com.cymefen.sso.bean.home.MessageListModel;
import com.cymefen.sso.bean.home.ModeladFunctionModel;
import com.cymefen.sso.bean.home.ModeladMoreFunctionModel;
import com.cymefen.sso.bean.home.NoticeClassModel;
import com.cymefen.sso.bean.home.NoticeDetailModel;
import com.cymefen.sso.bean.home.PhotoModel;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.bean.home.VersionModel;
import com.cymefen.sso.bean.login.FrontRoleModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.HttpCallBackData;
import com.cymefen.sso.common.http.SimpleRequest;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the home, notice, message, grab-order, upload and version requests. Each public
 * method sends one request through SimpleRequest and reports to the view with its code: the reply
 * parsed into the model the screens read (or the reply text where they parse it themselves), or
 * the failure message. Some codes are shared by replies that different screens ask for.
 */
public class HomePresent {

    /**
     * Result codes sent with every callSuccessViewLogic and callFailedViewLogic call; the view
     * switches on them to know which reply it holds.
     */
    public static final int HOME_FUNCTION = 10000;   //首页常用功能
    public static final int HOME_MORE_FUNCTION = 10001;   //更多功能
    public static final int MESSAGE_LIST = 10002;   //消息列表
    public static final int MESSAGE_DETAIL = 10003;   //消息详情
    public static final int MESSAGE_READ = 10004;   //消息已读
    public static final int CARD_DETAIL = 10006;   //卡片详情
    public static final int TICK = 10007;   //tick
    public static final int PHOTO_UPLOAD = 10009;   //图片上传
    public static final int PHOTO_UPLOAD_SHOP = 10012;   //网页图片上传
    public static final int PHOTO_UPLOAD_SHOP_GROUP = 10015;   //网页分组图片上传
    public static final int NOTICE_LIST = 10017;   //通知列表
    public static final int NOTICE_DETAIL = 10018;   //通知详情
    public static final int NOTICE_SAVE = 10019;   //通知阅读
    public static final int DJ_SYSTEM = 10020;   //店建系统
    public static final int DATA_LIST = 10021;   //数据看板
    public static final int DESIGNER = 10022;   //设计师
    public static final int DESIGNER_UPDATE = 10023;   //设计师提醒
    public static final int NOTICE_TOP = 10024;   //通知置顶
    /**
     * NOTICE_CLASSIFY, NOTICE_COLLECTION and GRAB_LIST all equal 10026, so a view receiving 10026
     * cannot tell these three replies apart by the code alone. Changing one of these values
     * changes which replies coincide.
     */
    public static final int NOTICE_CLASSIFY = 10026;   //通知分类
    public static final int NOTICE_COLLECTION = 10026;   //通知收藏
    public static final int GRAB_LIST = 10026;   //抢单列表
    /**
     * HOME_CUSTOMER and GRAB_TIP both equal 10027, the same kind of sharing as above.
     */
    public static final int HOME_CUSTOMER = 10027;   //客户跟进入口
    public static final int GRAB_TIP = 10027;   //抢单须知
    public static final int GRAB_TIP_SAVE = 10028;   //抢单须知已读
    public static final int MESSAGE_DELETE = 10040;   //删除消息
    public static final int UPDATE_USER_NAME = 47001;   //修改姓名
    /**
     * VERSION, HOME_ADVERTISEMENT and VIDEO_UPLOAD have six digits, so none coincides with the
     * five-digit codes above.
     */
    public static final int VERSION = 100010;   //版本
    public static final int HOME_ADVERTISEMENT = 100011;   //广告
    public static final int VIDEO_UPLOAD = 100027;   //视频上传

    /**
     * The only receiver of results. SimpleRequest drives every callback on the main thread, so the
     * view is always called on it.
     */
    private BaseViewLayerInterface baseViewLayerInterface;

    public HomePresent(BaseViewLayerInterface baseViewLayerInterface) {
        this.baseViewLayerInterface = baseViewLayerInterface;
    }

    /**
     * 首页菜单接口
     */
    public void getBottomMenu(final Context mContext) {
        Map<String, String> map = new HashMap<>();
        // getHarkLoginInformation is called before MainConstant.ssouserid is read, an order every
        // method here that sends the user id keeps.
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/frontRole/getBottomMenu", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                // Showing in onStart and closing in onFinished pair up: SimpleRequest calls
                // onFinished after success, failure and cancellation alike, so the dialog closes
                // on every outcome.
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // With the checked send, only replies with code 0 or no code reach this point.
                // Text fastjson cannot map throws out of onSuccess; SimpleRequest's finally still
                // runs onFinished, but the view then gets neither callback.
                HomeTabListModel modul = JSON.parseObject(String.valueOf(result), HomeTabListModel.class);
                // Reported under the literal 10025, which none of the constants above names.
                baseViewLayerInterface.callSuccessViewLogic(modul, 10025);
            }

            @Override
            public void onFailed(String result) {
                // A "code##message" failure reaches the view as the message only; network and
                // HTTP-status failures pass as they are.
                baseViewLayerInterface.callFailedViewLogic(message(result), 10025);
            }

            // Nothing to do on cancel; onFinished still follows and closes the dialog.
            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 广告接口：type 1 首页轮播，2 启动页，3 我的页面
     */
    public void sendHomeAdvertisementRequest(final Context mContext, String type) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // type is sent as given. A null type is dropped by SimpleRequest's form builder, so the
        // field is then absent rather than empty.
        map.put("type", type);
        SimpleRequest simpleRequest = new SimpleRequest("web/advertise/getAdvertise", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                HomeAdvertisementModel modul = JSON.parseObject(String.valueOf(result), HomeAdvertisementModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, HOME_ADVERTISEMENT);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), HOME_ADVERTISEMENT);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 首页常用功能
     */
    public void sendHomeFunctioonRequest(final Context mContext) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // entranceversions is fixed at "1" for all three entrance requests: common, customer and
        // more functions.
        map.put("entranceversions", "1");
        SimpleRequest simpleRequest = new SimpleRequest("web/entrance/getMyLoveUse", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                ModeladFunctionModel modul = JSON.parseObject(String.valueOf(result), ModeladFunctionModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, HOME_FUNCTION);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), HOME_FUNCTION);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 客户跟进入口
     */
    public void getCustomerRequest(final Context mContext) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("entranceversions", "1");
        SimpleRequest simpleRequest = new SimpleRequest("web/entrance/getCrmEntrance", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Parsed into the same ModeladFunctionModel as the common functions, but reported
                // under HOME_CUSTOMER, which equals GRAB_TIP.
                ModeladFunctionModel modul = JSON.parseObject(String.valueOf(result), ModeladFunctionModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, HOME_CUSTOMER);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), HOME_CUSTOMER);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 更多功能
     */
    public void sendHomeMoreFunctioonRequest(final Context mContext) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("entranceversions", "1");
        // The more-functions list has its own model and code, and otherwise follows the same
        // show-parse-close pattern.
        SimpleRequest simpleRequest = new SimpleRequest("web/entrance/getMoreFunction", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                ModeladMoreFunctionModel modul = JSON.parseObject(String.valueOf(result), ModeladMoreFunctionModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, HOME_MORE_FUNCTION);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), HOME_MORE_FUNCTION);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 通知列表（首页小喇叭取第一页）
     */
    public void sendNoticeRequest(final Context mContext, int pageId, int pageNum, String search) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("pageId", pageId + "");
        map.put("pageNum", pageNum + "");
        // A null search is sent as an empty string, so the field is always present.
        map.put("search", search == null ? "" : search);
        SimpleRequest simpleRequest = new SimpleRequest("web/notice/getNoticeList", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Notice pages are parsed into GrabListModel, the same model the grab-order list
                // uses.
                GrabListModel modul = JSON.parseObject(String.valueOf(result), GrabListModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, NOTICE_LIST);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), NOTICE_LIST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 通知列表：ifRead 为 null 时全部，"1" 已读，"0" 未读；classify 为分类 id；isFavorite 为 1 时只取收藏
     */
    public void sendNoticeRequest(final Context mContext, int pageId, int pageNum, String search, String ifRead, Integer classify, Integer isFavorite, boolean showDialog) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("pageId", pageId + "");
        map.put("pageNum", pageNum + "");
        map.put("search", search == null ? "" : search);
        // Each optional filter is left out of the form when null rather than sent empty. classify
        // and isFavorite go as decimal text.
        if (ifRead != null)
            map.put("ifRead", ifRead);
        if (classify != null)
            map.put("classify", classify + "");
        if (isFavorite != null)
            map.put("isFavorite", isFavorite + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/notice/getNoticeList", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                // showDialog guards both showing and closing, so a request without the dialog
                // never closes one that another request opened.
                if (showDialog)
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                GrabListModel modul = JSON.parseObject(String.valueOf(result), GrabListModel.class);
                // Both notice-list overloads report under NOTICE_LIST, so the view handles them
                // alike.
                baseViewLayerInterface.callSuccessViewLogic(modul, NOTICE_LIST);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), NOTICE_LIST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                if (showDialog)
                    ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 通知详情
     */
    public void sendNoticeDetailRequest(final Context mContext, String id) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // A null id would be dropped from the form by SimpleRequest, and the server would then see
        // no id field.
        map.put("id", id);
        SimpleRequest simpleRequest = new SimpleRequest("web/notice/getNoticeDetail", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                NoticeDetailModel modul = JSON.parseObject(String.valueOf(result), NoticeDetailModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, NOTICE_DETAIL);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), NOTICE_DETAIL);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 通知分类
     */
    public void sendNoticePopuRequest(final Context mContext) {
        // No user id and no login lookup: the classify list is fetched with an empty form.
        Map<String, String> map = new HashMap<>();
        SimpleRequest simpleRequest = new SimpleRequest("web/notice/getNoticeClassify", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                NoticeClassModel modul = JSON.parseObject(String.valueOf(result), NoticeClassModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, NOTICE_CLASSIFY);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), NOTICE_CLASSIFY);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 记录保存：message 为 "1" 表示本次计入保存数
     */
    public void sendNoticeSaveRequest(final Context mContext, String id) {
        // Recorded silently, with no dialog. The reply is parsed into NoticeDetailModel, the type
        // the notice detail uses, before reaching the view under NOTICE_SAVE.
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("id", id);
        SimpleRequest simpleRequest = new SimpleRequest("web/notice/saveNoticeRead", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                NoticeDetailModel modul = JSON.parseObject(String.valueOf(result), NoticeDetailModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, NOTICE_SAVE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), NOTICE_SAVE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 通知置顶：1 置顶，0 取消
     */
    public void sendNoticeTopRequest(int ifTop, String id) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("id", id);
        // ifTop goes as decimal text. No context is taken, so no dialog is shown, and the reply
        // text reaches the view unparsed.
        map.put("ifTop", ifTop + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/notice/setTop", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, NOTICE_TOP);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), NOTICE_TOP);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 通知收藏：1 收藏，0 取消
     */
    public void sendNoticeCollectionRequest(int isCollect, String id) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("id", id);
        // isCollect goes as decimal text. The unparsed reply goes to the view under
        // NOTICE_COLLECTION, and a non-zero code arrives as a failure.
        map.put("isCollect", isCollect + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/notice/setCollect", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, NOTICE_COLLECTION);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), NOTICE_COLLECTION);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 任务提醒列表（首页取前几条）：select 0 全部
     */
    public void sendMessageListRequest(final Context mContext, int offset, int pageNum, int select) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("offset", offset + "");
        map.put("pageNum", pageNum + "");
        // This method and sendMessageListRequest1 send the same four fields to the same path and
        // both report MESSAGE_LIST; only the select values callers pass differ.
        map.put("select", select + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/message/getMessageList", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                MessageListModel modul = JSON.parseObject(String.valueOf(result), MessageListModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, MESSAGE_LIST);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), MESSAGE_LIST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 消息列表：offset 起始条数，select 1 消息，2 待办
     */
    public void sendMessageListRequest1(final Context mContext, int offset, int pageNum, int select) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("offset", offset + "");
        map.put("pageNum", pageNum + "");
        map.put("select", select + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/message/getMessageList", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                MessageListModel modul = JSON.parseObject(String.valueOf(result), MessageListModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, MESSAGE_LIST);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), MESSAGE_LIST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 消息详情
     */
    public void sendMessageDetailsRequest(final Context mContext, String messageid) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // messageid is sent as given; a null id is dropped from the form.
        map.put("messageid", messageid);
        SimpleRequest simpleRequest = new SimpleRequest("web/message/getMessageDetail", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                MessageDetailsModel modul = JSON.parseObject(String.valueOf(result), MessageDetailsModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, MESSAGE_DETAIL);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), MESSAGE_DETAIL);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 消息标记已读
     */
    public void sendNotifyMessageRequest(int messageid) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // Marked read silently, with no dialog; the int id goes as decimal text and the raw reply
        // goes to the view.
        map.put("messageid", messageid + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/message/updateStatus", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, MESSAGE_READ);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), MESSAGE_READ);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 删除消息
     */
    public void sendDeleteMsgRequest(final Context mContext, String messageid) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The unparsed reply text goes to the view under MESSAGE_DELETE; a non-zero code arrives
        // through onFailed instead.
        map.put("messageid", messageid);
        SimpleRequest simpleRequest = new SimpleRequest("web/message/deleteMessage", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, MESSAGE_DELETE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), MESSAGE_DELETE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 获取 tick（网页登录票据）
     */
    public void sendTickRequest(final Context mContext, String appid, String entranceid) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        if (appid != null)
            map.put("appid", appid);
        if (entranceid != null)
            map.put("entranceid", entranceid);
        // All three tick forms share requestTick. They differ only in which optional fields are
        // present, and null arguments are left out rather than sent empty.
        requestTick(mContext, map);
    }

    /**
     * 获取 tick：打开消息里的地址
     */
    public void sendTickRequest1(final Context mContext, String appid, String entranceid, String url) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        if (appid != null)
            map.put("appid", appid);
        if (entranceid != null)
            map.put("entranceid", entranceid);
        if (url != null)
            map.put("url", url);
        requestTick(mContext, map);
    }

    /**
     * 获取 tick：跳转到 redirect
     */
    public void sendTickRequest2(final Context mContext, String appid, String entranceid, String redirect) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        if (appid != null)
            map.put("appid", appid);
        if (entranceid != null)
            map.put("entranceid", entranceid);
        if (redirect != null)
            map.put("redirect", redirect);
        requestTick(mContext, map);
    }

    /**
     * 上传头像
     */
    public void sendPhotoUploadRequest(String path) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The three image uploads differ only in the type field (head, feedback, im), and all
        // report PHOTO_UPLOAD, so their replies share one code.
        map.put("type", "head");
        SimpleRequest simpleRequest = new SimpleRequest("web/upload/uploadImg", map);
        // A null path becomes a null File, which uploadFile reports as a failure without sending;
        // the file travels under the multipart field "file". Uploads neither open nor close the
        // dialog.
        simpleRequest.uploadFile("file", path == null ? null : new File(path), new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                // The checked send has already turned a non-zero code into onFailed, so this parse
                // only sees accepted upload replies.
                PhotoModel modul = JSON.parseObject(String.valueOf(result), PhotoModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, PHOTO_UPLOAD);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), PHOTO_UPLOAD);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 上传反馈图片
     */
    public void sendPhotoUploadFeedbackRequest(String path) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("type", "feedback");
        SimpleRequest simpleRequest = new SimpleRequest("web/upload/uploadImg", map);
        simpleRequest.uploadFile("file", path == null ? null : new File(path), new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                PhotoModel modul = JSON.parseObject(String.valueOf(result), PhotoModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, PHOTO_UPLOAD);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), PHOTO_UPLOAD);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 上传群头像
     */
    public void sendPhotoUploadImRequest(String path) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("type", "im");
        SimpleRequest simpleRequest = new SimpleRequest("web/upload/uploadImg", map);
        simpleRequest.uploadFile("file", path == null ? null : new File(path), new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                PhotoModel modul = JSON.parseObject(String.valueOf(result), PhotoModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, PHOTO_UPLOAD);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), PHOTO_UPLOAD);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 网页上传图片到网页给出的地址，回复原文给网页
     */
    public void sendPhotoUploadShopRequest(String path, String url) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The page supplies the address. A full http or https URL is posted to as is, and anything
        // else is resolved against BASE_URL; only ssouserid goes along with the file.
        SimpleRequest simpleRequest = new SimpleRequest(url, map);
        simpleRequest.uploadFile("file", path == null ? null : new File(path), new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                // Reply text handed over unparsed, so the page receives exactly what the server
                // sent.
                baseViewLayerInterface.callSuccessViewLogic(result, PHOTO_UPLOAD_SHOP);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), PHOTO_UPLOAD_SHOP);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 网页分组上传图片：回复的 data 为图片地址，notify/type/index/size 原样带回给页面
     */
    public void sendPhotoUploadShopRequest1(String path, String url, final int notify, final int type, final int index, final int cur, final int size) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        SimpleRequest simpleRequest = new SimpleRequest(url, map);
        simpleRequest.uploadFile("file", path == null ? null : new File(path), new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                BuildShopUploadImgBean modul;
                try {
                    modul = JSON.parseObject(String.valueOf(result), BuildShopUploadImgBean.class);
                } catch (RuntimeException e) {
                    // A reply that is not a JSON object is taken as the image address itself.
                    modul = new BuildShopUploadImgBean();
                    modul.setData(String.valueOf(result));
                }
                // fastjson can also return null instead of throwing, for example for an empty
                // reply, so a blank bean is used and the page still gets its bookkeeping values.
                if (modul == null)
                    modul = new BuildShopUploadImgBean();
                // notify, type, index and size come from the caller, not the server, so the page
                // can match each reply to the image it sent. They overwrite any same-named values
                // parsed from the reply.
                modul.setNotify(notify);
                modul.setType(type);
                modul.setIndex(index);
                modul.setSize(size);
                baseViewLayerInterface.callSuccessViewLogic(modul, PHOTO_UPLOAD_SHOP_GROUP);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), PHOTO_UPLOAD_SHOP_GROUP);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 上传视频，回复原文（url 为视频地址）
     */
    public void uploadVideo(String path) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The video goes up under the multipart field "file", with video/mp4 as its type when the
        // name ends in .mp4. The reply text is passed on unparsed.
        SimpleRequest simpleRequest = new SimpleRequest("web/upload/uploadVideo", map);
        simpleRequest.uploadFile("file", path == null ? null : new File(path), new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, VIDEO_UPLOAD);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), VIDEO_UPLOAD);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 抢单列表：code 为 1 时有单
     */
    public void sendHomeQiangDanUrlRequest(final Context mContext, int pageId, int pageNum, boolean showDialog) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The grab list also sends the login name, turned into text with + "".
        map.put("ssouserLogin", MainConstant.ssouserLogin + "");
        map.put("pageId", pageId + "");
        map.put("pageNum", pageNum + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/grabOrder/getGrabList", map);
        // Raw send: a reply with code 1, which here means there are orders, still reaches
        // onSuccess instead of being turned into onFailed by the code check.
        simpleRequest.sendRawRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                if (showDialog)
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                // Parsed whatever its code, so the code stays in the parsed model for the view to
                // read.
                GrabListModel modul = JSON.parseObject(String.valueOf(result), GrabListModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, GRAB_LIST);
            }

            @Override
            public void onFailed(String result) {
                // With the raw send, only network and HTTP-status failures reach here.
                baseViewLayerInterface.callFailedViewLogic(message(result), GRAB_LIST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                if (showDialog)
                    ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 抢单须知：code 为 0 时 data 为须知内容
     */
    public void getQdTip() {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/change/getQdTip", map);
        // Raw send as well: the tip reply is parsed and reported under GRAB_TIP, which shares
        // 10027 with HOME_CUSTOMER, whatever its code.
        simpleRequest.sendRawRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                GrabTipModel modul = JSON.parseObject(String.valueOf(result), GrabTipModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, GRAB_TIP);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), GRAB_TIP);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 记录已读抢单须知
     */
    public void saveQdTip() {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        SimpleRequest simpleRequest = new SimpleRequest("web/change/saveQdTip", map);
        // Saving the read mark uses the checked send, unlike fetching the tip, so a non-zero code
        // reports GRAB_TIP_SAVE as a failure.
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, GRAB_TIP_SAVE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), GRAB_TIP_SAVE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 店建系统入口
     */
    public void sendDJSystemRequest(final Context mContext) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The store-build entry reply is parsed into FrontRoleModel from the login beans and
        // reported under DJ_SYSTEM.
        SimpleRequest simpleRequest = new SimpleRequest("web/frontRole/getDJSystem", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                FrontRoleModel modul = JSON.parseObject(String.valueOf(result), FrontRoleModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, DJ_SYSTEM);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), DJ_SYSTEM);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 查询是否是认证设计师
     */
    public void sendDesignerRequest(final Context mContext) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The designer check reply is parsed into DesignerModel; the dialog covers the request
        // like the other screen-driven calls.
        SimpleRequest simpleRequest = new SimpleRequest("web/designer/getDesigner", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                DesignerModel modul = JSON.parseObject(String.valueOf(result), DesignerModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, DESIGNER);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), DESIGNER);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 设计师认证提醒已处理
     */
    public void updateUserdesignerRequest(final Context mContext, String certType) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // certType is sent as given, and dropped from the form if null; the unparsed reply goes to
        // the view.
        map.put("certType", certType);
        SimpleRequest simpleRequest = new SimpleRequest("web/designer/updateDesigner", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, DESIGNER_UPDATE);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), DESIGNER_UPDATE);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 修改姓名，回复原文（data.ssouserName）
     */
    public void updateUserName(final Context mContext, String name) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The new name travels as ssouserName; a null name is dropped from the form, and the reply
        // text goes to the view unparsed.
        map.put("ssouserName", name);
        SimpleRequest simpleRequest = new SimpleRequest("web/change/updateUserName", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                baseViewLayerInterface.callSuccessViewLogic(result, UPDATE_USER_NAME);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), UPDATE_USER_NAME);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 版本检查
     */
    public void sendVersionRequest(final Context mContext) {
        // No user fields and no login lookup: only the platform is sent, and no dialog is shown
        // although a context is passed.
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        SimpleRequest simpleRequest = new SimpleRequest("web/version/getVersion", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                VersionModel modul = JSON.parseObject(String.valueOf(result), VersionModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, VERSION);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), VERSION);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 卡片详情，position 随结果带回
     */
    public void sendCardDetailRequest(final Context mContext, String cardid, final int position) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        map.put("cardid", cardid);
        SimpleRequest simpleRequest = new SimpleRequest("web/card/getCardDetail", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                CardModel modul = JSON.parseObject(String.valueOf(result), CardModel.class);
                // position comes back through the three-argument success call so the view can
                // update the right card; a failure is reported without it.
                baseViewLayerInterface.callSuccessViewLogic(modul, CARD_DETAIL, position);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), CARD_DETAIL);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * 数据看板
     */
    public void sendDataRequest(final Context mContext) {
        Map<String, String> map = new HashMap<>();
        StringUtils.getHarkLoginInformation();
        map.put("ssouserid", MainConstant.ssouserid + "");
        // The data board sends only the user id; the reply is parsed into DataListModel under
        // DATA_LIST.
        SimpleRequest simpleRequest = new SimpleRequest("web/data/getDataList", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                DataListModel modul = JSON.parseObject(String.valueOf(result), DataListModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, DATA_LIST);
            }

            @Override
            public void onFailed(String result) {
                baseViewLayerInterface.callFailedViewLogic(message(result), DATA_LIST);
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /** The one tick request of the three sendTickRequest forms, with their shared reply handling. */
    private void requestTick(final Context mContext, Map<String, String> map) {
        // The single path used by all three tick forms; each of them shows the dialog while the
        // tick is fetched.
        SimpleRequest simpleRequest = new SimpleRequest("web/tick/getTick", map);
        simpleRequest.sendRequest(new HttpCallBackData() {
            @Override
            public void onStart() {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            }

            @Override
            public void onSuccess(Object result) {
                TickModel modul = JSON.parseObject(String.valueOf(result), TickModel.class);
                baseViewLayerInterface.callSuccessViewLogic(modul, TICK);
            }

            @Override
            public void onFailed(String result) {
                // Screens take a refused tick either as a failure or as the three-argument
                // success carrying the message and the server code (-1 without one).
                baseViewLayerInterface.callFailedViewLogic(message(result), TICK);
                baseViewLayerInterface.callSuccessViewLogic(message(result), TICK, code(result));
            }

            @Override
            public void onCancelled(Object cancelledException) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        });
    }

    /**
     * The text after "code##" of a server failure; other failures as they are.
     */
    private static String message(String result) {
        // Cuts at the first "##": "9000##bad password" becomes "bad password" and "500##" becomes
        // an empty string. Text without "##" is returned as it is, and null gives an empty string.
        if (result == null)
            return "";
        int i = result.indexOf("##");
        return i >= 0 ? result.substring(i + 2) : result;
    }

    /**
     * The server code of a "code##message" failure, -1 for other failures.
     */
    private static int code(String result) {
        // Reads the digits before the first "##": "9000##bad" gives 9000. "##bad" (marker at index
        // 0), "abc##bad" and text without "##" all give -1.
        if (result == null)
            return -1;
        int i = result.indexOf("##");
        if (i <= 0)
            return -1;
        try {
            return Integer.parseInt(result.substring(0, i));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
