/*
 * Stand-in for the Scoreloop SDK: the session of the one current user with the game's server.
 * The server is kept here in memory: users (created on lookup by identifier), submitted and local
 * scores, the user's achievements, coin balance and challenge. The public methods below the
 * getters are the server's side, for the controllers; submitScoreOf is the test's call for other players.
 */
package com.scoreloop.client.android.core.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Session {
	static Session currentSession;
	private final Context context;
	private final Map<String, User> users = new HashMap<String, User>();
	private final User user;
	private final List<Score> scores = new ArrayList<Score>();
	private final List<Score> localScores = new ArrayList<Score>();
	private final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();
	private final List<Money> stakes = Arrays.asList(new Money(100), new Money(250), new Money(500),
			new Money(1000), new Money(2500));
	private Money balance = new Money(1000);
	private Challenge challenge;

	Session(Context context) {
		this.context = context;
		user = userFor("1");
	}

	public static Session getCurrentSession() {
		return currentSession;
	}

	public User getUser() {
		return user;
	}

	public synchronized Money getBalance() {
		return balance;
	}

	public List<Money> getChallengeStakes() {
		return new ArrayList<Money>(stakes);
	}

	public synchronized Challenge getChallenge() {
		return challenge;
	}

	public EntityFactory getEntityFactory() {
		return new EntityFactory(this);
	}

	synchronized User userFor(String identifier) {
		if (!users.containsKey(identifier)) {
			users.put(identifier, new User(identifier));
		}
		return users.get(identifier);
	}

	public boolean isOnline() {
		final NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/* Offline the score is kept on the device and false returned. */
	public synchronized boolean submitScore(Score score, boolean forChallenge) {
		score.user = user;
		if (!isOnline()) {
			if (!localScores.contains(score)) {
				localScores.add(score);
			}
			return false;
		}
		localScores.remove(score);
		scores.add(score);
		if (forChallenge && challenge != null) {
			challenge.contenderScore = score;
			challenge = null;
		}
		return true;
	}

	/* Test's call: another player, signed in as identifier with that display name, submits result from his device. */
	public synchronized void submitScoreOf(String identifier, String displayName, double result) {
		final Score score = new Score(result, null);
		score.user = userFor(identifier);
		score.user.setLogin(displayName);
		scores.add(score);
	}

	/* The list's scores, best first, each given its rank. */
	public synchronized List<Score> getScores(SearchList list) {
		final List<Score> found = new ArrayList<Score>();
		for (Score score : list == SearchList.LOCAL ? localScores : scores) {
			if (list != SearchList.BUDDIES || score.user == user || user.getBuddyUsers().contains(score.user)) {
				found.add(score);
			}
		}
		Collections.sort(found, (a, b) -> Double.compare(b.result, a.result));
		for (int i = 0; i < found.size(); i++) {
			found.get(i).rank = i + 1;
		}
		return found;
	}

	public synchronized void removeLocalScores() {
		localScores.clear();
	}

	public synchronized List<Achievement> getAchievements() {
		return new ArrayList<Achievement>(achievements.values());
	}

	public synchronized Achievement getAchievement(String awardIdentifier) {
		if (!achievements.containsKey(awardIdentifier)) {
			achievements.put(awardIdentifier, new Achievement(new Award(awardIdentifier)));
		}
		return achievements.get(awardIdentifier);
	}

	public synchronized void submitAchievement(Achievement achievement) {
		achievement.needsSubmit = false;
	}

	/* The stake is taken from the balance; false when it exceeds it. */
	public synchronized boolean createChallenge(Money stake, User contestant) {
		if (stake.compareTo(balance) > 0) {
			return false;
		}
		balance = new Money(balance.amount - stake.amount);
		challenge = new Challenge(user, contestant, stake);
		return true;
	}
}
