package com.cynonix.laconjugaison;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cynonix.laconjugaison.model.DaoFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a new process for each test, waiting on the app's background tasks, and
 * the start from the launcher.
 */
public class TestSupport {

    /** DaoFactory keeps its database for the process; a new process opens the test's own. */
    public static void newProcess() throws Exception {
        // Looked up by name through reflection. Renaming the field makes every test fail with
        // NoSuchFieldException.
        Field daoMaster = DaoFactory.class.getDeclaredField("sDaoMaster");
        daoMaster.setAccessible(true);
        // The receiver is null because the field is static.
        daoMaster.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the background tasks go on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails with "timed out" after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        // Runs the looper once before the first check, so results already posted count.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads time to work. Their posted results run on the
            // next idle.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity that the given one starts, waited for and created. */
    public static <T extends Activity> T next(final Activity activity, Class<T> type) throws Exception {
        // A one-element array, because the anonymous class can only capture final locals. The
        // array carries the intent out of the callable.
        final Intent[] intent = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call consumes the started intent it returns.
                intent[0] = shadowOf(activity).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        // Built from the captured intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Starts the app from the launcher's intent, through the splash screen to VerbActivity. */
    public static VerbActivity startApp() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        VerbActivity verbActivity = next(splash, VerbActivity.class);
        // The splash screen must finish itself once VerbActivity starts.
        assertTrue(splash.isFinishing());
        return verbActivity;
    }

    /** The first view of the given type in a view tree. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, children in order, the root included. Returns null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
