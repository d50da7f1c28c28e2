/* Stand-in for the Scoreloop SDK: an object of the server, known by its identifier. */
package com.scoreloop.client.android.core.model;

public class Entity {
	private final String identifier;

	Entity(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
