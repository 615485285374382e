/*
 * Date and time helpers that open date or time pickers, compute local midnight in epoch
 * milliseconds, derive an age or the days or hours elapsed from formatted strings, and format
 * HH:mm:ss. Each picker starts at the current date or time and hands its choice to
 * DatePickerListener or TimePickerListener, which write it into the given button.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateTimeUtils {
	public static String TAG = "DateTimeUtils";

	/**
	 * 显示日期选择器
	 */
	public static void showDatePicker(Context context, Button button) {
		Calendar calendar = new GregorianCalendar();
		// The dialog starts on today's date, and MONTH is zero-based, as DatePickerDialog expects.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				new DatePickerListener(button), year, month, day);
		datePickerDialog.show();
	}

	/**
	 * 显示时间选择器
	 */
	public static void showTimePicker(Context context, Button button) {
		Calendar calendar = new GregorianCalendar();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		TimePickerDialog timePickerDialog = new TimePickerDialog(context,
				new TimePickerListener(button), hour, minute, true);
		timePickerDialog.show();
	}

	/**
	 * 获取本地时间，当天零点的毫秒数
	 */
	public static Long getTodayZeroMillis() {
		Calendar localCalendar = Calendar.getInstance();
		// HOUR_OF_DAY is cleared rather than HOUR, so the result is midnight even in the
		// afternoon. All four fields must be zeroed.
		localCalendar.set(Calendar.HOUR_OF_DAY, 0);
		localCalendar.set(Calendar.SECOND, 0);
		localCalendar.set(Calendar.MINUTE, 0);
		localCalendar.set(Calendar.MILLISECOND, 0);
		return localCalendar.getTimeInMillis();
	}

	/**
	 * 获取年龄
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getAge(String birthday) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = simpleDateFormat.parse(birthday);
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(date);
		int birthdayYear = calendar.get(Calendar.YEAR);
		int birthdayMonth = calendar.get(Calendar.MONTH) + 1;
		int birthdayDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Counts whole years and subtracts one if this year's birthday has not yet come. For
		// example, born in month 6 on day 15 and today month 6 day 10 gives one year less.
		int age = nowYear - birthdayYear;
		if (nowMonth < birthdayMonth || nowMonth == birthdayMonth
				&& nowDay < birthdayDay) {
			age--;
		}
		return age;
	}

	/**
	 * 计算某天到当前时间的天数
	 * 
	 * @param thisTimeString
	 *            "yyyy-MM-dd" format
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getDaysSince(String thisTimeString) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = simpleDateFormat.parse(thisTimeString);
		long currentTime = System.currentTimeMillis();
		// Integer division truncates, so 36 elapsed hours gives 1 day. The string is parsed as
		// local midnight, and a future date gives a negative count.
		long days = (currentTime - date.getTime()) / (1000 * 60 * 60 * 24);
		return days;
	}

	/**
	 * 计算某个时间到当前时间的小时数
	 * 
	 * @param thisTimeString
	 *            "yyyy-MM-dd HH:mm:ss" format
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getHoursSince(String thisTimeString) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = simpleDateFormat.parse(thisTimeString);
		long currentTime = System.currentTimeMillis();
		// Truncates the same way as getDaysSince: 90 elapsed minutes gives 1.
		long hours = (currentTime - date.getTime()) / (1000 * 60 * 60);
		return hours;
	}

	private static String padTwoDigits(int time) {
		// Pads single digits only, so 7 gives "07" and 12 stays "12".
		String string = time > 9 ? "" : "0";
		return string + time;
	}

	/**
	 * 格式化时间为HH:mm:ss格式
	 */
	public static String formatTime(int hour, int minute, int second) {
		return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":"
				+ padTwoDigits(second);
	}
}
