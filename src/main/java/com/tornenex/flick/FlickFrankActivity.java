/*
 * Activity that adds nothing to DrahtkernActivity; its onCreate only forwards to the superclass.
 */
package com.tornenex.flick;

import android.os.Bundle;

import com.tornenex.drahtkern.DrahtkernActivity;

public class FlickFrankActivity extends DrahtkernActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
