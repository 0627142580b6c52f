/*
 * Shows a rotating banner of notices. Each addNotice variant clears the flipper and inflates one
 * row per item. It tags the row's title TextView with the item's index, and a tap reports that
 * index to the registered OnNoticeClickListener. The customer variant highlights each name inside
 * template text, the no-argument variant shows one placeholder row, and the NoticeBean variant
 * shows titles with an unread marker. Flip interval, padding and animations come only from init.
 */
package com.cymefen.sso.common.widget.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.GrabDetailsBean;
import com.cymefen.sso.bean.home.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeView extends ViewFlipper implements View.OnClickListener {

    /**
     * Assigned only in init; dp2px reads it, so dp2px works only after init has run.
     */
    private Context mContext;
    /**
     * Last list passed to the NoticeBean variant; tapped indexes refer to positions in it.
     */
    private List<NoticeBean> mNoticeTop;
    /**
     * Last customer list rendered, or the one-item placeholder list; click indexes match its
     * positions.
     */
    private List<GrabDetailsBean> mNotices;
    private OnNoticeClickListener mOnNoticeClickListener;

    /**
     * Does not call init, so no interval, padding or animations are set and mContext stays null.
     */
    public NoticeView(Context context) {
        super(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // 3000 ms between flips.
        setFlipInterval(3 * 1000);
        // 5 dp on every side, converted to pixels for the current display density.
        setPadding(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notify_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notify_out));
    }

    public void addNotice(List<GrabDetailsBean> notices, String noticeStr) {
        removeAllViews();
        // noticeStr is a template in which the literal text "custName" marks where the customer
        // name goes; a null or empty template falls back to the built-in one.
        String s = TextUtils.isEmpty(noticeStr) ? "您好，您有客户custName还未提供服务，请尽快服务" : noticeStr;
        // For "Dear custName, please serve" this gives ["Dear ", ", please serve"]; only split[0]
        // and split[1] are used, so text after a second marker is dropped.
        String[] split = s.split("custName");
        // A template without the marker, or one ending in it (Java drops the trailing empty part),
        // yields one element; the built-in prefix and suffix are used instead.
        if(split.length<2){
            split = new String[]{"您好，您有客户", "还未提供服务，请尽快服务"};
        }
        mNotices = notices;
        // notices must not be null; an empty list leaves the flipper with no children.
        for (int i = 0; i < notices.size(); i++) {
            String title = notices.get(i).getCustName();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_portal_notice_text, null);
            TextView textTitle = (TextView) view.findViewById(R.id.itemTvTitle);
            textTitle.setTextColor(getResources().getColor(R.color.color_main));
            // Builds prefix, name in the customer colour, then suffix as one styled text.
            SpanUtil.create()
                    .addSection(""+split[0])//您好
                    .addForeColorSection(""+notices.get(i).getCustName(),getResources().getColor(R.color.color_customer_org))//客户名字
                    .addSection(""+split[1])//还未提供服务，请尽快服务
                    .showIn(textTitle);

            // The index stored here is read back by onClick to report which row was tapped.
            textTitle.setTag(i);
            textTitle.setOnClickListener(this);
            addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addNotice() {
        removeAllViews();

        // Replaces mNotices with a single entry, so a tap on the placeholder reports index 0.
        mNotices = new ArrayList<>();
        GrabDetailsBean bean=new GrabDetailsBean();
        bean.setCustName("暂时没有客户需要提供服务");
        mNotices.add(bean);
        for (int i = 0; i < mNotices.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_portal_notice_text, null);
            TextView textTitle = (TextView) view.findViewById(R.id.itemTvTitle);
            textTitle.setText( "暂时没有客户需要提供服务" );
            textTitle.setTextColor(getResources().getColor(R.color.color_main));
            textTitle.setTag(i);
            textTitle.setOnClickListener(NoticeView.this);
            addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addNotice(List<NoticeBean> notices) {
        removeAllViews();
        mNoticeTop = new ArrayList<>();
        mNoticeTop = notices;
        for (int i = 0; i < notices.size(); i++) {
            String title = notices.get(i).getTitle();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_portal_notice, null);
            TextView textTitle = (TextView) view.findViewById(R.id.itemTvTitle);
            TextView textRead = (TextView) view.findViewById(R.id.item_icon);
            // Only the string "0" shows the unread marker; any other value, including null, hides
            // it.
            if ("0".equals(notices.get(i).getIfRead())){
                textRead.setVisibility(VISIBLE);
            } else {
                textRead.setVisibility(GONE);
            }
            // Concatenation turns a null title into the text "null".
            textTitle.setText("" + title);
            textTitle.setTag(i);
            // Behaves the same as onClick: reports the tagged index when a listener is set.
            textTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    if (mOnNoticeClickListener != null) {
                        mOnNoticeClickListener.onNotieClick(i);
                    }
                }
            });
            addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set when the row was built; with no listener the tap is ignored.
        int i = (int) v.getTag();
        if (mOnNoticeClickListener != null) {
            mOnNoticeClickListener.onNotieClick(i);
        }

    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        mOnNoticeClickListener = onNoticeClickListener;
    }

    /**
     * Truncates toward zero: 5 dp at density 1.5 is 7.5 px, returned as 7.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * postion is the row's index in whichever list was rendered last.
     */
    public interface OnNoticeClickListener {
        void onNotieClick(int postion);
    }

}
