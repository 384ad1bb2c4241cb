/*
 * Tests MessageService against a local MessageServer. Setup writes userinfo.txt and a base.lua
 * whose CONFIG_SERVICE_URL points at the server's port, then starts the service. Each test runs
 * the task by hand and reads back notification 999. A user the server holds a message for gets it
 * shown under the title Forzen, and a user it holds nothing for gets no notification. A stopped
 * server makes getServerMsg answer httperror.
 */
package com.md.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import messageserver.MessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	private HttpServer server;
	private MessageService service;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		server = MessageServer.start(0, "alice=see you at ten");
		// The files go under the same folder GameLua copies scripts to, so the service finds them
		// as it would after a real copy.
		write("userinfo.txt", "id=7\nname=alice\n");
		write("GameLuaScript/Config/base.lua",
				"CONFIG_SERVICE_URL = \"http://127.0.0.1:" + server.getAddress().getPort() + "/\"\n");
		service = Robolectric.setupService(MessageService.class);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void write(String path, String text) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "kuniudhsh_youxin/" + path);
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
	}

	private Notification notification999() {
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(999);
	}

	@Test
	public void taskShowsTheServersMessage() {
		// The task is run directly instead of waiting for any schedule.
		service.task.run();

		Notification notification = notification999();
		assertEquals("Forzen", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("see you at ten", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void replyWithoutMarkShowsNothing() throws IOException {
		// Only the name changes: the server holds nothing for bob and answers an empty body
		// without the @@ mark, so nothing is posted.
		write("userinfo.txt", "name=bob\n");
		service.task.run();

		assertNull(notification999());
	}

	@Test
	public void unreachableServerIsAnHttpError() {
		server.stop(0);

		assertEquals("httperror", service.getServerMsg("alice"));
	}
}
