/* Stand-in for the Scoreloop SDK: formats a score's result, by default with its unit. */
package com.scoreloop.client.android.core.model;

import java.text.NumberFormat;

public class ScoreFormatter {
	public enum ScoreFormatKey {
		DefaultFormat, ScoresOnlyFormat
	}

	public static String format(Score score) {
		return format(score, ScoreFormatKey.DefaultFormat);
	}

	public static String format(Score score, ScoreFormatKey key) {
		final String result = NumberFormat.getInstance().format(score.result);
		return key == ScoreFormatKey.ScoresOnlyFormat ? result : result + " points";
	}
}
