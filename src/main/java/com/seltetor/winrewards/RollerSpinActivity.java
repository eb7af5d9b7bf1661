package com.seltetor.winrewards;

/**
 * The roller spin: the spin wheel's game under its own title and keys.
 */
public class RollerSpinActivity extends SpinWheelActivity {
    public RollerSpinActivity() {
        title = "Roller Spin";
        countKey = "rollerspincount";
        timeKey = "rollerspintime";
    }
}
