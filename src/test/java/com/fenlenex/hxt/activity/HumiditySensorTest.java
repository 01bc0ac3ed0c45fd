/*
 * Drives the humidity sensor's detail and settings screens under Robolectric against the stub
 * server. Each test registers a device with addDevice, seeds server state through setRemind or
 * stub.devices readings, builds the activity from deviceIntent, and polls with waitFor until the
 * views show the expected values. The Bluetooth tests fake a sensor in range with the shadow
 * adapter and LE scanner, send a bond broadcast, give the shadow GATT a service the screen
 * subscribes to, and then push an indication through the GATT callback. The settings tests move
 * the range bar with synthetic touches and read the saved values back through ApiManager. Every
 * test that builds the detail screen takes it through pause, stop and destroy at the end.
 */
package com.fenlenex.hxt.activity;

import static com.fenlenex.hxt.activity.AromaDeviceTest.addDevice;
import static com.fenlenex.hxt.activity.AromaDeviceTest.deviceIntent;
import static com.fenlenex.hxt.activity.AromaDeviceTest.serverDevice;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.value.HumEquipDetailValue;
import com.fenlenex.hxt.value.PlantValue;
import com.fenlenex.hxt.widget.ArcProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The humidity sensor's screens: readings from the server and over Bluetooth, settings, delete. */
public class HumiditySensorTest extends AppTest {

    /**
     * Stores a device's range, plant and reminder status on the server, with a fixed interval of
     * 600. It goes through await, so the stub holds these settings before any screen is built from
     * them.
     */
    private static void setRemind(String id, int start, int end, int plantId, int status) {
        await(ApiManager.getInstance().humEquipSet(ParamsMap.create().putParams("deviceId", id).putParams("start", start)
                .putParams("end", end).putParams("plantId", plantId).putParams("status", status).putParams("interval", 600).build()));
    }

    /**
     * Returns null while the chart has no data yet, so waitFor can poll this without a
     * NullPointerException. Index 0 is the only data set the assertions read.
     */
    private static ILineDataSet line(LineChart chart) {
        return chart.getData() == null ? null : chart.getData().getDataSetByIndex(0);
    }


