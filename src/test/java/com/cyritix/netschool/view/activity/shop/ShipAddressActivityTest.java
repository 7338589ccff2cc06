/*
 * Covers the shipping-address list and its two edit screens against the test server. The list
 * shows the default address first, deletes with a confirm popup and hands a tapped row back as a
 * result. AddressActivity saves a new address after checking that all fields are filled and that
 * the phone is valid. UpdateAddressActivity saves the default switch as soon as it flips and saves
 * other edits on its button. Helpers open the list and wait for its rows, read rows by child
 * index, and pick a county on the third wheel of the region picker.
 */
package com.cyritix.netschool.view.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import gateway.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Manage shipping addresses: list, pick, delete, add (with the region picker), edit, set default. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopTesting.TALL_SCREEN)
public class ShipAddressActivityTest {
    /**
     * Each test logs in and reads the addresses table through this rule's server.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As CofimOrderActivity / PayMoneyActivity start it: no extras. */
    private ShipAddressActivity openList(int rows) {
        // The list loads its rows asynchronously. The test waits for the adapter and for the exact
        // number of laid-out children, because RecyclerView's getChildCount counts only the rows
        // laid out on screen, and the tall-screen qualifier lets every row lay out.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShipAddressActivity.class);
        ShipAddressActivity activity = Robolectric.buildActivity(ShipAddressActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc);
        GatewayRule.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return activity;
    }

