/*
 * Robolectric tests of the Seeder screen. They check that its toggle moves /dev/random aside to
 * /dev/chaos and puts a symlink to /dev/urandom in its place, and that a freshly opened screen
 * reads that state back and can undo it. They also check that the on-boot checkbox persists
 * through Preferences, and that a blocked change disables the toggle. The tests act on the real
 * /dev paths, so restore runs after each one.
 */
package com.calvevel.seederpro;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeederTest {
    static final Path RANDOM = Paths.get("/dev/random");
    static final Path CHAOS = Paths.get("/dev/chaos");

    /** Puts /dev/random back as it was, whatever a test left behind. */
    @After
    public void restore() throws Exception {
        // A directory at /dev/chaos, as the refusal test makes, is simply removed. Otherwise a
        // /dev/chaos file means the change was applied, so the symlink is deleted and the moved
        // original goes back. waitFor keeps the next test from starting before the shell finishes.
        Runtime.getRuntime().exec(new String[] {"sh", "-c",
                "if [ -d /dev/chaos ]; then rm -r /dev/chaos;"
                + " elif [ -e /dev/chaos ]; then rm /dev/random; mv /dev/chaos /dev/random; fi"}).waitFor();
    }

    /**
     * True requires /dev/chaos to exist and /dev/random to be a symlink to /dev/urandom. False
     * requires neither. /dev/random must exist in both cases.
     */
    static void assertApplied(boolean applied) throws Exception {
        assertEquals(applied, Files.exists(CHAOS));
        assertEquals(applied, Files.isSymbolicLink(RANDOM));
        if (applied)
            assertEquals(Paths.get("/dev/urandom"), Files.readSymbolicLink(RANDOM));
        assertTrue(Files.exists(RANDOM));
    }

    private static Seeder open() {
        // setup drives the activity through its normal start, so the views hold the state read at
        // startup.
        return Robolectric.buildActivity(Seeder.class).setup().get();
    }

    private static String text(Seeder s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void toggleAppliesThenReopenedScreenUndoes() throws Exception {
        Seeder s = open();
        ToggleButton toggle = s.findViewById(R.id.toggle);
        assertFalse(toggle.isChecked());
        assertEquals(s.getString(R.string.enable), text(s, R.id.label));

        toggle.performClick();
        assertApplied(true);
        assertEquals(s.getString(R.string.disable), text(s, R.id.label));

        // A reopened screen reads the state from /dev/chaos.
        s = open();
        toggle = s.findViewById(R.id.toggle);
        assertTrue(toggle.isChecked());
        assertEquals(s.getString(R.string.disable), text(s, R.id.label));
        toggle.performClick();
        assertApplied(false);
        assertEquals(s.getString(R.string.enable), text(s, R.id.label));
    }

    @Test
    public void checkboxSavesApplyOnBoot() {
        Seeder s = open();
        CheckBox onboot = s.findViewById(R.id.onboot);
        assertFalse(onboot.isChecked());
        onboot.performClick();
        assertTrue(new Preferences(s).getAutostart());
        // The checkbox on a new screen reflects the saved autostart value.
        onboot = open().findViewById(R.id.onboot);
        assertTrue(onboot.isChecked());
    }

    @Test
    public void refusedChangeDisablesToggleAndShowsBroken() throws Exception {
        Seeder s = open();
        // A non-empty directory at /dev/chaos occupies the path the change needs. The click must
        // then leave the toggle unchecked and disabled, show the broken label and leave
        // /dev/random as it was.
        Files.createDirectories(CHAOS.resolve("random"));
        ToggleButton toggle = s.findViewById(R.id.toggle);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(toggle.isEnabled());
        assertEquals(s.getString(R.string.broken), text(s, R.id.label));
        assertFalse(Files.isSymbolicLink(RANDOM));
    }
}
