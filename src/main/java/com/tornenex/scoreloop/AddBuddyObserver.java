/*
 * Reports the result of an add-buddy request on UserActivity, reached through the listener that
 * started it. On success it toasts the buddy's name, shows the remove button in place of the add
 * button and closes progress dialog 0. On failure it closes dialog 0, stores a message and opens
 * dialog 1.
 */
package com.tornenex.scoreloop;

import android.view.View;
import android.widget.Toast;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

class AddBuddyObserver implements RequestControllerObserver 
{
    final AddBuddyClickListener listener;
    
    AddBuddyObserver(final AddBuddyClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void requestControllerDidReceiveResponse(final RequestController aRequestController) 
    {
        // The buddy's display name is formatted into the buddy_added string resource.
        Toast.makeText(listener.activity,
                listener.activity.getString(StringIds.buddy_added,
                        listener.activity.buddy.getDisplayName()),
                Toast.LENGTH_LONG).show();
        
        // After a successful add, only the remove button is visible.
        listener.activity.removeBuddyButton.setVisibility(View.VISIBLE);
        listener.activity.addBuddyButton.setVisibility(View.GONE);
        
        listener.activity.dismissDialog(0);
    }
    
    @Override
    public void requestControllerDidFail(final RequestController aRequestController,
            final Exception anException)
    {
        listener.activity.dismissDialog(0);
        // Must be set before showDialog(1), because UserActivity.onPrepareDialog copies
        // errorMessage into the alert. That alert's OK button is wired to FinishOnClickListener.
        listener.activity.errorMessage = listener.activity.getString(StringIds.add_buddy_failed);
        listener.activity.showDialog(1);
    }

}
