package com.s1.lib.internal;

public class ServerError {
	public int code;
	public String msg;

	@Override
	public String toString() {
		return msg;
	}
}
