/*
 * Plays a Unity host under Robolectric: it creates UnityWrapper, registers two modules' GameObject
 * and method names as a game script would, inits Bugly, and only then takes the activity through
 * start, postCreate, resume and visible. Each call from the calls property, or from the default
 * list, is run by reflection. The call, its non-null result or the exception it threw is printed,
 * and the main looper is idled so the work a call posted runs before the next call.
 */
package com.syrino.ly11;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The start: plays the Unity host's part. Android (Robolectric) starts UnityWrapper; the game
 * script registers its modules' GameObjects and Unity's Bugly plugin inits Bugly; then each call in
 * -Dcalls ("method:arg1,arg2;method2") is made by reflection, as AndroidJavaObject.Call does.
 * Every message that reaches Unity is printed by UnityPlayer.UnitySendMessage.
 *
 * mvn -q test -Dtest=UnityHostExample -Dcalls="rastarGetInitState;rastarUserLogin"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Calls are split on ';', a name from its arguments on the first ':', and arguments on ',';
     * the empty fifth field of rastarPay stays an empty string.
     */
    private static final String DEFAULT_CALLS = "rastarGetInitState;rastarGetAppConfig;rastarGetSDKDeviceConfig;"
            + "rastarUserLogin;rastarPay:6,order-1,gems,,r1,hero,10,s1,server one;xingeRegPush;rastarHasNotchInScreen";

    @Test
    public void run() throws Exception {
        ActivityController<UnityWrapper> controller = Robolectric.buildActivity(UnityWrapper.class).create();
        UnityWrapper activity = controller.get();
        activity.setUnityWrapper("rastar", "RastarSDK", "OnRastarMessage");
        activity.setUnityWrapper("xinge_push", "XinGePush", "OnPushMessage");
        CrashReport.setServerUrl("http://localhost:9/");
        CrashReport.initCrashReport(activity.getApplicationContext(), "ly11-bugly-app", false);
        controller.start().postCreate(null).resume().visible();

        for (String call : System.getProperty("calls", DEFAULT_CALLS).split(";")) {
            String[] parts = call.trim().split(":", 2);
            // A limit of -1 keeps trailing empty fields, so "a,b," gives three arguments and
            // selects a three-parameter method.
            String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            System.out.println("> " + call.trim());
            try {
                Object result = invoke(activity, parts[0], args);
                if (result != null) {
                    System.out.println("< " + result);
                }
            } catch (InvocationTargetException e) {
                // A failure inside the called method is printed and the run goes on; a name with
                // no matching method throws out of run instead.
                System.out.println("< threw " + e.getCause());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Takes the first public method getMethods lists with that name and argument count. Parameters
     * of type int go through Integer.parseInt, which throws NumberFormatException on text such as
     * "six"; every other parameter gets the string unchanged.
     */
    private static Object invoke(UnityWrapper activity, String name, String[] args) throws Exception {
        for (Method method : UnityWrapper.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(args[i]) : args[i];
                }
                return method.invoke(activity, values);
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }
}
