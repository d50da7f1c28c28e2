/* Stand-in for the Scoreloop SDK: loads and submits users and changes the current user's buddies. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Entity;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

public class UserController extends RequestController {
	private User user;

	public UserController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setUser(Entity user) {
		this.user = (User) user;
	}

	public User getUser() {
		return user;
	}

	public void loadUser() {
		user = Session.getCurrentSession().getUser();
		loadUserDetail();
	}

	/* The server's users are the session's objects, so loading and submitting only reach the server. */
	public void loadUserDetail() {
		if (reachServer()) {
			answer(null);
		}
	}

	public void loadBuddies() {
		loadUserDetail();
	}

	public void submitUser() {
		loadUserDetail();
	}

	public void addAsBuddy() {
		changeBuddy(true);
	}

	public void removeAsBuddy() {
		changeBuddy(false);
	}

	private void changeBuddy(boolean add) {
		final List<User> buddies = Session.getCurrentSession().getUser().getBuddyUsers();
		if (reachServer()) {
			final boolean changed = user != null && buddies.contains(user) != add
					&& (add ? buddies.add(user) : buddies.remove(user));
			answer(changed ? null : new IllegalStateException(add ? "Already a buddy" : "Not a buddy"));
		}
	}
}
