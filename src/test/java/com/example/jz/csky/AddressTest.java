/*
 * Opens address management from the Mine screen as the logged-in user and checks the single seeded
 * row. It then adds an address: a phone number that is too short is refused with a toast, and the
 * full number is added. The add clears the form, and the new address appears as the second row of
 * a freshly started screen. Tapping add on that screen's empty form gives the
 * incomplete-information toast.
 */
package com.example.jz.csky;

import android.view.View;
import android.widget.ListView;

import com.example.jz.csky.activity.AddressManagementActivity;

import org.junit.Test;

import static com.example.jz.csky.Ui.*;
import static org.junit.Assert.assertEquals;

/** Mine → address management: the list and adding an address (picking one for a pickup is in StockTest). */
public class AddressTest extends AppTest {
    @Test
    public void listAndAddAnAddress() {
        loggedIn();
        MainActivity main = MineTest.mine("小明");
        tap(root(main), R.id.rlAddress);
        AddressManagementActivity a = start(AddressManagementActivity.class, started(main, AddressManagementActivity.class));
        ListView lv = a.findViewById(R.id.lv);
        // Rows arrive from the backend through the main looper, so the count is awaited rather
        // than read at once.
        waitUntil(() -> lv.getCount() == 1);
        View row = row(lv, 0);
        assertEquals("小明 13800000000 北京市朝阳区 建国路88号1号楼101",
                text(row, R.id.tvName) + " " + text(row, R.id.tvTel) + " " + text(row, R.id.tvAddress));
        type(root(a), R.id.etName, "小刚");
        type(root(a), R.id.etTel, "1370000");
        type(root(a), R.id.etArea, "北京市海淀区");
        type(root(a), R.id.etAddress, "中关村大街1号");
        tap(root(a), R.id.tvAdd);
        // The phone field holds only seven digits at this point, so the add must be refused before
        // the corrected number is tried.
        waitForToast("\"手机号码\"格式不正确!");
        type(root(a), R.id.etTel, "13700000000");
        tap(root(a), R.id.tvAdd);
        waitForToast("添加成功");
        waitUntil(() -> lv.getCount() == 2);
        assertEquals("", text(root(a), R.id.etName));
        AddressManagementActivity again = start(AddressManagementActivity.class);
        ListView lv2 = again.findViewById(R.id.lv);
        waitUntil(() -> lv2.getCount() == 2);
        View added = row(lv2, 1);
        assertEquals("小刚 北京市海淀区 中关村大街1号", text(added, R.id.tvName) + " " + text(added, R.id.tvAddress));
        tap(root(again), R.id.tvAdd);
        waitForToast("请填写完整的地址信息");
    }
}
