/*
 * Drives the add-device flow end to end under Robolectric. The home screen's add button opens
 * AddEquipActivity, which first offers to turn Bluetooth on; once Bluetooth is on and fine
 * location is granted, it opens SearchBluetoothActivity. nearby() seeds the shadow adapter and LE
 * scanner so the search has results, and connecting to a device adds it to the home list. The
 * other two tests open the add-progress screen directly and the equipment-details screen through
 * its ARouter path. They check each step's icon state, and that label edits and deletion reach
 * both the screen and the server's device list.
 */
package com.fenlenex.hxt.pages.index.activity;

import static com.fenlenex.hxt.pages.index.IndexFragmentTest.homeList;
import static com.fenlenex.hxt.pages.index.IndexFragmentTest.signInWithDevices;
import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.row;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.SearchBluetoothActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.value.EquipValue;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;

/** Adding a device over Bluetooth, the add-progress screen and the equipment details screen. */
public class AddDeviceTest extends AppTest {


    /** A device in Bluetooth range, advertising a name. */
    public static BluetoothDevice nearby(String mac, String name) {
        // Registers the MAC with the default adapter's shadow, sets the advertised name, and
        // queues an LE scan result with RSSI -50, no scan record and timestamp 0, so a scan run
        // afterwards reports the device; the test calls it before building the screen that scans.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    @Test
    public void addDeviceAsksForBluetoothListsOcDevicesAndAddsASensorAtOnce() {
        signIn("13920000011", "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = homeList(main, 1);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off so that the first confirm must go through the enable prompt rather
        // than straight to the search.
        shadowOf(bluetooth).setEnabled(false);
        click(main, R.id.img_add);
        Intent adding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddEquipActivity.class.getName(), adding.getComponent().getClassName());
        AddEquipActivity add = Robolectric.buildActivity(AddEquipActivity.class, adding).setup().get();
        click(add, R.id.btn_confirm);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("蓝牙未打开，是否现在打开", ask.getContentView().getText().toString());
        // Accepting the prompt must fire the system enable-Bluetooth request; no result comes
        // back, so the adapter stays off until the test turns it on itself below.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted(add).getAction());

        shadowOf(bluetooth).setEnabled(true);
        // Fine location is the second precondition: with Bluetooth on and the permission held, the
        // same confirm button now opens the search screen instead of the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(add, R.id.btn_confirm);
        Intent search = nextStarted(add);
        assertEquals(SearchBluetoothActivity.class.getName(), search.getComponent().getClassName());

        // Two devices are queued before the search screen is built, but only OC_HUM01 is expected
        // in the list, so Speaker checks that other names are left out.
        nearby("11:22:33:44:55:66", "Speaker");
        nearby("C8:47:8C:10:20:3B", "OC_HUM01");
        SearchBluetoothActivity screen = Robolectric.buildActivity(SearchBluetoothActivity.class, search).setup().get();
        RecyclerView found = screen.findViewById(R.id.rv_list);
        // Results arrive asynchronously, hence the wait rather than an immediate count.
        waitFor("the search", () -> count(found) == 1);
        assertEquals("OC_HUM01", text(found, 0, R.id.tv_equip_id));
        row(found, 0).performClick();
        // The expected ID is the MAC's six bytes in reverse order, read as one hex number and
        // printed in decimal: C8:47:8C:10:20:3B becomes 3B20108C47C8, and tapping the row must put
        // that value into the tv_id header.
        String id = new BigInteger("3B20108C47C8", 16).toString();
        assertEquals("设备ID: " + id, ((TextView) screen.findViewById(R.id.tv_id)).getText().toString());
        assertTrue(row(found, 0).findViewById(R.id.img_select).isSelected());

        // Connecting adds the device: the search screen finishes, toasts success and starts
        // AddEquipResultActivity with the decimal ID and the advertised name as extras.
        click(screen, R.id.tv_connect);
        waitFor("the device added", screen::isFinishing);
        assertEquals("添加设备成功", ShadowToast.getTextOfLatestToast());
        Intent rename = nextStarted(screen);
        assertEquals(AddEquipResultActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals(id, rename.getStringExtra("deviceId"));
        assertEquals("OC_HUM01", rename.getStringExtra("name"));
        // Nothing here asks the earlier home list to reload, so it must refresh on its own;
        // advance(50) on each check moves the clock so pending work can run before the count is
        // read.
        waitFor("the home list", () -> {
            advance(50);
            return count(home) == 1;
        });
        assertEquals("OC_HUM01", text(home, 0, R.id.tv_equip_name));
    }

    @Test
    public void addProgressStepsThroughFourStatesThenOpensRenameByRoute() {
        signIn("13920000012", "secret");
        // Built without extras, the progress screen works through four status icons in order:
        // connect device, transfer, connect network, init.
        AddEquipNextActivity next = Robolectric.buildActivity(AddEquipNextActivity.class).setup().get();
        ImageView[] steps = {next.findViewById(R.id.img_connect_equip_status), next.findViewById(R.id.img_trans_status),
                next.findViewById(R.id.img_connect_net_status), next.findViewById(R.id.img_init_status)};
        TextView confirm = next.findViewById(R.id.btn_confirm);
        // Only the first icon animates from the start; each later icon must start animating only
        // once the one before has turned into the blue tick.
        assertNotNull(steps[0].getAnimation());
        // For each of the four steps, confirm stays disabled until that step's icon shows
        // icon_ok_blue; the i < 3 guard keeps the next-icon check inside the array.
        for (int i = 0; i < 4; i++) {
            assertFalse(confirm.isEnabled());
            int step = i;
            waitFor("step " + (i + 1), () -> shows(steps[step], R.mipmap.icon_ok_blue));
            if (i < 3) assertNotNull(steps[i + 1].getAnimation());
        }
        // Only after the fourth tick is confirm both enabled and selected, and tapping it then
        // starts AddEquipResultActivity.
        assertTrue(confirm.isEnabled());
        assertTrue(confirm.isSelected());
        click(next, R.id.btn_confirm);
        Intent rename = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddEquipResultActivity.class.getName(), rename.getComponent().getClassName());
    }

    @Test
    public void equipmentDetailsByRouteEditsLabelsAndDeletesTheDevice() {
        // Signs in with one device already on the server, named 书房湿度计, so the home list holds
        // exactly one row.
        signInWithDevices("13920000013", "800031", 1, "书房湿度计");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = homeList(main, 1);
        waitFor("the home list", () -> count(home) == 1);
        // The device is fetched from the API rather than built by hand, so the JSON passed to the
        // route has the same shape the app itself receives.
        EquipValue device = await(ApiManager.getInstance().indexEquipList()).get(0);
        // The details screen takes the device as a JSON string under respEquip; advance(0) lets
        // the navigation run before the started intent is read.
        ARouter.getInstance().build("/index/EquipDetailsActivity").withString("respEquip", new Gson().toJson(device)).navigation();
        advance(0);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EquipDetailsActivity details = Robolectric.buildActivity(EquipDetailsActivity.class, route).setup().get();
        TextView name = details.findViewById(R.id.tv_equip_name);
        assertEquals("书房湿度计", name.getText().toString());

        // Each pair is an edit icon and the label it updates; both edits use the same input sheet,
        // whose confirm must close the sheet and write the typed text into that label.
        int[][] edits = {{R.id.img_edit_equip_name, R.id.tv_equip_name}, {R.id.img_edit_wifi_name, R.id.tv_wifi_name}};
        String[] texts = {"北窗湿度计", "home-5G"};
        for (int i = 0; i < 2; i++) {
            click(details, edits[i][0]);
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.ed_sheet_input)).setText(texts[i]);
            sheet.findViewById(R.id.tv_sheet_input_confirm).performClick();
            assertFalse(sheet.isShowing());
            assertEquals(texts[i], ((TextView) details.findViewById(edits[i][1])).getText().toString());
        }

        // Delete toasts and finishes the details screen at once; the device must then vanish from
        // both the home list and the server's list.
        click(details, R.id.btn_delete);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        waitFor("the device gone", () -> {
            advance(50);
            return count(home) == 0;
        });
        assertTrue(await(ApiManager.getInstance().indexEquipList()).isEmpty());
        // The toast is read again after the home list reloads, showing that the refresh did not
        // put up another toast over it.
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }
}
