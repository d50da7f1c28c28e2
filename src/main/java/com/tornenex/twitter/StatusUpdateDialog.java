/*
 * Shows the message that will be posted, with a post button, using the same title bar style and
 * display-based sizing as the authorization dialog. Clicking post starts an UpdateStatusTask,
 * which reads this dialog's message, twitter, spinner and callback fields. That task sends the
 * status, reports success or error to the callback, and dismisses the dialog. Back and search
 * report a cancel instead.
 */
package com.tornenex.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornenex.drahtkern.DrawableIds;
import com.tornenex.drahtkern.StringIds;

import twitter4j.Twitter;

public class StatusUpdateDialog extends Dialog implements View.OnClickListener
{
    /**
     * These three are package-visible so UpdateStatusTask can read the text to post, the client
     * that posts it and the callback it reports to.
     */
    String message = null;
    AuthCallback callback = null;
    Twitter twitter = null;
    
    private Button postButton;
    /**
     * Created in onCreate, so it exists before the post button can be clicked; UpdateStatusTask
     * shows and dismisses it.
     */
    ProgressDialog spinner;

    private LinearLayout container;
    private TextView messageView;
    private TextView titleView;

    public StatusUpdateDialog(Context context, String updateMessage,
	    Twitter twitterIf, AuthCallback callback)
    {
	super(context);

	message = updateMessage;
	this.callback = callback;
	twitter = twitterIf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);

	// With outside touches ignored, the dialog closes only through back, search, or the post task
	// finishing.
	setCanceledOnTouchOutside(false);

	spinner = new ProgressDialog(getContext());
	spinner.setCancelable(false);
	spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
	spinner.setMessage(getContext().getString(StringIds.loading));

	container = new LinearLayout(getContext());
	container.setBackgroundColor(Color.WHITE);
	container.setOrientation(LinearLayout.VERTICAL);

	// buildLayout requests the no-title feature, which has to come before addContentView below.
	buildLayout();

	Display display = getWindow().getWindowManager().getDefaultDisplay();

	double[] dimensions = new double[2];

	// A portrait display gets 87% by 82%, e.g. 480x800 gives 417x656; any other display gets 75%
	// of each side.
	if (display.getWidth() < display.getHeight())
	{
	    dimensions[0] = 0.87 * display.getWidth();
	    dimensions[1] = 0.82 * display.getHeight();
	}
	else
	{
	    dimensions[0] = 0.75 * display.getWidth();
	    dimensions[1] = 0.75 * display.getHeight();
	}

	addContentView(container, new FrameLayout.LayoutParams(
		(int) dimensions[0], (int) dimensions[1]));
    }

    private void buildLayout()
    {
	requestWindowFeature(Window.FEATURE_NO_TITLE);

	Resources resources = getContext().getResources();
	Drawable twitterIcon = resources.getDrawable(DrawableIds.twitterIcon);

	titleView = new TextView(getContext());
	// Set from a string resource id, so the title and button text follow the app's localized
	// strings.
	titleView.setText(StringIds.postStatus);
	titleView.setTextColor(Color.WHITE);
	titleView.setTypeface(Typeface.DEFAULT_BOLD);
	titleView.setBackgroundColor(0xFFBBD7E9);
	titleView.setPadding(6, 4, 4, 4);
	titleView.setCompoundDrawablePadding(6);
	titleView.setCompoundDrawablesWithIntrinsicBounds(twitterIcon, null,
		null, null);

	container.addView(titleView);

	messageView = new TextView(getContext());
	messageView.setText(message);
	// The size is in raw pixels, so it does not scale with screen density.
	messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
	messageView.setTextColor(Color.BLACK);
	// The large bottom padding leaves space between the message and the post button.
	messageView.setPadding(6, 4, 4, 54);
	messageView.setCompoundDrawablePadding(6);

	container.addView(messageView);
	
	postButton = new Button(getContext());
	postButton.setText(StringIds.postStatus);
	postButton.setOnClickListener(this);
	
	container.addView(postButton);
    }

    @Override
    public boolean onSearchRequested()
    {
	// The callback is told before the dialog closes, so the engine resumes even though nothing was
	// posted.
	callback.onCancel();
	cancel();
	return super.onSearchRequested();
    }

    @Override
    public void onBackPressed()
    {
	callback.onCancel();
	super.onBackPressed();
    }

    public void onClick(View view) {
	// The task's spinner cannot be cancelled and covers this dialog while the status is sent.
	if (view == postButton) {
	    new UpdateStatusTask(this).execute(new String[0]);
	}
    }

}
