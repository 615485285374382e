/*
 * Appends one timestamped, colored HTML paragraph to the owner's current log file, run as a task.
 * Before writing, it lazily starts the owner's shared refresh timer under the owner's lock. If the
 * file is absent, it creates the file and writes a UTF-8 meta header first. Any failure is
 * printed, and the message is dropped.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

final class HtmlLogWriter implements Runnable {
	final LogFileManager owner;
	final String color;
	final String message;

	HtmlLogWriter(LogFileManager owner, String message, String color) {
		this.owner = owner;
		this.message = message;
		this.color = color;
	}

	public final void run() {
		try {
			File logDir = owner.getLogDirectory();
			if (logDir != null) {
				if (logDir.exists()) {
					// When no timer exists yet, a refresh must succeed first; once the timer
					// exists, its presence alone lets writing proceed.
					if (owner.timer != null || owner.refreshLogFiles()) {
						LogFileManager logfilemanager = owner;
						synchronized (logfilemanager) {
							// Periodically refresh the log files every 20 minutes
							if (owner.timer == null) {
								owner.timer = new Timer();
								RefreshTimerTask refreshLogTask = new RefreshTimerTask(owner);
								owner.timer.schedule(refreshLogTask, 1200000L, 1200000L);
							}

						}

						File file = owner.getCurrentLogFile();
						if (file != null) {
							boolean isCurrentFileNew = false;
							if (!file.exists()) {
								try {
									file.createNewFile();
									// The header is written only when this call created the file.
									isCurrentFileNew = true;
								} catch (IOException createException) {
									createException.printStackTrace();
								}
							}

							if (file.exists()) {
								FileOutputStream fos = null;

								try {
									// Opens in append mode so earlier entries are kept.
									fos = new FileOutputStream(file, true);
									if (isCurrentFileNew) {
										String header = "<header>";
										header = header + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
										header = header + "</header>";
										fos.write(header.getBytes());
									}

									Date now = new Date();
									String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(now);
									// Angle brackets are escaped so message text is shown rather
									// than parsed as markup, e.g. a<b becomes a&lt;b.
									String htmlString = message.replaceAll(">", "&gt;").replaceAll("<", "&lt;");
									htmlString = "<p><font color =\"" + color + "\">" + timestamp + " " + htmlString + "</p>";
									fos.write(htmlString.getBytes());
								} catch (FileNotFoundException notFoundException) {
									notFoundException.printStackTrace();
								} catch (IOException writeException) {
									writeException.printStackTrace();
								} finally {
									if (fos != null) {
										try {
											fos.close();
										} catch (IOException closeException) {
											closeException.printStackTrace();
										}
									}

								}
							}

						}
					}
				}
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			npe.getMessage();
		} catch (Exception exception) {
			exception.printStackTrace();
			exception.getMessage();
		}

	}
}
