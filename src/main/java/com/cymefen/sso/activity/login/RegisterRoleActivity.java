/*
 * Second registration step: it takes the phone, password and name passed in the launching intent
 * and asks the presenter for the role list. It lays the roles out as wrapping rows of toggle chips
 * and collects the organisation, franchisee and department picked in AreaRoleActivity. Presenter
 * replies come back through callSuccessViewLogic and callFailedViewLogic, keyed by type code:
 * 20007 for the role list and 20008 for registration. Chips record their role ids in mSelectIDs,
 * which sure() joins after checking the organisation fields before it sends the register request.
 * After a failed registration the Handler keeps the confirm button disabled for 7000 ms.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.bean.login.FrontRoleModel;
import com.cymefen.sso.bean.login.RegisterModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.UserInfoPresent;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterRoleActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
    private TextView tv_sure;
    private ImageView imageView_area;
    private ImageView imageView_distrid;
    private TextView tv_area, tv_distrid;
    private ViewGroup allRole;
    /**
     * Replaced as a whole by the 20007 reply; showRoleList walks it in order, so chip index i
     * matches index i of mSelectIDs.
     */
    private List<FrontRoleBean> frontRoleBeanList = new ArrayList<FrontRoleBean>();
    private String phone; //手机号
    private String password;//密码
    private String identify;//验证码
    private String name;//姓名
    /**
     * This field and the ones below it are filled by onActivityResult; sure() refuses to register
     * while address, distrid or shopId is empty.
     */
    private String address;//省市区
    private String distrid;//加盟商id
    private String distrName;//加盟商名称
    private String shopId, shopName;//部门编号,名字
    private String role;//角色编号
    private String areaId;
    /**
     * Right margin in pixels after each chip; it is also subtracted from the remaining row width
     * after each chip is placed.
     */
    final int itemMargins = 30;   // 设置横向item的margin
    /**
     * Top margin in pixels, applied to every row after the first.
     */
    final int lineMargins = 10;   // 设置纵向item的margin
    private String area;
    private String provinceId, cityId;
    /**
     * One slot per chip: an empty entry means unselected, otherwise it holds that chip's role id;
     * sure() joins the non-empty entries.
     */
    private String[] mSelectIDs;
    private UserInfoPresent userInfoPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_role);
        // Extras from the previous step; phone, password and name go into the register request,
        // and phone and password are saved once it succeeds.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        identify = getIntent().getStringExtra("identify");
        name = getIntent().getStringExtra("name");
        // The presenter must exist before showDate, because the role request goes out straight
        // away.
        if (userInfoPresent == null) {
            userInfoPresent = new UserInfoPresent(this);
        }
        initUI();
        // The chip rows are built only when the 20007 reply arrives, not here.
        showDate();//显示加载角色
    }

    public void initUI() {
        TextView tv_top_name = (TextView) findViewById(R.id.text_top_name);
        tv_top_name.setText("注册");
        findViewById(R.id.rl_top_back).setOnClickListener(this);
        findViewById(R.id.ll_register_company).setOnClickListener(this);
        tv_sure = (TextView) findViewById(R.id.text_register_button);
        tv_sure.setOnClickListener(this);
        tv_area = (TextView) findViewById(R.id.text_register_role_area);
        allRole = (ViewGroup) findViewById(R.id.ll_register_role_list);
        imageView_area = (ImageView) findViewById(R.id.img_register_role_area);
    }

    public void showDate() {
        userInfoPresent.sendFrontRoleRequest(this);
    }

    /**
     * Lays the role chips out in horizontal LinearLayouts inside allRole, filling each row left to
     * right and opening a new row when the next chip no longer fits in the width that is left.
     */
    public void showRoleList() {
        //获取手机的宽度
        int paddingLeft = allRole.getPaddingLeft();
        int paddingRight = allRole.getPaddingRight();
        int scrrenWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Usable row width is the display width minus allRole's horizontal padding, e.g. 1080 - 0
        // - 0 = 1080.
        scrrenWidth = dm.widthPixels - paddingLeft - paddingRight;
        int remainSpaceWidth = scrrenWidth;

        LayoutInflater inflaterInflater = getLayoutInflater();
        // A chip that is never added, inflated only to read the text size and compound padding, so
        // the measurements match the real chips built by addItemView.
        TextView itemTextView = (TextView) inflaterInflater.inflate(R.layout.sku_text, null);
        Paint paint = new Paint();

        int itemPadding = itemTextView.getCompoundPaddingLeft() + itemTextView.getCompoundPaddingRight();
        // Adds 20 px on top of the chip's compound padding to each measured width.
        itemPadding += 20;
        LinearLayout.LayoutParams itemLl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLl.setMargins(0, 0, itemMargins, 0);

        float itemWidth = 0;
        paint.setTextSize(itemTextView.getTextSize());

        // The first row uses lineParams, which has no top margin; later rows use lineParams1.
        LinearLayout lineViewGroup = new LinearLayout(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineViewGroup.setLayoutParams(lineParams);
        lineViewGroup.setOrientation(LinearLayout.HORIZONTAL); // 横向
        allRole.addView(lineViewGroup);

        LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams1.setMargins(0, lineMargins, 0, 0);

        Log.d("roleCount", "角色数量:" + frontRoleBeanList.size());
        for (int i = 0; i < frontRoleBeanList.size(); i++) {
            mSelectIDs = new String[frontRoleBeanList.size()];
            mSelectIDs[i] = ""; //选择的具体设置

            String storageString = frontRoleBeanList.get(i).getFrontrolename();
            Log.d("roleCount", "空间名称:" + storageString);
            itemWidth = paint.measureText(storageString); //获取item宽度
            itemWidth = itemPadding + itemWidth;
            Log.d("roleCount", "单个空间宽度:" + itemWidth);
            // Example: with 1080 px left and itemWidth 140 (100 text + 40 padding), the chip joins
            // the current row; a chip is moved to a new row only when the remaining width is less
            // than or equal to its width.
            if (remainSpaceWidth > itemWidth) {
                Log.d("roleCount", "老行");
                addItemView(inflaterInflater, lineViewGroup, itemLl, storageString, i, frontRoleBeanList.get(i).getFrontroleid());
            } else {
                Log.d("roleCount", "新航");
                // Before the row is closed, its last chip gets fresh layout params without the 30
                // px right margin.
                resetTextViewMarginsRight(lineViewGroup);
                lineViewGroup = new LinearLayout(this);
                lineViewGroup.setLayoutParams(lineParams1);
                lineViewGroup.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(inflaterInflater, lineViewGroup, itemLl, storageString, i, frontRoleBeanList.get(i).getFrontroleid());
                allRole.addView(lineViewGroup);
                // The new row starts with the full width; the chip just added is subtracted on the
                // next step.
                remainSpaceWidth = scrrenWidth;

            }
            // Rounds the float width to the nearest pixel and also takes off the chip margin, e.g.
            // (int)(1080 - 140 + 0.5) - 30 = 910.
            remainSpaceWidth = (int) (remainSpaceWidth - itemWidth + 0.5f) - itemMargins;
            Log.d("roleCount", "剩余空间宽度:" + remainSpaceWidth);

        }

    }

    /**
     * Swaps the last child's layout params for new WRAP_CONTENT × MATCH_PARENT params, which drops
     * the right margin it had from itemLl.
     */
    private void resetTextViewMarginsRight(ViewGroup group) {
        int lastIndex = group.getChildCount() - 1;
        TextView view = (TextView) group.getChildAt(lastIndex);
        ViewGroup.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp0);
    }

    /**
     * Inflates one chip in the unselected style and adds it to the row with the shared margin
     * params; its click listener toggles slot i of mSelectIDs between fridId and empty.
     */
    private void addItemView(LayoutInflater inflater, ViewGroup group, LinearLayout.LayoutParams lp, String name, final int i, final String fridId) {
        final TextView itemTextView = (TextView) inflater.inflate(R.layout.sku_text, null);
        itemTextView.setBackgroundResource(R.drawable.role_unselect);
        itemTextView.setTextColor(getResources().getColor(R.color.black_3));
        itemTextView.setText(name);
        group.addView(itemTextView, lp);
        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty slot means unselected, so the click selects the chip; otherwise it
                // clears the slot and restores the unselected colours.
                if (StringUtils.isEmpty(mSelectIDs[i])) {

                    mSelectIDs[i] = fridId; //选中Position
                    itemTextView.setBackgroundResource(R.drawable.role_select);
                    itemTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mSelectIDs[i] = ""; //未选中Position
                    itemTextView.setBackgroundResource(R.drawable.role_unselect);
                    itemTextView.setTextColor(getResources().getColor(R.color.black_3));
                }

            }
        });
    }

    /**
     * Checks organisation, franchisee, department and at least one role, in that order, toasting
     * the first one missing; the result of the request comes back as type 20008.
     */
    public void sure() {
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showText(this, "请选择所属机构");
            return;
        }
        if (StringUtils.isEmpty(distrid)) {
            ToastUtil.showText(this, "请选择所属加盟商");
            return;
        }

        if (StringUtils.isEmpty(shopId)) {
            ToastUtil.showText(this, "请选择所属部门");
            return;
        }

        // Joins the selected ids with commas, skipping empty slots, e.g. ["", "7", "9"] gives
        // "7,9".
        role = "";
        if (mSelectIDs != null) {
            for (int i = 0; i < mSelectIDs.length; i++) {
                if (!StringUtils.isEmpty(mSelectIDs[i])) {
                    if (!StringUtils.isEmpty(role)) {
                        role = role + ",";
                    }
                    role = role + mSelectIDs[i];
                }

            }
        }
        if (StringUtils.isEmpty(role)) {
            ToastUtil.showText(this, "请选择所属角色");
            return;
        }
        // Sends an empty string as the last argument; the reply is handled by callSuccessViewLogic
        // or callFailedViewLogic with type 20008.
        userInfoPresent.sendRegisterRequest(this,phone, password, name, distrid, shopId, role,"");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.text_register_button:
                sure();
                break;
            case R.id.ll_register_company://点击选择所属机构
                // Request code 1; onActivityResult accepts the reply only together with result
                // code 11.
                Intent intent1 = new Intent(mContext, AreaRoleActivity.class);
                startActivityForResult(intent1, 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fills in area, franchisee and department, then shows them as one label and hides the
        // area arrow icon.
        if (requestCode == 1 && resultCode == 11) {
            address = data.getStringExtra("address");
            areaId = data.getStringExtra("areaId");
            distrid = data.getStringExtra("distrCode");
            distrName = data.getStringExtra("distrName");
            shopId = data.getStringExtra("shopCode");
            shopName = data.getStringExtra("shopName");
            tv_area.setText(address + " " + distrName + " " + shopName + " ");//机构
            imageView_area.setVisibility(View.GONE);
        } else if (requestCode == 2 && resultCode == 22) {
            distrid = data.getStringExtra("distrCode");
            distrName = data.getStringExtra("distrName");
            shopId = data.getStringExtra("shopCode");
            shopName = data.getStringExtra("shopName");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callSuccessViewLogic(Object object, int type) {

        // 20007 carries the role list; an empty or missing list is reported as a failure and no
        // chips are built.
        if (type == 20007) {
            FrontRoleModel model = (FrontRoleModel) object;
            if (model != null && model.getData() != null && model.getData().size() > 0) {
                frontRoleBeanList = model.getData();
                showRoleList();
            } else {
                ToastUtil.showText(mContext, "角色获取失败");
            }
        } else if (type == 20008) {
            RegisterModel model = (RegisterModel) object;
            Hawk.put("login_phone", phone);
            Hawk.put("login_password", password);
            Intent intent = new Intent(mContext, RegisterSuccessActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("name", name);
            intent.putExtra("title", model.getMessage());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void callSuccessViewLogic(Object object, int type, int choose) {

    }

    @Override
    public void callFailedViewLogic(String errorLog, int type) {
        if (type == 20007) {
            ToastUtil.showText(mContext, "角色获取失败");
        }else if( type == 20008){
            // The toast is only created here; Handler message 0 shows it and message 1 cancels it.
            toast = Toast.makeText(this, ""+errorLog, Toast.LENGTH_LONG);
            showMyToast(7000);
        }
    }

    Toast toast;

    /**
     * Disables the confirm button, shows the toast at once, and posts the re-enable message cnt
     * milliseconds later (7000 from the registration failure).
     */
    public void showMyToast(int cnt) {
        tv_sure.setClickable(false);
        tv_sure.setFocusable(false);
        handler.sendEmptyMessage(0);

        handler.sendEmptyMessageDelayed(1, cnt);
    }

    /**
     * Created in a field initialiser, so it is bound to the thread that builds the activity and
     * runs handleMessage there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (null != toast) {
                    toast.show();
                }
            } else if (msg.what == 1) {
                if (null != tv_sure) {
                    toast.cancel();
                    tv_sure.setClickable(true);
                    tv_sure.setFocusable(true);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes pending messages so the delayed message 1 cannot touch the views after destroy,
        // then cancels any toast still on screen.
        handler.removeCallbacksAndMessages(null);
        if (null != toast) {
            toast.cancel();
        }
        super.onDestroy();
    }
}
