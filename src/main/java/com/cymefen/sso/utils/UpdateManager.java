/*
 * Checks the server for a newer app version, shows a dialog listing the release notes, and then
 * either downloads and installs the new package or opens its address in a browser. checkUpdate
 * asks HomePresent for version data, and the answer comes back through callSuccessViewLogic, which
 * stores it in info and hands it to showDetailsDate to compare with the installed version code.
 * The dialog's download button checks storage permission and starts downApkRunnable on a
 * background thread. That thread writes the file and posts progress and completion to handler,
 * which dismisses the dialog and starts the installer. Both the download and the browser read
 * down_path from info, so a version response must arrive before either runs.
 */
package com.cymefen.sso.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.UpdateInterface;
import com.cymefen.sso.bean.home.VersionInfoDate;
import com.cymefen.sso.bean.home.VersionModel;
import com.cymefen.sso.common.adapter.UpdateVersionAdapter;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.NoScrollListView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view layer for HomePresent, so version responses arrive through the
 * callSuccessViewLogic overrides below.
 */
public class UpdateManager implements BaseViewLayerInterface {
    private Context mContext;
    /**
     * Set to true by the close button; the download loop checks it after each chunk it writes and
     * stops when it is set.
     */
    private boolean isInterceptDownload = false;
    private Dialog dialog;

    private TextView tv_downLoad, tv_title;
    private ProgressBar progressBar;
    private RelativeLayout img_delete, rl_list;
    private NoScrollListView list;
    /**
     * Percentage from 0 to 100, written by the download thread and read by handler when it updates
     * the progress bar.
     */
    private int progress = 0;
    private int versionCode;

    /**
     * Starts empty and is replaced by each version response; showDetailsDate reads is_force from
     * this field rather than from its parameter, which is the same object when called from
     * callSuccessViewLogic.
     */
    private VersionInfoDate info = new VersionInfoDate();
    private Activity activity;

    AlertDialog.Builder builder = null;
    private HomePresent homePresent;
    /**
     * When true, a toast tells the user the app is already up to date.
     */
    private boolean isLoad;
    private UpdateInterface updateInterface;
    /**
     * Together with a listener, limits the dialog to forced updates, for which is_force is "2".
     */
    private boolean isFirst = false;

