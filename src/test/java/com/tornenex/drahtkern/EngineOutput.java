/*
 * A JUnit rule that swaps System.out for an in-memory buffer during each test and restores it
 * afterwards, so tests can search everything printed.
 */
package com.tornenex.drahtkern;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/**
 * Records what the engine stand-in prints (through System.out) while a test runs.
 */
public class EngineOutput extends ExternalResource {
	private final ByteArrayOutputStream lines = new ByteArrayOutputStream();
	private PrintStream console;

	@Override
	protected void before() {
		console = System.out;
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(lines, true));
	}

	@Override
	protected void after() {
		System.setOut(console);
	}

	public boolean contains(String text) {
		return toString().contains(text);
	}

	public void reset() {
		lines.reset();
	}

	@Override
	public String toString() {
		return lines.toString();
	}
}
