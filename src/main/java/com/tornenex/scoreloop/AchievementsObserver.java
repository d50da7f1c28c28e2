/*
 * Receives the result of the achievements load started by AchievementsActivity and updates that
 * activity's UI. On success it wraps the loaded achievements in an adapter for the activity's
 * list. Both callbacks close progress dialog 0, and on failure error dialog 1 is shown.
 */
package com.tornenex.scoreloop;

import com.tornenex.drahtkern.LayoutIds;
import com.scoreloop.client.android.core.controller.AchievementsController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

class AchievementsObserver implements RequestControllerObserver {
    
    final AchievementsActivity activity;
    
    AchievementsObserver(AchievementsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void requestControllerDidReceiveResponse(RequestController aRequestController) 
    {
        // The cast holds because AchievementsActivity registers this observer only on an
        // AchievementsController.
        AchievementsController achController = (AchievementsController)aRequestController;
        
        AchievementAdapter adapter = new AchievementAdapter(this,
                activity,
                LayoutIds.achievement_list_item,
                achController.getAchievements());
        
        activity.achievementsList.setAdapter(adapter);
        
        // Dismissed only after the adapter is in place, so the list is filled when the progress
        // dialog closes.
        activity.dismissDialog(0);
    }
    
    @Override
    public void requestControllerDidFail(RequestController aRequestController, Exception anException) 
    {
        // Progress dialog 0 is closed before error dialog 1 opens, so the two never stack.
        activity.dismissDialog(0);        
        activity.showDialog(1);
    }

}
