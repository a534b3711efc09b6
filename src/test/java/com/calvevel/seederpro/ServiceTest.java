/*
 * Robolectric tests of app entry points. The launcher intent must resolve to Seeder, and a boot
 * broadcast must apply the /dev/random change only when autostart is saved. They share
 * SeederTest's restore and assertApplied checks.
 */
package com.calvevel.seederpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() throws Exception {
        // Reuses the same filesystem cleanup, since a boot test may leave /dev/random swapped.
        new SeederTest().restore();
    }

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the queued broadcast before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensSeeder() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Seeder.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void bootAppliesWhenSaved() throws Exception {
        new Preferences(app).setAutostart(true);
        boot();
        SeederTest.assertApplied(true);
    }

    @Test
    public void bootChangesNothingWhenNotSaved() throws Exception {
        // With no saved preference, autostart reads false, as the unchecked box in SeederTest
        // shows.
        boot();
        SeederTest.assertApplied(false);
    }
}
