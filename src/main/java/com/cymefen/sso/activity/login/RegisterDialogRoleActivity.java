/*
 * Dialog-style screen that hosts a distributor and shop picker loaded for the area id it receives
 * in its intent. Confirming in the picker returns the chosen distributor and shop codes and names
 * with result code 22 and closes the screen, while tapping the back control or the empty area
 * closes it with no result data.
 */
package com.cymefen.sso.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.widget.addressPicker.DistrShopPickerView;

public class RegisterDialogRoleActivity extends IBaseActivity implements View.OnClickListener{

    private String areaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_dialog_role);
        areaid = getIntent().getStringExtra("areaid");
        initUI();
    }

    public void initUI() {
        ((RelativeLayout) findViewById(R.id.rl_area_dialog_back)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_empty_back)).setOnClickListener(this);

        DistrShopPickerView apvAddress = (DistrShopPickerView) findViewById(R.id.apvAddress);
        // The picker is loaded with the area id before the confirm listener is attached; areaid is
        // null if the caller passed none.
        apvAddress.sendData(areaid);
        apvAddress.setOnAddressPickerSure(new DistrShopPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String distrCode, String distrName ,String code, String name) {
                Intent data = new Intent();
                data.putExtra("distrCode",distrCode);
                data.putExtra("distrName",distrName);
                data.putExtra("shopCode",code);
                data.putExtra("shopName",name);
                // Result code 22 together with these four extras is the only data this screen
                // sends back to its caller.
                setResult(22,data);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_empty_back://空白处销毁
                finish();
                break;
            case R.id.rl_area_dialog_back://返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
