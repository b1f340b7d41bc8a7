/*
 * Runs a small HTTP server on a loopback port in a daemon thread; it stores each complete request,
 * headers and body, in bodies and replies ok. The test feeds UploadFileTask from a named pipe so
 * the first upload blocks partway through reading, then calls start() again. Listener counters and
 * the stored bodies show that the first upload was cancelled and only the second one's content
 * arrived. Closing the server socket after each test ends the serve loop.
 */
package com.rennevan.applib.asynctask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.welnotor.android.lawyer.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 上传文件：本机的小服务收下每次上传的请求体 */
@RunWith(RobolectricTestRunner.class)
public class UploadFileTaskTest {

	/**
	 * A copy-on-write list, because the serve thread adds to it while the test thread reads it.
	 */
	private final List<String> bodies = new CopyOnWriteArrayList<>();
	private ServerSocket server;

	/** 收下每个请求，记下它（头和体），回答 ok；服务关掉为止 */
	private void serve() {
		while (!server.isClosed()) {
			// One connection at a time. Exceptions from accept after the socket closes, or from a
			// broken connection, are swallowed, and the loop checks isClosed again.
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				ByteArrayOutputStream got = new ByteArrayOutputStream();
				int length = -1;
				// Reads byte by byte and decodes the whole buffer as ISO-8859-1 each time. That
				// charset maps one byte to one char, so text indexes equal byte offsets.
				for (int b; (b = in.read()) != -1; ) {
					got.write(b);
					String text = got.toString("ISO-8859-1");
					int head = text.indexOf("\r\n\r\n");
					// Content-Length is parsed once, when the header end first appears.
					// Lowercasing matches any header case, and the appended CRLF lets the last
					// header line be found.
					if (head > 0 && length < 0) {
						String h = text.substring(0, head).toLowerCase() + "\r\n";
						int i = h.indexOf("content-length:");
						length = Integer.parseInt(h.substring(i + 15, h.indexOf("\r\n", i)).trim());
					}
					// Complete once the header length, plus 4 for the blank line, plus
					// Content-Length bytes have arrived. For example, a 120-char head and length
					// 300 need 424 bytes.
					if (length >= 0 && got.size() >= head + 4 + length) {
						bodies.add(text);
						OutputStream out = s.getOutputStream();
						// Replies with a two-byte ok body and Connection: close, then breaks out;
						// try-with-resources closes the socket.
						out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes(StandardCharsets.ISO_8859_1));
						out.flush();
						break;
					}
				}
			} catch (Exception ignored) {
			}
		}
	}

	@After
	public void stop() throws Exception {
		// server is still null if the test failed before creating it.
		if (server != null) {
			server.close();
		}
	}

	/** 上传中再 start()：前一个被取消的上传不再发出，只有新的一个到服务 */
	@Test
	public void restartStopsTheCancelledUpload() throws Exception {
		// Port 0 picks a free port; the socket is bound to loopback only, with a backlog of 50.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::serve);
		t.setDaemon(true);
		t.start();
		// 还在写的文件：读的一方读完已写的就等着，写的一方关掉才读到结尾
		File file = new File(System.getProperty("java.io.tmpdir"), "upload-" + System.nanoTime());
		// mkfifo creates a named pipe, and reading it waits until data arrives or every writer
		// closes. The command must exist on the test machine.
		assertEquals(0, new ProcessBuilder("mkfifo", file.getPath()).start().waitFor());
		file.deleteOnExit();
		// One-element arrays let the anonymous listener change the counters from its callbacks.
		int[] updates = {0};
		int[] cancelled = {0};
		String[] finished = {null};
		UploadFileTask task = new UploadFileTask();
		task.setFilePath(file.getPath());
		task.setUploadUrl("http://127.0.0.1:" + server.getLocalPort() + "/up");
		task.setUploadFileListener(new UploadFileTask.UploadFileListener() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onCancel() {
				cancelled[0]++;
			}

			@Override
			public void onUpdate(int percent) {
				updates[0]++;
			}

			@Override
			public void onFinished(String returnValue) {
				finished[0] = returnValue;
			}

			@Override
			public void onError(int errorCode) {
				finished[0] = "error " + errorCode;
			}
		});

		// Writes the first marker into the pipe and keeps it open, so the first upload reads it
		// and then waits for more.
		RandomAccessFile first = new RandomAccessFile(file, "rw");
		first.write("FIRST-PART".getBytes(StandardCharsets.ISO_8859_1));
		task.start();
		Screens.waitUntil("the first upload reading", () -> updates[0] > 0);
		// 第一次上传还在读文件时又开始一次
		int seen = updates[0];
		task.start();
		// Closing the writer lets the blocked first read end, so the cancelled upload can stop and
		// report onCancel.
		first.close();
		Screens.waitUntil("the first upload ended", () -> cancelled[0] > 0);

		RandomAccessFile second = new RandomAccessFile(file, "rw");
		second.write("SECOND-PART".getBytes(StandardCharsets.ISO_8859_1));
		Screens.waitUntil("the second upload reading", () -> updates[0] > seen);
		second.close();
		Screens.waitUntil("the second upload finished", () -> finished[0] != null);

		// The server's ok reply comes back through onFinished. Exactly one request arrived, and it
		// holds the second marker but not the first.
		assertEquals("ok", finished[0]);
		assertEquals(1, bodies.size());
		assertTrue(bodies.get(0), bodies.get(0).contains("SECOND-PART") && !bodies.get(0).contains("FIRST-PART"));
	}
}
