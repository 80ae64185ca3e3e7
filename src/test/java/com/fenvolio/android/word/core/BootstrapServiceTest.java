/*
 * Drives BootstrapService, plus a few raw HttpRequest calls, against the server that StandIn
 * starts once for the whole class, and checks the parsed answers field by field. Each test builds
 * a fresh service through service(token), so the token is the only state a test carries from call
 * to call. loginNewUser goes straight through the register and login pages to get a token for a
 * new user. The version, sync, word book, update and pronunciation checks do not depend on each
 * other, but all of them need startServer to have run first.
 */
package com.fenvolio.android.word.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvolio.android.word.StandIn;
import com.fenvolio.android.word.ui.ch.form.AppVersionCheck;
import com.fenvolio.android.word.ui.ch.form.CEfromat;
import com.fenvolio.android.word.ui.ch.form.PFDataFromat;
import com.fenvolio.android.word.ui.ch.form.PersonFormat;
import com.fenvolio.android.word.ui.ch.form.SyncFormat;
import com.fenvolio.android.word.ui.ch.form.UpdataFormat;
import com.fenvolio.android.word.ui.ch.form.WordFormat;
import com.fenvolio.android.word.util.Base64;
import com.github.kevinsawicki.http.HttpRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every BootstrapService call against the stand-in server, as the screens make them.
 */
