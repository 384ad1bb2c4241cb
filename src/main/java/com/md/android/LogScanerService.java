/*
 * When the service is created, it starts a background thread that clears the logcat buffer and
 * then follows new log output line by line. Each line goes to handleLog, which checks whether the
 * line mentions the delete intent action together with this app's package name.
 */
package com.md.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LogScanerService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		new LogScanerThread().start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so this service runs only when started.
		return null;
	}

	private class LogScanerThread extends Thread {
		
		public void run() {

			String cmds[] = { "logcat", "-c" };
			Process process = null;
			InputStream inStream = null;
			DataInputStream dataStream = null;
			Runtime runtime = Runtime.getRuntime();
			String cmdLine = "logcat";

			try {
				// clear the log buffer first, then follow new log output
				runtime.exec(cmds).waitFor();
				process = runtime.exec(cmdLine);
				inStream = process.getInputStream();
				dataStream = new DataInputStream(inStream);
				String logLine = null;

				boolean monitor = true;

				while (monitor) {
					// readLine blocks until logcat prints a line; null means its output has ended,
					// which ends the loop.
					logLine = dataStream.readLine();

					if (logLine == null) {
						monitor = false;
						break;
					}

					handleLog(logLine);

				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs whether the loop ended normally or through an exception. Any error while
				// closing the streams or destroying the process is swallowed.
				try {
					if (dataStream != null)
						dataStream.close();
					if (inStream != null)
						inStream.close();
					if (process != null)
						process.destroy();
				} catch (Exception exception) {
				}

			}

		}
	}

	private void handleLog(String log) {
		// isEmpty rejects null as well as empty lines before the two substring checks run.
		if (!TextUtils.isEmpty(log)
				&& log.contains(Intent.ACTION_DELETE)
				&& log.contains(getPackageName())) {

		}
	}
}
