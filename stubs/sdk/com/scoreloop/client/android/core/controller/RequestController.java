/*
 * Stand-in for the Scoreloop SDK: a controller sends requests to the game's server (here the
 * in-memory current session) and answers its observer on the main thread. A new request cancels
 * the controller's unanswered one; requests to the server fail while the device has no network.
 */
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;

import java.io.IOException;

public abstract class RequestController {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final RequestControllerObserver observer;
	private Runnable pending;

	RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	final synchronized void answer(final Exception failure) {
		if (pending != null) {
			mainHandler.removeCallbacks(pending);
			mainHandler.post(() -> notifyObserver(new RequestCancelledException()));
		}
		pending = new Runnable() {
			public void run() {
				synchronized (RequestController.this) {
					pending = null;
				}
				notifyObserver(failure);
			}
		};
		mainHandler.post(pending);
	}

	private void notifyObserver(Exception failure) {
		if (failure == null) {
			observer.requestControllerDidReceiveResponse(this);
		} else {
			observer.requestControllerDidFail(this, failure);
		}
	}

	/* Answers a failure and returns false when the server cannot be reached. */
	final boolean reachServer() {
		if (Session.getCurrentSession().isOnline()) {
			return true;
		}
		answer(new IOException("No network connection"));
		return false;
	}
}