@RunWith(RobolectricTestRunner.class)
public class BootstrapServiceTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	private static BootstrapService service(String token) {
		// With a null token the service acts for a visitor; isLogin later reports false for it.
		// The user agent is built from the Robolectric application.
		return new BootstrapService(token, new UserAgentProvider(RuntimeEnvironment.getApplication()));
	}

	/** Registers and logs in as the screens do; returns the token. */
	private static String loginNewUser(String name) {
		// The name and the password "pw" are sent Base64-encoded, in the form the register and
		// login pages take them.
		String uName = new String(Base64.encode(name.getBytes())), pwd = new String(Base64.encode("pw".getBytes()));
		assertTrue(HttpRequest.post("http://word.example/Word//regist.jsp").form("uName", uName).form("pwd", pwd).form("grade", 7).ok());
		String login = HttpRequest.post("http://word.example/Word//login.jsp").form("uName", uName).form("pwd", pwd).form("type", 1).body();
		// The login answer is JSON. Gson maps it onto Login, and its data carries the token that
		// later requests must send.
		return new com.google.gson.Gson().fromJson(login, Login.class).getData().getToken();
	}

	@Test
	public void versionChecksTellAnOldVersionWhereTheNewApkIs() throws Exception {
		// The code marks the version: "1" for "1.0", which is current, and "0" for the older
		// "0.9.5". The older version also gets a non-empty message.
		AppVersionCheck current = service(null).getVersionCheck(-1, "1.0");
		assertEquals("1", current.getCode());
		AppVersionCheck old = service(null).getVersionCheck(-1, "0.9.5");
		assertEquals("0", old.getCode());
		assertTrue(old.getMsg().length() > 0);

		// getUpdate uses the opposite codes: "0" means nothing is newer, "1" means an update. The
		// update's data is the same APK address the older version check returned.
		assertEquals("0", service(null).getUpdate("1.0").getCode());
		UpdataFormat update = service(null).getUpdate("0.9");
		assertEquals("1", update.getCode());
		assertEquals(old.getData(), update.getData());
		HttpRequest apk = HttpRequest.get(update.getData());
		assertTrue(apk.ok());
		// The APK is opened as a zip, and its first entry must be assets/version.txt, so a real
		// package has to come back and not just a success status.
		assertEquals("assets/version.txt", new ZipInputStream(apk.stream()).getNextEntry().getName());
	}

	@Test
	public void syncKeepsEachUsersJewelsAndRefusesAnUnknownToken() {
		String token = loginNewUser("sync@school.example");
		BootstrapService service = service(token);
		assertTrue(service.isLogin());

		// The arguments to PFDataFromat read back below as red 3, blue 2, diamond 1 and score 120.
		SyncFormat first = service.syncJewelAsync(new PFDataFromat(3, 2, 1, 120), service.getToken());
		assertEquals(120, first.getData().getAll().getScore());
		// a device with nothing yet is handed what the server keeps
		SyncFormat second = service.syncJewel(new PFDataFromat(0, 0, 0, 0), token);
		assertEquals(3, second.getData().getCurrent().getRed());
		assertEquals(1, second.getData().getAll().getDiamond());
		// Each sync is given a new db_seq by the server.
		assertFalse(first.getData().getDb_seq().equals(second.getData().getDb_seq()));
		assertEquals(token, second.getData().getToken());

		// The null argument still gets this service's own user: the blue 2 sent in the first sync
		// comes back.
		PersonFormat person = service.getPersonMessage(null);
		assertEquals("1", person.getCode());
		assertEquals(2, person.getData().getBlue());
		// A second user starts at score 0, which shows that jewels and score are kept per user.
		assertEquals(0, service(loginNewUser("other@school.example")).getPersonMessage(null).getData().getScore());

		// An unknown token gets null data and a message, not an exception.
		SyncFormat refused = service(null).syncJewel(new PFDataFromat(0, 0, 0, 0), "no-such-token");
		assertNull(refused.getData());
		assertTrue(refused.getMsg().length() > 0);
		assertEquals("0", service("no-such-token").getPersonMessage(null).getCode());
		assertFalse(service(null).isLogin());
	}

	@Test
	public void downloadsAWordBookWithItsUnitsAndRefusesAnUnknownOne() {
		// Book 2 comes with its words, its units and the links that tie them together.
		WordFormat book = service(null).stratDownWord(2);
		assertEquals(8, book.getData().getWord().size());
		assertEquals("guitar", book.getData().getWord().get(0).getWord());
		assertEquals(2, book.getData().getUnitCategory().size());
		assertEquals(201, book.getData().getUnitCategory().get(0).getRef());
		assertEquals(8, book.getData().getCategoryWord().size());
		assertEquals(7, book.getData().getCategoryWord().get(0).getGra_id());
		// Unit words line up with words by index: the eighth entry sits in unit 202 and carries
		// the eighth word's id.
		assertEquals(202, book.getData().getUnitWord().get(7).getUnit_ID());
		assertEquals(book.getData().getWord().get(7).getWord_id(), book.getData().getUnitWord().get(7).getWord_ID());
		// An unknown book id gives null, not an empty format.
		assertNull(service(null).stratDownWord(99));
	}

	@Test
	public void updatesCarryWhatStandsOnTheDeviceDaySent() {
		ArrayList<Integer> books = new ArrayList<Integer>(Arrays.asList(1, 3));
		// Books 1 and 3 hold 8 words each. The later day gets all 16 of them and the earlier day
		// gets none.
		assertEquals(16, service(null).getWordUpdate("2030-01-01", books).getData().getWord().size());
		assertEquals(0, service(null).getWordUpdate("2014-01-01", books).getData().getWord().size());

		// The catalogue follows the same day rule as the words: the later day gets both editions
		// and three categories.
		CEfromat catalog = service(null).getCEWForUpdate("2030-01-01");
		assertEquals(2, catalog.getData().getEdition().size());
		assertEquals("外研版", catalog.getData().getEdition().get(1).getName());
		assertEquals(3, catalog.getData().getCategory().size());
		assertEquals("cover3.png", catalog.getData().getCategory().get(2).getCover_pic());
		assertEquals(2, catalog.getData().getCategory().get(2).getEdition_id());
		assertEquals(0, service(null).getCEWForUpdate("2014-01-01").getData().getCategory().size());

		// The jewel-rate flag is 1 for the later day and 0 for the earlier one.
		assertEquals(1, service(null).getJewelRate("2030-01-01").getData().getFlag());
		assertEquals(0, service(null).getJewelRate("2014-01-01").getData().getFlag());
	}

	@Test
	public void pronunciationZipsHoldOneSoundPerWordWhereTheStudyScreenLooks() throws Exception {
		// The server gives the base address; each pack is then fetched as base/name.zip.
		String base = service(null).getPronUrl().getData();
		for (String name : new String[] { "word_3_m", "word_3_f", "usage_3_f" }) {
			HttpRequest zip = HttpRequest.get(base + "/" + name + ".zip");
			assertTrue(zip.ok());
			byte[] bytes = zip.bytes();
			// The Content-Length header must match the number of bytes actually received.
			assertEquals(bytes.length, zip.contentLength());
			ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes));
			ArrayList<String> names = new ArrayList<String>();
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				names.add(entry.getName());
			}
			// Each pack has 9 entries, and the sound for word 17 is at name/17.dat.
			assertEquals(9, names.size());
			assertTrue(names.contains(name + "/17.dat"));
		}
		// There is no pack for an unknown book.
		assertFalse(HttpRequest.get(base + "/word_99_m.zip").ok());
	}
}
