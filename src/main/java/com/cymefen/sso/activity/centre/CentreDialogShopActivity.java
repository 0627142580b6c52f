/*
 * Shows a shop picker seeded with the "distrid" extra. When the user confirms, it returns the
 * chosen shop's code and name to the caller under result code 33 and closes. Tapping the back or
 * empty area closes without setting a result.
 */
package com.cymefen.sso.activity.centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.widget.addressPicker.ShopPickerView;

public class CentreDialogShopActivity extends IBaseActivity implements View.OnClickListener {
    /**
     * District id from the launching intent; null if the extra is absent, and still forwarded to
     * the picker.
     */
    private String distrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_dialog_shop);

        distrid = getIntent().getStringExtra("distrid");
        initUI();
    }

    public void initUI() {
        findViewById(R.id.rl_area_dialog_back).setOnClickListener(this);
        findViewById(R.id.ll_empty_back).setOnClickListener(this);

        ShopPickerView apvAddress = findViewById(R.id.apvAddress);
        apvAddress.sendData(distrid);
        apvAddress.setOnAddressPickerSure(new ShopPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String shopCode, String shopName) {
                Intent intent = new Intent();
                intent.putExtra("branchshopid", shopCode);
                intent.putExtra("branchshopName", shopName);
                // Result code 33 rather than RESULT_OK, so callers must check for 33 to read
                // "branchshopid" and "branchshopName".
                setResult(33, intent);
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control and the empty area both dismiss without a result, so the caller
            // receives its cancelled default.
            case R.id.rl_area_dialog_back:
            case R.id.ll_empty_back:
                finish();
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
