/* Stand-in for the Scoreloop SDK: finds the server's entities by identifier; users are the only kind here, created on lookup. */
package com.scoreloop.client.android.core.model;

public class EntityFactory {
	private final Session session;

	EntityFactory(Session session) {
		this.session = session;
	}

	public Entity createEntity(String type, String identifier) {
		return session.userFor(identifier);
	}
}
