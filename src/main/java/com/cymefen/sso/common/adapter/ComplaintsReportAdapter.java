/*
 * Shows the photos held in the static ComplaintsReportActivity.photoListList as a grid of
 * thumbnails. getView picks an image source for each entry and sets up a delete button and a tap
 * handler. Tapping the last entry opens a camera-or-gallery sheet through initDialog. Tapping any
 * other entry toggles a single selection. Counts, lookups, deletion and refresh all act on static
 * state in ComplaintsReportActivity and MainConstant, so the adapter keeps no list of its own.
 */
package com.cymefen.sso.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.ComplaintsReportActivity;
import com.cymefen.sso.bean.home.PhotoList;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.XXPermissionsUtils;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ComplaintsReportAdapter extends BaseAdapter {
    /**
     * Row layout inflated for each new cell.
     */
    private int layout = R.layout.adapter_product_launch_img;

    private Context context;
    private Activity activity;
    /**
     * Created on the first call to initDialog and reused after that.
     */
    private PromptDialog alertDialog;
    /**
     * Holds the most recently decoded thumbnail; each row that is bound overwrites it.
     */
    private Bitmap bitmap;

    /**
     * context is used for inflation, content resolution and toasts; activity is handed to the
     * dialog, the permission checks and the picture pickers.
     */
    public ComplaintsReportAdapter(Context context, Activity activity, List<PhotoList> photoListList) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the shared static list, so after that list changes the adapter must be told
        // through notifyDataSetChanged.
        return ComplaintsReportActivity.photoListList.size();
    }

    @Override
    public Object getItem(int position) {
        return ComplaintsReportActivity.photoListList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled cells reuse the ViewHolder stored in their tag, which skips inflation and the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, layout, null);
            holder.rl_background = convertView.findViewById(R.id.rl_product_details_img_background);
            holder.img_background = convertView.findViewById(R.id.img_product_details_img_background);
            holder.img_delete = convertView.findViewById(R.id.img_delete_nowimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset to visible first, because a recycled cell may have had its delete button hidden by
        // the placeholder branch below.
        holder.img_delete.setVisibility(View.VISIBLE);
        // Image sources are tried in order: the content Uri from getBitmap, then getPathUrl, then
        // getUrl; an entry with none of these shows the upload placeholder and no delete button.
        if (ComplaintsReportActivity.photoListList.get(position).getBitmap() != null){
            try {
                // The Uri is opened through the content resolver; the finally block closes the
                // stream even if decoding throws.
                InputStream in = context.getContentResolver().openInputStream(
                        ComplaintsReportActivity.photoListList.get(position).getBitmap());
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                // The decoded bitmap is passed to zoomImg with 200 by 200, and the cell shows the
                // result.
                bitmap = ImgHelperUtils.zoomImg(bitmap, 200, 200);
                holder.img_background.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (ComplaintsReportActivity.photoListList.get(position).getPathUrl() != null){
            GlideUtils.showImg(holder.img_background, ComplaintsReportActivity.photoListList.get(position).getPathUrl(), R.mipmap.img_upload);
        }else if (ComplaintsReportActivity.photoListList.get(position).getUrl() != null){
            GlideUtils.showImg(holder.img_background, ComplaintsReportActivity.photoListList.get(position).getUrl(), R.mipmap.img_upload);
        }else{
            holder.img_delete.setVisibility(View.GONE);
            holder.img_background.setImageResource(R.mipmap.img_upload);
        }

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is refused with a toast while the shared list holds exactly two
                // entries; with any other size the entry at this position is removed.
                if (ComplaintsReportActivity.photoListList.size() == 2){
                    ToastUtil.i(context, "至少选择一张图片");
                }else {
                    // Removes by this row's position from MainConstant.mSelectedImage, then calls
                    // getGridView, and only then refreshes the adapter.
                    MainConstant.mSelectedImage.remove(position);
                    ComplaintsReportActivity.getGridView();
                    ComplaintsReportActivity.complaintsReportAdapter.notifyDataSetChanged();
                }
            }
        });

        // Number of further picks allowed when this cell is the last one. At position 2, size is
        // 2, so two more images may be chosen; at position 4, size is 0 and the four-image limit
        // toast shows instead.
        final int size = 4 - position;
        holder.img_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last entry opens the picker sheet; any other entry toggles its
                // selection instead.
                if (position == ComplaintsReportActivity.photoListList.size() - 1){
                    if (size > 0) {
                        initDialog(size);
                    }else {
                        ToastUtil.i(context, "最大选择4张图片");
                    }
                }else{
                    // Selection is single. Tapping a selected entry just clears it; tapping an
                    // unselected one first clears every entry, then selects this one.
                    if (ComplaintsReportActivity.photoListList.get(position).isSelect()){
                        ComplaintsReportActivity.photoListList.get(position).setSelect(false);
                    }else{
                        for (int i = 0;i < ComplaintsReportActivity.photoListList.size();i++){
                            ComplaintsReportActivity.photoListList.get(i).setSelect(false);
                        }
                        ComplaintsReportActivity.photoListList.get(position).setSelect(true);
                    }
                    // Redraws through the static adapter reference held by the activity.
                    ComplaintsReportActivity.complaintsReportAdapter.notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the three child views of one cell and is stored in that cell's tag.
     */
    public class ViewHolder {
        ImageView img_background, img_delete;
        RelativeLayout rl_background;
    }

    /**
     * Each call dismisses any dialog already created and shows a fresh sheet; the padding and
     * corner settings are applied only when the dialog is first built.
     */
    private void initDialog(final int size) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        } else {
            alertDialog = new PromptDialog(activity);
            alertDialog.getAlertDefaultBuilder().sheetCellPad(13).round(0);
        }
        PromptButton button1 = new PromptButton("取消", null);
        button1.setTextColor(Color.parseColor("#22ACF5"));
        PromptButton button2 = new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // The camera opens only when the camera permission check passes; otherwise
                // XXPermissionsUtils.showDialog is called and this tap opens nothing.
                if (!XXPermissionsUtils.checkP(activity, AppContext.cameraPermission)){
                    XXPermissionsUtils.showDialog(activity, MainConstant.cameraStr, AppContext.cameraPermission);
                }else{
                    PictureUtils.openCamera(activity);
                }
            }
        });
        button2.setTextColor(Color.parseColor("#22ACF5"));

        PromptButton button3 = new PromptButton("相册", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // The gallery needs the read/write permission; without it the permission dialog is
                // shown and no picker opens.
                if (!XXPermissionsUtils.checkP(activity, AppContext.readWritePermission)){
                    XXPermissionsUtils.showDialog(activity, MainConstant.readerWriter, AppContext.readWritePermission);
                }else{
                    // Passes the size taken from the tapped cell as the count for the
                    // multiple-picture picker.
                    PictureUtils.chooseMultiplePic(activity, size, null);
                }
            }
        });
        button3.setTextColor(Color.parseColor("#22ACF5"));


        // Buttons are passed in the order cancel, gallery, camera.
        alertDialog.showAlertSheet("", true, button1, button3, button2);

    }
}
