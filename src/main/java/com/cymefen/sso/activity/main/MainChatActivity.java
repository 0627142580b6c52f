/*
 * Not an Activity in spite of its name: it is a helper that gets the host activity in showData and
 * works on views in that activity's layout. webView, progressBar and noNetLl stay null until
 * showData runs initView, and the public methods check for this and do nothing until then. The two
 * upload callbacks are public so the host's onActivityResult can complete them, using
 * afterChosePic to turn a returned picture into a compressed file Uri. currentUrl is shared by
 * every load path, so reloads and reconnects return to the last page.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.widget.X5WebView;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.webview.ShareInterface;
import com.cymefen.sso.utils.FileUtils;
import com.cymefen.sso.utils.LogUtil;

import java.io.File;

/**
 * View controller of MainActivity's web chat pane ("专业聊天"): loads the chat page into the
 * pane's X5 web view with the "jsi_zhibang" bridge, answers the page's location request
 * (getAppGPSInfo), its picture inputs (the results come back through MainActivity's
 * onActivityResult: request 1 album, 8 ChatPhotoActivity) and shows the offline panel.
 */
public class MainChatActivity implements View.OnClickListener {

    /**
     * The signed-in user id is appended when the start page is first loaded; its host is also the
     * one whose links stay in the pane.
     */
    static final String CHAT_PAGE = "http://portal.example/im/int/ArtTalkPage?entryType=0&userId=";
    /**
     * Request codes the host activity must route back: 1 for the single-file chooser, 8 for
     * ChatPhotoActivity.
     */
    static final int REQUEST_ALBUM = 1;
    static final int REQUEST_CHAT_PHOTO = 8;

    public X5WebView webView;
    /**
     * Pending chooser callbacks; each should get one value. A new chooser first answers the old
     * one with null, so the page is not left waiting.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    private final ShareInterface.LocationCallBack locationCallBack;
    private Activity mActivity;
    private ProgressBar progressBar;
    private View noNetLl;
    private String currentUrl;

    public MainChatActivity(ShareInterface.LocationCallBack locationCallBack) {
        this.locationCallBack = locationCallBack;
    }

    /** init 0 looks the views up and loads the chat page; later calls reload the current page. */
    public void showData(Activity activity, BaseViewLayerInterface viewLayer, int init) {
        this.mActivity = activity;
        // A null webView also forces setup, so the first call works even with a non-zero init.
        if (init == 0 || webView == null) {
            initView();
        }
        // When offline, only the panel is shown; a later changeUi(true) or a reload tap does the
        // load.
        if (!NetUtils.isConnected(mActivity)) {
            noNetLl.setVisibility(View.VISIBLE);
            return;
        }
        showChatDate(TextUtils.isEmpty(currentUrl) ? CHAT_PAGE + MainConstant.ssouserid : currentUrl);
    }

    private void initView() {
        webView = mActivity.findViewById(R.id.web_chat_home);
        progressBar = mActivity.findViewById(R.id.progress_chat);
        noNetLl = mActivity.findViewById(R.id.comment_nonet_chat);
        mActivity.findViewById(R.id.item_reload_chat).setOnClickListener(this);
        progressBar.setMax(100);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-host http(s) links load in the pane. Everything else, including other sites
                // and custom schemes, goes to an external app, and it is only logged when no app
                // can open it.
                if ((url.startsWith("http://") || url.startsWith("https://"))
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(CHAT_PAGE).getHost())) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("MainChatActivity", "no app for " + url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100; for example, progress 40 shows it
                // at 40 of its max of 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                mActivity.startActivityForResult(pick, REQUEST_ALBUM);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = filePathCallback;
                // This chooser goes through ChatPhotoActivity for camera or album; returning true
                // tells the web view the callback will be answered.
                mActivity.startActivityForResult(new Intent(mActivity, ChatPhotoActivity.class), REQUEST_CHAT_PHOTO);
                return true;
            }
        });
        // Exposes ShareInterface to page scripts under that name and passes it the location
        // callback given to the constructor.
        webView.addJavascriptInterface(new ShareInterface(mActivity, webView, locationCallBack), "jsi_zhibang");
    }

    /** Loads a chat page into the pane. */
    public void showChatDate(String url) {
        // Ignored before initView has run or for an empty URL, so currentUrl is never set to a
        // page that was not loaded.
        if (TextUtils.isEmpty(url) || webView == null) {
            return;
        }
        currentUrl = url;
        noNetLl.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    public void changeUi(boolean isConnected) {
        // noNetLl is set only by initView, so network changes before the first showData do
        // nothing.
        if (noNetLl == null) {
            return;
        }
        if (isConnected) {
            noNetLl.setVisibility(View.GONE);
            showChatDate(TextUtils.isEmpty(currentUrl) ? CHAT_PAGE + MainConstant.ssouserid : currentUrl);
        } else {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /** Hands the app's location (AMapToJson) to the page. */
    public void getAppGPSInfo(String json) {
        if (webView != null && !TextUtils.isEmpty(json)) {
            // json is inserted as script text, so it must be a JSON literal; for example, {"a":1}
            // becomes javascript:getAppGPSInfo({"a":1}).
            webView.loadUrl("javascript:getAppGPSInfo(" + json + ")");
        }
    }

    /** Compressed copy of the picture an album pick returned; null when there is none. */
    public Uri afterChosePic(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        // Resolves the Uri to a file path first; if no path is found, the overload below returns
        // null.
        return afterChosePic(realPath(data.getData()));
    }

    /** Compressed copy of the picture at the given path; null when it cannot be read. */
    public Uri afterChosePic(String picturePath) {
        if (TextUtils.isEmpty(picturePath) || !new File(picturePath).exists()) {
            return null;
        }
        // Copies go into a private chat_upload cache folder with a timestamped name; mkdirs does
        // nothing if the folder already exists.
        File dir = new File(mActivity.getCacheDir(), "chat_upload");
        dir.mkdirs();
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        File compressed = FileUtils.compressFile(picturePath, target.getAbsolutePath());
        // If compression returns null, the original file's Uri is used instead.
        return Uri.fromFile(compressed != null ? compressed : new File(picturePath));
    }

    private String realPath(Uri uri) {
        String scheme = uri.getScheme();
        // A file Uri, or one with no scheme, already carries the path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // For content Uris, asks the provider for the DATA column; the path stays null if the
            // column is missing or the query fails.
            cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        // A reload tap while still offline does nothing and leaves the panel showing.
        if (v.getId() == R.id.item_reload_chat && NetUtils.isConnected(mActivity)) {
            noNetLl.setVisibility(View.GONE);
            showChatDate(TextUtils.isEmpty(currentUrl) ? CHAT_PAGE + MainConstant.ssouserid : currentUrl);
        }
    }
}
