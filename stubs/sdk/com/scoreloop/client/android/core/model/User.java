/* Stand-in for the Scoreloop SDK: a user of the game's server, with login, e-mail, picture and buddies. */
package com.scoreloop.client.android.core.model;

import com.scoreloop.client.android.core.addon.AndroidImage;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;

import java.util.ArrayList;
import java.util.List;

public class User extends Entity {
	private final List<User> buddies = new ArrayList<User>();
	private String login;
	private String emailAddress;
	private String imageUrl;

	User(String identifier) {
		super(identifier);
	}

	public String getDisplayName() {
		return login != null ? login : "Player " + getIdentifier();
	}

	public List<User> getBuddyUsers() {
		return buddies;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/* Takes the picture and submits the user with it. */
	public void assignImage(AndroidImage image, RequestControllerObserver observer) {
		imageUrl = image.url;
		final UserController controller = new UserController(observer);
		controller.setUser(this);
		controller.submitUser();
	}
}
