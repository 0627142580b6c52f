/*
 * Lets the user move their account to another department. Tapping the department row opens
 * CentreDialogShopActivity to pick one. The chosen id and name come back through onActivityResult,
 * and the confirm button sends that id through CentrePresent. The presenter answers through the
 * BaseViewLayerInterface callbacks, keyed by request type. On success the id is copied into the
 * shared MainConstant.branchshopid and the screen closes. shopId is the state that links the
 * picker result to the request.
 */
package com.cymefen.sso.activity.centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.present.CentrePresent;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;

public class UpdateBranchShopActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    /**
     * Both stay null until the picker returns with result code 33; shopId is the value that gets
     * submitted.
     */
    private String shopId, shopName;
    private CentrePresent centrePresent;
    private TextView tv_shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_update_shop);
        if (centrePresent == null) {
            centrePresent = new CentrePresent(this);
        }
        initUI();
    }

    public void initUI() {
        ((TextView) findViewById(R.id.text_top_name)).setText("换部门");
        ((RelativeLayout) findViewById(R.id.rl_top_back)).setOnClickListener(this);
        tv_shopName = (TextView) findViewById(R.id.text_register_role_shop);
        ((RelativeLayout) findViewById(R.id.ll_register_company)).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_register_button)).setOnClickListener(this);
    }

    public void sure() {
        // Blocks the request until a department has been picked, so a fresh screen with no
        // selection only shows a prompt.
        if (StringUtils.isEmpty(shopId)) {
            ToastUtil.i(this, "请选择所属部门");
            return;
        }
        centrePresent.updateCentreShopRequest(this, shopId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.ll_register_company:
                Intent intent = new Intent(mContext, CentreDialogShopActivity.class);
                // The picker receives the shared MainConstant.distrid, and request code 3 is the
                // one onActivityResult matches on.
                intent.putExtra("distrid", MainConstant.distrid);
                startActivityForResult(intent, 3);
                break;
            case R.id.text_register_button:
                sure();
                break;
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type) {
        // 50002: department change request
        if (type == 50002) {
            ToastUtil.i(this, "换部门成功");
            // The global branch id changes only after the server accepts the change, so a failed
            // request leaves the old value in place.
            MainConstant.branchshopid = shopId;
            finish();
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int select) {

    }

    @Override
    public void callFailedViewLogic(String o, int type) {
        if (type == 50002) {
            ToastUtil.i(this, "换部门失败：" + o);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                // Any other result code keeps the earlier selection and label unchanged.
                if (resultCode == 33) {
                    shopName = data.getStringExtra("branchshopName");
                    shopId = data.getStringExtra("branchshopid");
                    tv_shopName.setText(shopName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
