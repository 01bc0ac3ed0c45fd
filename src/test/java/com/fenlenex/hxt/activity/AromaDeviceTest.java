/*
 * Robolectric tests drive the diffuser's main and settings screens, the rename screen and device
 * deletion against the server behind ApiManager. Each test first sets up its own account and
 * device through the static helpers, opens a screen with an intent naming the device, acts on it,
 * then reads state back from the server as well as from the views. Server calls finish
 * asynchronously, so every check that depends on one waits with waitFor instead of asserting at
 * once. The static helpers are also used by GatewayTest.
 */
package com.fenlenex.hxt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.pages.index.activity.AddEquipResultActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.value.AromaValue;
import com.fenlenex.hxt.value.EquipValue;
import com.fenlenex.hxt.widget.CircleProgressView;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The aroma diffuser's screens, renaming a device and deleting one. */
public class AromaDeviceTest extends AppTest {

    /** Signs a new user in and adds a device of the given type through the app's API. */
    static void addDevice(String mobile, String id, int type, String name) {
        // Each test in this class passes a different mobile number and device id, and the same
        // fixed password.
        signIn(mobile, "secret");
        // The device is registered through the app's own API, under the account just signed in.
        await(ApiManager.getInstance().addDevice(ParamsMap.create()
                .putParams("deviceId", id).putParams("type", type).putParams("name", name).build()));
    }

    /**
     * The screen is named by class inside the app's package, with the id and name as the device_id
     * and device_name extras the diffuser screens are opened with here.
     */
    static Intent deviceIntent(Class<? extends Activity> screen, String id, String name) {
        return new Intent().setClassName("com.fenlenex.hxt", screen.getName())
                .putExtra("device_id", id).putExtra("device_name", name);
    }

    static EquipValue serverDevice(String id) {
        // A linear search of the signed-in user's device list. Returning null for an absent id
        // lets the delete tests assert that a device is gone.
        for (EquipValue device : await(ApiManager.getInstance().indexEquipList())) {
            if (device.getDeviceId().equals(id)) return device;
        }
        return null;
    }

    private static AromaValue aroma(String id) {
        // Reads the server's saved state, so assertions check what reached the server rather than
        // what the screen shows.
        return await(ApiManager.getInstance().aromaDetail(id));
    }

    private static void setAroma(String id, int light, int ion, int aroma) {
        // Writes the light, ion and aroma states straight to the server, with sprayGrade fixed at
        // 1. It sets a starting state before a screen opens, and in the save test it makes a
        // change behind the screen's back.
        Map<String, Object> arom = ParamsMap.create().putParams("light", light).putParams("negativeStatus", ion)
                .putParams("aromStatus", aroma).putParams("sprayGrade", 1).build();
        await(ApiManager.getInstance().modifyDevice(ParamsMap.create().putParams("deviceId", id).putParams("arom", arom).build()));
    }


    /** Taps a row and waits until the tap block (500 ms) is over. */
    private static void tap(Activity activity, int id) {
        View row = activity.findViewById(id);
        // Polls isClickable instead of sleeping a fixed time, so the wait ends as soon as the
        // block lifts.
        waitFor("the row to take taps", row::isClickable);
        click(activity, id);
    }

