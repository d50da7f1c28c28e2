/*
 * Last link of the delayed startup chain, reaching initClient through the poster and its delay
 * task.
 */
package com.tornenex.drahtkern;

class ScoreManagerInitTask implements Runnable {
	final ScoreManagerUiPoster parent;
	
	ScoreManagerInitTask(ScoreManagerUiPoster parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.parent.scoreManager.initClient();
	}

}
