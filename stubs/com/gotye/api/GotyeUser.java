// Stand-in for the Gotye IM SDK: see GotyeAPI.
package com.gotye.api;

public class GotyeUser extends GotyeChatTarget {
	public GotyeUser(String name) {
		super(name);
	}
}