    @Test
    public void aromaMainScreenTogglesLightAromaAndIonOnTheServer() {
        // The starting state is light on (code 3) with aroma and ions off, so the label should
        // name only the light.
        addDevice("13910000061", "600061", 3, "客厅香薰");
        setAroma("600061", 3, 0, 0);
        ActivityController<AromaEquipSettingActivity> controller = Robolectric.buildActivity(
                AromaEquipSettingActivity.class, deviceIntent(AromaEquipSettingActivity.class, "600061", "客厅香薰")).setup();
        AromaEquipSettingActivity screen = controller.get();
        TextView text = screen.findViewById(R.id.tv_text);
        CircleProgressView ring = screen.findViewById(R.id.progress);
        // The screen loads the device state asynchronously after setup, so the label is awaited
        // before the ring and switch icons are checked.
        waitFor("the device state", () -> "灯光\n已开启".equals(text.getText().toString()));
        assertEquals(Color.parseColor("#3493C9"), ring.getCircleStartColor());
        assertTrue(screen.findViewById(R.id.img_light_switch).isSelected());
        assertFalse(screen.findViewById(R.id.img_xiangxun_switch).isSelected());

        // Turning aroma on must change the label, the switch icon, the top icon and the server's
        // aromStatus together.
        tap(screen, R.id.layout_xiangxun_switch);
        waitFor("aroma on", () -> "灯光\n香薰\n已开启".equals(text.getText().toString()));
        assertEquals(1, aroma("600061").getAromStatus());
        assertTrue(screen.findViewById(R.id.img_xiangxun_switch).isSelected());
        assertTrue(screen.findViewById(R.id.img_top_xiangxun).isSelected());

        // With light, aroma and ions all on, the label switches to its all-on text instead of
        // listing the three.
        tap(screen, R.id.layout_fuyang_switch);
        waitFor("ions on", () -> "全部开启".equals(text.getText().toString()));
        assertEquals(1, aroma("600061").getNegativeStatus());
        assertTrue(screen.findViewById(R.id.img_fuyang_switch).isSelected());
        assertTrue(screen.findViewById(R.id.img_top_fuyang).isSelected());

        // Light off is saved as 0, and the ring's start colour drops to white.
        tap(screen, R.id.layout_light_switch);
        waitFor("light off", () -> "香薰\n负氧\n已开启".equals(text.getText().toString()));
        assertEquals(0, aroma("600061").getLight());
        assertEquals(Color.WHITE, ring.getCircleStartColor());
        assertFalse(screen.findViewById(R.id.img_light_switch).isSelected());

        // On again: the colour cycle (100), which the ring shows by turning through the colours.
        tap(screen, R.id.layout_light_switch);
        // The ring leaving white is the sign the cycle has started, before the saved value of 100
        // is checked.
        waitFor("light cycling", () -> ring.getCircleStartColor() != Color.WHITE);
        assertEquals(100, aroma("600061").getLight());
        assertTrue(text.isSelected());

        // Coming back to the screen reloads the state and keeps one cycle, a colour a second.
        controller.pause().resume();
        // Half a second is allowed for the reload that resume triggers before the cycle position
        // is sampled.
        long reloaded = System.currentTimeMillis() + 500;
        waitFor("the reload", () -> System.currentTimeMillis() > reloaded);
        int from = screen.position;
        long later = System.currentTimeMillis() + 3000;
        waitFor("three seconds", () -> System.currentTimeMillis() > later);
        // Over three seconds at one colour a second, a single cycle moves about three steps; four
        // leaves room for a boundary. A second cycle running alongside would move about six and
        // fail this check.
        assertTrue(screen.position - from <= 4);
        controller.pause().stop().destroy();
    }

