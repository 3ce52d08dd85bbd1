/*
 * Tests installing a puzzle pack from a link. Each test starts a local HTTP server, opens the
 * Puzzles screen with a VIEW intent for a link to it, and waits for the progress dialog to give
 * way to a result dialog. The server's answer depends only on how the path ends, so one handler
 * serves a good pack, a 404 and a body that is no pack. The assertions then check the dialog, the
 * number of rows in the list and, for a good pack, the stored puzzle as Game opens it.
 */
package ru.tornedor.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Three puzzles in the JSON layout the download reads, two of them with PuzzlesTest.ARROW as
	 * content. The third carries a Russian title under localization.
	 */
	static final String PACK = "{\"puzzles\":["
			+ "{\"puzzle_id\":10,\"title\":\"Arrow up\",\"content\":\"" + PuzzlesTest.ARROW + "\",\"provider\":2,\"localization\":[]},"
			+ "{\"puzzle_id\":11,\"title\":\"Hut\",\"content\":\"AAAACAAAAAYYPH7/ZmY=\",\"provider\":3,\"localization\":[]},"
			+ "{\"puzzle_id\":3,\"title\":\"Arrow 2\",\"content\":\"" + PuzzlesTest.ARROW + "\",\"provider\":2,"
			+ "\"localization\":[{\"language\":\"ru\",\"title\":\"Стрелка 2\"}]}]}";

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address, so link() must read the
		// bound port back from the server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/puzzlespack/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Paths ending in good get the pack and every other path gets a body that is not JSON.
			// A path ending in missing also gets status 404 instead of 200.
			byte[] body = (path.endsWith("good") ? PACK : "not a pack").getBytes("UTF-8");
			exchange.sendResponseHeaders(path.endsWith("missing") ? 404 : 200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Opens the link as the browser hands it on, and waits for the download's answer. */
	private Puzzles follow(String link) throws Exception {
		Puzzles puzzles = Robolectric.buildActivity(Puzzles.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		if (progress instanceof ProgressDialog) {
			// Polls for up to 200 rounds of 25 ms, about 5 s, and runs the main looper each round
			// so the download can post its result dialog. The loop ends as soon as any newer
			// dialog replaces the progress dialog.
			for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == progress; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// When no progress dialog appears, as for a link the screen turns down, nothing is
			// awaited.
			assertFalse(progress.isShowing());
		}
		return puzzles;
	}

	private String link(String pack) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/puzzlespack/" + pack;
	}

	@Test
	public void packIsInstalledAndCounted() throws Exception {
		Puzzles puzzles = follow(link("good"));
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(done.isShowing());
		assertEquals(app.getString(R.string.download_success_title), shadowOf(done).getTitle());
		// Three puzzles are sent but two are counted. The list grows from the five rows seen in
		// the other tests to seven, with Arrow 2 at position 2 and the new puzzles at the end.
		assertEquals("Puzzles added: 2", shadowOf(done).getMessage());

		ListView list = (ListView) puzzles.findViewById(R.id.puzzles);
		ListAdapter adapter = list.getAdapter();
		assertEquals(7, adapter.getCount());
		Cursor row = (Cursor) adapter.getItem(2);
		assertEquals("Arrow 2", row.getString(row.getColumnIndex("title")));
		row = (Cursor) adapter.getItem(5);
		assertEquals("Arrow up", row.getString(row.getColumnIndex("title")));
		row = (Cursor) adapter.getItem(6);
		assertEquals("Hut", row.getString(row.getColumnIndex("title")));

		// The puzzle with id 10 opens in Game with rows built from its content: row 3 and column 3
		// each hold one run of 7, and row 6 starts with 3.
		Field arrow = GameTest.open(10).get().getField();
		assertEquals(7, arrow.getHorizontalHints()[3][0]);
		assertEquals(3, arrow.getHorizontalHints()[6][0]);
		assertEquals(7, arrow.getVerticalHints()[3][0]);
	}

	@Test
	public void failedDownloadShowsTheErrorAndAddsNothing() throws Exception {
		// missing gets a 404 and bad gets a 200 whose body is no pack. Both must end in the error
		// dialog and leave the five rows as they were.
		for (String pack : new String[] { "missing", "bad" }) {
			follow(link(pack));
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(pack, error.isShowing());
			assertEquals(app.getString(R.string.download_error_title), shadowOf(error).getTitle());
			assertEquals(5, PuzzlesTest.count());
		}
	}

	@Test
	public void malformedLinkOnlyShowsTheList() throws Exception {
		// A link with a scheme the screen does not handle opens no dialog at all and still lists
		// the five rows.
		Puzzles puzzles = follow("nosuch://puzzles.example/puzzlespack/1");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(5, ((ListView) puzzles.findViewById(R.id.puzzles)).getAdapter().getCount());
	}
}
