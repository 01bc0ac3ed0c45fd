/*
 * Checks the home tab of MainActivity: the family and weather header, and the device and gateway
 * lists with their status texts. It also checks the screen each row opens, the message button, and
 * the scan button that photographs a plant and passes the photo path to IdentifyActivity. State is
 * set up through the app's own ApiManager calls and through the stub's device readings and reports
 * before MainActivity is built, so the first load already sees it. The header is compared against
 * the weather the API returns rather than a fixed text.
 */
package com.fenlenex.hxt.pages.index;

import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.row;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.AromaEquipSettingActivity;
import com.fenlenex.hxt.activity.EquipListActivity;
import com.fenlenex.hxt.activity.HumEquipDetailActivity;
import com.fenlenex.hxt.activity.IdentifyActivity;
import com.fenlenex.hxt.activity.MessageActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.fragment.EquipListFragment;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.ParamsMap;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** The home tab: header, device and gateway lists, messages and the plant scan. */
public class IndexFragmentTest extends AppTest {

    /** Signs a new user in and adds devices (id, type, name triples) through the app's API. */
    public static void signInWithDevices(String mobile, Object... devices) {
        // The devices are read three at a time as id, type and name, with i stepping by 3. For
        // example, "800001", 1, "阳台湿度计" adds device 800001 of type 1. A length that is not a
        // multiple of 3 fails with an index error on the last partial group. Each add is awaited,
        // so every device exists before the caller goes on.
        signIn(mobile, "secret");
        for (int i = 0; i < devices.length; i += 3) {
            await(ApiManager.getInstance().addDevice(ParamsMap.create().putParams("deviceId", devices[i])
                    .putParams("type", devices[i + 1]).putParams("name", devices[i + 2]).build()));
        }
    }

    /** The home tab's device list of a kind (1 devices, 2 gateways), once its tab is shown. */
    public static RecyclerView homeList(MainActivity main, int kind) {
        // Takes the last IndexFragment found and assumes one is present. The pager moves to page
        // kind - 1, so kind 1 shows page 0 and kind 2 shows page 1. advance(0) lets that page's
        // fragment appear. The list returned belongs to the EquipListFragment whose type argument
        // equals kind, and if none matches an AssertionError is thrown.
        IndexFragment index = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) index = (IndexFragment) f;
        }
        ((ViewPager) index.getView().findViewById(R.id.viewPager)).setCurrentItem(kind - 1);
        advance(0);
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            if (f instanceof EquipListFragment && f.getArguments().getInt("type") == kind) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no list " + kind);
    }

    @Test
    public void homeTabShowsFamilyWeatherDevicesAndGatewaysAndOpensThem() {
        // The type 1 and type 3 devices end up in the device list and both type 2 devices in the
        // gateway list, as the counts of 2 below show.
        signInWithDevices("13920000001", "800001", 1, "阳台湿度计", "800002", 3, "客厅香薰", "800003", 2, "客厅网关", "800004", 2, "卧室网关");
        await(ApiManager.getInstance().editUserInfo(ParamsMap.create().putParams("nickname", "花匠")
                .putParams("gender", 1).putParams("family", "阳台花园").putParams("describe", "多浇水").build()));
        // The reading 48.6 is shown rounded, as 湿度：49%.
        stub.devices.addReading("800001", 48.6f);
        // As the assertions below show, the flag drives 在线 or 离线, and the number drives the
        // battery text: 1 gives 电量充足, 2 gives 电量适中, 3 gives 电量过低.
        stub.devices.report("800001", true, 2);
        stub.devices.report("800003", true, 1);
        stub.devices.report("800004", false, 3);
        // With light 3 and aromStatus 1, the aroma row's status reads 灯光、香薰已开启.
        await(ApiManager.getInstance().modifyDevice(ParamsMap.create().putParams("deviceId", "800002").putParams("arom",
                ParamsMap.create().putParams("light", 3).putParams("negativeStatus", 0).putParams("aromStatus", 1).putParams("sprayGrade", 1).build()).build()));
        String weather = await(ApiManager.getInstance().weather()).result.weather;

        // MainActivity is built only after all the setup, so its first load sees the header,
        // devices and reports.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("首页", tabs.getTabAt(0).getText());
        TextView family = main.findViewById(R.id.tv_title);
        waitFor("the header", () -> "阳台花园".equals(family.getText().toString())
                && weather.equals(((TextView) main.findViewById(R.id.tv_weather)).getText().toString()));
        assertTrue(((TextView) main.findViewById(R.id.tv_temperature)).getText().toString().endsWith("℃"));

        RecyclerView devices = homeList(main, 1);
        waitFor("the devices", () -> count(devices) == 2);
        assertEquals("阳台湿度计", text(devices, 0, R.id.tv_equip_name));
        assertEquals("湿度：49%", text(devices, 0, R.id.tv_equip_temperature));
        assertEquals("电量适中", text(devices, 0, R.id.tv_electricity));
        assertEquals("客厅香薰", text(devices, 1, R.id.tv_equip_name));
        assertEquals("灯光、香薰已开启", text(devices, 1, R.id.tv_status));
        // The sensor row opens HumEquipDetailActivity with its device_id. The aroma row opens
        // AromaEquipSettingActivity.
        row(devices, 0).performClick();
        Intent sensor = nextStarted(main);
        assertEquals(HumEquipDetailActivity.class.getName(), sensor.getComponent().getClassName());
        assertEquals("800001", sensor.getStringExtra("device_id"));
        row(devices, 1).performClick();
        assertEquals(AromaEquipSettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        RecyclerView gateways = homeList(main, 2);
        waitFor("the gateways", () -> count(gateways) == 2);
        assertEquals("客厅网关", text(gateways, 0, R.id.tv_equip_name));
        assertEquals("在线", text(gateways, 0, R.id.tv_online));
        assertEquals("电量充足", text(gateways, 0, R.id.tv_electricity));
        assertEquals("离线", text(gateways, 1, R.id.tv_online));
        assertEquals("电量过低", text(gateways, 1, R.id.tv_electricity));
        // A gateway row passes both its id and its name to EquipListActivity.
        row(gateways, 1).performClick();
        Intent gateway = nextStarted(main);
        assertEquals(EquipListActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals("800004", gateway.getStringExtra("device_id"));
        assertEquals("卧室网关", gateway.getStringExtra("device_name"));
    }

    @Test
    public void messageButtonOpensMessagesAndScanIdentifiesTheNewPhoto() throws Exception {
        signIn("13920000002", "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.img_message);
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(main, R.id.img_scan);
        // Scanning starts EasyPhotosActivity for a result. The picker is built from that intent so
        // its own camera request can be read.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), camera.intent.getComponent().getClassName());
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, camera.intent).setup().get();
        Intent capture = nextStarted(picker);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the photo where it was asked to.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes in the easyphotos folder of the cache dir, named after the last segment
        // of the output URI. Writing three bytes there makes the file exist for the picker.
        File photo = new File(new File(main.getCacheDir(), "easyphotos"), output.getLastPathSegment());
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The capture result is delivered to the picker. The picker's own result code and intent
        // are then delivered to main, chaining the two results.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(camera.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent identify = nextStarted(main);
        assertEquals(IdentifyActivity.class.getName(), identify.getComponent().getClassName());
        // IdentifyActivity receives the path of that same file.
        assertEquals(photo.getPath(), identify.getStringExtra("path"));
    }
}
