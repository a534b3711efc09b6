/*
 * Runs root shell commands that either replace /dev/random with a symlink to /dev/urandom, keeping
 * the old node as /dev/chaos, or undo that swap. The activity calls setOptimization directly; as a
 * receiver, it enables the swap on any delivered broadcast when the stored autostart flag is set.
 */
package com.calvevel.seederpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.DataOutputStream;

public class Service extends BroadcastReceiver {
    public static boolean setOptimization(boolean b) {
        boolean successful = false;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(p.getOutputStream());
            if (b) {
                os.writeBytes("mv /dev/random /dev/chaos\n");
                os.writeBytes("ln -s /dev/urandom /dev/random\n");
            } else {
                os.writeBytes("rm /dev/random\n");
                os.writeBytes("mv /dev/chaos /dev/random\n");
            }
            os.writeBytes("exit\n");
            os.flush();
            p.waitFor();
            // A bare exit returns the last command's status, so only the ln or the final mv
            // decides success.
            if (p.exitValue() == 0)
                successful = true;
            else throw new Exception();
        } catch (Exception e) {
        } finally {
            // Closes the process's streams.
            if (p != null)
                p.destroy();
        }
        return successful;
    }
    
    @Override
    public void onReceive(Context c, Intent i) {
        Preferences settings = new Preferences(c);
        if (settings.getAutostart())
            setOptimization(true);
    }
}
