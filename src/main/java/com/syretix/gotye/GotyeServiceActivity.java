/*
 * Connects the Gotye chat SDK to native code running inside a Cocos2dx-based activity. onCreate
 * calls init, which sets up the shared static GotyeAPI instance and registers the static delegate,
 * so login, sendMessage and the list queries all depend on init having run first. The static
 * methods either send a text message or collect message and session data into parallel string
 * lists, which they pass to native callbacks. The delegate handles SDK events: it sends finished
 * recordings, forwards received text to native code, and downloads and then plays received audio.
 */
package com.syretix.gotye;

import android.content.Context;
import android.os.Bundle;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeChatTarget;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.qualeren.rabbi.util.StringUtil;
import com.qualeren.rabbi.util.TimeUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.CrossApp.lib.Cocos2dxActivity;

public class GotyeServiceActivity extends Cocos2dxActivity{
	private static final String mTag = "RabbiApp";

	public static final String GOTYE_APPKEY = "YOUR_GOTYE_APPKEY";
	
    /**
     * Every static method and the delegate use this one instance; it is obtained when the class
     * loads, before init configures it.
     */
    public static GotyeAPI gotyeApi = GotyeAPI.getInstance();
    
    /**
     * Registered in init; it receives the SDK's callbacks for sending, recording, receiving,
     * downloading and listing messages.
     */
    private static GotyeDelegate delegate = new GotyeDelegate() {
    	@Override
    	public void onSendMessage(int code, GotyeMessage message) {
    		Log.i(mTag, "sendMessage callback, code: " + code);
    	}
    	
    	@Override
    	public void onStopTalk(int code, GotyeMessage message, boolean isVoiceReal) {
    		// A nonzero code means the recording did not complete, so nothing is sent.
    		if (code != 0) {
    			return;
    		}
    		Log.i(mTag, "recording finished. calling sendMessage to send it...");
    		// Non-empty text is copied into the message's extra data as bytes in the platform
    		// default charset before the message is sent.
    		if(message.getText() != null && message.getText().length() > 0) {
    			message.putExtraData(message.getText().getBytes());
    		}
    		gotyeApi.sendMessage(message);
    	}
    	
        @Override
        public void onReceiveMessage(GotyeMessage message) {
        	Log.i(mTag,"[onReceiveMessage] -- START");
        	Log.i(mTag,"received a message from " + message.getSender().getName() + ", message type is " + message.getType());
        	// Only text and audio messages get handling; any other type is only logged.
        	switch (message.getType()) {
                case GotyeMessageTypeText:    // 文本消息
                	Log.i(mTag,"text: " + message.getText());
                	onReceiveMessageSuccessCallBack(message.getSender().getName(), message.getText());
                    break;
                case GotyeMessageTypeAudio:   // 音频消息
                	// Integer division truncates, so a duration of 4500 is logged as 4s.
                	Log.i(mTag,"audio duration: " + message.getMedia().getDuration() / 1000 + "s, downloading audio automatically...");
                    // Playback does not start here; it starts in onDownloadMediaInMessage once the
                    // download reports code 0.
                    gotyeApi.downloadMediaInMessage(message);
                    break; 
                default:
                	break;
            }
        	Log.i(mTag,"[onReceiveMessage] -- END");
        }
        @Override
        public void onDownloadMediaInMessage(int code, GotyeMessage message) {
        	if (code == 0) {
        		gotyeApi.playMessage(message);
        	}
        }
        
        @Override
        public void onGetMessageList(int code, List<GotyeMessage> list) {
        	gotyeApi.getMessageList(gotyeApi.getLoginUser(), false);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	init(this, GOTYE_APPKEY);
    }
    
    /**
     * Implemented in native code; it receives the sender's name and the message text.
     */
    public static native void onReceiveMessageSuccessCallBack(String receiver, String content);
    
    /**
     * The three lists are parallel: index i holds the sender, the text and the receiver name of
     * one message.
     */
    public static native void onReceiveMessageListSuccessCallBack(List<String> senders, List<String> content, List<String> sessions);
    
    /**
     * Parallel lists of contact name, last message text and formatted time; text and time are
     * empty strings when a contact has no local messages.
     */
    public static native void onGetSessionChatCallBack(List<String> contacts, List<String> contents, List<String> datelist);

    public static void init(Context context, String appKey)
    {
		Log.i(mTag, "[sendMessage] -- START");
    	gotyeApi.init(context, appKey);
    	gotyeApi.addListener(delegate);
    	Log.i(mTag, "[sendMessage] -- END");
    }
    
    public static void login(final int userID)
    {
    	// A user ID becomes a Gotye name through its decimal string, so 42 becomes "42"; sending
    	// and querying use the same mapping.
    	gotyeApi.login(String.valueOf(userID), null);
    }
    
    public static void sendMessage(final int receiverUserID, String content)
    {
		Log.i(mTag, "[sendMessage] -- START");
        GotyeUser receiver = new GotyeUser(String.valueOf(receiverUserID));
        // 创建文本消息，content为消息内容
        GotyeMessage message = GotyeMessage.createTextMessage(receiver, content);
        // 调用sendMessage接口发送消息
        gotyeApi.sendMessage(message);
    	Log.i(mTag, "[sendMessage] -- END");
    }
    
    public static void receiveMessageList(final int targetID) {

		Log.i(mTag, "[receiveMessageList] -- START");
    	GotyeUser target = new GotyeUser(String.valueOf(targetID));
		// If this returns null, the list starts empty and can hold at most the last message, which
		// is added below when contains does not find it.
		List<GotyeMessage> messageList = gotyeApi.getMessageList(target, true);
		if (messageList == null) {
			messageList = new ArrayList<GotyeMessage>();
		}
		if (gotyeApi.getLastMessage(target) != null && !messageList.contains(gotyeApi.getLastMessage(target))) {
			messageList.add(gotyeApi.getLastMessage(target));
		}
		List<String> senderList = new ArrayList<String>();
		List<String> msgList = new ArrayList<String>();
		List<String> receiverList = new ArrayList<String>();
		if (messageList != null) {
			for (GotyeMessage gotyeMessage : messageList) {
				String sender = gotyeMessage.getSender().getName();
				String msg = gotyeMessage.getText();
				String receiver = gotyeMessage.getReceiver().getName();
				// A message whose sender name is not all digits is left out of all three lists at
				// once, which keeps the lists index-aligned.
				if (StringUtil.isNumeric(sender)) {// 只处理纯数字的用户名
					senderList.add(sender);
					msgList.add(msg);
					receiverList.add(receiver);
				}
			}
			onReceiveMessageListSuccessCallBack(senderList, msgList, receiverList);
		}
		Log.i(mTag, "[receiveMessageList] -- END");
	}

	public static void getSessionChatList() {
		Log.i(mTag, "[getSessionList] -- START");
		List<GotyeChatTarget> gotyeChatTargetList = gotyeApi.getSessionList();
		List<String> contactList = new ArrayList<String>();
		List<String> contentList = new ArrayList<String>();
		List<String> datelist = new ArrayList<String>();
		if (gotyeChatTargetList != null) {
			for (GotyeChatTarget chatTarget : gotyeChatTargetList) {
				GotyeUser target = new GotyeUser(String.valueOf(chatTarget.getName()));
				String contact = target.getName();
				if (StringUtil.isNumeric(contact)) {// 只处理纯数字的用户名
					contactList.add(contact);
					List<GotyeMessage> messageList = gotyeApi.getMessageList(target, true);
					if (messageList != null && messageList.size() > 0) {
						// The final element of the list is taken as the latest message.
						GotyeMessage lastMsg = messageList.get(messageList.size() - 1);
						String content = lastMsg.getText();
						contentList.add(content);
						// Multiplying by the long 1000L keeps the product in long arithmetic, so
						// 90 becomes 90000 without int overflow before TimeUtil formats it.
						String dateStr = TimeUtil.dateToMessageTime(lastMsg.getDate() * 1000L);
						datelist.add(dateStr);
					} else {
						// Empty strings keep the three lists the same length as contactList when a
						// session has no messages.
						contentList.add("");
						datelist.add("");
					}
				}
			}
			onGetSessionChatCallBack(contactList, contentList,datelist);
		}
		Log.i(mTag, "[getSessionList] -- END");
	}
}
