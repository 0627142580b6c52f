/*
 * Collects a feedback report made of a problem type chosen from a server-supplied list, a text
 * description, and images uploaded before submission. Tapping the type row fetches the list once
 * through CentrePresent and shows it in a bottom wheel; choosing an entry stores its id for the
 * request and its name for display. Picked images arrive in onActivityResult, and each is sent to
 * HomePresent on its own thread, after compression on the PictureSelector path. Every upload reply
 * bumps a counter, and when the batch is done the grid is rebuilt and the progress dialog closed.
 * The shared list MainConstant.mSelectedImage holds the uploaded image URLs and feeds the static
 * grid list and adapter.
 */
package com.cymefen.sso.activity.centre;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.centre.FeedbackTypeBean;
import com.cymefen.sso.bean.centre.FeedbackTypeModel;
import com.cymefen.sso.bean.home.PhotoBean;
import com.cymefen.sso.bean.home.PhotoList;
import com.cymefen.sso.bean.home.PhotoModel;
import com.cymefen.sso.common.adapter.FeedbackTypeAdapter;
import com.cymefen.sso.common.adapter.ProductLaunchGridViewAdapter;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.CentrePresent;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.NoScroolGridView;
import com.cymefen.sso.utils.FileSizeUtil;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈界面
 * 设置内容和类型
 */
