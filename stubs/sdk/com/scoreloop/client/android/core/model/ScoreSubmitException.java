/* Stand-in for the Scoreloop SDK: a score could not reach the server and was kept on the device. */
package com.scoreloop.client.android.core.model;

public class ScoreSubmitException extends Exception {
}
