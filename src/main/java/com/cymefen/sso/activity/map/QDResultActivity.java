/*
 * Collects up to three camera photos and a note for a check-in, then uploads the photos one at a
 * time and reports the result. mSheetList holds the photo paths, with an empty string as the
 * trailing "add photo" slot. Tapping that slot opens the camera; onActivityResult passes the shot
 * to picLuban, and compression fills the slot. The confirm button copies the non-empty paths into
 * imagesList and starts the upload chain through HomePresent. callSuccessViewLogic and
 * callFailedViewLogic each advance curIndex and send the next file, and after the last one the
 * collected URLs are joined with commas and posted in a QDEvent before the screen closes.
 */
package com.cymefen.sso.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.BuildShopUploadImgBean;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.utils.FileSizeUtil;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.OnCompressListener;

/**
 * Description: QDResultActivity
 * 签到结果
 */

public class QDResultActivity extends BaseActivity implements BaseViewLayerInterface {

    RecyclerView mRecyclerView;
    TextView mAddressTv, mDateTv;
    EditText mInfoEt;


    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * At most three entries; while there are fewer than three photos, an empty placeholder sits
     * last.
     */
    private List<String> mSheetList;
    /**
     * Bundle values; imgPath goes with every upload request, next to the file path.
     */
    private String date, dateAll, address, name, cityCode, imgPath;
    private double myLatitude, myLongitude;//自己的经纬度坐标
    /**
     * Index in imagesList of the upload in flight.
     */
    private int curIndex, isCap;
    private HomePresent homePresent;
    /**
     * URLs from successful uploads, in upload order; a failed upload adds nothing.
     */
    private ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Snapshot of the non-empty photo paths, taken when confirm is pressed.
     */
    private ArrayList<String> imagesList = new ArrayList<>();



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qd_result);
        mUnbinder = ButterKnife.bind(this);
        initUi();
    }

    protected void initUi() {
        if (bundle == null) {
            finish();
            return;
        }
        homePresent = new HomePresent(this);

        mSheetList = new ArrayList<>();
        myLatitude = bundle.getDouble("lat");
        myLongitude = bundle.getDouble("lon");
        name = bundle.getString("name");
        address = bundle.getString("address");
        date = bundle.getString("date");
        dateAll = bundle.getString("dateAll");
        cityCode = bundle.getString("cityCode");
        imgPath = bundle.getString("imgPath");
        // The place label is shown as "name,address".
        mAddressTv.setText(name + "," + address);
        mDateTv.setText("" + date);

        mSheetList = new ArrayList<>();
        // Starts with one empty slot, so the list shows only the add button.
        mSheetList.add("");
        mRecyclerView = findViewById(R.id.ags_recyclerView);

        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_qd_result, mSheetList) {
            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                ImageView imageView = helper.getView(R.id.item_img);
                ImageView delete = helper.getView(R.id.item_delete);
                // An empty entry shows the camera icon and hides delete; a path loads the photo
                // and shows delete.
                if (TextUtils.isEmpty(item)) {
                    imageView.setImageResource(R.drawable.icon_tjzp);
                    delete.setVisibility(View.GONE);
                } else {
                    GlideUtils.concerImg(imageView, item, R.drawable.icon_tjzp, 5);
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A full list has no placeholder, so deleting restores one; for
                            // example, [a,b,c] minus b gives [a,c,""]. Otherwise the placeholder
                            // is already there, so [a,b,""] minus a gives [b,""].
                            if (mSheetList.size() == 3 && !TextUtils.isEmpty(mSheetList.get(2))) {
                                mSheetList.remove(helper.getLayoutPosition());
                                mSheetList.add("");
                            } else {
                                mSheetList.remove(helper.getLayoutPosition());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }


            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the placeholder opens the camera; tapping a photo does nothing.
                if (TextUtils.isEmpty(mSheetList.get(position))) {
                    PictureUtils.openCamera(QDResultActivity.this);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The slots lie in one horizontal row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code PictureUtils.REQUEST_CAMERA with RESULT_OK is handled. Any exception while reading the result
        // is printed and dropped.
        if (requestCode == PictureUtils.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        if (!TextUtils.isEmpty(selectList.get(0).getPath())) {
                            String picturePath = selectList.get(0).getPath();
                            // When an Android Q path is present, it is used instead of the plain
                            // path.
                            if (!TextUtils.isEmpty(selectList.get(0).getAndroidQToPath())) {
                                Log.i("DMLog", "Android Q特有地址::" + selectList.get(0).getAndroidQToPath());
                                picturePath = selectList.get(0).getAndroidQToPath();
                            }
                            Log.d("cameraPhoto", "保存picturePath:" + picturePath);
                            picLuban(picturePath);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }


    /**
     * Compresses the photo. On success it uses the compressed file, or ImageUtils.getCompressImg
     * when the file is null, and on error it uses ImageUtils.getCompressImg too, so each branch
     * fills a slot.
     */
    private void picLuban(final String filePath) {
        File mFile = new File(filePath);
        PictureUtils.compressImage(QDResultActivity.this, mFile, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                String picturePath;
                if (null != file) {
                    picturePath = file.getAbsolutePath();
                } else {
                    picturePath = ImageUtils.getCompressImg(filePath, QDResultActivity.this);
                }
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(picturePath));
                Log.d("DMLog", "压缩后圖片:" + picturePath);

                // The new path replaces the last entry, which is the placeholder, and a new
                // placeholder is added while there are fewer than three; for example, [a,""]
                // becomes [a,p,""] and [a,b,""] becomes [a,b,p].
                mSheetList.set(mSheetList.size() - 1, picturePath);
                if (mSheetList.size() < 3) {
                    mSheetList.add("");
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                String picturePath = ImageUtils.getCompressImg(filePath, QDResultActivity.this);
                Log.d("DMLog", "压缩圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(picturePath));
                Log.d("DMLog", "压缩圖片:" + picturePath);
                mSheetList.set(mSheetList.size() - 1, picturePath);
                if (mSheetList.size() < 3) {
                    mSheetList.add("");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.rl_top_back:
                finish();
                break;

            case R.id.fqr_sure_tv:
                // Both lists are rebuilt on each confirm, so an earlier attempt leaves no URLs
                // behind.
                stringArrayList = new ArrayList<>();

                imagesList = new ArrayList<>();
                for (int i = 0; i < mSheetList.size(); i++) {
                    if (!TextUtils.isEmpty(mSheetList.get(i))) {
                        imagesList.add(mSheetList.get(i));
                    }
                }

                // At least one photo is needed. Only the first upload starts here, and the rest
                // are chained from the result callbacks.
                if (imagesList.size() > 0) {
                    curIndex = 0;
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                    homePresent.sendPhotoUploadShopRequest(imagesList.get(curIndex), imgPath);
                } else {
                    ToastUtil.i(this, "请最少拍摄一张照片");
                }


                break;
        }
    }


    @Override
    public void callSuccessViewLogic(Object result, int task) {
        switch (task) {
            case 10012:
                // Reads the response as BuildShopUploadImgBean and keeps its imageUrl.
                BuildShopUploadImgBean uploadImg11 = JSON.parseObject(String.valueOf(result), BuildShopUploadImgBean.class);
                stringArrayList.add(uploadImg11.getImageUrl());

                // Finds the last file; with three images, curIndex 2 gives 3 == 3.
                if (imagesList.size() == curIndex + 1) {
                    //最后一个文件
                    StringBuffer sb = new StringBuffer();
                    // A comma goes after each non-empty URL that is not at the last index; for
                    // example, [u1,u2] gives "u1,u2".
                    for (int j = 0; j < stringArrayList.size(); j++) {
                        if (!TextUtils.isEmpty(stringArrayList.get(j))) {
                            sb.append(stringArrayList.get(j));
                            if (j < stringArrayList.size() - 1) {
                                sb.append(",");
                            }
                        }
                    }
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    finish();
                    // The screen closes first, then the event carries the address, the trimmed
                    // note, dateAll, the joined URLs and 1.
                    EventBus.getDefault().post(new QDEvent(address, mInfoEt.getText().toString().trim(), dateAll, sb.toString(), 1));
                } else {
                    Log.d("DMLog", "正在上传:" + stringArrayList.size());

                    curIndex += 1;
                    homePresent.sendPhotoUploadShopRequest(imagesList.get(curIndex), imgPath);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void callFailedViewLogic(String errorMessage, int task) {
        switch (task) {
            case 10012:
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (null != imagesList && imagesList.size() > 0) {
                    if (imagesList.size() == curIndex + 1) {
                        //最后一个文件
                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < stringArrayList.size(); j++) {
                            if (!TextUtils.isEmpty(stringArrayList.get(j))) {
                                sb.append(stringArrayList.get(j));
                                if (j < stringArrayList.size() - 1) {
                                    sb.append(",");
                                }
                            }
                        }
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        finish();
                        EventBus.getDefault().post(new QDEvent(address, mInfoEt.getText().toString().trim(), dateAll, sb.toString(), 1));
                    } else {
                        Log.d("DMLog", "正在上传:" + stringArrayList.size());
                        curIndex += 1;
                        homePresent.sendPhotoUploadShopRequest(imagesList.get(curIndex), imgPath);
                        ToastUtil.i(QDResultActivity.this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                    }
                } else {
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    ToastUtil.i(QDResultActivity.this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }

                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object results, int task, int from) {

    }
}
