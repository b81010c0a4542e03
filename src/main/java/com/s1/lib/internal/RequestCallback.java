package com.s1.lib.internal;

public interface RequestCallback {
	void onError(ServerError error);

	/** Called on success with the reply parsed into the model class, or the raw reply when no model was given. */
	void onProtectInfo(Object result);
}