public class CentreFeedbackActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private static final String TAG = "CentreFeedbackActivity";
    private TextView tv_typeName;
    private ImageView img_type;
    private RelativeLayout rl_typeList;
    private ListView listView_type;
    private EditText et_content;

    private boolean isType = false;
    /**
     * Dictionary id of the chosen type, null until a wheel item is picked; submit refuses while it
     * is empty.
     */
    private String type;
    private String content;
    private FeedbackTypeAdapter feedbackTypeAdapter;

    /**
     * Cached type list, null until the first 50006 reply carries a non-empty list; once set, later
     * taps open the wheel without a new request.
     */
    private ArrayList<FeedbackTypeBean> typeList;

    /* 图片网格选择 */
    private RelativeLayout rl_gridHeight;
    private NoScroolGridView gridView_listimg;
    /**
     * Static grid data rebuilt by getGridView: every uploaded image plus one blank PhotoList at
     * the end, so two images give three entries.
     */
    public static List<PhotoList> photoListList;
    /**
     * Static so other code can reach the grid adapter; onDestroy clears it only while this
     * screen's grid still shows it.
     */
    public static ProductLaunchGridViewAdapter productLaunchGridViewAdapter;
    /**
     * Batch bookkeeping for uploads: size is how many images the current pick started, and
     * selectSize is how many replies, success or failure, have come back.
     */
    private int size = 0;
    /**
     * Example: three images are picked and one upload fails; two success replies and one failure
     * reply bring selectSize to 3, equal to size, so the grid refreshes once and the dialog
     * closes.
     */
    private int selectSize = 0;
    private List<PhotoList> stringArrayList;

    private CentrePresent centrePresent;
    private HomePresent homePresent;

    private boolean suspendFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_feedback);
        if (centrePresent == null) {
            centrePresent = new CentrePresent(this);
        }
        isType = false;
        // Starts each new visit (not a re-creation) with an empty shared image list, so getGridView
        // shows no images left from an earlier visit.
        if (savedInstanceState == null || MainConstant.mSelectedImage == null) {
            MainConstant.mSelectedImage = new ArrayList<>();
        }
        initUI();
    }

    @Override
    protected void onResume() {
        // Runs on first show and on each return, such as back from a picker, so the grid reflects
        // mSelectedImage; getGridView must run first because showGridView hands photoListList to a
        // new adapter.
        getGridView();
        showGridView();
        super.onResume();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.text_top_name)).setText("意见反馈");
        ((RelativeLayout) findViewById(R.id.rl_top_back)).setOnClickListener(this);
        tv_typeName = findViewById(R.id.text_centre_feedback_type);
        img_type = findViewById(R.id.img_centre_feedback_type);
        rl_typeList = findViewById(R.id.rl_centre_feedback_type);
        listView_type = findViewById(R.id.listview_centre_feedback_type);
        et_content = findViewById(R.id.edittext_feedback_content);
        et_content.clearFocus();

        ((TextView) findViewById(R.id.text_feedback_submit_button)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_centre_feedback_type_status)).setOnClickListener(this);

        /* 图片列表 */
        rl_gridHeight = findViewById(R.id.rl_feedback_launch_img);
        gridView_listimg = findViewById(R.id.gridview_feedback_launch_imglist);
    }

    /**
     * 打开弹窗，显示所有类型
     */
    private void showTypeListDate() {
        // Lazy fetch: the first tap sends the type request and its 50006 reply opens the wheel; if
        // the reply had no entries typeList stays null, so the next tap asks again.
        if (typeList == null || typeList.size() == 0) {
            centrePresent.sendFeedbackTypeRequest(mContext);
        } else {
            showTypeDate();
        }
    }

    /**
     * 点击类型，显示所有类型
     */
    private void showTypeDate() {
        // The wheel reports the picked index into typeList, the same list it was given.
        Util.alertBottomWheelOption(mContext, typeList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // The id is what submit sends; the name only updates the label.
                type = typeList.get(postion).getDictionid();
                tv_typeName.setText(typeList.get(postion).getDictname());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:      // 返回按钮
                finish();
                break;
            case R.id.rl_centre_feedback_type_status:      // 点击打开类型列表
                showTypeListDate();
                break;
            case R.id.text_feedback_submit_button:      //  提交意见
                // Type is checked before content, so with both missing only the type toast shows.
                // TextUtils.isEmpty does not trim, so a description of only spaces passes.
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.i(mContext, "请选择问题类型");
                    return;
                }
                content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.i(mContext, "请描述您的问题或建议");
                    return;
                }
                Log.i(TAG, "图片数量:" + MainConstant.mSelectedImage.size());
                sendContentFeedback();
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void sendContentFeedback() {
        if (centrePresent == null) {
            centrePresent = new CentrePresent(this);
        }
        // The text, the type id and the uploaded images go in this request. Success comes back as
        // 50005 and closes the screen.
        centrePresent.sendContentFeedbackRequest(this, content, type);
    }

    //————————————————————————————————————————————————————上传图片———————————————————————————————————————————————————
    // 获取到图片的路径后的操作
    public static void getGridView() {

        // Makes a fresh list on every call but adds the same PhotoList objects, so resetting
        // select to false also changes the entries inside mSelectedImage. With no uploaded images
        // the list holds only the blank trailing entry. Needs mSelectedImage to be non-null, which
        // onCreate ensures.
        photoListList = new ArrayList<>();
        for (int i = 0; i < MainConstant.mSelectedImage.size(); i++) {
            photoListList.add(MainConstant.mSelectedImage.get(i));
            photoListList.get(i).setSelect(false);
        }
        PhotoList photoList = new PhotoList();
        photoListList.add(photoList);
    }

    public void showGridView() {
        // A new adapter is built on each call from the current photoListList, so call getGridView
        // first or the grid shows stale data.
        productLaunchGridViewAdapter = new ProductLaunchGridViewAdapter(mContext.getApplicationContext(), this.mActivity, photoListList);
        gridView_listimg.setAdapter(productLaunchGridViewAdapter);
    }


    @Override
    public void callSuccessViewLogic(Object data, int typeCode) {
        // Each typeCode names one request: 50005 the submit, 50006 the type list, 10009 one image
        // upload.
        if (typeCode == 50005) {
            Toast.makeText(this, "意见提交成功，我们将安排客服人员和你沟通。", Toast.LENGTH_SHORT).show();
            finish();
        } else if (typeCode == 50006) {
            FeedbackTypeModel feedbackTypeModel = (FeedbackTypeModel) data;
            // A missing or empty list counts as failure and leaves typeList untouched.
            if (feedbackTypeModel != null && feedbackTypeModel.getData() != null && feedbackTypeModel.getData().size() > 0) {
                typeList = feedbackTypeModel.getData();
                showTypeDate();
            } else {
                ToastUtil.i(mContext, "获取类型失败");
            }
        } else if (typeCode == 10009) {
            PhotoBean photoBean = ((PhotoModel) data).getData();
            // Only a reply with a non-empty image URL adds an image, but every reply advances selectSize.
            if (photoBean != null && !StringUtils.isEmpty(photoBean.getImgUrl())) {
                suspendFlag = false;
                PhotoList photoList = new PhotoList();
                photoList.setPathUrl(photoBean.getImgUrl());
                MainConstant.mSelectedImage.add(photoList);
            }
            // Only the reply that makes selectSize reach size refreshes the grid; earlier replies
            // just add to mSelectedImage.
            selectSize += 1;
            if (selectSize == size) {
                getGridView();
                showGridView();
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        }
    }

    @Override
    public void callSuccessViewLogic(Object data, int typeCode, int postion) {

    }

    @Override
    public void callFailedViewLogic(String message, int typeCode) {
        if (typeCode == 50005) {
            ToastUtil.i(mContext, message + "");
        } else if (typeCode == 50006) {
            ToastUtil.i(mContext, "获取类型失败");
        } else if (typeCode == 10009) {
            // A failed upload still counts toward the batch; without this the counter would never
            // reach size and the progress dialog would stay open.
            selectSize += 1;
            ToastUtil.i(mContext, "图片上传失败");
            if (selectSize == size) {
                getGridView();
                showGridView();
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
        }
    }

    /**
     * 选择图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7 has two result shapes: 71 carries a list of ImageItem under
        // extra_result_items, and 72 carries a single path under url. Both upload the files as
        // picked, without the compression used for requests 188 and 111.
        if (requestCode == 7) {
            if (resultCode == 71) {
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                try {
                    if (images != null && images.size() > 0) {
                        //选择器处理
                        size = images.size();
                        selectSize = 0;
                        stringArrayList = new ArrayList<>();
                        ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                        for (int i = 0; i < size; i++) {
                            suspendFlag = true;
                            // Copies the loop index into a local the anonymous Runnable can
                            // capture, since i keeps changing.
                            int j = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    upLoadPic(images.get(j).path);
                                }
                            }).start();
                        }
                    } else {
                        ToastUtil.i(this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 72) {
                String address = data.getStringExtra("url");
                // Wraps the single path in a one-item list so the same loop runs with size 1.
                final ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem image = new ImageItem();
                image.path = address;
                images.add(image);
                try {
                    if (images.size() > 0) {
                        //选择器处理
                        size = images.size();
                        selectSize = 0;
                        stringArrayList = new ArrayList<>();
                        ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                        for (int i = 0; i < size; i++) {
                            int j = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    upLoadPic(images.get(j).path);
                                }
                            }).start();
                        }
                    } else {
                        ToastUtil.i(this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 188 || requestCode == 111) {
            // PictureSelector results: each entry prefers its Android Q copy path when non-empty,
            // else the plain path, and is compressed before upload.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                size = selectList.size();
                selectSize = 0;
                stringArrayList = new ArrayList<>();
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                for (int i = 0; i < size; i++) {
                    suspendFlag = true;
                    String url = selectList.get(i).getPath();
                    if (!TextUtils.isEmpty(selectList.get(i).getAndroidQToPath())) {
                        url = selectList.get(i).getAndroidQToPath();
                    }
                    picLuban2(url);
                }
            } else {
                ToastUtil.i(this, "图片路径有问题");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片压缩
     *
     * @param url
     */
    private void picLuban2(final String url) {
        // Compression reports through the Luban listener. On success the compressed file's path is
        // used, falling back to ImageUtils.getCompressImg when the file is null or reading it
        // throws; on error the original url goes through getCompressImg instead. Each callback
        // starts one upload, so the image still yields a reply for the batch counter.
        PictureUtils.compressImage(this, new File(url), new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
                final String urlLoad = ImageUtils.getCompressImg(url, CentreFeedbackActivity.this);
                String path;
                try {
                    if (file != null) {
                        path = file.getPath();
                    } else {
                        path = ImageUtils.getCompressImg(urlLoad, CentreFeedbackActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    path = ImageUtils.getCompressImg(urlLoad, CentreFeedbackActivity.this);
                }
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(path));
                Log.d("DMLog", "压缩后圖片:" + path);
                final String finalUrlLoad = path;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The chosen path passes through getCompressImg once more on the upload
                        // thread before sending.
                        upLoadPic(ImageUtils.getCompressImg(finalUrlLoad, CentreFeedbackActivity.this));
                    }
                }).start();
            }

            @Override
            public void onError(Throwable e) {
                final String urlLoad = ImageUtils.getCompressImg(url, CentreFeedbackActivity.this);
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(urlLoad));
                Log.d("DMLog", "压缩后圖片:" + urlLoad);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadPic(ImageUtils.getCompressImg(urlLoad, CentreFeedbackActivity.this));
                    }
                }).start();
            }
        });
    }

    /**
     * 上传图片
     */
    public void upLoadPic(String url) {
        // Upload threads may call this at the same time; the lock makes them share one lazily
        // created HomePresent instead of each building its own. The request itself is sent outside
        // the lock.
        synchronized (this) {
            if (homePresent == null) {
                homePresent = new HomePresent(this);
            }
        }
        // Its outcome is counted in the 10009 branches of the two callbacks.
        homePresent.sendPhotoUploadFeedbackRequest(url);
    }

    @Override
    protected void onDestroy() {
        // Another instance of this screen may have replaced the static adapter; clearing it only
        // while it is still attached here leaves that one alone.
        if (gridView_listimg != null && gridView_listimg.getAdapter() == productLaunchGridViewAdapter) {
            productLaunchGridViewAdapter = null;
        }
        super.onDestroy();
    }
}
