/*
 * A welcome-screen carousel that inflates its own layout, finds a pager and a skip image once
 * inflation finishes, and shows one full-size image page per advertisement bean.
 * startHomeAdRequest is the entry point. It stores the host Activity, keeps the beans whose
 * position is "2" (or builds one placeholder bean), and passes that list to setImageDataList.
 * setImageDataList then installs the adapter and plays an entry animation. Tapping the skip image
 * or the last page starts another activity and finishes the host, so startHomeAdRequest must run
 * before either can be tapped, because both read the stored Activity.
 */
package com.cymefen.sso.common.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.login.LoginActivity;
import com.cymefen.sso.activity.login.LoginValidateActivity;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.bean.home.HomeAdvertisementBean;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.Utils;
import com.cymefen.sso.utils.evlavik.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件
 */
public class SlideShowItemWelcomeView extends FrameLayout {
    private SlideUnConflictViewPager viewPager;
    private List<HomeAdvertisementBean> imagesUrls;
    /**
     * Null means getScaleType falls back to CENTER_CROP.
     */
    private ImageView.ScaleType scaleType;
    private static final int MESSAGE_NEXT_PAGE = 0x01;
    /**
     * Holds the bean of the last page the user tapped; it is written by ImageClickListener.
     */
    private HomeAdvertisementBean lbtBean;
    /**
     * Host activity used to start the next screen and finish itself; only startHomeAdRequest sets
     * it.
     */
    private Activity context;
    private ImageView img_next;
    private String select;

    public SlideShowItemWelcomeView(Context context) {
        this(context, null);
    }

