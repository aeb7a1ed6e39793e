/*
 * Exercises SelectImageActivity's app tiles against the AdServer started for each test. A first
 * start downloads, stores and shows the apps and schedules MyBroadCastReceiver every half hour; a
 * later start reads the table instead. A tap opens the app's market link and posts its slno only
 * when online; a short list leaves the spare tiles blank; a failed config request stores nothing;
 * and the install count is sent only once, with a random id.
 */
package com.obrilia.pipphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilia.pipphotoeffects.broadcastReceiver.MyBroadCastReceiver;
import com.obrilia.pipphotoeffects.database.AppsAdTable;
import com.obrilia.pipphotoeffects.database.SaveConfigId;
import com.obrilia.pipphotoeffects.utils.Apis;

import java.io.File;
import java.nio.file.Files;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class AppTilesTest extends AdServerTest {
	/**
	 * Expected names of the six tiles in order, taken from the served list after the app's own
	 * entry has been skipped.
	 */
	static final String[] FIRST_SIX = { "Color Splash", "Photo Frames", "Face Blender", "Photo Collage", "Neon Sketch",
			"Mirror Cam" };

	static void assertTiles(SelectImageActivity activity) {
		int[] names = { R.id.textview1, R.id.textview2, R.id.textview3, R.id.textview4, R.id.textview5, R.id.textview6 };
		for (int i = 0; i < 6; i++) {
			assertEquals(FIRST_SIX[i], ((TextView) activity.findViewById(names[i])).getText().toString());
		}
		// the third tile is the fourth app of the list (app4.png, orange): the app's own entry is dropped
		ImageView icon = (ImageView) activity.findViewById(R.id.iv3);
		// The colour of the top-left pixel tells which icon file reached the tile.
		assertEquals(Color.rgb(251, 140, 0), ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
	}

	static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	static void assertHalfHourlyAlarm(Context context) {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(context).getNextScheduledAlarm();
		// The alarm must repeat every half hour and its PendingIntent must target
		// MyBroadCastReceiver.
		assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.getIntervalMs());
		assertEquals(MyBroadCastReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void firstStartDownloadsStoresAndShowsTheApps() throws Exception {
		SelectImageActivity activity = start();
		assertTiles(activity);
		// All seven served apps are stored, one more than the six tiles show, and the served
		// config id 7 is saved.
		assertEquals(7, new AppsAdTable().Count(activity));
		assertEquals("7", new SaveConfigId().getConfigId(activity));
		assertHalfHourlyAlarm(activity);
	}

	@Test
	public void laterStartShowsTheStoredAppsWithoutAsking() throws Exception {
		SelectImageActivity first = start();
		((AlarmManager) first.getSystemService(Context.ALARM_SERVICE)).cancel(alarms(first).getNextScheduledAlarm().operation);
		// Cleared so that only requests of the second start are recorded.
		server.paths.clear();
		SelectImageActivity later = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		finishBackground();
		assertTiles(later);
		// No path under /ads/ may be asked for, neither the config nor an icon; other paths, such
		// as the install count, are allowed.
		for (String path : server.paths) {
			assertFalse(path, path.startsWith("/ads/"));
		}
		assertHalfHourlyAlarm(later);
	}

	@Test
	public void tapOpensTheAppAndPostsItsSlno() throws Exception {
		SelectImageActivity activity = start();
		// linear2_1 is the fourth tile, Photo Collage, whose slno the server expects as 105.
		activity.findViewById(R.id.linear2_1).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.example.photocollage", view.getDataString());
		// The click is posted in the background, so it must be awaited before the recorded clicks
		// are checked.
		finishBackground();
		assertEquals(Collections.singletonList("105"), server.clicks);
	}

	@Test
	public void tapOfflineAsksForInternetAndPostsNothing() throws Exception {
		start();
		// The first start fills the table, so this later start shows the tiles from it and is then
		// cut off from the network before the tap.
		SelectImageActivity later = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		shadowOf((ConnectivityManager) later.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		later.findViewById(R.id.linear1_3).performClick();
		assertEquals("market://details?id=com.example.faceblender", shadowOf(later).getNextStartedActivity().getDataString());
		// Offline, the market link still opens; only the toast differs, and no click is posted.
		assertEquals("Please Enable Internet to Install the App", ShadowToast.getTextOfLatestToast());
		finishBackground();
		assertTrue(server.clicks.isEmpty());
	}

	@Test
	public void fewerThanSixAppsFillOnlyTheirTiles() throws Exception {
		// Restarts the server on a two-app list, one ordinary app and one with this app's own
		// package name, which must be skipped.
		server.stop();
		File data = new File(RuntimeEnvironment.getApplication().getCacheDir(), "server");
		data.mkdirs();
		Files.write(new File(data, "config.json").toPath(), ("{\"config_id\": \"8\", \"data\": ["
				+ "{\"appname\": \"Color Splash\", \"appicon\": \"app1.png\", \"appurl\": \"market://c\", \"slno\": \"101\", \"package\": \"c\"},"
				+ "{\"appname\": \"This App\", \"appicon\": \"app3.png\", \"appurl\": \"market://t\", \"slno\": \"103\", "
				+ "\"package\": \"com.obrilia.pipphotoeffects\"}]}").getBytes("UTF-8"));
		startServer(data);
		// the first start downloads the one app left, the second reads it from the table
		for (SelectImageActivity activity : new SelectImageActivity[] { start(), start() }) {
			assertEquals("Color Splash", ((TextView) activity.findViewById(R.id.textview1)).getText().toString());
			// The second tile stays blank, and tapping it starts no activity.
			assertEquals("", ((TextView) activity.findViewById(R.id.textview2)).getText().toString());
			activity.findViewById(R.id.linear1_2).performClick();
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		// The own-package entry is not stored and the second start adds no duplicate, so the table
		// holds one row.
		assertEquals(1, new AppsAdTable().Count(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void failedConfigRequestStoresNothing() throws Exception {
		// The server answers this path with 404, so the config request fails.
		Apis.api_config = server.url("/ads/missing.php");
		start();
		assertEquals(0, new AppsAdTable().Count(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void onlyTheFirstStartSendsTheInstallCount() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A device id is set so the check below can show the count does not send it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Robolectric.buildActivity(SelectImageActivity.class).setup();
		// Polls up to 100 times 50 ms, five seconds in all, until the first count arrives.
		for (int i = 0; i < 100 && server.counts.isEmpty(); i++) {
			Thread.sleep(50);
		}
		Robolectric.buildActivity(SelectImageActivity.class).setup();
		// Gives a second count, had one been sent, half a second to arrive before counting.
		Thread.sleep(500);
		// one count, with a random per-install id in place of the device's own
		assertEquals(1, server.counts.size());
		// The imei value must be 36 hex digits and dashes, the text form of a UUID.
		assertTrue(server.counts.get(0), server.counts.get(0).matches("name=samplephotoapp&imei=[0-9a-f-]{36}"));
	}
}
