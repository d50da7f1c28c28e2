package com.amazon.inapp.purchasing;

/* Stand-in for Amazon's in-app purchasing SDK: the answer to a user id request. */
public final class GetUserIdResponse {
	public enum GetUserIdRequestStatus { SUCCESSFUL, FAILED }

	private final GetUserIdRequestStatus status;
	private final String userId;

	public GetUserIdResponse(GetUserIdRequestStatus status, String userId) {
		this.status = status;
		this.userId = userId;
	}

	public GetUserIdRequestStatus getUserIdRequestStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}
}
