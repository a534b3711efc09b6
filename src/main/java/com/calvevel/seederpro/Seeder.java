/*
 * Activity that shows whether /dev/random has been swapped out and lets the user switch it. On
 * create it probes for /dev/chaos to set the toggle, then sets the label. Toggle clicks call
 * Service.setOptimization, and the checkbox stores the autostart flag through Preferences.
 */
package com.calvevel.seederpro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

public class Seeder extends Activity {
    private Preferences settings;
    private ToggleButton toggle;
    private CheckBox onboot;
    private TextView label;
    
    private boolean checkOptimization() {
        boolean optimized = false;
        
        Process p = null;
        try{
            // Exit status 0 means /dev/chaos exists, which is the state left by enabling; any
            // exception leaves the result false.
            p = Runtime.getRuntime().exec("ls /dev/chaos");
            p.waitFor();
            optimized = (p.exitValue() == 0);
        } catch(Exception e) {
        } finally {
            // Closes the process's streams.
            if (p != null)
                p.destroy();
        }
        return optimized;
    }
    
    private void updateLabel() {
        if (toggle.isChecked())
            label.setText(R.string.disable);
        else
            label.setText(R.string.enable);
    }
    
    public void toggleClick(View v) {
        boolean checked = toggle.isChecked();
        if (Service.setOptimization(checked))
            updateLabel();
        else {
            // On failure the toggle goes back to its prior state and is disabled, so this screen
            // makes no further su attempts.
            toggle.setChecked(!checked);
            toggle.setEnabled(false);
            label.setText(R.string.broken);
        }
    }
    
    public void changeBooting(View v) {
        settings.setAutostart(onboot.isChecked());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeder);
        
        settings = new Preferences(this);
        
        toggle = findViewById(R.id.toggle);
        label = findViewById(R.id.label);
        onboot = findViewById(R.id.onboot);
        
        // The label is set after the toggle because updateLabel reads the toggle's checked state.
        toggle.setChecked(checkOptimization());
        updateLabel();
        onboot.setChecked(settings.getAutostart());
    }
}
