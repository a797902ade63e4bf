/*
 * Appends one line per caught error to a log file under Config.pathMac. Each line holds the time,
 * the caller's class.method taken from the stack's first frame, and the exception's text. The file
 * is opened in append mode; if it can't be written, the failure goes only to MessageLog.
 */
package com.example.globaltv.param;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends caught errors to a log file under Config.pathMac.
 */
public class Utils {

	public static final String LOG_FILE = "globaltv_log.txt";

	public static void writeToFile(StackTraceElement[] stack, Exception e) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		try (PrintWriter out = new PrintWriter(new FileWriter(new File(Config.pathMac, LOG_FILE), true))) {
			out.println(date + " " + MessageLog.where(stack) + " : " + e);
		} catch (IOException ex) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
		}
	}
}