    public SlideShowItemWelcomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowItemWelcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls onFinishInflate only when this view is inflated from XML; creating it in
        // code leaves viewPager and img_next unset.
        viewPager = findViewById(R.id.viewPagers);
        img_next = findViewById(R.id.img_welcome);
        img_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip image always goes to LoginActivity, unlike the last page, which chooses
                // its target by login state.
                Intent intent = new Intent(context,LoginActivity.class );
                context.startActivity(intent);
                context.finish();
            }
        });
    }

    /**
     * Moves the pager forward one page only when there are at least two images; with one image
     * nothing moves.
     */
    private void startPlay() {
        if (imagesUrls != null) {
            if (imagesUrls.size() >= 2) {
                int currentPosition = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentPosition + 1);
            }
        }
    }


    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow_welcome, this, true);
    }

    /**
     * 设置轮播的图片资源
     *
     * @param imagesUrlsArg
     */
    public void setImageDataList(List<HomeAdvertisementBean> imagesUrlsArg) {
        this.imagesUrls = imagesUrlsArg;
        initDotViewList();
        // A null list and an empty list both clear the adapter and return here, so no listener or
        // animation is set up.
        if (imagesUrls == null || imagesUrls.size() == 0) {
            viewPager.setAdapter(null);
            return;
        }

        MyPagerAdapter adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        MyPageChangeListener changeListener = new MyPageChangeListener();
        viewPager.addOnPageChangeListener(changeListener);
        int startScroll = 0;
        viewPager.setCurrentItem(startScroll);

        // The cast needs the animation resource to have a set as its root element; the same
        // animation is then started on the pager.
        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.animation_welcome_txt);
        viewPager.setAnimation(animation);
        viewPager.startAnimation(animation);
        showSelectPos(0);
    }

    /**
     * Returns the largest multiple of the list size that is not above 10000, so that position %
     * size is 0; with 3 images, 10000 - 10000 % 3 = 10000 - 1 = 9999. The list must not be empty.
     */
    private int getStartPosition() {
        return 10000 - 10000 % imagesUrls.size();
    }


    /**
     * 初始化底部点列表
     */
    private void initDotViewList() {
        if (imagesUrls == null) {
            return;
        }
        // Each dot is a 6 dp square with a 13 dp left margin, and one dot is built per image.
        int dotViewWH = Utils.dip2px(getContext(), 6);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotViewWH, dotViewWH);

        lp.leftMargin = Utils.dip2px(getContext(), 13);

        for (int i = 0; i < imagesUrls.size(); i++) {
            View layout_dot = LayoutInflater.from(getContext()).inflate(R.layout.dot_view, null);
            final int finalI = i;
            layout_dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        int currentPosition = viewPager.getCurrentItem();
                        // Rounds the current position down to the start of its cycle, then adds
                        // the dot index; for example, position 7 with 3 images gives 7 - 1 = 6, so
                        // dot 2 selects page 8.
                        int startPosition = currentPosition - (currentPosition % imagesUrls.size());
                        viewPager.setCurrentItem(startPosition + finalI);
                    }
                }
            });
            layout_dot.setLayoutParams(lp);

        }
    }


    /**
     * Falls back to a single placeholder bean both when advList is null and when no bean has
     * position "2", so setImageDataList always receives at least one item from here.
     */
    public void startHomeAdRequest(List<HomeAdvertisementBean> advList, final Activity context) {
        this.context = context;
        List<HomeAdvertisementBean> imgLists = new ArrayList<>();
        if (advList == null) {
            HomeAdvertisementBean bean = new HomeAdvertisementBean();
            bean.setAdvertisePositon("2");
            bean.setAdvertisePic("11");
            imgLists.add(bean);
            this.setImageDataList(imgLists);
        } else {
            for (HomeAdvertisementBean bean : advList) {
                // Putting the literal on the left means a bean with a null position is skipped
                // instead of throwing.
                if ("2".equals(bean.getAdvertisePositon())) {
                    imgLists.add(bean);
                }
            }
            if (imgLists.size() > 0) {
                this.setImageDataList(imgLists);
            } else {
                HomeAdvertisementBean bean = new HomeAdvertisementBean();
                bean.setAdvertisePositon("2");
                bean.setAdvertisePic("11");
                imgLists.add(bean);
                this.setImageDataList(imgLists);
            }
        }
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            showSelectPos(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    public void showSelectPos(int pos) {
    }


    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType != null ? scaleType : ImageView.ScaleType.CENTER_CROP;
    }


    /**
     * Shows exactly one page per bean; the modulo in instantiateItem keeps the index inside the
     * list for any position.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagesUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int newPosition = position % imagesUrls.size();
            ImageView image = new ImageView(getContext());
            ImageView.ScaleType scaleType = getScaleType();
            image.setScaleType(scaleType);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            image.setLayoutParams(params);
            HomeAdvertisementBean bean = imagesUrls.get(newPosition);
            // A bean with an empty picture gets a blank ImageView, and no image load is started
            // for it.
            if (Utils.isNotEmpty(bean.getAdvertisePic())) {
                GlideUtils.showImg(image,bean.getAdvertisePic(),R.mipmap.ad);
            }
            // Only the last image reacts to taps, so the user has to reach the end of the carousel
            // to leave this way.
            if (newPosition == imagesUrls.size() - 1) {
                image.setOnClickListener(new ImageClickListener(bean));
            }

            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem returned, which isViewFromObject
            // matches by identity.
            container.removeView((View) object);
        }
    }


    /**
     * Handles a tap on the last page: it records the bean, sets the stored is_first flag to 1,
     * picks the next activity from global login state and finishes the host.
     */
    private class ImageClickListener implements OnClickListener {
        private HomeAdvertisementBean lbtBeans;

        public ImageClickListener(HomeAdvertisementBean lbtBean) {
            this.lbtBeans = lbtBean;
        }

        @Override
        public void onClick(View v) {
            lbtBean = lbtBeans;
            LogUtil.d("导航页 isFirst==="+ Hawk.get("is_first",0));
            Hawk.put("is_first",1);
            // A non-empty user id goes straight to MainActivity. Otherwise, isLogin false opens
            // LoginValidateActivity with the saved phone, and isLogin true opens LoginActivity.
            if(!TextUtils.isEmpty(MainConstant.ssouserid)){
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                context.finish();
            }else {
                if(!MainConstant.isLogin){
                    Intent intent = new Intent(context, LoginValidateActivity.class);
                    // Prefixing an empty string turns whatever Hawk returns into a String extra.
                    intent.putExtra("phone",""+ Hawk.get("login_phone", ""));
                    context.startActivity(intent);
                    context.finish();
                }else {
                    Intent intent = new Intent(context,LoginActivity.class );
                    context.startActivity(intent);
                    context.finish();
                }
            }
        }
    }
}
