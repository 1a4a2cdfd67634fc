// Stand-in for the Gotye IM SDK: see GotyeAPI.
package com.gotye.api;

public class GotyeMedia {
	private final int duration; // in milliseconds

	public GotyeMedia(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}
}
