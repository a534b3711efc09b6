/*
 * Keeps one boolean, the autostart flag, in an app-private SharedPreferences file shared by Seeder
 * and Service.
 */
package com.calvevel.seederpro;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private SharedPreferences settings;
    private final String key = "autostart";
    
    public Preferences(Context c) {
        settings = c.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
    
    public void setAutostart(boolean b) {
        SharedPreferences.Editor se = settings.edit();
        se.putBoolean(key, b);
        se.commit();
    }
    
    public boolean getAutostart() {
        // Defaults to false until setAutostart has stored a value.
        return settings.getBoolean(key, false);
    }
}
