package com.tornenex.drahtkern;

/**
 * The lock that guards the state of every render thread and the surface view calls waiting on it.
 */
class GLThreadManager {

	/**
	 * Synchronized on this manager, so exited is set under the same lock the waiters use.
	 */
	synchronized void threadExiting(GLThread thread) {
		thread.exited = true;
		notifyAll();
	}

}
