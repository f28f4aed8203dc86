package com.peldevik.rhsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Unity's part, and no more. It launches MainActivity, then makes each call of the file named by
 * -Dcalls, one a line ("Name" or "Name argument"), as Unity does, and prints what reaches Unity and every
 * activity started. {persistentDataPath} in an argument stands for Unity's Application.persistentDataPath.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls=sample-calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("launched " + activity.getComponentName().flattenToShortString()
                + "; HMSAgent.init ran with " + HMSAgent.app);
        String dataPath = activity.getExternalFilesDir(null).getPath();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? "" : line.substring(space + 1).replace("{persistentDataPath}", dataPath);
            for (Method method : MainActivity.class.getMethods()) {
                if (method.getName().equals(name)) {
                    method.invoke(activity, method.getParameterCount() == 0 ? new Object[0] : new Object[] {arg});
                }
            }
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started activity: " + started + " data " + started.getData());
            }
        }
        controller.pause().stop().destroy();
    }
}
