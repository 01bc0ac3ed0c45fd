package com.fenlenex.hxt.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.utils.ParamsMap;

/** Account helpers shared by the account tests. */
public final class Accounts {
    private Accounts() {
    }

    /** Whether the server takes this mobile and password, asked through the app's own login call. */
    public static boolean logsIn(String mobile, String password) {
        Boolean[] ok = new Boolean[1];
        ApiManager.getInstance().loginByPwd(ParamsMap.create().putParams("mobile", mobile).putParams("password", password).build())
                .subscribe(v -> ok[0] = true, e -> ok[0] = false);
        AppTest.waitFor("the login answer", () -> ok[0] != null);
        return ok[0];
    }

    /** Types into a field and lets the screen react. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
