/*
 * Gathers a complaint or report: a type, a description and optional pictures. Pictures from
 * PictureSelector are compressed and uploaded, each on its own thread, through HomePresent. Every
 * upload answer, success or failure, counts toward size. Only when all have answered is the grid
 * rebuilt from MainConstant.mSelectedImage and the progress dialog closed. Presenter callbacks are
 * moved onto the UI thread, and typeCode says whether the answer belongs to an upload or to the
 * submit.
 */
package com.cymefen.sso.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.PhotoBean;
import com.cymefen.sso.bean.home.PhotoList;
import com.cymefen.sso.bean.home.PhotoModel;
import com.cymefen.sso.common.adapter.ComplaintsReportAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.CentrePresent;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉举报: the user picks complaint or report, describes it and may add up to four pictures.
 * Pictures are uploaded as they are picked (their URLs go into MainConstant.mSelectedImage);
 * submitting sends CentrePresent.sendComplaintsReportRequest (web/complain/save).
 */
public class ComplaintsReportActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    /** Type sent for 投诉 and for 举报. */
    static final String TYPE_COMPLAINT = "1";
    static final String TYPE_REPORT = "2";

    /**
     * Rows of the grid: the uploaded pictures, then one empty PhotoList used as the add slot.
     * getGridView replaces the whole list rather than editing it.
     */
    public static List<PhotoList> photoListList;
    /**
     * The adapter currently shown; being public static, other classes can reach it. onDestroy
     * clears it only if it still belongs to this screen.
     */
    public static ComplaintsReportAdapter complaintsReportAdapter;

    private TextView complaintTv, reportTv;
    private EditText contentEt;
    private GridView gridView;
    private String type;
    private CentrePresent centrePresent;
    private HomePresent homePresent;
    /**
     * size is the number of uploads started by the last pick and answered is how many have come
     * back; uploadAnswered compares the two.
     */
    private int size;
    private int answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_report);
        centrePresent = new CentrePresent(this);
        // A fresh start always empties the shared picture list. After recreation the existing list
        // is kept, so pictures already uploaded stay.
        if (savedInstanceState == null || MainConstant.mSelectedImage == null) {
            MainConstant.mSelectedImage = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.text_top_name)).setText("投诉举报");
        findViewById(R.id.rl_top_back).setOnClickListener(this);
        complaintTv = findViewById(R.id.complaints_type_complaint_tv);
        reportTv = findViewById(R.id.complaints_type_report_tv);
        contentEt = findViewById(R.id.edittext_complaints_content);
        gridView = findViewById(R.id.gridview_complaints_imglist);
        complaintTv.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        findViewById(R.id.text_complaints_submit_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Rebuilt on every resume so the grid shows the current shared picture list.
        getGridView();
        showGridView();
        super.onResume();
    }

    /** Rebuilds the grid rows: the uploaded pictures, then the add slot. */
    public static void getGridView() {
        photoListList = new ArrayList<>();
        if (MainConstant.mSelectedImage != null) {
            for (PhotoList photo : MainConstant.mSelectedImage) {
                // The same PhotoList objects stay in MainConstant.mSelectedImage, so clearing the
                // select flag here clears it there as well.
                photo.setSelect(false);
                photoListList.add(photo);
            }
        }
        // The add slot is always the last row, even with no pictures; for example, two uploads
        // give three rows.
        photoListList.add(new PhotoList());
    }

    private void showGridView() {
        // A new adapter is made each time instead of notifying the old one, so the static field
        // always matches the current photoListList.
        complaintsReportAdapter = new ComplaintsReportAdapter(getApplicationContext(), this, photoListList);
        gridView.setAdapter(complaintsReportAdapter);
    }

    private void selectType(String newType) {
        type = newType;
        // Selected state and icon change together; any string other than the two constants
        // deselects both.
        complaintTv.setSelected(TYPE_COMPLAINT.equals(newType));
        reportTv.setSelected(TYPE_REPORT.equals(newType));
        complaintTv.setCompoundDrawablesWithIntrinsicBounds(TYPE_COMPLAINT.equals(newType) ? R.drawable.icon_select : R.drawable.icon_default, 0, 0, 0);
        reportTv.setCompoundDrawablesWithIntrinsicBounds(TYPE_REPORT.equals(newType) ? R.drawable.icon_select : R.drawable.icon_default, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.complaints_type_complaint_tv:
                selectType(TYPE_COMPLAINT);
                break;
            case R.id.complaints_type_report_tv:
                selectType(TYPE_REPORT);
                break;
            case R.id.text_complaints_submit_button:
                // A type must be chosen and the trimmed text must be non-empty before anything is
                // sent, so text that is only whitespace is rejected.
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.showText(this, "请选择投诉或举报");
                    return;
                }
                String content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showText(this, "请描述您要投诉或举报的内容");
                    return;
                }
                centrePresent.sendComplaintsReportRequest(this, content, type);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PictureUtils' choose and camera requests that return OK are handled; anything else
        // is ignored.
        if ((requestCode == PictureUtils.REQUEST_CHOOSE || requestCode == PictureUtils.REQUEST_CAMERA) && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                ToastUtil.showText(this, "图片路径有问题");
                return;
            }
            // Counters reset for each batch; for example, picking three pictures gives size 3, and
            // the grid refreshes on the third answer.
            size = selectList.size();
            answered = 0;
            // The dialog stays up until uploadAnswered has counted every answer.
            ProgressDialogUtil.getInstance().showProgressDialog(this, false);
            if (homePresent == null) {
                homePresent = new HomePresent(this);
            }
            for (LocalMedia media : selectList) {
                // Uses getAndroidQToPath when it is non-empty, otherwise getPath.
                final String path = TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
                // Compression and upload run off the main thread, one thread per picture. Answers
                // come back through the callbacks with code 10009.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        homePresent.sendPhotoUploadFeedbackRequest(ImageUtils.getCompressImg(path, ComplaintsReportActivity.this));
                    }
                }).start();
            }
        }
    }

    /**
     * Always called from a UI-thread runnable, so the counter is only touched on one thread.
     */
    private void uploadAnswered() {
        answered++;
        if (answered >= size) {
            getGridView();
            showGridView();
            ProgressDialogUtil.getInstance().closeProgressDialog();
        }
    }

    @Override
    public void callSuccessViewLogic(final Object data, final int typeCode) {
        // Uploads report from worker threads, so all view and counter work is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (typeCode == CentrePresent.USER_BASE_INFO_ComplaintsReport_LIST) {
                    JSONObject result = null;
                    // A response that cannot be parsed leaves result null and falls through to the
                    // failure toast.
                    try {
                        result = JSON.parseObject(String.valueOf(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Code 0 means success, which empties the shared picture list before the
                    // screen closes.
                    if (result != null && result.getIntValue("code") == 0) {
                        ToastUtil.showText(ComplaintsReportActivity.this, "提交成功，感谢您的监督");
                        MainConstant.mSelectedImage = new ArrayList<>();
                        finish();
                    } else {
                        // Shows the server's message when it has one, otherwise a generic failure
                        // text.
                        String message = result == null ? null : result.getString("message");
                        ToastUtil.showText(ComplaintsReportActivity.this, StringUtils.isEmpty(message) ? "提交失败" : message);
                    }
                } else if (typeCode == 10009) {
                    // An answer without an image URL still counts toward the batch, but it is
                    // reported as a failed upload.
                    PhotoBean photoBean = data == null ? null : ((PhotoModel) data).getData();
                    if (photoBean != null && !StringUtils.isEmpty(photoBean.getImgUrl())) {
                        PhotoList photo = new PhotoList();
                        photo.setPathUrl(photoBean.getImgUrl());
                        MainConstant.mSelectedImage.add(photo);
                    } else {
                        ToastUtil.showText(ComplaintsReportActivity.this, "图片上传失败");
                    }
                    uploadAnswered();
                }
            }
        });
    }

    @Override
    public void callSuccessViewLogic(Object data, int typeCode, int position) {
    }

    @Override
    protected void onDestroy() {
        // Leaves the static adapter alone if a newer instance has already replaced it.
        if (gridView != null && gridView.getAdapter() == complaintsReportAdapter) {
            complaintsReportAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void callFailedViewLogic(final String message, final int typeCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (typeCode == CentrePresent.USER_BASE_INFO_ComplaintsReport_LIST) {
                    ToastUtil.showText(ComplaintsReportActivity.this, message + "");
                } else if (typeCode == 10009) {
                    ToastUtil.showText(ComplaintsReportActivity.this, "图片上传失败");
                    // Failures must count as answers too, or answered would never reach size and
                    // the dialog would never close.
                    uploadAnswered();
                }
            }
        });
    }
}
