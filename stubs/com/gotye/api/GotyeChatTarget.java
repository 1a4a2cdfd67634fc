// Stand-in for the Gotye IM SDK: see GotyeAPI.
package com.gotye.api;

public class GotyeChatTarget {
	private final String name;

	public GotyeChatTarget(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
