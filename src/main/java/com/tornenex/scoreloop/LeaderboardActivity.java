package com.tornenex.scoreloop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreFormatter;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;

/**
 * Shows the leaderboard of the chosen search list in ranges; its menu submits the best local
 * score, removes the local scores and, once the user has a score, shares it.
 */
public class LeaderboardActivity extends Activity {
	ScoresController scoresController;
	Spinner searchListSpinner;
	Button nextRangeButton;
	Button previousRangeButton;
	private ScoresController shareController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.leaderboard);
		setTitle(getTitle() + ": " + getString(StringIds.leaderboardsButton));

		// ScoresObserver receives the results of this controller, which the range buttons and the
		// spinner listener are given through this activity.
		scoresController = new ScoresController(new ScoresObserver(this));
		nextRangeButton = (Button) findViewById(ViewIds.next_range_button);
		nextRangeButton.setOnClickListener(new NextRangeClickListener(this));
		previousRangeButton = (Button) findViewById(ViewIds.previous_range_button);
		previousRangeButton.setOnClickListener(new PreviousRangeClickListener(this));

		// Selecting a list, the first one included once the spinner is laid out, loads it.
		final ArrayAdapter<SearchList> adapter = new ArrayAdapter<SearchList>(this,
				android.R.layout.simple_spinner_item,
				new SearchList[] { SearchList.GLOBAL, SearchList.BUDDIES, SearchList.LOCAL });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		searchListSpinner = (Spinner) findViewById(ViewIds.search_list_spinner);
		searchListSpinner.setAdapter(adapter);
		searchListSpinner.setOnItemSelectedListener(new SearchListSelectedListener(this));
	}

	/**
	 * Item 0 submits the best local score, 2 removes the local scores; ShareMenuObserver adds the
	 * share item 1 when the user's own score loads.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 0, Menu.NONE, StringIds.submit_local_score);
		menu.add(Menu.NONE, 2, Menu.NONE, StringIds.remove_local_scores);
		// A new controller is made each time the menu is created. The share item appears only
		// after the user's range loads, so the menu can open without it.
		shareController = new ScoresController(new ShareMenuObserver(this, menu));
		shareController.loadRangeForUser(Session.getCurrentSession().getUser());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			final ScoresController localController = new ScoresController(new ScoreSubmitObserver(this));
			localController.setSearchList(SearchList.LOCAL);
			// The range starts at rank 1, the top of the local list.
			localController.loadRangeAtRank(1);
			return true;
		case 1:
			// Reached only once ShareMenuObserver has added the item after shareController's load;
			// the first score of that range is shared.
			final Score score = shareController.getScores().get(0);
			final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
					Intent.EXTRA_TEXT, getString(StringIds.share_score, ScoreFormatter.format(score),
							score.getRank()));
			startActivity(Intent.createChooser(intent, getString(StringIds.Z)));
			return true;
		case 2:
			new RemoveLocalScoresTask(this).execute();
			return true;
		}
		// Other items fall through to the framework's handling.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Dialog ids: 0 the load error, 1 the progress spinner, 2 and 3 the local score's submit
	 * success and failure.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new AlertDialog.Builder(this).setPositiveButton(StringIds.ok, null)
					.setMessage(StringIds.leaderboard_error).create();
		case 1:
			// ProgressDialog.show returns a dialog that is already showing.
			return ProgressDialog.show(this, "", getString(StringIds.loading));
		case 2:
			return new AlertDialog.Builder(this).setPositiveButton(StringIds.ok, null)
					.setMessage(StringIds.scoreSubmittedMessage).create();
		case 3:
			return new AlertDialog.Builder(this).setPositiveButton(StringIds.ok, null)
					.setMessage(StringIds.score_submit_failed).create();
		}
		// Unknown ids yield no dialog.
		return null;
	}
}
