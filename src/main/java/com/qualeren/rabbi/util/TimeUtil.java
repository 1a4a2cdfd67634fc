package com.qualeren.rabbi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/** The time of a message, in milliseconds since 1970, in the device's time zone. */
	public static String dateToMessageTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
