// Stand-in for the Gotye IM SDK: see GotyeAPI.
package com.gotye.api;

public class GotyeMessage {
	private final GotyeMessageType type;
	private final GotyeUser sender;
	private final GotyeChatTarget receiver;
	private final String text;
	private final GotyeMedia media;
	private byte[] extraData;
	long date; // seconds since 1970, stamped when sent

	public GotyeMessage(GotyeMessageType type, GotyeUser sender, GotyeChatTarget receiver, String text, GotyeMedia media) {
		this.type = type;
		this.sender = sender;
		this.receiver = receiver;
		this.text = text;
		this.media = media;
	}

	public static GotyeMessage createTextMessage(GotyeChatTarget receiver, String text) {
		return new GotyeMessage(GotyeMessageType.GotyeMessageTypeText, GotyeAPI.getInstance().getLoginUser(), receiver, text, null);
	}

	public GotyeMessageType getType() {
		return type;
	}

	public GotyeUser getSender() {
		return sender;
	}

	public GotyeChatTarget getReceiver() {
		return receiver;
	}

	public String getText() {
		return text;
	}

	public GotyeMedia getMedia() {
		return media;
	}

	public void putExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	public byte[] getExtraData() {
		return extraData;
	}

	public long getDate() {
		return date;
	}
}
