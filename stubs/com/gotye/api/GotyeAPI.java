// Stand-in for the Gotye IM SDK and its server: an in-memory message server, where only the
// logged-in user is online.
package com.gotye.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GotyeAPI {
	private static final GotyeAPI instance = new GotyeAPI();

	private final Set<GotyeDelegate> listeners = new LinkedHashSet<>();
	private final List<GotyeMessage> messages = new ArrayList<>();
	private GotyeUser loginUser;

	public static GotyeAPI getInstance() {
		return instance;
	}

	public void init(Context context, String appKey) {
		// Nothing to connect to.
	}

	public void addListener(GotyeDelegate delegate) {
		listeners.add(delegate);
	}

	public void login(String name, String password) {
		loginUser = new GotyeUser(name);
	}

	public GotyeUser getLoginUser() {
		return loginUser;
	}

	public void sendMessage(GotyeMessage message) {
		message.date = System.currentTimeMillis() / 1000;
		messages.add(message);
		listeners.forEach(listener -> listener.onSendMessage(0, message));
		if (loginUser.getName().equals(message.getReceiver().getName())) {
			listeners.forEach(listener -> listener.onReceiveMessage(message));
		}
	}

	public List<GotyeMessage> getMessageList(GotyeChatTarget target, boolean more) {
		List<GotyeMessage> list = new ArrayList<>();
		for (GotyeMessage message : messages) {
			if (target.getName().equals(otherUser(message))) {
				list.add(message);
			}
		}
		if (more) {
			listeners.forEach(listener -> listener.onGetMessageList(0, list));
		}
		return list;
	}

	public GotyeMessage getLastMessage(GotyeChatTarget target) {
		List<GotyeMessage> list = getMessageList(target, false);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public List<GotyeChatTarget> getSessionList() {
		Set<String> names = new LinkedHashSet<>();
		List<GotyeChatTarget> sessions = new ArrayList<>();
		for (GotyeMessage message : messages) {
			String name = otherUser(message);
			if (name != null && names.add(name)) {
				sessions.add(new GotyeUser(name));
			}
		}
		return sessions;
	}

	public void downloadMediaInMessage(GotyeMessage message) {
		// The media is held here already.
		listeners.forEach(listener -> listener.onDownloadMediaInMessage(0, message));
	}

	public void playMessage(GotyeMessage message) {
		// Stands in for the audio device, which is not rebuilt.
		Log.i("GotyeAPI", "playing the voice message from " + message.getSender().getName());
	}

	/** The logged-in user's partner in the message, else null. */
	private String otherUser(GotyeMessage message) {
		String me = loginUser.getName();
		if (me.equals(message.getSender().getName())) {
			return message.getReceiver().getName();
		}
		return me.equals(message.getReceiver().getName()) ? message.getSender().getName() : null;
	}
}
