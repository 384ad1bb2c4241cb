/*
 * Polls a server every twelve hours (43200000 ms) for a message to show as a notification. Each
 * run reads a user name from a name=value line in userinfo.txt on external storage, URL-encodes it
 * and calls getServerMsg. That method finds CONFIG_SERVICE_URL in base.lua, requests that URL with
 * the name as a query value, and posts a notification when the reply starts with "@@". The task
 * then cancels itself and schedules a fresh one: five minutes (300000 ms) later after an
 * "httperror" result, and twelve hours later otherwise.
 */
package com.md.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.md.Forzen.uc.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class MessageService extends Service {
	

	/**
	 * A single Timer thread runs every task; cancelling it in onDestroy stops all scheduled tasks.
	 */
	public Timer timer;
	/**
	 * Always the most recently scheduled task. The running task overwrites it when it reschedules.
	 */
	public TimerTask task;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.e("debug", "service on create");
		timer = new Timer();
		task = getTask();
		// The first run is delayed by a full period, so nothing is fetched until twelve hours
		// after the service is created.
		timer.schedule(task, 43200000, 43200000);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Returns a new TimerTask each time, because a TimerTask that is cancelled or already
	 * scheduled cannot be scheduled again.
	 */
	public TimerTask getTask() {

		return new TimerTask() {
			
			public void run() {
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsoluteFile() + "/kuniudhsh_youxin/userinfo.txt");
				System.out
						.println(file.getAbsolutePath()
								+ "###########################################"
								+ file.exists()+task.toString());
				// If the file or a name line is missing, nothing is rescheduled and the current
				// task keeps its existing period.
				if (file.exists()) {
					BufferedReader reader;
					try {
						reader = new BufferedReader(new InputStreamReader(
								new FileInputStream(file)));
						String name = null;
						boolean hasname = false;
						while ((name = reader.readLine()) != null) {
							// Takes the text after the first '=' in the first line containing
							// "name". For "name=a=b" this gives "a". A line such as "name=" is
							// skipped, because split drops trailing empty strings and leaves a
							// length of 1.
							if (name.contains("name") && name.split("=").length > 1) {
								name = name.split("=")[1];
								hasname = true;
								break;
							}
						}
						if (hasname) {
							name = URLEncoder.encode(name);
							Log.e("debug", "name encode");
							String msg = getServerMsg(name);
							// retry sooner when the server could not be reached
							if (msg.equals("httperror")) {
								System.out.println("no network connect and retry");
								// cancel stops only this task; the Timer itself keeps running for
								// the replacement task.
								cancel();
								task = getTask();
								timer.schedule(task, 300000, 300000);
							} else {
								System.out.println("the network have get");
								cancel();
								task = getTask();
								timer.schedule(task, 43200000, 43200000);
							}
						}
						System.out.println(name);
						reader.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns "httperror" when the server answers with a status other than 200 or when any
	 * IOException occurs. Otherwise it returns an empty string, including when base.lua or its URL
	 * line is missing.
	 */
	public String getServerMsg(String name) {

		String msg = "";
		try {
			File recordFile = new File(Environment.getExternalStorageDirectory()
					.getAbsoluteFile()+"/kuniudhsh_youxin/GameLuaScript/Config/base.lua");
			Log.e("dsfadf",recordFile.getAbsolutePath()+"---------------"+recordFile.exists());
			if (recordFile.exists()) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream(recordFile)));
				String temp = null;
				boolean hasserviceurl = false;
				while ((temp = reader.readLine()) != null) {
					if (temp.contains("CONFIG_SERVICE_URL") && temp.split("=").length > 1) {
						// For a line CONFIG_SERVICE_URL = "x", this gives " x": the quotes are
						// removed, but the space after '=' is kept.
						temp = temp.split("=")[1].replace("\"", "");
						hasserviceurl = true;
						break;
					}
				}
				reader.close();
				if (hasserviceurl) {
					HttpURLConnection conn = (HttpURLConnection) new URL(temp
							+ "?name=" + name).openConnection();
					int code = conn.getResponseCode();
					if (code == 200) {
						InputStream in = conn.getInputStream();
						BufferedReader br = new BufferedReader(
								new InputStreamReader(in));
						String line = "";
						String content = "";
						// Lines are joined without separators, so a reply spread over several
						// lines becomes one string.
						while ((line = br.readLine()) != null) {
							content += line;
						}
						// only replies starting with "@@" are shown as a notification
						if (content.matches("^@@.*")) {
							// Drops the two-character prefix, so the reply "@@hello" is shown as
							// "hello".
							content = content.substring(2);
							
							NotificationManager manager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
							Notification notify = new Notification();
							// Tapping the notification opens GameLua.
							PendingIntent pIntent = PendingIntent.getActivity(this,0,new Intent(this,GameLua.class),0);
							notify.icon = R.drawable.ic_launcher_uc;
							notify.tickerText = "消息";
							notify.defaults = Notification.DEFAULT_SOUND;
							notify.flags|=Notification.FLAG_AUTO_CANCEL;
							notify.setLatestEventInfo(this, getResources().getString(R.string.app_name), content, pIntent);
							// The fixed id 999 makes each new message replace the previous
							// notification instead of adding another.
							manager.notify(999, notify);
							
						} else {
							System.out
									.println(content + "不满足条件");
						}
						br.close();
					} else {
						return "httperror";
					}
				} else {
					Log.e("debug", "没有读取到服务端地址");
					return msg;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			msg = "httperror";
		}
		return msg;
	}

}
