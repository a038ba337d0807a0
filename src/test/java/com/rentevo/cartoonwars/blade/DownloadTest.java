/*
 * Serves zips from an HTTP server on a free local port and runs FileDownUtil.GetFileFromHttp
 * against them. The tests check the unzipped files, the removal of the zip, the progress dialog,
 * and the error codes for a missing file and for an entry that escapes the target folder.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.nexus2.download.FileDownUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Resource download and unzip, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private HttpServer server;
	private String base;
	private CartoonWarsBladeLauncher launcher;

	/**
	 * Entries ending in "/" become empty directory entries. Every other entry holds its own name
	 * as its bytes, so a file's length equals its name's length.
	 */
	private static byte[] zip(String... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				if (!entry.endsWith("/"))
					zip.write(entry.getBytes());
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private void serve(String path, byte[] body) {
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	@Before
	public void startServer() throws Exception {
		launcher = Engine.startGame();
		// Port 0 lets the system pick a free port; base reads that port back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/res.zip", zip("img/", "img/a.txt", "img/b.txt"));
		// An entry whose path steps outside the target folder.
		serve("/evil.zip", zip("../evil.txt"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void downloadsAndUnzipsIntoTheFolder() {
		// 300 is only the maximum for the progress display. Passing true makes the progress dialog
		// appear.
		int result = FileDownUtil.GetFileFromHttp(base + "/res.zip", "res/", "res.zip", 300, true);
		Engine.idle();
		assertTrue(result > 0);
		File folder = new File(launcher.getFilesDir(), "res");
		assertEquals("img/a.txt".length(), new File(folder, "img/a.txt").length());
		assertTrue(new File(folder, "img/b.txt").exists());
		// The downloaded zip is gone once its contents are unzipped.
		assertFalse(new File(folder, "res.zip").exists());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// The progress dialog was created but is no longer showing once the download has finished.
		assertFalse(progress.isShowing());
	}

	@Test
	public void missingFileAndEscapingEntryGiveTheirErrors() {
		// No context is registered for this path, so the server answers 404 and the download fails
		// before any unzip.
		assertEquals(FileDownUtil.ERROR_DOWNLOAD_FAIL, FileDownUtil.GetFileFromHttp(base + "/missing.zip", "res/", "res.zip", 0, false));
		// The escaping entry fails at the unzip stage, and nothing is written outside the folder.
		assertEquals(FileDownUtil.ERROR_UNZIP_FAIL, FileDownUtil.GetFileFromHttp(base + "/evil.zip", "evil/", "evil.zip", 0, false));
		assertFalse(new File(launcher.getFilesDir(), "evil.txt").exists());
	}
}