    /**
     * Starts with the light off and ions on, so the first colour tap exercises the light-off path.
     */
    @Test
    public void aromaSettingsSaveColourAndSwitchesAndOpenTheTimePicker() {
        addDevice("13910000071", "600071", 3, "卧室香薰");
        setAroma("600071", 0, 1, 0);
        AromaEquipDetailActivity screen = Robolectric.buildActivity(AromaEquipDetailActivity.class,
                deviceIntent(AromaEquipDetailActivity.class, "600071", "卧室香薰")).setup().get();
        SwitchButton light = screen.findViewById(R.id.switch_light);
        SwitchButton ion = screen.findViewById(R.id.switch_fuyang);
        SwitchButton aroma = screen.findViewById(R.id.switch_penwu);
        ImageView lightImage = screen.findViewById(R.id.img_light);
        // The switches are set once the asynchronous load arrives; the ion switch turning on marks
        // that moment.
        waitFor("the device state", ion::isChecked);
        assertFalse(light.isChecked());

        // A colour cell with the light off: the light goes on in that colour (cell 3 is code 1).
        RecyclerView cells = screen.findViewById(R.id.recyclerView);
        cells.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The light image changes as soon as the cell is tapped, so it is asserted before waiting
        // for the server.
        assertTrue(shows(lightImage, R.mipmap.img_light_3));
        waitFor("the colour saved", () -> aroma("600071").getLight() == 1);
        assertTrue(light.isChecked());
        // With the light on, another cell saves its code directly (cell 1 is code 4).
        waitFor("the switch to take taps", light::isClickable);
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(shows(lightImage, R.mipmap.img_light_1));
        waitFor("the new colour saved", () -> aroma("600071").getLight() == 4);

        // Each switch saves on its own tap. Ions go from 1 to 0 and the light from on to 0.
        aroma.performClick();
        waitFor("aroma saved", () -> aroma("600071").getAromStatus() == 1);
        ion.performClick();
        waitFor("ions saved", () -> aroma("600071").getNegativeStatus() == 0);
        light.performClick();
        waitFor("light off saved", () -> aroma("600071").getLight() == 0);

        // 保存 sends the screen's state (the last one saved) over a change made elsewhere, and the
        // loader closes.
        AromaValue shown = aroma("600071");
        // Sets light 5 and flips both flags on the server, so every field now differs from the
        // screen. After the save, each field must match the screen again.
        setAroma("600071", 5, 1 - shown.getNegativeStatus(), 1 - shown.getAromStatus());
        click(screen, R.id.tv_save);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确定保存该设备信息?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // After the confirm, the newest dialog is the loader; it must show at once, and its
        // closing marks the end of the save.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        waitFor("the save", () -> !loader.isShowing());
        AromaValue saved = aroma("600071");
        assertEquals(0, saved.getLight());
        assertEquals(shown.getAromStatus(), saved.getAromStatus());
        assertEquals(shown.getNegativeStatus(), saved.getNegativeStatus());

        // The time row opens a platform TimePickerDialog, not a MaterialDialog.
        click(screen, R.id.layout_time);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void renameDeviceFromItsSettings() {
        addDevice("13910000041", "600041", 3, "香薰机");
        AromaEquipSettingActivity diffuser = Robolectric.buildActivity(AromaEquipSettingActivity.class,
                deviceIntent(AromaEquipSettingActivity.class, "600041", "香薰机")).setup().get();
        // Diffuser screen to settings to rename: each hop reads the started intent and builds the
        // next screen by hand.
        click(diffuser, R.id.btn_right);
        Intent settingsIntent = nextStarted(diffuser);
        AromaEquipDetailActivity settings = Robolectric.buildActivity(AromaEquipDetailActivity.class, settingsIntent).setup().get();
        click(settings, R.id.layout_name);
        Intent renameIntent = nextStarted(settings);
        assertEquals(AddEquipResultActivity.class.getName(), renameIntent.getComponent().getClassName());
        AddEquipResultActivity rename = Robolectric.buildActivity(AddEquipResultActivity.class, renameIntent).setup().get();
        EditText name = rename.findViewById(R.id.ed_equip_name);
        // The rename screen is filled with the current name passed along the chain.
        assertEquals("香薰机", name.getText().toString());

        // A name of only spaces is refused with a toast, and the screen stays open.
        name.setText("   ");
        click(rename, R.id.btn_confirm);
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        // Surrounding spaces are trimmed before saving. The type read back afterwards shows that
        // the rename left it unchanged.
        name.setText(" 书房香薰 ");
        click(rename, R.id.btn_confirm);
        waitFor("the rename", rename::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        assertEquals("书房香薰", serverDevice("600041").getName());
        assertEquals(3, serverDevice("600041").getType());

        // Separately built Robolectric activities do not pass results to each other, so each
        // result is handed back with receiveResult.
        shadowOf(settings).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("书房香薰", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());

        // Back on the diffuser screen, a toggle keeps the new name.
        shadowOf(diffuser).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // The toggle sends its own modify request; the name read back afterwards shows it did not
        // bring the old name back.
        tap(diffuser, R.id.layout_xiangxun_switch);
        waitFor("aroma on", () -> aroma("600041").getAromStatus() == 1);
        assertEquals("书房香薰", serverDevice("600041").getName());
    }

    @Test
    public void deleteDiffuserAfterConfirmingShowsTheMainScreen() {
        addDevice("13910000051", "600051", 3, "旧香薰");
        AromaEquipDetailActivity settings = Robolectric.buildActivity(AromaEquipDetailActivity.class,
                deviceIntent(AromaEquipDetailActivity.class, "600051", "旧香薰")).setup().get();
        // Deleting needs the confirm dialog's positive button. The screen then finishes, the main
        // screen starts afresh, a toast shows, and the server no longer lists the device.
        click(settings, R.id.btn_right);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确定删除该设备?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the delete", settings::isFinishing);
        assertMainStartedAfresh(settings);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(serverDevice("600051"));
    }

    @Test
    public void anotherUsersOrAMissingDeviceIsRefused() {
        addDevice("13910000081", "600081", 3, "别人的香薰");
        // The device was added under one account, and the screen is opened after a second account
        // signs in.
        signIn("13910000082", "secret");
        AromaEquipSettingActivity foreign = Robolectric.buildActivity(AromaEquipSettingActivity.class,
                deviceIntent(AromaEquipSettingActivity.class, "600081", "别人的香薰")).setup().get();
        // The main screen closes itself once the server refuses, showing the server's message as a
        // toast.
        waitFor("the refusal", foreign::isFinishing);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());

        // Renaming a device that is gone keeps the rename screen open with the server's message.
        Intent renameIntent = new Intent().setClassName("com.fenlenex.hxt", AddEquipResultActivity.class.getName())
                .putExtra("deviceId", "600081").putExtra("name", "别人的香薰");
        AddEquipResultActivity rename = Robolectric.buildActivity(AddEquipResultActivity.class, renameIntent).setup().get();
        ((EditText) rename.findViewById(R.id.ed_equip_name)).setText("我的香薰");
        click(rename, R.id.btn_confirm);
        waitFor("the refusal", () -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the rename screen stays open and never sets RESULT_OK.
        assertFalse(rename.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
    }
}
