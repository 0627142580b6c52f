/*
 * Shows the feedback screen's photo grid, reading its rows from the static
 * CentreFeedbackActivity.photoListList rather than from the list passed to the constructor. Each
 * cell shows a picture from a content URI, a path URL or a plain URL, and an entry with none of
 * these shows the upload placeholder with no delete button. Tapping the last cell opens a
 * camera-or-album sheet limited by how many pictures may still be added. Tapping any other cell
 * toggles a single selection. Deletes and selection changes redraw the grid through the activity's
 * static adapter reference.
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
import com.cymefen.sso.activity.centre.CentreFeedbackActivity;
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

public class ProductLaunchGridViewAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    /**
     * Holds only the most recently decoded thumbnail; each bind of an entry with a content URI
     * overwrites it.
     */
    private Bitmap bitmap;
    private int layout = R.layout.adapter_product_launch_img;
    /**
     * Built on the first add tap and reused by later taps; see initDialog.
     */
    private PromptDialog alertDialog;

    /**
     * The list argument is not stored, so count, items and bindings all read
     * CentreFeedbackActivity.photoListList, which must be filled before the grid binds.
     */
    public ProductLaunchGridViewAdapter(Context context, Activity activity, List<PhotoList> photoListList) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return CentreFeedbackActivity.photoListList.size();
    }

    @Override
    public Object getItem(int position) {
        return CentreFeedbackActivity.photoListList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup p) {
        final ViewHolder holder;
        View view;
        // Inflates and caches the child views only when there is no view to recycle; otherwise the
        // cached holder is taken from the view's tag.
        if (v == null) {
            holder = new ViewHolder();
            view = View.inflate(context, layout, null);
            holder.rl_background = view.findViewById(R.id.rl_product_details_img_background);
            holder.img_background = view.findViewById(R.id.img_product_details_img_background);
            holder.img_delete = view.findViewById(R.id.img_delete_nowimg);
            view.setTag(holder);
        } else {
            view = v;
            holder = (ViewHolder) view.getTag();
        }
        // Reset to visible on every bind, because a recycled cell may have been hidden by the
        // no-source branch below.
        holder.img_delete.setVisibility(View.VISIBLE);
        // Image sources are tried in a fixed order: content URI first, then pathUrl, then url, and
        // only when all three are null does the placeholder branch run.
        if (CentreFeedbackActivity.photoListList.get(position).getBitmap()!=null) {
            try (InputStream in = context.getContentResolver().openInputStream(CentreFeedbackActivity.photoListList.get(position).getBitmap())) {
                // The decode is scaled to 200x200. If the stream cannot be read, the error is
                // logged and the view shows the upload image instead.
                bitmap = BitmapFactory.decodeStream(in);
                bitmap = ImgHelperUtils.zoomImg(bitmap, 200, 200);
                holder.img_background.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                holder.img_background.setImageResource(R.mipmap.img_upload);
            }
        }else if (CentreFeedbackActivity.photoListList.get(position).getPathUrl()!=null){
            GlideUtils.showImg(holder.img_background,CentreFeedbackActivity.photoListList.get(position).getPathUrl(),R.mipmap.img_upload);
        } else if (CentreFeedbackActivity.photoListList.get(position).getUrl()!=null){
            GlideUtils.showImg(holder.img_background,CentreFeedbackActivity.photoListList.get(position).getUrl(),R.mipmap.img_upload);
        }else{
            // An entry with no image source is drawn as the add cell, with no delete button.
            holder.img_delete.setVisibility(View.GONE);
            holder.img_background.setImageResource(R.mipmap.img_upload);
        }
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two entries the grid holds one picture plus the trailing add cell, so the
                // delete is refused with a toast asking for at least one picture.
                if (CentreFeedbackActivity.photoListList.size() == 2) {
                    ToastUtil.i(context, "至少选择一张图片");
                } else {
                    // Removes the entry at this cell's position from MainConstant.mSelectedImage,
                    // then calls getGridView and notifies the shared adapter so the grid redraws.
                    MainConstant.mSelectedImage.remove(position);
                    CentreFeedbackActivity.getGridView();
                    CentreFeedbackActivity.productLaunchGridViewAdapter.notifyDataSetChanged();
                }
            }
        });

        holder.img_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last position is treated as the add cell, and the remaining quota is 4 -
                // position. At position 1, with one picture before it, the picker allows 3 more.
                // At position 4 or beyond, the max-four toast shows instead.
                if (position == CentreFeedbackActivity.photoListList.size() - 1) {

                    if(4 - position >0){
                        initDialog(4 - position);
                    }else {
                        ToastUtil.i(context,"最大选择4张图片");
                    }

                } else {
                    // Any other cell toggles selection. Selecting first clears every entry's flag,
                    // so at most one cell ends up selected after the click.
                    if (CentreFeedbackActivity.photoListList.get(position).isSelect()) {
                        CentreFeedbackActivity.photoListList.get(position).setSelect(false);
                    } else {
                        for (int i = 0; i < CentreFeedbackActivity.photoListList.size(); i++) {
                            CentreFeedbackActivity.photoListList.get(i).setSelect(false);
                        }
                        CentreFeedbackActivity.photoListList.get(position).setSelect(true);
                    }
                    CentreFeedbackActivity.productLaunchGridViewAdapter.notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    /**
     * Shows a bottom sheet with cancel, album and camera buttons, and size caps how many pictures
     * the album picker may return. The dialog and its sheet style are set up once. On later calls
     * the existing dialog is dismissed and then shown again with freshly built buttons.
     */
    private void initDialog(final int size) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        } else {
            alertDialog = new PromptDialog(activity);
            alertDialog.getAlertDefaultBuilder().sheetCellPad(13).round(0);
        }
        PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#22ACF5"));
        PromptButton ok5 = new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // The camera opens only when the camera permission is already granted; otherwise
                // the helper's permission prompt is shown instead.
                if (!XXPermissionsUtils.checkP(activity, AppContext.cameraPermission)) {
                    //没有权限，提示用户去打开
                    XXPermissionsUtils.showDialog(activity, MainConstant.cameraStr, AppContext.cameraPermission);
                } else {
                    //有权限，去使用
                    PictureUtils.openCamera(activity);
                }
            }
        });
        ok5.setTextColor(Color.parseColor("#22ACF5"));
        PromptButton ok6 = new PromptButton("相册", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // Same permission gate for storage access, after which the multi-picker is opened
                // with size as its limit.
                if (!XXPermissionsUtils.checkP(activity, AppContext.readWritePermission)) {
                    //没有权限，提示用户去打开
                    XXPermissionsUtils.showDialog(activity, MainConstant.readerWriter, AppContext.readWritePermission);
                } else {
                    //有权限，去使用
                    PictureUtils.chooseMultiplePic(activity, size, null);
                }
            }
        });
        ok6.setTextColor(Color.parseColor("#22ACF5"));
        // Buttons are passed in the order cancel, album, camera.
        alertDialog.showAlertSheet("", true, cancle, ok6, ok5);
    }
    /**
     * Caches the three child views on the cell so that recycled cells skip findViewById.
     */
    public class ViewHolder {
        RelativeLayout rl_background;
        ImageView img_background;
        ImageView img_delete;
    }
}
