/*
 * Builds editable list rows for quick-save items. Each row shows a product name, a booked amount
 * with its uppercase Chinese form, and a switch that reveals a sign date and a contract amount.
 * getView inflates a fresh row, fills it from the item, then attaches listeners that write edits
 * straight back into the item at that position. Toggling the switch or deleting a row calls
 * notifyDataSetChanged, so every row is rebuilt from the updated list.
 */
package com.cymefen.sso.activity.quick;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evlavik.common.DateUtil;
import com.obnovia.retrofit.MoneyUtil;
import com.cymefen.sso.R;
import com.cymefen.sso.model.QuickSaveRequestObject_biaozhun;

import java.util.ArrayList;
import java.util.List;

public class QuickReportFinalAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setList is called; after setList this is the caller's
     * own list object, so edits and deletions change that list.
     */
    private List<QuickSaveRequestObject_biaozhun.QuickSaveItem> list;
    private Context context;


    public QuickReportFinalAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<QuickSaveRequestObject_biaozhun.QuickSaveItem> productCrmList) {
        this.list = productCrmList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids shift when a row is deleted.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so listeners added
        // below never pile up on a reused row.
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_quick_report_final_biaozhun, viewGroup, false);
        TextView titleStr = (TextView) convertView.findViewById(R.id.titleStr);
        ImageView deleteItem = (ImageView) convertView.findViewById(R.id.deleteItem);
        RelativeLayout bigJinELay = (RelativeLayout) convertView.findViewById(R.id.bigJinELay);
        TextView bigJinE = (TextView) convertView.findViewById(R.id.bigJinE);
        EditText aqr_money_et = (EditText) convertView.findViewById(R.id.aqr_money_et);
        Switch btnSwitch = (Switch) convertView.findViewById(R.id.btnSwitch);
        LinearLayout qiangdanLay = (LinearLayout) convertView.findViewById(R.id.qiangdanLay);
        TextView qiangdanDate = (TextView) convertView.findViewById(R.id.qiangdanDate);
        EditText hetong_jine_et = (EditText) convertView.findViewById(R.id.hetong_jine_et);


        QuickSaveRequestObject_biaozhun.QuickSaveItem quickSaveItem = list.get(i);

        titleStr.setText(quickSaveItem.getProductName());
        // Fields are filled before their listeners are attached, so these initial values do not
        // trigger the write-back code further down.
        aqr_money_et.setText(quickSaveItem.getBookmoney());

        // An empty sign date means the switch is off and the sign section is hidden. Otherwise the
        // date is shown, and the contract amount and uppercase amount are filled only when a
        // booked amount is present.
        if (TextUtils.isEmpty(quickSaveItem.getQianDanDate())) {
            btnSwitch.setChecked(false);
            qiangdanLay.setVisibility(View.GONE);
            qiangdanDate.setText("");
            hetong_jine_et.setText("");
        } else {
            btnSwitch.setChecked(true);
            qiangdanLay.setVisibility(View.VISIBLE);
            qiangdanDate.setText(quickSaveItem.getQianDanDate());
            if (!TextUtils.isEmpty(quickSaveItem.getBookmoney())) {
                hetong_jine_et.setText(quickSaveItem.getContractMoney());
                bigJinE.setText("" + MoneyUtil.toChinese(quickSaveItem.getBookmoney()));
            }
        }

        //签单日期开关
        btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on stamps the current date-time into both the view and the
                // item and sets the show flag to "1"; turning it off clears the date and sets "0".
                if (b) {
                    qiangdanLay.setVisibility(View.VISIBLE);
                    list.get(i).setShowBillSign("1");
                    qiangdanDate.setText("" + DateUtil.getCurrDateTime());
                    list.get(i).setQianDanDate("" + DateUtil.getCurrDateTime());
                } else {
                    qiangdanLay.setVisibility(View.GONE);
                    list.get(i).setShowBillSign("0");
                    qiangdanDate.setText("");
                    list.get(i).setQianDanDate("");
                }
                // The refresh rebuilds every row, and getView then derives the switch state from
                // whether the stored date is empty.
                notifyDataSetChanged();
            }
        });

        //删除
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position captured when this row was built; the refresh right after the
                // removal rebuilds the rows, so later deletes capture the new positions.
                list.remove(i);
                notifyDataSetChanged();
            }
        });

        //金额输入限制
        InputFilter[] filters = {new CashierInputFilter()};

        aqr_money_et.setFilters(filters);

        hetong_jine_et.setFilters(filters);

        // Inside afterTextChanged, i is the captured row position; the int parameters named i in
        // the other two callbacks shadow it only inside those callbacks.
        aqr_money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field only resets the uppercase label; the item keeps its last booked
                // amount.
                if (TextUtils.isEmpty(editable.toString()))
                    bigJinE.setText("零元整");
                else {
                    bigJinE.setText("" + MoneyUtil.toChinese(editable.toString()));
                    list.get(i).setBookmoney(editable.toString());
                    // Stores the text minus its final character, with the cut based on the trimmed
                    // length: "120.5" gives "120." and "8" gives "".
                    list.get(i).setChinesewrite("" + editable.toString().substring(0, editable.toString().trim().length() - 1));
                }
            }
        });

        hetong_jine_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty contract field is stored as an empty string.
                if(TextUtils.isEmpty(editable.toString()))
                    list.get(i).setContractMoney("");
                else{
                    list.get(i).setContractMoney(editable.toString());
                }
            }
        });


        return convertView;
    }

    class ViewHolder {

        TextView titleStr;
        ImageView deleteItem;
        RelativeLayout bigJinELay;
        TextView bigJinE;
        EditText aqr_money_et;
        Switch btnSwitch;
        LinearLayout qiangdanLay;
        TextView qiangdanDate;
        EditText hetong_jine_et;

        public ViewHolder(View convertView) {
            this.titleStr = (TextView) convertView.findViewById(R.id.titleStr);
            this.deleteItem = (ImageView) convertView.findViewById(R.id.deleteItem);
            this.bigJinELay = (RelativeLayout) convertView.findViewById(R.id.bigJinELay);
            this.bigJinE = (TextView) convertView.findViewById(R.id.bigJinE);
            this.aqr_money_et = (EditText) convertView.findViewById(R.id.aqr_money_et);
            this.btnSwitch = (Switch) convertView.findViewById(R.id.btnSwitch);
            this.qiangdanLay = (LinearLayout) convertView.findViewById(R.id.qiangdanLay);
            this.qiangdanDate = (TextView) convertView.findViewById(R.id.qiangdanDate);
            this.hetong_jine_et = (EditText) convertView.findViewById(R.id.hetong_jine_et);
        }
    }
}
