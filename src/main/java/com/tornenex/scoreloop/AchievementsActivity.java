/*
 * Shows the player's achievements in a list loaded over the network. Each onResume opens progress
 * dialog 0 and starts a new AchievementsController load reported to an AchievementsObserver. On
 * success the observer fills achievementsList and closes dialog 0; on failure it swaps dialog 0
 * for error dialog 1. onCreateDialog builds both dialogs by id.
 */
package com.tornenex.scoreloop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.controller.AchievementsController;

public class AchievementsActivity extends Activity {
    
    /**
     * Package-visible so AchievementsObserver can set the adapter once the data arrives.
     */
    protected ListView achievementsList;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Inflate our UI from its XML layout description.
        setContentView(LayoutIds.achievements);
        
        setTitle(getTitle() + ": " + this.getString(StringIds.achievements_title));
        
        achievementsList = (ListView) findViewById(ViewIds.achievements_list);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // The progress dialog must be open before the request starts, since either observer
        // callback dismisses dialog 0.
        showDialog(0);
        
        // A new observer and controller are made on every resume, so the list reloads each time
        // the activity returns to the front.
        AchievementsObserver observer = new AchievementsObserver(this);
        
        AchievementsController controller = new AchievementsController(observer);
        // Synchronize user achievements from the network
        controller.setForceInitialSync(true);
        controller.loadAchievements();
    }
    
    
    /**
     * Id 0 is the loading progress dialog and id 1 is the load error alert; any other id yields
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
        case 0:
            dialog = ProgressDialog.show(this, "", this.getString(StringIds.loading));
            break;
        case 1:
            dialog = new AlertDialog.Builder(this)
            .setPositiveButton(StringIds.ok, null)
            .setMessage(StringIds.achievements_error)
            .create();
            break;
        }
        
        return dialog;
    }

}