    public UpdateManager(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setUpdateInterface(UpdateInterface updateInterface) {
        this.updateInterface = updateInterface;
    }

    /**
     * The presenter is created on the first call and reused after that; the result is delivered
     * asynchronously to callSuccessViewLogic.
     */
    public void checkUpdate(boolean isLoad) {
        this.isLoad = isLoad;
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        homePresent.sendVersionRequest(mContext);
    }

    private void showDetailsDate(VersionInfoDate data) {
        String version_name = data.getVersion_name();
        // A version code that is not a number throws NumberFormatException out of this method.
        int version_code = Integer.valueOf(data.getVersion_code());
        MainConstant.versionCode = version_code;
        if (!StringUtils.isEmpty(version_name) && version_code > 0) {
            try {
                // If the package lookup fails, ownVersionCode keeps whatever value it held before.
                MainConstant.ownVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only a strictly higher server code counts as new: installed 12 and server 13 shows
            // the dialog, while server 12 takes the up-to-date branch.
            if (MainConstant.ownVersionCode < version_code) {
                versionCode = version_code;
                // When isFirst and a listener are both set, only is_force "2" shows the dialog and
                // the listener is told true; any other level only tells it false.
                if (isFirst && updateInterface != null) {
                    if (info.getIs_force().equals("2")) {
                        updateInterface.isFocus(true);
                        showUpdateDialog(data);
                    } else {
                        updateInterface.isFocus(false);
                    }
                } else {
                    showUpdateDialog(data);
                }
            } else {
                if (isLoad) {
                    ToastUtil.i(mContext, "已是最新版本！");
                }
                // Main and the profile screen check without a listener; only the welcome screen sets one.
                if (updateInterface != null)
                    updateInterface.isFocus(false);
            }
        }
    }

    private void showUpdateDialog(VersionInfoDate data) {
        List<String> dataList = new ArrayList<>();
        if (StringUtils.isEmpty(data.getVersion_text())) {
            dataList.add("新功能上线");
        } else {
            // Release notes are separated by "##", so "Fix A##Add B" gives two rows; an empty text
            // gives the single default row above.
            String[] split = data.getVersion_text().split("##");
            for (int i = 0; i < split.length; i++) {
                dataList.add(split[i]);
            }
        }
        // is_force becomes the dialog mode: 0 can be closed, 2 opens the browser, and any other
        // value downloads in the app without a close button.
        initDialog(dataList, Integer.valueOf(data.getIs_force()));
        dialog.show();
    }

    /**
     * Builds a new Dialog on each call and rebinds every view field to it; both click listeners
     * capture select.
     */
    public void initDialog(List<String> dataList, int select) {
        dialog = new Dialog(mContext, R.style.dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_update, null);

        // Each note row gets 30 dp, so three notes give a 90 dp list, converted to pixels below.
        int numTop = dataList.size() * 30;

        tv_title = (TextView) view.findViewById(R.id.dialog_update_title);
        tv_title.getPaint().setFakeBoldText(true);

        rl_list = view.findViewById(R.id.rl_dialog_list_update);
        list = (NoScrollListView) view.findViewById(R.id.dialog_list_update);
        tv_downLoad = (TextView) view.findViewById(R.id.text_dialog_update_config);
        progressBar = (ProgressBar) view.findViewById(R.id.dialog_update_progress);
        img_delete = (RelativeLayout) view.findViewById(R.id.img_dialog_update_delete);

        WidgetControllerUtils.setRelativeHeight(rl_list, Utils.dip2px(mContext,numTop));
        UpdateVersionAdapter adapter = new UpdateVersionAdapter(mContext, dataList);
        list.setAdapter(adapter);

        // Only mode 0 shows the close button.
        if (select == 0) {
            img_delete.setVisibility(View.VISIBLE);
        } else {
            img_delete.setVisibility(View.GONE);
        }

        tv_downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the read/write permissions it shows the explanation dialog and does
                // nothing more, so the user must tap again once the permissions are granted.
                if (!permissions()) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                // Mode 2 closes the dialog and hands the download to the browser; other modes
                // download in place and disable the button, so a second tap cannot start another
                // thread until a failure enables it again.
                if (select == 2) {
                    dialog.dismiss();
                    openBrowser();
                } else {
                    downloadApk();
                    tv_downLoad.setText("正在下载");
                    tv_downLoad.setFocusable(false);
                    tv_downLoad.setClickable(false);
                }

            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running download loop sees this flag after its current chunk and exits
                // without sending the completion message, so no install starts.
                isInterceptDownload = true;
                progressBar.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Only mode 0 can be dismissed with the back button; in the other modes the user can only
        // press the download button.
        if (select == 0) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Dialog width is 90% of the screen: a 1080 px display gives 972 px.
        params.width = display.getWidth() * 9 / 10;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Returns true when XXPermissions reports the app's read/write permissions granted; otherwise
     * it shows the explanation dialog and returns false.
     */
    private boolean permissions() {
        if (!XXPermissionsUtils.checkP(activity, AppContext.readWritePermission)) {
            XXPermissionsUtils.showDialog(activity , MainConstant.readerWriter , AppContext.readWritePermission);
            return false;
        }
        return true;
    }

    /**
     * For the owner to call when it leaves; does nothing when no dialog has been built.
     */
    public void destoryDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Opens down_path with a VIEW intent; NEW_TASK is added because mContext may not be an
     * Activity, and a toast is shown when no app can handle the address.
     */
    public void openBrowser() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(info.getDown_path());
        intent.setData(content_url);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载文件
     */
    private void downloadApk() {
        // Cleared first so that a close pressed during an earlier download does not stop this one
        // at once.
        isInterceptDownload = false;
        new Thread(downApkRunnable).start();
    }

    /**
     * Logs a failed close instead of throwing, so cleanup inside finally cannot replace the
     * outcome of the download.
     */
    private void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the download thread, so the alert and the button changes are posted to the UI
     * thread; the button becomes a retry button again.
     */
    private void showDownloadFailed(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton("确定", null);
                builder.show();
                tv_downLoad.setText("重新下载");
                tv_downLoad.setFocusable(true);
                tv_downLoad.setClickable(true);
            }
        });
    }

