/*
 * Robolectric tests cover Wi-Fi setup of a device over Bluetooth, listing a gateway's devices,
 * binding and unbinding sensors, the gateway's settings, and the server's binding rules.
 * phoneOnWifi and nearby fake the phone's radios. wifiDevice then plays the device's GATT side, so
 * the app's writes and reads can be checked on the returned characteristics. Each flow follows the
 * screen chain by reading the intent a screen starts and building the next screen from it by hand.
 * Results are checked in the views and, through ApiManager, on the server.
 */
package com.fenlenex.hxt.activity;

import static com.fenlenex.hxt.testing.Accounts.type;

import static com.fenlenex.hxt.pages.index.IndexFragmentTest.homeList;
import static com.fenlenex.hxt.pages.index.IndexFragmentTest.signInWithDevices;
import static com.fenlenex.hxt.pages.index.activity.AddDeviceTest.nearby;
import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.row;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.fragment.GatewayEquipBindListFragment;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.pages.index.activity.AddEquipResultActivity;
import com.fenlenex.hxt.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.UUID;


/** Wi-Fi setup over Bluetooth, a gateway's devices, binding them, and the gateway's settings. */
public class GatewayTest extends AppTest {

    /** The id SearchBluetoothActivity gives a MAC: its octets reversed, in decimal. */
    private static String idOf(String mac) {
        // Example: "C8:47:8C:10:20:3C" splits into six octets, which are joined last to first as
        // "3C20108C47C8" and then parsed as one base-16 number.
        String[] octets = mac.split(":");
        StringBuilder hex = new StringBuilder();
        for (int i = octets.length - 1; i >= 0; i--) hex.append(octets[i]);
        return new BigInteger(hex.toString(), 16).toString();
    }

