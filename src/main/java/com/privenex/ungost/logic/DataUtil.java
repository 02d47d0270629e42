/*
 * Formats a Calendar's instant as a date string or a time string, in the formats Android gives for
 * the given Context's locale and settings.
 */
package com.privenex.ungost.logic;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

public class DataUtil
{
	public static String  getReadableDateFromCalendar(Context context,Calendar calendar)
	{


		 // Only calendar.getTime() is passed on, so the formatter's own time zone applies, not the
		 // Calendar's.
		 java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(context);
		 return df.format(calendar.getTime());
	}
	public static String  getReadableTimeFromCalendar(Context context,Calendar calendar)
	{

		 java.text.DateFormat tf = android.text.format.DateFormat.getTimeFormat(context);
		 return tf.format(calendar.getTime());
	}
}
