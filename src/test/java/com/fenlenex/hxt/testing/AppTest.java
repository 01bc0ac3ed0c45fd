package com.fenlenex.hxt.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.value.LoginResponseValue;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.Flowable;
import stubapi.StubApiServer;

/** Base of the app's tests: the stub server in-process, the app pointed at it, bounded waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubApiServer stub = StubApiServer.get();

    static {
        System.setProperty("hxt.baseUrl", stub.url());
    }

    /**
     * ARouter keeps its start-up in statics, which outlive the test's application: forget it, so
     * that the next test's application starts it afresh, as a new process would.
     */
    @After
    public void forgetRouter() throws Exception {
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    /** EventBus keeps its subscribers in a static too: screens a test left open must not hear the next test's events. */
    @After
    public void forgetBusAndClickGate() throws Exception {
        Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife's click gate is a static too, reopened by a post that a test ending right after a click never runs.
        Field gate = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.setBoolean(null, true);
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a request of the app's own network layer and waits for its result. */
    protected static <T> T await(Flowable<T> request) {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        request.subscribe(t -> result[0] = t, e -> error[0] = e);
        waitFor("a response", () -> result[0] != null || error[0] != null);
        if (error[0] != null) throw new AssertionError(error[0]);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Registers a user on the stub and signs the app in as that user, as LoginActivity does. */
    protected static void signIn(String mobile, String password) {
        stub.store.register(mobile, password);
        LoginResponseValue session = await(ApiManager.getInstance().loginByPwd(ParamsMap.create()
                .putParams("mobile", mobile).putParams("password", password).build()));
        UserUtils.setToken(session.getToken());
        UserUtils.setUserId(session.getUserId());
        UserUtils.setUserMobile(mobile);
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server's refusal of a request, or "ok" when it was taken. */
    protected static String failure(Flowable<?> request) {
        String[] msg = new String[1];
        request.subscribe(ok -> msg[0] = "ok", e -> msg[0] = e instanceof HttpException ? ((HttpException) e).getErrMsg() : e.toString());
        waitFor("the answer", () -> msg[0] != null);
        return msg[0];
    }

    /** Whether an image view shows the given drawable. */
    protected static boolean shows(ImageView view, int image) {
        return view.getDrawable().getConstantState().equals(view.getContext().getDrawable(image).getConstantState());
    }

    /** The user leaves the screen for a moment (another app, the SMS, the settings) and comes back. */
    protected static void leaveAndReturn(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, started in a fresh task, so that no screen of a deleted device stays behind it. */
    protected static void assertMainStartedAfresh(Activity activity) {
        Intent main = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