    private static void phoneOnWifi(String ssid) {
        // The search and connect steps need the Bluetooth adapter reported as on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The SSID is what the setup screen shows and writes to the device. A network id other
        // than -1, Android's value for no configured network, makes the connection count as a real
        // one.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Plays a Wi-Fi device once the app connects to it: SSID (ffc2) and password (ffc3) to write,
     * the state (ffc5) to read. Returns the three characteristics.
     */
    private static BluetoothGattCharacteristic[] wifiDevice(BluetoothDevice device, String state) {
        // Waits until the app has opened a GATT connection to this device, then plays the first
        // one.
        waitFor("a connection attempt", () -> !shadowOf(device).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(uuid("ffc0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic[] c = {
                new BluetoothGattCharacteristic(uuid("ffc2"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE),
                new BluetoothGattCharacteristic(uuid("ffc3"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE),
                new BluetoothGattCharacteristic(uuid("ffc5"), BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)};
        for (BluetoothGattCharacteristic one : c) service.addCharacteristic(one);
        // A read returns the characteristic's current value, so a test can later set a new state
        // on c[2] to act as the device changing state.
        c[2].setValue(state.getBytes(StandardCharsets.UTF_8));
        // The service is added before the connection is reported, so it is there when the app
        // discovers services after connecting.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
        return c;
    }

    private static UUID uuid(String shortId) {
        // Example: "ffc2" becomes "0000ffc2-0000-1000-8000-00805f9b34fb", the short id placed into
        // the Bluetooth base UUID.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    private static Intent started(Activity activity) {
        // A lambda cannot assign a local variable, so the one-element array carries the found
        // intent out of the polled condition.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }


    private static void confirm(String content) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog text is checked before confirming, so a different dialog on top fails here
        // instead of being confirmed.
        assertEquals(content, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void settle(String what, java.util.function.BooleanSupplier condition) {
        // For waits that depend on delayed work, each poll first advances by 50 ms before the
        // condition is checked.
        waitFor(what, () -> {
            advance(50);
            return condition.getAsBoolean();
        });
    }


    @Test
    public void wifiSetupWritesCredentialsReadsStatusBindsAndRenames() {
        signIn("13920000021", "secret");
        phoneOnWifi("home-net");
        String mac = "C8:47:8C:10:20:3C";
        BluetoothDevice gateway = nearby(mac, "OC_GW01");
        SearchBluetoothActivity search = Robolectric.buildActivity(SearchBluetoothActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_list);
        // nearby made one device visible, so the search list should hold exactly one row.
        waitFor("the search", () -> count(found) == 1);
        row(found, 0).performClick();
        click(search, R.id.tv_connect);
        // The device starts in state:0, the state the setup screen does not treat as joined.
        BluetoothGattCharacteristic[] c = wifiDevice(gateway, "state:0");
        Intent setup = started(search);
        assertEquals(ConnectWifiActivity.class.getName(), setup.getComponent().getClassName());

        ConnectWifiActivity screen = Robolectric.buildActivity(ConnectWifiActivity.class, setup).setup().get();
        assertEquals("home-net", ((TextView) screen.findViewById(R.id.tv_wifi_name)).getText().toString());
        TextView connect = screen.findViewById(R.id.tv_connect);
        // With seven characters the connect button stays dimmed at 0.7. A tap shows a toast and
        // writes nothing, so the password characteristic is still null.
        type(screen, R.id.et_wifi_password, "1234567");
        assertEquals(0.7f, connect.getAlpha(), 0.01);
        click(screen, R.id.tv_connect);
        assertEquals("请输入至少八位无线密码", ShadowToast.getTextOfLatestToast());
        assertNull(c[1].getValue());

        // Eight characters brings the button to full opacity.
        type(screen, R.id.et_wifi_password, "12345678");
        assertEquals(1f, connect.getAlpha(), 0.01);
        click(screen, R.id.tv_connect);
        BluetoothGatt gatt = shadowOf(gateway).getBluetoothGatts().get(0);
        // The first state read comes after the credential writes, so once it happens both values
        // can be checked.
        waitFor("the first state read", () -> shadowOf(gatt).getLatestReadBytes() != null);
        assertArrayEquals("home-net".getBytes(StandardCharsets.UTF_8), c[0].getValue());
        assertArrayEquals("12345678".getBytes(StandardCharsets.UTF_8), c[1].getValue());
        // While the state stays at state:0 the screen keeps polling and stays open.
        assertFalse(screen.isFinishing());
        c[2].setValue("state:6".getBytes(StandardCharsets.UTF_8)); // the device joins the network
        // Once the device reports state:6, the screen binds the device, finishes with a toast, and
        // opens the rename screen with the advertised name. The server then holds a type 2 device
        // under the id idOf derives from the MAC.
        waitFor("the device bound", screen::isFinishing);
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
        Intent rename = nextStarted(screen);
        assertEquals(AddEquipResultActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("OC_GW01", rename.getStringExtra("name"));
        assertEquals(2, AromaDeviceTest.serverDevice(idOf(mac)).getType());
    }

    private static RecyclerView bindTab(GetawayDetailActivity screen, int type) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(type);
        advance(0);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The fragment is matched by its type argument, not by its place in the manager's
            // list. If none matches, the test fails with the tab number.
            if (f instanceof GatewayEquipBindListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void gatewayListsItsDevicesAndTheBindScreenBindsAndUnbinds() {
        // Device details come as id, type and name triples: one gateway (type 2), two sensors
        // (type 1) and one diffuser (type 3).
        signInWithDevices("13920000022", "900001", 2, "客厅网关", "900002", 1, "阳台湿度计", "900003", 1, "书房湿度计", "900004", 3, "卧室香薰");
        // One sensor is bound before the screen opens, so the lists start with one bound sensor
        // and one unbound.
        await(ApiManager.getInstance().bindEquip("900002", "900001"));
        EquipListActivity list = Robolectric.buildActivity(EquipListActivity.class, new Intent()
                .putExtra("device_id", "900001").putExtra("device_name", "客厅网关")).setup().get();
        RecyclerView devices = list.findViewById(R.id.rv_list);
        // Two rows: the one bound sensor, then the add row that ends the list.
        waitFor("the gateway's devices", () -> count(devices) == 2);
        assertEquals("阳台湿度计", text(devices, 0, R.id.tv_equip_name));
        assertEquals("添加设备", text(devices, 1, R.id.tv_equip_name));
        row(devices, 1).performClick();
        Intent detail = nextStarted(list);
        assertEquals("900001", detail.getStringExtra("gateway_id"));

        GetawayDetailActivity screen = Robolectric.buildActivity(GetawayDetailActivity.class, detail).setup().get();
        RecyclerView bound = bindTab(screen, 0);
        settle("the bound tab", () -> count(bound) == 1);
        assertEquals("解除绑定", text(bound, 0, R.id.tv_operate));
        RecyclerView unbound = bindTab(screen, 1);
        // The unbound tab lists only the other sensor; the diffuser and the gateway are not
        // offered.
        settle("the unbound tab", () -> count(unbound) == 1);
        assertEquals("书房湿度计", text(unbound, 0, R.id.tv_name));
        assertEquals("绑定", text(unbound, 0, R.id.tv_operate));

        row(unbound, 0).findViewById(R.id.tv_operate).performClick();
        confirm("是否绑定设备");
        // After binding, the unbound tab is empty and the bound tab has 2. The gateway's list has
        // 3, two sensors plus the add row, so all three lists refresh from one bind.
        settle("both tabs and the list refreshed", () -> count(unbound) == 0 && count(bound) == 2 && count(devices) == 3);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // The tab's list is looked up again before it is used, instead of reusing the one found
        // earlier.
        RecyclerView boundAgain = bindTab(screen, 0);
        row(boundAgain, 0).findViewById(R.id.tv_operate).performClick();
        confirm("是否解除绑定设备");
        settle("the unbind", () -> count(boundAgain) == 1 && count(unbound) == 1 && count(devices) == 2);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding row 0 leaves the sensor bound second, which shows the bound tab lists the
        // earlier-bound sensor first.
        assertEquals("书房湿度计", text(boundAgain, 0, R.id.tv_name));
        assertEquals(1, await(ApiManager.getInstance().gatewayEquipList("900001")).size());
    }

    @Test
    public void gatewaySettingsRenameReconfigureWifiAndDelete() {
        String mac = "C8:47:8C:10:20:3D";
        // The gateway's id is derived from the MAC, so the same id is found again when the
        // Bluetooth flow runs later in this test.
        signInWithDevices("13920000023", idOf(mac), 2, "客厅网关");
        RecyclerView home = homeList(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
        settle("the home list", () -> count(home) == 1);
        Intent intent = new Intent().setClassName("com.fenlenex.hxt", GatewaySettingActivity.class.getName())
                .putExtra("device_id", idOf(mac)).putExtra("name", "客厅网关");
        GatewaySettingActivity settings = Robolectric.buildActivity(GatewaySettingActivity.class, intent).setup().get();
        TextView name = settings.findViewById(R.id.tv_name);
        assertEquals("客厅网关", name.getText().toString());

        click(settings, R.id.layout_name);
        // Settings starts the rename screen for a result, and that result is handed back by hand
        // so the name label can update.
        ShadowActivity.IntentForResult rename = shadowOf(settings).getNextStartedActivityForResult();
        AddEquipResultActivity renaming = Robolectric.buildActivity(AddEquipResultActivity.class, rename.intent).setup().get();
        type(renaming, R.id.ed_equip_name, "主网关");
        click(renaming, R.id.btn_confirm);
        waitFor("the rename", renaming::isFinishing);
        shadowOf(settings).receiveResult(rename.intent, shadowOf(renaming).getResultCode(), shadowOf(renaming).getResultIntent());
        assertEquals("主网关", name.getText().toString());
        assertEquals("主网关", AromaDeviceTest.serverDevice(idOf(mac)).getName());

        phoneOnWifi("office");
        BluetoothDevice gateway = nearby(mac, "OC_GW02");
        click(settings, R.id.layout_wifi);
        // Here the device starts at state:16 and c[2] is never changed, yet the screen finishes.
        // This differs from the setup test, which needed the state to change.
        BluetoothGattCharacteristic[] c = wifiDevice(gateway, "state:16");
        ConnectWifiActivity wifi = Robolectric.buildActivity(ConnectWifiActivity.class, started(settings)).setup().get();
        type(wifi, R.id.et_wifi_password, "87654321");
        click(wifi, R.id.tv_connect);
        waitFor("the new Wi-Fi", wifi::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new SSID and password are written to the same characteristics used in the first
        // setup.
        assertArrayEquals("office".getBytes(StandardCharsets.UTF_8), c[0].getValue());
        assertArrayEquals("87654321".getBytes(StandardCharsets.UTF_8), c[1].getValue());

        click(settings, R.id.btn_right);
        confirm("是否确定删除该设备?");
        waitFor("the delete", settings::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertMainStartedAfresh(settings);
        assertNull(AromaDeviceTest.serverDevice(idOf(mac)));
        // The home list built at the start of the test empties after the delete, without being
        // opened again.
        settle("the home list refreshed", () -> count(home) == 0);
    }


    @Test
    public void bindingKeepsToOwnDevicesOneGatewayAndEndsWithTheGateway() {
        // A second account owns a gateway that the first account is not allowed to bind to.
        signInWithDevices("13920000024", "900101", 2, "别人的网关");
        signInWithDevices("13920000025", "900201", 2, "网关", "900202", 1, "湿度计", "900203", 3, "香薰");
        ApiManager api = ApiManager.getInstance();
        // failure returns the server's message for each call, "ok" when it succeeds. The calls run
        // in an order that tests each rule: a foreign gateway, a non-sensor device, an unbind that
        // was never bound, a good bind, then a repeat of that bind.
        assertEquals("设备不存在", failure(api.bindEquip("900202", "900101")));
        assertEquals("该设备不是湿度测试器", failure(api.bindEquip("900203", "900201")));
        assertEquals("该设备未绑定此网关", failure(api.unbindEquip("900202", "900201")));
        assertEquals("ok", failure(api.bindEquip("900202", "900201")));
        assertEquals("该设备已绑定网关", failure(api.bindEquip("900202", "900201")));
        assertEquals("900201", AromaDeviceTest.serverDevice("900202").getGatewayId());
        // A deleted gateway leaves its sensors free to bind again.
        assertEquals("ok", failure(api.deleteDevice("900201")));
        // Deleting the gateway clears the sensor's gatewayId on the server.
        assertNull(AromaDeviceTest.serverDevice("900202").getGatewayId());
    }

    @Test
    public void addingADeviceAnotherUserHasIsRefusedAndTheSearchStays() {
        String mac = "C8:47:8C:10:20:3E";
        signInWithDevices("13920000026", idOf(mac), 1, "别人的湿度计");
        // The sensor belongs to the first account; the search runs after the second account signs
        // in.
        signIn("13920000027", "secret");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        nearby(mac, "OC_HUM02");
        SearchBluetoothActivity search = Robolectric.buildActivity(SearchBluetoothActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_list);
        waitFor("the search", () -> count(found) == 1);
        click(search, R.id.tv_connect); // nothing chosen yet: nothing happens
        // Connecting before a row is chosen starts no screen.
        assertNull(nextStarted(search));
        row(found, 0).performClick();
        click(search, R.id.tv_connect);
        waitFor("the refusal", () -> "该设备已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.isFinishing());
        // After the refusal the search screen stays open, and the second account still has no
        // devices on the server.
        assertTrue(await(ApiManager.getInstance().indexEquipList()).isEmpty());
    }
}
