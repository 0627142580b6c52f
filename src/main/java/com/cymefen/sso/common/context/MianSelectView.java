/*
 * Resolves and restyles the views of a five-tab bottom bar in an activity. The constructor stores
 * the activity in a static field; getRelative, getImages and getTextView map a tab position to a
 * container, icon or label through findViewById, and showSelectTab and showTabBar paint a given
 * icon and label with the selected or unselected bitmap and color. Callers must construct an
 * instance before using any method, including the static getTextView, because every lookup goes
 * through that stored activity.
 */
package com.cymefen.sso.common.context;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.utils.ImgHelperUtils;

/**
 * （主页底部选取控件工具类，根据用户在主页底部选取不同櫕目显示不同的选取样式）
 */

public class MianSelectView {

    /**
     * Static, so it is shared by every instance and by getTextView; each new MianSelectView
     * replaces the activity that all of them use.
     */
    private static Activity activity;

    public MianSelectView(Activity activity) {
        this.activity = activity;
    }

    /**
     * 根据用户所点击的
     * 底部切换栏的位置
     * 确定用户所点击的
     * 图片布局
     *
     * @param position 底部切换栏tab编号
     * @return 对应位置tab的RelativeLayout
     */
    public RelativeLayout getRelative(int position) {
        RelativeLayout relativeLayout;

        // Positions map to view ids out of numeric order: 0→one, 1→two, 2→five, 3→three, 4→four;
        // for example getRelative(2) returns rl_main_bottom_five. Any other position returns null,
        // so callers must check the result before using it.
        switch (position) {
            case 0:
                relativeLayout = (RelativeLayout) activity.findViewById(R.id.rl_main_bottom_one);
                break;
            case 1:
                relativeLayout = (RelativeLayout) activity.findViewById(R.id.rl_main_bottom_two);
                break;
            case 2:
                relativeLayout = (RelativeLayout) activity.findViewById(R.id.rl_main_bottom_five);
                break;
            case 3:
                relativeLayout = (RelativeLayout) activity.findViewById(R.id.rl_main_bottom_three);
                break;
            case 4:
                relativeLayout = (RelativeLayout) activity.findViewById(R.id.rl_main_bottom_four);
                break;
            default:
                relativeLayout = null;
                break;
        }

        return relativeLayout;
    }

    /**
     * 根据用户所点击的底部切换栏的位置
     * 确定用户所点击的图片布局
     *
     * @param position 底部切换栏tab编号
     * @return 对应位置tab的ImageView
     */
    public ImageView getImages(int position) {
        ImageView imageView;

        // Same position-to-id mapping as getRelative, using the img_main_bottom ids; out-of-range
        // positions return null.
        switch (position) {
            case 0:
                imageView = (ImageView) activity.findViewById(R.id.img_main_bottom_one);
                break;
            case 1:
                imageView = (ImageView) activity.findViewById(R.id.img_main_bottom_two);
                break;
            case 2:
                imageView = (ImageView) activity.findViewById(R.id.img_main_bottom_five);
                break;
            case 3:
                imageView = (ImageView) activity.findViewById(R.id.img_main_bottom_three);
                break;
            case 4:
                imageView = (ImageView) activity.findViewById(R.id.img_main_bottom_four);
                break;
            default:
                imageView = null;
                break;
        }

        return imageView;
    }

    /**
     * 根据用户所点击的底部切换栏的位置
     * 确定用户所点击的文字布
     *
     * @param position 底部切换栏tab编号
     * @return 对应位置tab的textView
     */

    public static TextView getTextView(int position) {
        TextView textView;

        // Static but depends on the activity stored by the constructor; before any instance exists
        // this lookup throws NullPointerException. Uses the same mapping with the text_main_bottom
        // ids.
        switch (position) {
            case 0:
                textView = (TextView) activity.findViewById(R.id.text_main_bottom_one);
                break;
            case 1:
                textView = (TextView) activity.findViewById(R.id.text_main_bottom_two);
                break;
            case 2:
                textView = (TextView) activity.findViewById(R.id.text_main_bottom_five);
                break;
            case 3:
                textView = (TextView) activity.findViewById(R.id.text_main_bottom_three);
                break;
            case 4:
                textView = (TextView) activity.findViewById(R.id.text_main_bottom_four);
                break;
            default:
                textView = null;
                break;
        }

        return textView;
    }


    /**
     * The switch value last chooses which selected-state icon is loaded, while select indexes the
     * arrays that receive it; for example select 1 with last 1 sets mImgs[1] to icon_home_select_2
     * and mTexts[1] to the select_main_bottom color. A last outside 0..4 changes nothing, and
     * select must be a valid index into both arrays.
     */
    public void showSelectTab(int select, int last, Context context, TextView[] mTexts, ImageView[] mImgs) {
        switch (last) {
            case 0:
                // Bitmaps are decoded through ImgHelperUtils with the passed context, while colors
                // come from the stored activity's resources.
                mImgs[select].setImageBitmap(ImgHelperUtils.readBitMap(context,
                        R.mipmap.home));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.select_main_bottom));
                break;
            case 1:
                mImgs[select]
                        .setImageBitmap(ImgHelperUtils.readBitMap(context,
                                R.mipmap.icon_home_select_2));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.select_main_bottom));
                break;
            case 2:
                mImgs[select].setImageBitmap(ImgHelperUtils.readBitMap(context,
                        R.mipmap.icon_home_select_3));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.select_main_bottom));
                break;
            case 3:
                mImgs[select].setImageBitmap(ImgHelperUtils.readBitMap(context,
                        R.mipmap.cliform));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.select_main_bottom));
                break;
            case 4:
                mImgs[select]
                        .setImageBitmap(ImgHelperUtils.readBitMap(context,
                                R.mipmap.climy));
                mTexts[select]
                        .setTextColor(activity.getResources().getColor(R.color.select_main_bottom));
                break;
        }
    }

    /**
     * Mirror of showSelectTab with unselected icons and the unselect_main_bottom color; each
     * case's icon pairs with the selected one, e.g. case 0 uses clihome where showSelectTab uses
     * home, and case 3 uses form against cliform.
     */
    public void showTabBar(int select,int last,Context context, TextView[] mTexts, ImageView[] mImgs) {
        switch (last) {
            case 0:
                mImgs[select].setImageBitmap(ImgHelperUtils.readBitMap(context,
                        R.mipmap.clihome));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.unselect_main_bottom));
                break;
            case 1:
                mImgs[select]
                        .setImageBitmap(ImgHelperUtils.readBitMap(context,
                                R.mipmap.icon_home_2));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.unselect_main_bottom));
                break;
            case 2:
                mImgs[select].setImageBitmap(ImgHelperUtils.readBitMap(context,
                        R.mipmap.icon_home_3));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.unselect_main_bottom));
                break;
            case 3:
                mImgs[select].setImageBitmap(ImgHelperUtils.readBitMap(context,
                        R.mipmap.form));
                mTexts[select].setTextColor(activity.getResources().getColor(R.color.unselect_main_bottom));
                break;
            case 4:
                mImgs[select]
                        .setImageBitmap(ImgHelperUtils.readBitMap(context,
                                R.mipmap.my));
                mTexts[select]
                        .setTextColor(activity.getResources().getColor(R.color.unselect_main_bottom));
                break;
        }
    }
}
