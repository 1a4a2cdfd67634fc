/*
 * Drives the app's launcher activity under Robolectric and checks what it hands to its native
 * side. The NativeSide shadow replaces the three static callbacks with recorders that append their
 * arguments to calls. startApp empties calls before each test and starts the launcher activity
 * fresh. Tests then call the statically imported bridge methods and GotyeAPI, and compare calls
 * and the ShadowLog entries with the expected values.
 */
package com.syretix.gotye;

import static com.gotye.api.GotyeMessageType.GotyeMessageTypeAudio;
import static com.syretix.gotye.GotyeServiceActivity.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.gotye.api.*;
import com.qualeren.rabbi.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Each test starts the app from its launcher intent, then plays the C++ side. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GotyeServiceActivityTest.NativeSide.class)
public class GotyeServiceActivityTest {
	/**
	 * Static because the shadowed callbacks are static; each entry is one callback's arguments, in
	 * order, as a list.
	 */
	static final List<List<?>> calls = new ArrayList<>();
	private Activity app;

	/** Records what the three native callbacks receive. */
	@Implements(GotyeServiceActivity.class)
	public static class NativeSide extends ShadowActivity {
		@Implementation
		protected static void onReceiveMessageSuccessCallBack(String sender, String text) {
			calls.add(asList(sender, text));
		}

		@Implementation
		protected static void onReceiveMessageListSuccessCallBack(List<String> senders, List<String> texts, List<String> receivers) {
			calls.add(asList(senders, texts, receivers));
		}

		@Implementation
		protected static void onGetSessionChatCallBack(List<String> contacts, List<String> texts, List<String> dates) {
			calls.add(asList(contacts, texts, dates));
		}
	}

	@Before
	public void startApp() throws Exception {
		calls.clear();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.qualeren.rabbi");
		Class<?> activity = Class.forName(launcher.getComponent().getClassName());
		app = Robolectric.buildActivity(activity.asSubclass(Activity.class), launcher).setup().get();
	}

	@Test
	public void launcherStartsBridge() {
		assertTrue(app instanceof GotyeServiceActivity);
		login(7);
		sendMessage(7, "note to self");
		// Sending to the logged-in user is what makes GotyeAPI deliver the message back, so
		// exactly one receive callback is expected.
		assertEquals(asList(asList("7", "note to self")), calls);
		assertTrue(logged("RabbiApp", "sendMessage callback, code: 0"));
	}

	@Test
	public void weChatCallbackFinishes() {
		Intent intent = new Intent().setClassName(app, "com.qualeren.rabbi.wxapi.WXEntryActivity");
		assertTrue(app.getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void messageListOfNumericSenders() {
		login(101);
		// None of these sends goes to the logged-in user, so no receive callback fires and calls
		// holds only the two list results.
		sendMessage(102, "a");
		sendMessage(102, "b");
		receiveMessageList(102);
		// Switches to a non-numeric name without the bridge's login; the second list then holds
		// carol's message to 102, yet three empty lists are expected.
		gotyeApi.login("carol", null);
		sendMessage(102, "c");
		receiveMessageList(102);
		List<?> none = asList();
		assertEquals(asList(asList(asList("101", "101"), asList("a", "b"), asList("102", "102")),
				asList(none, none, none)), calls);
	}

	@Test
	public void sessionListOfNumericContacts() {
		login(201);
		sendMessage(202, "first");
		// A message to a non-numeric name, which the expected session list leaves out; 202 got two
		// messages, and only the last text is expected.
		gotyeApi.sendMessage(GotyeMessage.createTextMessage(new GotyeUser("dave"), "skipped"));
		sendMessage(202, "last");
		getSessionChatList();
		// The message date is in seconds, so it is multiplied by 1000 and formatted in the
		// device's zone, as TimeUtil does.
		Date date = new Date(gotyeApi.getLastMessage(new GotyeUser("202")).getDate() * 1000L);
		String shown = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		assertEquals(asList(asList(asList("202"), asList("last"), asList(shown))), calls);
	}

	@Test
	public void voiceIsSentAndPlayed() {
		login(301);
		GotyeDelegate recorder = ReflectionHelpers.getStaticField(GotyeServiceActivity.class, "delegate");
		GotyeUser me = new GotyeUser("301");
		GotyeMessage spoken = new GotyeMessage(GotyeMessageTypeAudio, me, me, "hi", new GotyeMedia(2500));
		// A real voice with text "hi" should get that text's bytes as extra data and be played;
		// playMessage here only logs, so the log line is the check.
		recorder.onStopTalk(0, spoken, true);
		assertArrayEquals("hi".getBytes(), spoken.getExtraData());
		assertTrue(logged("GotyeAPI", "playing the voice message from 301"));
		GotyeMessage silent = new GotyeMessage(GotyeMessageTypeAudio, me, me, "", new GotyeMedia(900));
		recorder.onStopTalk(0, silent, false);
		assertNull(silent.getExtraData());
		// A failing code with a null message only has to return without throwing.
		recorder.onStopTalk(1, null, false);
	}

	private static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}
}