    /**
     * 下载文件的线程
     */
    private Runnable downApkRunnable = new Runnable() {

        public void run() {

            //如果外部存储是否可用
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Without mounted external storage it shows an alert and stops before opening any
                // connection.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("当前设备无SD卡，数据无法下载");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
                return;
            }
            try {
                // A malformed down_path is caught by the outer handler and only logged; no alert
                // is shown.
                URL url = new URL(info.getDown_path());
                int count;
                InputStream is;
                HttpURLConnection conn;
                try {
                    //根据url:创建http连接
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    //连接成功后根据http协议规定，通过响应头获得对方即将返回的数据的长度。
                    count = conn.getContentLength();
                    //获得网络数据输入流
                    is = conn.getInputStream();
                } catch (Exception e) {
                    // Connection failures show a network alert and enable the button again for a
                    // retry.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage("下载最新版本失败，请注意网络情况");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                            tv_downLoad.setText("重新下载");
                            tv_downLoad.setFocusable(true);
                            tv_downLoad.setClickable(true);
                        }
                    });
                    return;
                }
                File dir = new File(apkDir());
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // The fixed file name means each download overwrites the last one, and the install
                // methods look for this same path.
                String filePath = apkDir() + "zBom" + ".apk";
                File file = new File(filePath);
                FileOutputStream fos;
                // If the file cannot be opened, the stream and the connection are released before
                // the failure is reported.
                try {
                    fos = new FileOutputStream(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    closeQuietly(is);
                    conn.disconnect();
                    showDownloadFailed("下载最新版本失败，请检查存储空间");
                    return;
                }
                byte[] buf = new byte[1024];
                int tempLen = 0;
                try {
                    do {
                        // Reads up to 1024 bytes at a time; after 512000 of 1024000 bytes,
                        // progress is 50.
                        int len = is.read(buf);
                        tempLen += len;
                        //计算进度条的位置
                        progress = (int) (((float) tempLen / count) * 100);
                        //更新进度
                        handler.sendEmptyMessage(1);
                        // A read returning no bytes marks the end: the completion message is sent
                        // and the finally block still closes everything.
                        if (len <= 0) {
                            //"下载完成事件"
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        fos.write(buf, 0, len);
                    } while (!isInterceptDownload);
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                showDownloadFailed("下载最新版本失败，请注意网络情况");
            }

        }

    };

    /**
     * Created without a Looper, so it binds to the thread that constructs UpdateManager; that must
     * be the main thread, because both messages touch views.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 updates the bar from progress; message 0 means the file is complete.
                case 1:
                    progressBar.setProgress(progress);
                    break;
                case 0:
                    progressBar.setVisibility(View.INVISIBLE);
                    try {
                        dialog.dismiss();
                        // Any exception from starting the installer falls back to opening the
                        // download address in a browser.
                        installApk2();
                    } catch (Exception e) {
                        e.printStackTrace();
                        openBrowser();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Folder of the downloaded package: the app's own files, where no other app can replace it,
     * from Android 7 on, whose installer reads it through the FileProvider; before that, shared
     * storage, the only place the installer of those systems can read.
     */
    private String apkDir() {
        // The result ends with a slash, so the file name can be appended directly.
        return (Build.VERSION.SDK_INT > 23 ? mContext.getFilesDir() : Environment.getExternalStorageDirectory()).getAbsolutePath() + "/updateApkFile/";
    }

    /**
     * 安装文件
     */
    private void installApk() {
        // From SDK 24 on, the file is passed as a content URI from FileProvider with a read grant
        // for the installer; older systems get a plain file URI.
        if (Build.VERSION.SDK_INT > 23) {
            File file = new File(apkDir() + "zBom" + ".apk");
            if (!file.exists()) {
                return;
            }
            // The authority must match the FileProvider the app registers, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.cymefen.sso.FileProvider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            mContext.startActivity(install);
        } else {
            File file = new File(apkDir() + "zBom" + ".apk");
            if (!file.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri
                            .fromFile(new File(file.getAbsolutePath())),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }


    }

    /**
     * 安装文件
     */
    private void installApk2() {
        // Called by handler once the download completes; returns silently if the file is missing.
        if (Build.VERSION.SDK_INT > 23) {
            File file = new File(apkDir() + "zBom" + ".apk");
            if (!file.exists()) {
                return;
            }
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.cymefen.sso.FileProvider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            mContext.startActivity(install);
        } else {
            File file = new File(apkDir() + "zBom" + ".apk");
            if (!file.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri
                            .fromFile(new File(file.getAbsolutePath())),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }


    }

    /**
     * Only request type 100010 is handled; a response with no data or an empty down_path is
     * ignored, so nothing is shown.
     */
    @Override
    public void callSuccessViewLogic(Object object, int reqType) {
        switch (reqType) {
            case 100010:
                VersionModel homeModel = (VersionModel) object;
                info = homeModel.getData();
                if (info != null && !StringUtils.isEmpty(info.getDown_path())) {
                    showDetailsDate(info);
                }
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object object, int reqType, int isFresh) {

    }

    /**
     * Failures are not handled here, so a failed check shows nothing to the user.
     */
    @Override
    public void callFailedViewLogic(String msg, int reqType) {

    }
}
