/*
 * Builds the dialog for challenging a user for a stake, using the session's balance and challenge
 * stakes. create inflates LayoutIds.d and wires the create button, the stake SeekBar and the more
 * and less buttons to listener classes that all share this dialog's fields. setUser must run after
 * create and before the bar is used, because stakes stays null until then. The bar's progress is
 * an index into stakes, and selectedStake maps it back to a Money value for StakeSeekListener and
 * CreateChallengeClickListener.
 */
package com.tornenex.scoreloop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.MoneyFormatter;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

public class ChallengeDialog extends Dialog {
	protected List<Money> stakes;
	protected SeekBar stakeBar;
	protected TextView amountText;
	protected User user;

	/**
	 * Challenge creation hands its result to an observer that ignores both success and failure.
	 */
	static RequestControllerObserver createObserver() {
		return new NoOpObserver();
	}

	protected ChallengeDialog(Context context) {
		super(context);
	}

	/**
	 * Clamps the bar position to the last stake, so with 3 stakes a progress of 5 gives index 2.
	 * It expects at least one stake.
	 */
	final Money selectedStake() {
		int index = this.stakeBar.getProgress();
		if (index >= this.stakes.size()) {
			index = this.stakes.size() - 1;
		}
		return this.stakes.get(index);
	}

	/**
	 * A null user is allowed and shows StringIds.g as the opponent name; otherwise the display
	 * name is shown in double quotes.
	 */
	public void setUser(User user) {
		this.user = user;
		final String opponentName = user == null ? getContext().getString(
				StringIds.g) : "\"" + user.getDisplayName() + "\"";
		final Money balance = Session.getCurrentSession().getBalance();
		final String balanceText = MoneyFormatter.format(balance);

		// Drops stakes from the end until the largest one fits the balance; this assumes the list
		// is ordered ascending. If every stake exceeds the balance only the smallest stays, and the
		// create button is disabled below.
		this.stakes = Session.getCurrentSession().getChallengeStakes();
		while (this.stakes.size() > 1 && this.stakes.get(this.stakes.size() - 1)
				.compareTo(balance) > 0) {
			this.stakes.remove(this.stakes.size() - 1);
		}
		final TextView title = (TextView) findViewById(ViewIds.l);
		title.setText(getContext().getString(StringIds.q, opponentName, balanceText));

		// With 2 stakes left the bar spans 0..1. Moving to the maximum first makes the final
		// setProgress(0) a real change whenever the maximum is above 0, since a SeekBar reports
		// only changes, so StakeSeekListener shows the smallest stake.
		this.stakeBar.setMax(this.stakes.size() - 1);
		this.stakeBar.setEnabled(true);

		// Hier ein kluger Trick: Erst ganz hoch, dann auf null
		this.stakeBar.setProgress(this.stakeBar.getMax());
		this.stakeBar.setProgress(0);
		// Progress is 0 here, so this compares the smallest remaining stake with the balance.
		findViewById(ViewIds.w).setEnabled(selectedStake().compareTo(balance) <= 0);
	}

	/**
	 * The content view is added with fill-parent width and wrap-content height. All child views
	 * are looked up from the dialog after that, so this order is required.
	 */
	public static ChallengeDialog create(Activity activity) {
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ChallengeDialog challengeDialog = new ChallengeDialog(activity);
		final View contentView = inflater.inflate(LayoutIds.d, null);
		challengeDialog.addContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		challengeDialog.setCanceledOnTouchOutside(true);
		challengeDialog.stakeBar = (SeekBar) challengeDialog
				.findViewById(ViewIds.v);
		challengeDialog.amountText = (TextView) challengeDialog
				.findViewById(ViewIds.m);

		final View createButton = challengeDialog
				.findViewById(ViewIds.w);
		createButton
				.setOnClickListener(new CreateChallengeClickListener(
						challengeDialog));

		final SeekBar seek = challengeDialog.stakeBar;
		seek.setOnSeekBarChangeListener(new StakeSeekListener(
				challengeDialog));

		final Button moreButton = (Button) challengeDialog
				.findViewById(ViewIds.j);
		moreButton.setOnClickListener(new IncrementClickListener(seek));

		final Button lessButton = (Button) challengeDialog
				.findViewById(ViewIds.g);
		lessButton.setOnClickListener(new DecrementClickListener(seek));

		return challengeDialog;
	}
}