    /** A catalogue plant as the plant picker hands it back. */
    private static PlantValue plant(int id) {
        // Reads the stub's plants.json again on each call and deserialises the first entry whose
        // id matches. An unknown id fails the test rather than returning null.
        JsonArray all = new Gson().fromJson(new InputStreamReader(
                HumiditySensorTest.class.getResourceAsStream("/stubapi/plants.json"), StandardCharsets.UTF_8), JsonArray.class);
        for (JsonElement p : all) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) return new Gson().fromJson(p, PlantValue.class);
        }
        throw new AssertionError("no plant " + id);
    }

    /** Drags a thumb of the range bar from one value (0..100) to another. */
    private static void drag(RangeSeekBar bar, float from, float to) {
        // Maps a value on the 0..100 scale to an x inside the padded track. For example, with a
        // width of 500 and padding of 20 on each side, the track is 460 and a value of 70 lands at
        // 20 + 0.7 × 460 = 342.
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {bar.getPaddingLeft() + from / 100f * track, bar.getPaddingLeft() + to / 100f * track};
        // The down, move and up events share one down time and are 50 ms apart. The press lands at
        // the starting value, so it grabs the thumb there, and the release lands at the target
        // value.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs[1], y, 0));
    }

    @Test
    public void humiditySensorScreenShowsPlantHistoryAndNewReadings() {
        // The three readings added before launch form the history that the chart shows once the
        // screen opens.
        addDevice("13910000011", "700011", 1, "阳台湿度计");
        setRemind("700011", 40, 70, 1, 0);
        stub.devices.addReading("700011", 50f);
        stub.devices.addReading("700011", 52f);
        stub.devices.addReading("700011", 48.4f);
        ActivityController<HumEquipDetailActivity> controller = Robolectric.buildActivity(HumEquipDetailActivity.class,
                deviceIntent(HumEquipDetailActivity.class, "700011", "阳台湿度计")).setup();
        HumEquipDetailActivity screen = controller.get();
        TextView plant = screen.findViewById(R.id.tv_plant);
        // The plant and its range come from the reminder settings stored by setRemind, here plant
        // 1 with a range of 40 to 70.
        waitFor("the plant", () -> "绿萝".equals(plant.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_plant).getVisibility());
        assertEquals("（建议湿度区间为40-70）", ((TextView) screen.findViewById(R.id.tv_plant_hum)).getText().toString());

        LineChart chart = screen.findViewById(R.id.lineChart);
        waitFor("the history", () -> line(chart) != null);
        // All three seeded readings appear in the order they were added. The last one keeps its
        // fraction, 48.4.
        assertEquals(3, line(chart).getEntryCount());
        assertEquals(50f, line(chart).getEntryForIndex(0).getY(), 0.01);
        assertEquals(48.4f, line(chart).getEntryForIndex(2).getY(), 0.01);

        // This reading is added after the screen has opened, so it can only show up through a
        // later fetch by the screen.
        stub.devices.addReading("700011", 61.6f);
        TextView hum = screen.findViewById(R.id.tv_hum);
        // The label and the arc show 61.6 rounded to 62, while the chart's fourth entry keeps the
        // exact 61.6.
        waitFor("the new reading", () -> "62%".equals(hum.getText().toString()));
        assertEquals(62, ((ArcProgress) screen.findViewById(R.id.myProgress02)).getProgress());
        assertEquals(4, line(chart).getEntryCount());
        assertEquals(61.6f, line(chart).getEntryForIndex(3).getY(), 0.01);
        controller.pause().stop().destroy();
    }

    @Test
    public void aSensorWithNoReadingOffersBluetoothOnceAndStopsPolling() throws Exception {
        // No readings are seeded for this device, which is what makes the screen offer Bluetooth.
        addDevice("13910000012", "700012", 1, "新湿度计");
        ActivityController<HumEquipDetailActivity> controller = Robolectric.buildActivity(HumEquipDetailActivity.class,
                deviceIntent(HumEquipDetailActivity.class, "700012", "新湿度计")).setup();
        waitFor("the Bluetooth offer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前设备没有接入网关,是否通过蓝牙获取数据?", offer.getContentView().getText().toString());
        // No further poll: a reading that arrives later is not fetched.
        stub.devices.addReading("700012", 50f);
        // Runs for at least 3.5 s of wall-clock time and calls advance(50) for every 50 ms of
        // sleep. This gives both real background threads and scheduled tasks the chance to fetch
        // the late reading if any poll were still running.
        for (long end = System.currentTimeMillis() + 3500; System.currentTimeMillis() < end; Thread.sleep(50)) advance(50);
        assertEquals("--", ((TextView) controller.get().findViewById(R.id.tv_hum)).getText().toString());
        // The same dialog is still the latest one, so the offer was made only once. No toast
        // appeared either.
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /** Bluetooth on and a sensor in range, seen by the next scan. */
    private static BluetoothDevice inRange(String mac) {
        // Switches the shadow adapter on and queues one scan result with an RSSI of -50, so the
        // screen's next LE scan reports this device.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice sensor = adapter.getRemoteDevice(mac);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(sensor, null, -50, 0));
        return sensor;
    }

    /** The system's word that the sensor is bonded. */
    private static void announceBond(BluetoothDevice sensor) {
        // Sent as a broadcast with the device and BOND_BONDED, as the system would send it. The
        // screen reacts to this by opening a GATT connection.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, sensor).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
    }

    @Test
    public void bluetoothReadingsShowLikeServerReadings() {
        String mac = "C8:47:8C:10:20:3A";
        // The id SearchBluetoothActivity gives this sensor: its MAC's octets reversed, in decimal.
        String id = new BigInteger("3A20108C47C8", 16).toString();
        addDevice("13910000021", id, 1, "花架湿度计");
        BluetoothDevice sensor = inRange(mac);
        // Makes createBond succeed, so the scan can bond with the sensor.
        shadowOf(sensor).setCreatedBond(true);

        ActivityController<HumEquipDetailActivity> controller = Robolectric.buildActivity(HumEquipDetailActivity.class,
                deviceIntent(HumEquipDetailActivity.class, id, "花架湿度计")).setup();
        HumEquipDetailActivity screen = controller.get();
        // Nine seconds of scheduled time cover the classic scans and the BLE scan that follows
        // them. The bond state is checked right after.
        advance(9000); // the classic scans, then the BLE scan that sees the sensor and bonds with it
        assertEquals(BluetoothDevice.BOND_BONDED, sensor.getBondState());
        announceBond(sensor);
        // The bond event alone triggers connectGatt. Each attempt adds one entry to the shadow's
        // list of GATT instances.
        waitFor("a connection attempt", () -> !shadowOf(sensor).getBluetoothGatts().isEmpty());

        // The sensor: a service with an indicating characteristic FFEB; it accepts the connection.
        BluetoothGatt gatt = shadowOf(sensor).getBluetoothGatts().get(0);
        // Builds what the sensor exposes: service FFE0 holding characteristic FFEB with an
        // indicate property and the 2902 descriptor, which the screen has to write to subscribe.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic humidity = new BluetoothGattCharacteristic(UUID.fromString("0000ffeb-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        humidity.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(humidity);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(humidity);
        // Reporting the connection as up lets the screen discover the service and write
        // ENABLE_INDICATION_VALUE to the descriptor. The written bytes and the connected toast are
        // checked next.
        shadowOf(gatt).notifyConnection(mac);
        waitFor("the indication subscription", () -> shadowOf(gatt).getLatestWrittenBytes() != null);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals("蓝牙已连接", ShadowToast.getTextOfLatestToast());

        // An indication: humidity 56 in bytes 1-2, little-endian.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, humidity, new byte[]{0x01, 0x38, 0x00, 0x00});
        TextView hum = screen.findViewById(R.id.tv_hum);
        waitFor("the Bluetooth reading", () -> "56%".equals(hum.getText().toString()));
        assertEquals(56, ((ArcProgress) screen.findViewById(R.id.myProgress02)).getProgress());
        LineChart chart = screen.findViewById(R.id.lineChart);
        // No readings were seeded on the server, so this single Bluetooth reading is the chart's
        // only entry.
        assertEquals(1, line(chart).getEntryCount());
        assertEquals(56f, line(chart).getEntryForIndex(0).getY(), 0.01);
        controller.pause().stop().destroy();
    }

    @Test
    public void anAlreadyBondedSensorIsConnectedAndAFailedConnectIsTriedAgain() {
        String mac = "C8:47:8C:10:20:3F";
        // The six MAC octets in reverse order, parsed as base 16, give the decimal id of the
        // device the screen is opened for.
        String id = new BigInteger("3F20108C47C8", 16).toString();
        addDevice("13910000022", id, 1, "窗边湿度计");
        BluetoothDevice sensor = inRange(mac);
        // Bonded on an earlier visit: a new bond is refused.
        shadowOf(sensor).setBondState(BluetoothDevice.BOND_BONDED);
        ActivityController<HumEquipDetailActivity> controller = Robolectric.buildActivity(HumEquipDetailActivity.class,
                deviceIntent(HumEquipDetailActivity.class, id, "窗边湿度计")).setup();
        advance(9000);
        waitFor("a connection attempt", () -> !shadowOf(sensor).getBluetoothGatts().isEmpty());

        // The sensor does not answer the attempt nor its retry; a later bond event connects again.
        advance(60_000);
        assertEquals("蓝牙连接失败", ShadowToast.getTextOfLatestToast());
        // Counts the GATT instances so far, so the next wait proves that the bond event opened a
        // new one.
        int attempts = shadowOf(sensor).getBluetoothGatts().size();
        announceBond(sensor);
        waitFor("another attempt", () -> shadowOf(sensor).getBluetoothGatts().size() > attempts);
        controller.pause().stop().destroy();
    }

    @Test
    public void humiditySettingsLoadEditSaveAndRemind() {
        addDevice("13910000031", "700031", 1, "书房湿度计");
        // Seeds a range of 30 to 60, plant 3 and reminder status 0. The screen should load and
        // show exactly these, with the reminder switch off.
        setRemind("700031", 30, 60, 3, 0);
        Intent intent = deviceIntent(HumEquipSettingActivity.class, "700031", "书房湿度计");
        HumEquipSettingActivity screen = Robolectric.buildActivity(HumEquipSettingActivity.class, intent).setup().get();
        TextView plantName = screen.findViewById(R.id.tv_plant_name);
        TextView range = screen.findViewById(R.id.tv_hum);
        ImageView remind = screen.findViewById(R.id.img_push);
        waitFor("the settings", () -> "发财树".equals(plantName.getText().toString()));
        assertEquals("书房湿度计", ((TextView) screen.findViewById(R.id.tv_equip_name)).getText().toString());
        assertEquals("建议温度30%-60%", range.getText().toString());
        assertTrue(shows(remind, R.mipmap.icon_switch_close));

        // The rename row hands the current name on.
        click(screen, R.id.layout_equip_name);
        // nextStarted returns the intent the click started. The rename screen gets the current
        // name in the "name" extra.
        assertEquals("书房湿度计", nextStarted(screen).getStringExtra("name"));

        // The plant picker answers with 绿萝 (40-70 %): its range moves the bar.
        click(screen, R.id.layout_plant_name);
        Intent pick = nextStarted(screen);
        assertEquals(PlantSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the picker's result as an OK result carrying plant 1. The screen takes the
        // plant's name and range from it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("plant", plant(1)));
        assertEquals("绿萝", plantName.getText().toString());
        assertEquals("建议温度40%-70%", range.getText().toString());

        // Moves the upper thumb from 70 to 80, so the saved range is expected to be 40 to 80.
        drag(screen.findViewById(R.id.seekBar), 70, 80);
        click(screen, R.id.img_push);
        assertTrue(shows(remind, R.mipmap.icon_switch_open));
        click(screen, R.id.tv_save);
        waitFor("the save", screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Reads the stored settings back from the server, which confirms that the save sent the
        // dragged range, the switched-on reminder and the picked plant.
        HumEquipDetailValue saved = await(ApiManager.getInstance().humEquipDetail("700031"));
        assertEquals(40, saved.getStart());
        assertEquals(80, saved.getEnd());
        assertEquals(1, saved.getRemindStatus());
        assertEquals("绿萝", saved.getPlant().getName());

        // Reopened, the screen shows them; saving untouched keeps the range.
        HumEquipSettingActivity again = Robolectric.buildActivity(HumEquipSettingActivity.class, intent).setup().get();
        waitFor("the saved settings", () -> "绿萝".equals(((TextView) again.findViewById(R.id.tv_plant_name)).getText().toString()));
        assertTrue(shows(again.findViewById(R.id.img_push), R.mipmap.icon_switch_open));
        click(again, R.id.tv_save);
        waitFor("the save", again::isFinishing);
        assertEquals(80, await(ApiManager.getInstance().humEquipDetail("700031")).getEnd());

        // A reading of 85 is above the saved end of 80, and the reminder is on. The stub is
        // expected to queue exactly one reminder for the signed-in user, quoting the reading.
        stub.devices.addReading("700031", 85f);
        int userId = Integer.parseInt(UserUtils.getUserId());
        assertEquals(1, stub.devices.reminds(userId).size());
        assertTrue(stub.devices.reminds(userId).get(0).contains("85%"));
    }

    @Test
    public void anEmptyRangeIsRefusedAndTheScreenStays() {
        addDevice("13910000032", "700032", 1, "窗台湿度计");
        HumEquipSettingActivity screen = Robolectric.buildActivity(HumEquipSettingActivity.class,
                deviceIntent(HumEquipSettingActivity.class, "700032", "窗台湿度计")).setup().get();
        // Waits until the latest dialog is no longer showing, taken as the sign that loading has
        // finished, before touching the bar.
        waitFor("the settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        RangeSeekBar bar = screen.findViewById(R.id.seekBar);
        drag(bar, 70, 20); // both thumbs at 20
        click(screen, R.id.tv_save);
        // With both thumbs on 20 the range is empty. The save is refused with a toast, and the
        // screen does not finish.
        waitFor("the refusal", () -> "湿度区间不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deleteSensorAfterConfirmingShowsTheMainScreen() {
        addDevice("13910000052", "700052", 1, "旧湿度计");
        HumEquipSettingActivity settings = Robolectric.buildActivity(HumEquipSettingActivity.class,
                deviceIntent(HumEquipSettingActivity.class, "700052", "旧湿度计")).setup().get();
        // Deleting asks for confirmation first. Only the positive button goes on to the server.
        click(settings, R.id.tv_delete);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确定删除该设备?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the delete", settings::isFinishing);
        // After the delete, the settings screen finishes, the main screen starts afresh, and the
        // server no longer knows the device.
        assertMainStartedAfresh(settings);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(serverDevice("700052"));
    }
}
