/*
 * Drives the Mine tab for the seeded users: the profile labels and money fields, and a nickname
 * change through a dialog. It also covers a password check that opens account information, which
 * is saved and read back. Avatar upload is tested from the camera and the gallery, with and
 * without the needed permissions. mine() starts MainActivity, opens the tab and waits until the
 * name label shows the expected name, so every check runs on loaded data. The stored id chooses
 * the user: "1" is the agent 小明, "2" the ordinary user 小红.
 */
package com.example.jz.csky;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.example.jz.csky.activity.DistributionCenterActivity;
import com.example.jz.csky.activity.HfiveActivity;
import com.example.jz.csky.activity.PerfectInformationActivity;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.MyBaseDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.example.jz.csky.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: profile, role labels, nickname, account info, avatar. */
public class MineTest extends AppTest {
    /**
     * The permissions the avatar tap asks for, in the order the request must list them.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens the Mine tab and waits for the profile. */
    static MainActivity mine(String name) {
        MainActivity main = start(MainActivity.class);
        click(root(main), R.id.tabMine);
        waitUntil(() -> text(root(main), R.id.tvName).equals(name));
        return main;
    }

    @Test
    public void profileAndNicknameChange() {
        loggedIn();
        MainActivity main = mine("小明");
        View mine = root(main);
        // 小明's role label and the 分销中心 link, then balance, profit and cash as two-decimal strings.
        assertEquals("区级代理商 (签约) 分销中心", text(mine, R.id.tvSF) + " " + text(mine, R.id.tvBe));
        assertEquals("520.00 1288.00 8800.00", text(mine, R.id.tvBalance) + " " + text(mine, R.id.tvProfit) + " " + text(mine, R.id.tvCash));
        tap(mine, R.id.rlBe);
        started(main, DistributionCenterActivity.class);
        tap(mine, R.id.tvChange);
        ((MyBaseDialog) ShadowDialog.getLatestDialog()).getEditText().setText("大明");
        clickText(dialog(), "修改");
        waitForToast("修改成功");
        assertEquals("大明", text(mine, R.id.tvName));
        // A fresh MainActivity waiting for 大明 shows the new name was stored, not only displayed.
        mine("大明");
    }

    @Test
    public void anOrdinaryUserIsLabelledSoAndOfferedTheAgentPage() {
        loggedIn();
        new LocalData().SaveData(RuntimeEnvironment.getApplication(), "id", "2");
        MainActivity main = mine("小红");
        View mine = root(main);
        assertEquals("普通用户 成为代理商", text(mine, R.id.tvSF) + " " + text(mine, R.id.tvBe));
        // tvTX is hidden for this user.
        assertEquals(View.GONE, mine.findViewById(R.id.tvTX).getVisibility());
        tap(mine, R.id.rlBe);
        assertEquals("be", started(main, HfiveActivity.class).getStringExtra("where"));
    }

    @Test
    public void passwordCheckOpensAccountInfoWhichIsSavedAndReadBack() {
        loggedIn();
        MainActivity main = mine("小明");
        tap(root(main), R.id.tvData);
        MyBaseDialog check = (MyBaseDialog) ShadowDialog.getLatestDialog();
        check.getEditText().setText("654321");
        clickText(dialog(), "确认");
        waitForToast("密码错误");
        // The same dialog is reused after 密码错误 and now accepts 123456.
        check.getEditText().setText("123456");
        clickText(dialog(), "确认");
        waitForToast("验证成功");
        PerfectInformationActivity info = start(PerfectInformationActivity.class, started(main, PerfectInformationActivity.class));
        tap(root(info), R.id.rlChoice);
        // Item 1 of the type list is 企业; picking it shows the company fields in llCompany.
        assertEquals("企业", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.VISIBLE, root(info).findViewById(R.id.llCompany).getVisibility());
        int[] ids = {R.id.etSH, R.id.etBankCard, R.id.etAccountName, R.id.etBank, R.id.etAliAccount1};
        String[] values = {"91110000X", "6222000011112222", "康养科技", "工商银行", "pay@example.com"};
        // ids and values are parallel arrays: field i gets values[i].
        for (int i = 0; i < ids.length; i++) type(root(info), ids[i], values[i]);
        tap(root(info), R.id.tvFinish);
        waitForToast("保存成功");
        assertTrue(info.isFinishing());
        // A new screen started without extras must read every saved value back, the 企业 type label
        // included.
        PerfectInformationActivity again = start(PerfectInformationActivity.class);
        waitUntil(() -> text(root(again), R.id.tvTypeName).equals("企业"));
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], text(root(again), ids[i]));
        // No log line may contain the bank card number.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse(log.msg, log.msg.contains(values[1]));
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndTheGalleryOpens() throws Exception {
        loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        MainActivity main = mine("小明");
        tap(root(main), R.id.ivHead);
        clickText(dialog(), "拍照");
        // The 拍照 choice starts PictureSelectorCameraEmptyActivity for a result, which is supplied
        // below.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), camera.intent.getComponent().getClassName());
        // A PNG from the test server is written to the cache and returned as a compressed
        // LocalMedia, in the form the picker hands back.
        byte[] png = get(server.url() + "/img/photo.png");
        File photo = new File(main.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), png);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        LocalData data = new LocalData();
        // The stored headimage must point at user 1's uploaded file and serve exactly the bytes
        // sent.
        waitUntil(() -> data.GetStringData(main, "headimage").contains("/img/head_1.png"));
        assertArrayEquals(png, get(data.GetStringData(main, "headimage")));

        long shot = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - shot > 800); // PictureSelector ignores a second start within 800 ms
        tap(root(main), R.id.ivHead);
        clickText(dialog(), "相册");
        // 相册 starts PictureSelectorActivity for a result.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void avatarWithoutPermissionsAsksForThemAndExplainsARefusal() {
        loggedIn();
        MainActivity main = mine("小明");
        tap(root(main), R.id.ivHead);
        // Without the permissions no choice dialog appears; a permission request is made instead.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PERMS, asked.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED, so all three permissions are refused.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        // The refusal dialog shows the app name followed by the camera_qx string.
        clickText(dialog(), main.getString(R.string.app_name) + main.getString(R.string.camera_qx));
        clickText(dialog(), "去设置");
        // 去设置 opens this app's details page in the system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }
}
