/*
 * Robolectric tests of the quick order report: an entry form (QuickReportActivity, or
 * QuickReportActivity_biaozhun when the server's crmBasicInfo has showBillSign 1) leads to a final
 * screen where amounts are typed and the report is sent to the driver's server, which keeps saved
 * reports under "reports" and customers under "customers". Small helpers build the steps: type
 * sets a field, pickFirst confirms a bottom wheel at its first entry, tag taps a child of a
 * product flow, fillFromLookup and newCustomer fill the customer part, and submit sends from the
 * final screen and answers the electronic-bill dialog. Tests seed or change server data before
 * opening a screen, then check toasts, the screen and what the server stored.
 */
package com.cymefen.sso.activity.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymefen.sso.AppDriver;
import com.cymefen.sso.R;
import com.cymefen.sso.common.constant.MainConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick order report: customer lookup by phone, the form's checks, and the save on the server. */
@RunWith(RobolectricTestRunner.class)
public class QuickReportTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The session lives in static fields that outlast a test, so each test sets it again.
        MainConstant.isLogin = true;
        MainConstant.ssouserid = "u1001";
        MainConstant.ssouserLogin = "13800000001";
        MainConstant.ssouserName = "张三";
        MainConstant.orgcode = "B001";
        MainConstant.orgType = "1";
        MainConstant.branchshopid = "s1";
        MainConstant.distrid = "d1";
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private String screen() {
        return driver.screen();
    }

    private Activity openForm() throws Exception {
        driver.open(new Intent(driver.app, QuickReportActivity.class));
        driver.run(1500);
        // Returns whatever activity is current after 1500 ms, without checking its type.
        return driver.current;
    }

    /**
     * setText fires the field's text watchers; typing a phone this way is what brings up the
     * lookup picker in fillFromLookup.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the first entry of the bottom wheel that a tap on `id` opens. */
    private void pickFirst(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        driver.run(200);
        // Fails if no 确定 is visible, that is, if the tap opened no wheel.
        assertTrue(screen(), driver.tap("确定"));
        driver.run(200);
    }

    /** A customer the server doesn't know: name, phone, address, the first channel. */
    private void newCustomer(Activity form, String name, String phone) throws Exception {
        type(form, R.id.aqr_name_et, name);
        type(form, R.id.aqr_phone_et, phone);
        // Waits 1000 ms for the phone lookup to answer before the address is filled.
        driver.run(1000);
        type(form, R.id.aqr_address_area_et, "幸福小区");
        type(form, R.id.aqr_address_third_et, "302");
        // The channel wheel's first entry is 到店, whose second level pickSecondLevel then picks.
        pickFirst(form, R.id.aqr_kehu_from_et);
    }

    /** Phone of the seeded customer: the server's match is offered and fills the form. */
    private Activity fillFromLookup() throws Exception {
        Activity form = openForm();
        // 13900000001 is the seeded customer's phone.
        type(form, R.id.aqr_phone_et, "13900000001");
        driver.run(1000);
        // Throws ClassCastException if the dialog shown is not an AlertDialog.
        AlertDialog picker = (AlertDialog) driver.dialog();
        assertTrue(screen(), picker != null && screen().contains("赵女士") || screen().contains("阳光小区"));
        // Item 0 is the first customer the server matched; lookupFillsThePickedCustomer checks
        // that another item fills its own customer.
        shadowOf(picker).clickOnItem(0);
        driver.run(300);
        assertEquals("赵女士", ((EditText) form.findViewById(R.id.aqr_name_et)).getText().toString());
        assertEquals("阳光小区", ((EditText) form.findViewById(R.id.aqr_address_area_et)).getText().toString());
        assertEquals("1201", ((EditText) form.findViewById(R.id.aqr_address_third_et)).getText().toString());
        pickFirst(form, R.id.aqr_kehu_from_et);
        assertEquals("到店", ((TextView) form.findViewById(R.id.aqr_kehu_from_et)).getText().toString());
        return form;
    }

    /** Submits; the seed's 通联支付 (the default pay source) first asks about the electronic bill: 立即开具. */
    private void submit(Activity fin) throws Exception {
        // text_forget_identify_button is the submit button on both the form and the final screen.
        fin.findViewById(R.id.text_forget_identify_button).performClick();
        driver.run(300);
        // Throws ClassCastException unless the dialog now shown is a UIConfirmDialog.
        TextView now = ((com.cymefen.sso.common.dialog.UIConfirmDialog) driver.dialog()).getPositiveButton();
        assertEquals("立即开具", now.getText().toString());
        now.performClick();
        // 2000 ms covers the save on the server and the screens that follow it.
        driver.run(2000);
    }

    private JSONArray reports() {
        JSONArray r = driver.server.data().getJSONArray("reports");
        // fastjson gives null before the first save, so counts read 0 then.
        return r == null ? new JSONArray() : r;
    }

    /** 到店's second-level source, offered again on every report of the form: 自然进店. */
    private void pickSecondLevel(Activity form) throws Exception {
        pickFirst(form, R.id.tv_second);
        assertEquals("自然进店", ((TextView) form.findViewById(R.id.tv_second)).getText().toString());
    }

    @Test
    public void lookupFillsFormAndReportIsStoredOnServer() throws Exception {
        Activity form = fillFromLookup();
        pickSecondLevel(form);
        form.findViewById(R.id.text_forget_identify_button).performClick();
        Activity fin = driver.runUntil(QuickReportFinalActivity.class, 3000);
        assertTrue(screen(), fin instanceof QuickReportFinalActivity);

        fin.findViewById(R.id.text_forget_identify_button).performClick();
        driver.run(300);
        // Without an amount the final screen only toasts; the next line shows nothing reached the
        // server.
        assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reports().size());

        type(fin, R.id.aqr_money_et, "500");
        submit(fin);
        assertEquals("报单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fin.isFinishing());
        assertEquals(1, reports().size());
        JSONObject saved = reports().getJSONObject(0);
        assertEquals("13900000001", saved.getString("booktel"));
        assertEquals("500", saved.getString("bookmoney"));
        // QD01 is the code sent for 到店, the channel picked; formChecks removes the second levels
        // stored under that code.
        assertEquals("QD01", saved.getString("lytype"));
        assertEquals("YW01", saved.getString("productcode"));
        assertEquals("c1", saved.getString("shId"));
        // "1" comes from answering 立即开具 in submit.
        assertEquals("1", saved.getString("electronicBillJustNow"));
        // 500 written in Chinese capital numerals.
        assertEquals("伍佰元", saved.getString("chinesewrite"));
        // L01 is the code sent for 自然进店, the second level picked.
        assertEquals("L01", saved.getString("recondLevel"));
        // paid by 通联支付 (the electronic bill): the report's payment page opens
        assertEquals(driver.server.url() + "/core/api/public/U/payPage?reportId=" + saved.getString("reportId"),
                driver.current.getIntent().getStringExtra("url"));
        // the form went back to blank (QuickInitEvent 0): the next, new customer has no looked-up shId
        assertEquals("", ((EditText) form.findViewById(R.id.aqr_phone_et)).getText().toString());
        // driver.current was the payment page; pointing it back at the form makes tap and screen
        // act on the form again.
        driver.current = form;
        newCustomer(form, "孙先生", "13655556666");
        pickSecondLevel(form);
        // With no lookup, the product is tapped by hand: index 0 of the product flow.
        tag(form, R.id.fns_recyclerView_tips, 0);
        form.findViewById(R.id.text_forget_identify_button).performClick();
        fin = driver.runUntil(QuickReportFinalActivity.class, 3000);
        // 800.5 checks the fraction: it is written 捌佰元伍角, that is 800 yuan and 5 jiao.
        type(fin, R.id.aqr_money_et, "800.5");
        submit(fin);
        assertEquals(2, reports().size());
        assertEquals("13655556666", reports().getJSONObject(1).getString("booktel"));
        // getString gives null for a missing key, so the new customer's report carries no shId
        // left from the lookup.
        assertEquals(null, reports().getJSONObject(1).getString("shId"));
        assertEquals("捌佰元伍角", reports().getJSONObject(1).getString("chinesewrite"));
        assertEquals("L01", reports().getJSONObject(1).getString("recondLevel"));
    }

    /** Two customers share the phone: the one picked fills the name, not the first one. */
    @Test
    public void lookupFillsThePickedCustomer() throws Exception {
        JSONArray customers = driver.server.data().getJSONArray("customers");
        // Same phone as the seeded customer but shId c2 and another name; appended after it, so it
        // is the picker's item 1.
        JSONObject other = customers.getJSONObject(0).clone();
        other.put("shId", "c2");
        other.put("custName", "钱先生");
        customers.add(other);
        Activity form = openForm();
        type(form, R.id.aqr_phone_et, "13900000001");
        driver.run(1000);
        shadowOf((AlertDialog) driver.dialog()).clickOnItem(1);
        driver.run(300);
        assertEquals("钱先生", ((EditText) form.findViewById(R.id.aqr_name_et)).getText().toString());
    }

    /** Tip code 2 (the customer exists under another name): confirm resends with isUpdateCustomer 1. */
    @Test
    public void existingCustomerConfirmResendsAndUpdates() throws Exception {
        Activity form = fillFromLookup();
        // Changing the looked-up customer's name makes the save clash with the name the server
        // stores.
        type(form, R.id.aqr_name_et, "赵丽");
        form.findViewById(R.id.text_forget_identify_button).performClick();
        Activity fin = driver.runUntil(QuickReportFinalActivity.class, 3000);
        type(fin, R.id.aqr_money_et, "100");
        submit(fin);
        // The question mark must appear once, not doubled.
        assertTrue(screen(), screen().contains("该客户已存在，是否更新客户信息？") && !screen().contains("？？"));
        // The clash stops the first save; nothing is stored until it is confirmed.
        assertEquals(0, reports().size());

        assertTrue(screen(), driver.tap("确定"));
        driver.run(2000);
        assertEquals("报单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", reports().getJSONObject(0).getString("isUpdateCustomer"));
        JSONObject customer = driver.server.data().getJSONArray("customers").getJSONObject(0);
        // With isUpdateCustomer 1 the server also rewrites the stored customer's name.
        assertEquals("赵丽", customer.getString("custName"));
    }

    /** The form's checks: closed until complete (YW03 needs its sub-product), second level, wrong phone. */
    @Test
    public void formChecks() throws Exception {
        // Removing QD01 under recondLevel before the form loads leaves 到店 with no second-level
        // sources.
        driver.server.data().getJSONObject("crmBasicInfo").getJSONObject("data").getJSONObject("recondLevel").remove("QD01");
        Activity form = openForm();
        form.findViewById(R.id.tv_second).performClick();
        assertEquals("请先选择客户渠道", ShadowToast.getTextOfLatestToast());
        pickFirst(form, R.id.aqr_kehu_from_et);
        form.findViewById(R.id.tv_second).performClick();
        assertEquals("该客户渠道暂无二级来源", ShadowToast.getTextOfLatestToast());

        type(form, R.id.aqr_name_et, "王五");
        type(form, R.id.aqr_phone_et, "12345678901");
        driver.run(1000);
        type(form, R.id.aqr_address_area_et, "幸福小区");
        type(form, R.id.aqr_address_third_et, "302");
        // Clears toasts so the null checks below show that these submits stayed silent.
        ShadowToast.reset();
        form.findViewById(R.id.text_forget_identify_button).performClick();   // no product yet
        driver.run(300);
        // An incomplete form neither toasts nor moves on.
        assertEquals(null, ShadowToast.getLatestToast());

        tag(form, R.id.fns_recyclerView_tips, 1);                               // 橱柜 (YW03) needs a sub-product
        form.findViewById(R.id.text_forget_identify_button).performClick();
        driver.run(300);
        assertEquals(null, ShadowToast.getLatestToast());
        // With the sub-product picked the form is complete, and only then is the phone checked.
        tag(form, R.id.fns_recyclerView_tips_second, 0);
        form.findViewById(R.id.text_forget_identify_button).performClick();
        driver.run(300);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The wrong phone keeps the form current; no final screen opened.
        assertTrue(screen(), driver.current == form);
    }

    /** Standard form (showBillSign 1): two products, YW03's sub-product required, one amount each, standardFastSave. */
    @Test
    public void standardFormSavesOneItemPerProduct() throws Exception {
        // Set before opening so the standard form sees it.
        driver.server.data().getJSONObject("crmBasicInfo").put("showBillSign", "1");
        driver.open(new Intent(driver.app, QuickReportActivity_biaozhun.class));
        driver.run(1500);
        Activity form = driver.current;
        newCustomer(form, "王五", "13911112222");
        pickSecondLevel(form);                             // 二级来源, 客户级别, 意向级别 before the first 下一步
        pickFirst(form, R.id.aqr_kehu_level_et);
        pickFirst(form, R.id.aqr_yx_level_et);
        tag(form, R.id.fns_recyclerView_tips, 1);          // 橱柜 (YW03)
        tag(form, R.id.fns_recyclerView_tips, 0);          // 衣柜
        tag(form, R.id.fns_recyclerView_tips, 2);          // 木门 (YW05), tapped last, and its product
        // Index 0 of 木门's child flow is 标准款, which the report sends as CP01 in place of 木门.
        tag(form, R.id.fns_recyclerView_tips_child, 0);
        form.findViewById(R.id.text_forget_identify_button).performClick();
        // Unlike the plain form, the standard form toasts about the missing 橱柜 sub-product, with
        // no wait needed before the check.
        assertEquals("请选择产品子类", ShadowToast.getTextOfLatestToast());
        tag(form, R.id.fns_recyclerView_tips_second, 0);
        form.findViewById(R.id.text_forget_identify_button).performClick();
        Activity fin = driver.runUntil(QuickReportFinalActivity_biaozhun.class, 3000);
        assertTrue(screen(), fin instanceof QuickReportFinalActivity_biaozhun);
        driver.run(300);

        fin.findViewById(R.id.text_forget_identify_button).performClick();
        assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
        ListView items = fin.findViewById(R.id.aqr_listview);
        // One amount row per product tapped.
        assertEquals(3, items.getAdapter().getCount());
        // Row 2 is titled with 木门's child product, not with 木门.
        assertEquals("标准款", ((TextView) items.getAdapter().getView(2, null, items).findViewById(R.id.titleStr)).getText().toString());
        String[] amounts = {"100", "200", "800.5"};
        // Each getView with a null convertView builds a new row, so the amounts reach the report
        // only through what a row writes back to the adapter's data when its text changes.
        for (int i = 0; i < 3; i++) {
            ((EditText) items.getAdapter().getView(i, null, items).findViewById(R.id.aqr_money_et)).setText(amounts[i]);
        }
        submit(fin);
        assertEquals("报单成功", ShadowToast.getTextOfLatestToast());
        JSONArray saved = reports().getJSONObject(0).getJSONArray("data");
        // Saved items follow the order the products were tapped: 橱柜, 衣柜, then 木门's child.
        assertEquals(3, saved.size());
        JSONObject chugui = saved.getJSONObject(0);
        assertEquals("YW03", chugui.getString("productcode"));
        // IK01 is the sub-product picked for 橱柜.
        assertEquals("IK01", chugui.getString("ikProduct"));
        assertEquals("100", chugui.getString("bookmoney"));
        assertEquals("YW01", saved.getJSONObject(1).getString("productcode"));
        assertEquals("衣柜", saved.getJSONObject(1).getString("productName"));
        assertEquals("CP01", saved.getJSONObject(2).getString("productcode"));
        assertEquals("标准款", saved.getJSONObject(2).getString("productName"));
        assertEquals("捌佰元伍角", saved.getJSONObject(2).getString("chinesewrite"));
        assertEquals("L01", chugui.getString("recondLevel"));
        // The new customer is stored after the seeded one, at index 1.
        assertEquals("王五", driver.server.data().getJSONArray("customers").getJSONObject(1).getString("custName"));

        // the next report on the same form: 到店 still offers and sends 自然进店
        driver.current = form;
        newCustomer(form, "孙先生", "13655556666");
        pickSecondLevel(form);
        pickFirst(form, R.id.aqr_kehu_level_et);
        pickFirst(form, R.id.aqr_yx_level_et);
        tag(form, R.id.fns_recyclerView_tips, 0);
        form.findViewById(R.id.text_forget_identify_button).performClick();
        fin = driver.runUntil(QuickReportFinalActivity_biaozhun.class, 3000);
        driver.run(300);
        items = fin.findViewById(R.id.aqr_listview);
        ((EditText) items.getAdapter().getView(0, null, items).findViewById(R.id.aqr_money_et)).setText("300");
        submit(fin);
        // L01 on the second report shows the second level is still sent after the form resets.
        assertEquals("L01", reports().getJSONObject(1).getJSONArray("data").getJSONObject(0).getString("recondLevel"));
    }

    /**
     * getChildAt gives null past the last child, so an index out of range throws
     * NullPointerException here.
     */
    private void tag(Activity a, int flowId, int index) {
        ((ViewGroup) a.findViewById(flowId)).getChildAt(index).performClick();
    }
}
