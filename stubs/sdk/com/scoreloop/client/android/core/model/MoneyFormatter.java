/* Stand-in for the Scoreloop SDK: formats an amount of coins. */
package com.scoreloop.client.android.core.model;

import java.text.NumberFormat;

public class MoneyFormatter {
	public static String format(Money money) {
		return NumberFormat.getIntegerInstance().format(money.amount) + " Coins";
	}
}
