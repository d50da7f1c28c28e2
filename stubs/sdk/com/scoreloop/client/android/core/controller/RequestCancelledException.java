/* Stand-in for the Scoreloop SDK: the failure of a request that a newer request on its controller replaced. */
package com.scoreloop.client.android.core.controller;

public class RequestCancelledException extends Exception {
}
