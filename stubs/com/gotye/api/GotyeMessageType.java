// Stand-in for the Gotye IM SDK: see GotyeAPI.
package com.gotye.api;

public enum GotyeMessageType {
	GotyeMessageTypeText, GotyeMessageTypeAudio
}