    /**
     * A child index is used as the row position, which holds only while all rows fit and the list
     * is not scrolled.
     */
    private static View row(ShipAddressActivity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.rc)).getChildAt(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheDefaultFirstAndHandsBackThePickedAddress() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShipAddressActivity activity = openList(2);
        // Row 0 is the default address, and only that row shows the tx_mr marker.
        assertEquals("北京市海淀区学院路1号", text(row(activity, 0), R.id.tx_address));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tx_mr).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.tx_mr).getVisibility());

        // Tapping a row body, rather than its delete or edit areas, returns the address to the
        // caller.
        row(activity, 1).performClick();
        // The list returns code 1000 with "addressid" as a String and "id" as the int row index,
        // here 1.
        assertEquals(1000, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("400002", result.getStringExtra("addressid"));
        assertEquals(1, result.getIntExtra("id", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheDefaultLeavesTheOtherAsDefault() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShipAddressActivity activity = openList(2);
        // Deleting row 0, the default, needs the popup confirmed before anything is sent.
        row(activity, 0).findViewById(R.id.rl_delete).performClick();
        ShopTesting.confirmPopup();
        ShopTesting.awaitToast("删除成功");
        RecyclerView list = activity.findViewById(R.id.rc);
        // The list shrinks to one row only after the reload.
        GatewayRule.idleUntil(() -> list.getChildCount() == 1);
        assertNull(ShopTesting.row(gateway.server(), "addresses", 400001));
        // The remaining address becomes default with isDefault "1", and its row now shows the
        // marker.
        assertEquals("1", ShopTesting.text(gateway.server(), "addresses", 400002, "isDefault"));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tx_mr).getVisibility());
    }

    /** Picks a region in the picker dialog the region field opens: wheels 1 and 2 at their first item. */
    private static void pickRegion(View field, String area) {
        field.performClick();
        Dialog picker = ShopTesting.awaitDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The search is depth-first in child order, so index 2 is the third NumberPicker met in
        // the dialog's view tree.
        collectWheels(picker.getWindow().getDecorView(), wheels);
        NumberPicker third = wheels.get(2);
        String[] areas = third.getDisplayedValues();
        // The loop has no break, so the last matching index wins. If no entry matches, the third
        // wheel stays where it was.
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].equals(area)) {
                third.setValue(i);
            }
        }
        // Confirms the dialog with the first view in it that shows the confirm text.
        ShopTesting.shownTexts(picker.getWindow().getDecorView(), "确定").get(0).performClick();
    }

    /**
     * Recurses into every ViewGroup and stops at each NumberPicker, so pickers nested inside a
     * picker are not collected.
     */
    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void addingADefaultAddressFromTheList() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShipAddressActivity list = openList(2);
        // The add button starts AddressActivity. The test builds that screen from the started
        // intent, so it gets the same extras.
        list.findViewById(R.id.tx_tj).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        AddressActivity add = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();

        ((EditText) add.findViewById(R.id.et_shr)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700002222");
        pickRegion(add.findViewById(R.id.et_dq), "朝阳区");
        // The field joins the three wheel values with "-", with the first two wheels left on their
        // first entries.
        assertEquals("北京市-北京市-朝阳区", text(add.getWindow().getDecorView(), R.id.et_dq));
        ((EditText) add.findViewById(R.id.et_address)).setText("建国路88号");
        ((SwitchButton) add.findViewById(R.id.switchButton1)).setChecked(true);
        // the switch flips at the end of its animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Saving a new address runs only after the switch has settled, and the screen finishes
        // once the success toast appears.
        add.findViewById(R.id.bt).performClick();
        ShopTesting.awaitToast("添加成功");
        assertTrue(add.isFinishing());

        // The new row is found by receiver name, because its id is assigned by the server.
        JsonObject saved = ShopTesting.where(gateway.server(), "addresses", "userName", "王五").get(0);
        assertEquals("13700002222", Table.text(saved, "phone"));
        assertEquals("北京市", Table.text(saved, "provinceName"));
        assertEquals("朝阳区", Table.text(saved, "countyName"));
        assertEquals("建国路88号", Table.text(saved, "address"));
        assertEquals("1", Table.text(saved, "isDefault"));
        // Saving a new default clears isDefault on the previous default, 400001.
        assertEquals("0", ShopTesting.text(gateway.server(), "addresses", 400001, "isDefault"));
        // the list reloads (EventBus 9600) and shows the new default first
        RecyclerView rows = list.findViewById(R.id.rc);
        // The list shows the region names and the street joined with no separator, and the new
        // default moves to row 0.
        GatewayRule.idleUntil(() -> rows.getChildCount() == 3
                && "北京市朝阳区建国路88号".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tx_address)).getText()));
    }

    @Test
    public void anIncompleteAddressOrABadPhoneIsNotSaved() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // AddressActivity is opened directly, without going through the list.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AddressActivity.class);
        AddressActivity add = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_shr)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700002222");
        ((EditText) add.findViewById(R.id.et_address)).setText("建国路88号");
        // With the region still empty, the incomplete-form toast appears before the phone is
        // checked.
        add.findViewById(R.id.bt).performClick();
        assertEquals("请完善所有信息", ShadowToast.getTextOfLatestToast());

        pickRegion(add.findViewById(R.id.et_dq), "朝阳区");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1370000222");
        add.findViewById(R.id.bt).performClick();
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700002222");
        ((EditText) add.findViewById(R.id.et_address)).setText("");
        add.findViewById(R.id.bt).performClick();
        assertEquals("请完善所有信息", ShadowToast.getTextOfLatestToast());
        // None of the three failed attempts stored a row.
        assertTrue(ShopTesting.where(gateway.server(), "addresses", "userName", "王五").isEmpty());
    }

    @Test
    public void editingAnAddressAndMakingItTheDefault() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        ShipAddressActivity list = openList(2);
        // The edit button passes the stored region as the "dq" extra, joined with "-".
        row(list, 1).findViewById(R.id.rl_update).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("浙江省-杭州市-西湖区", intent.getStringExtra("dq"));
        UpdateAddressActivity edit = Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup().get();
        assertEquals("文三路100号", text(edit.getWindow().getDecorView(), R.id.et_address));

        ((SwitchButton) edit.findViewById(R.id.switchButton1)).setChecked(true);
        ShopTesting.awaitToast("设置成功");
        assertEquals("1", ShopTesting.text(gateway.server(), "addresses", 400002, "isDefault"));
        assertEquals("0", ShopTesting.text(gateway.server(), "addresses", 400001, "isDefault"));

        // An emptied name is not sent.
        EditText name = edit.findViewById(R.id.et_shr);
        // The original name is kept so it can be restored for the successful save below.
        String kept = name.getText().toString();
        name.setText("");
        edit.findViewById(R.id.bt).performClick();
        assertEquals("请完善所有信息", ShadowToast.getTextOfLatestToast());
        name.setText(kept);

        ((EditText) edit.findViewById(R.id.et_address)).setText("文三路200号");
        edit.findViewById(R.id.bt).performClick();
        ShopTesting.awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        JsonObject changed = ShopTesting.row(gateway.server(), "addresses", 400002);
        assertEquals("文三路200号", Table.text(changed, "address"));
        // The county from the stored region is kept when only the street is edited.
        assertEquals("西湖区", Table.text(changed, "countyName"));
    }

    @Test
    public void anAddressWithoutACountyCanBeEdited() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        // The county is cleared on the server row before the list opens, so the list and the edit
        // screen both read the address without it.
        ShopTesting.row(gateway.server(), "addresses", 400002).addProperty("countyName", "");
        ShipAddressActivity list = openList(2);
        row(list, 1).findViewById(R.id.rl_update).performClick();
        UpdateAddressActivity edit = Robolectric.buildActivity(UpdateAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Saving with no field changed still succeeds for an address with an empty county.
        edit.findViewById(R.id.bt).performClick();
        ShopTesting.awaitToast("修改成功");
    }
}
