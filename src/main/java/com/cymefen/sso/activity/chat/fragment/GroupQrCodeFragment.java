/*
 * Shows a group's name, member count and avatar from the "groupInfo" argument, fetches the group's
 * QR code image from the server, and lets the user save that image to the pictures folder or share
 * it through ShareSDK's one-key share panel. initViewModel reads the arguments once the view
 * exists. When group info is present it fills the header views and starts the QR request, whose
 * success callback loads the image into pfsqQrCode. Save and share both capture pfsqQrCode as it
 * is drawn at tap time, so they export whatever that view shows then. The fragment is its own
 * share listener and reports each share outcome with a toast.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.chat.file.FileManager;
import com.cymefen.sso.activity.chat.model.Resource;
import com.cymefen.sso.activity.chat.model.Status;
import com.cymefen.sso.activity.chat.utils.RongGenerate;
import com.cymefen.sso.activity.chat.utils.ViewCapture;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.request.CreateQrRequestObject;
import com.cymefen.sso.model.response.CreateQrResponse;
import com.cymefen.sso.model.response.GroupInfo;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.HashMap;

public class GroupQrCodeFragment extends BaseFragment implements PlatformActionListener {

    /**
     * Created in initViewModel and used only by the save action, so saving assumes initViewModel
     * got past the null-bundle check.
     */
    private FileManager fileManager;

    TextView pfsqName;
    TextView pfsqNumber;
    ImageView pfsqQrCode;
    ImageView pfsqImg;

    /**
     * Read from the "groupInfo" argument. When it is null the header views keep their layout
     * defaults and no QR request is made.
     */
    private GroupInfo groupInfo;

    public static GroupQrCodeFragment newInstance() {
        return new GroupQrCodeFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.profile_fragment_show_qrcode;
    }


    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated returns. initViewModel reads the inherited bundle field
        // and writes to the view fields.
        initViewModel();
    }

    private void initViewModel() {
        // Without arguments there is nothing to show, so the host activity is finished instead of
        // being left with empty views.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        fileManager = new FileManager(getActivity());
        groupInfo = (GroupInfo) bundle.getSerializable("groupInfo");

        if (groupInfo != null) {
            pfsqName.setText("" + groupInfo.getName());
            // The member count is followed by a fixed suffix, so 12 members shows "12" plus that
            // suffix.
            pfsqNumber.setText(groupInfo.getMemberNum() + "人");
            // With no image URL, the avatar is a default that RongGenerate builds from the group
            // id and name; otherwise the URL itself is loaded.
            if (TextUtils.isEmpty(groupInfo.getImgurl())) {
                GlideUtils.concerImg(pfsqImg, "" + RongGenerate.generateDefaultAvatar(getActivity(), "" + groupInfo.getGroupId(), groupInfo.getName()));
            } else {
                GlideUtils.concerImg(pfsqImg, "" + groupInfo.getImgurl());
            }
        }

        //生成二维码
        if (groupInfo != null) {
            getInformationDate();
        }
    }

    public void getInformationDate() {
        // The QR payload joins the group id and MainConstant.ryouserLogin with "&", so group "g1"
        // and login "u7" send "g1&u7".
        CreateQrRequestObject object = new CreateQrRequestObject(groupInfo.getGroupId()+"&"+MainConstant.ryouserLogin);
        // The request is enqueued with this fragment's hashCode as its tag.
        RetrofitFactory.create("http://u.company.example/", ApiService.class)
                .createCode(object)
                .enqueue(hashCode(), new AnimCallback<CreateQrResponse>(this, true) {
                    @Override
                    public void onError(Call2<CreateQrResponse> call2, HttpError error) {
                        // Errors with an empty message, or with a message containing the
                        // unresolved-hostname text, end silently. Any other message is shown as a
                        // toast.
                        if (TextUtils.isEmpty(error.msg)) {
                            return;
                        }
                        if (error.msg.contains("No address associated with hostname")) {
                            return;
                        }

                        ToastUtil.i(getActivity(), error.msg + "");

                    }

                    @Override
                    public void onSuccess(Call2<CreateQrResponse> call2, CreateQrResponse response) {
                        // An empty URL leaves the view as it is. Otherwise the image is loaded
                        // with icon_group_qr as the drawable argument.
                        if (!TextUtils.isEmpty(response.getImgUrl())) {
                            GlideUtils.showImg(pfsqQrCode, response.getImgUrl(), R.drawable.icon_group_qr);
                        }
                    }
                });


    }

    /**
     * Before Android M, permissions are granted at install time, so this returns true at once. On
     * M and later a missing WRITE_EXTERNAL_STORAGE grant starts a runtime request with code 100
     * and returns false, which stops the current save; the request itself saves nothing.
     */
    private boolean checkHasStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int result = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PermissionChecker.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return false;
        }
        return true;
    }

    /**
     * Dispatches on the clicked view's id: save the QR image, share it, or close the host
     * activity. Other ids are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_tv_qr_save_phone:

                if (!checkHasStoragePermission()) {
                    return;
                }
                final Bitmap groupBitmap = ViewCapture.getViewBitmap(pfsqQrCode);

                // The result is observed with the fragment as lifecycle owner. Only a SUCCESS
                // status acts; other statuses show nothing.
                fileManager.saveBitmapToPictures(groupBitmap)
                        .observe(this, new Observer<Resource<String>>() {
                            @Override
                            public void onChanged(Resource<String> resource) {
                                if (resource.status == Status.SUCCESS) {
                                    // Scanning the saved path adds the file to the media store so
                                    // gallery apps list it; the path is then shown in a toast.
                                    MediaScannerConnection.scanFile(getActivity(), new String[]{resource.data}, null, null);
                                    String tip = getActivity().getString(R.string.profile_save_picture_at) + ":" + resource.data;
                                    ToastUtil.i(getActivity(), tip);
                                }
                            }
                        });
                break;
            case R.id.profile_tv_qr_share_to_wechat:

                // Passes the group name as the share title; showShare falls back to the app name
                // when it is empty.
                showShare(groupInfo.getName());

                break;
            case R.id.rl_top_back:

                getActivity().finish();
                break;
        }
    }

    /**
     * Builds a one-key share panel whose customize callback sets every platform's share type to
     * image, so targets receive the QR bitmap rather than a link or text.
     */
    private void showShare(String shareTitle) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setShareType(Platform.SHARE_IMAGE);
            }
        });
        if (!TextUtils.isEmpty(shareTitle)) {
            oks.setTitle("" + shareTitle);
        } else {
            oks.setTitle(getString(R.string.app_name));
        }
        // The shared image is the QR view as drawn, the placeholder icon if the server image
        // never loaded.
        ImgHelperUtils.saveBitmapToFile(R.drawable.icon_group_qr, "groupqr");
        oks.setImageData(ViewCapture.getViewBitmap(pfsqQrCode));
        //回调信息，可以在这里获取详细的分享信息
        oks.setCallback(this);
        oks.show(getActivity());

    }

    /**
     * Share outcomes arrive here because showShare registers this fragment as the callback. Each
     * of the three methods only shows a short toast, for success, failure or cancel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.i(getActivity(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.i(getActivity(), "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.i(getActivity(), "分享取消");
    }

}
