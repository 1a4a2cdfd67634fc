// Stand-in for the Gotye IM SDK: see GotyeAPI.
package com.gotye.api;

import java.util.List;

public class GotyeDelegate {
	public void onSendMessage(int code, GotyeMessage message) {}

	public void onStopTalk(int code, GotyeMessage message, boolean isVoiceReal) {}

	public void onReceiveMessage(GotyeMessage message) {}

	public void onDownloadMediaInMessage(int code, GotyeMessage message) {}

	public void onGetMessageList(int code, List<GotyeMessage> list) {}
}
