/*
 * Exercises the receiver that the activity's alarm fires. A stored config id that differs from the
 * served one empties the app table and saves the served id; an equal id leads to only the config
 * request and keeps all seven apps.
 */
package com.obrilia.pipphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.obrilia.pipphotoeffects.database.AppsAdTable;
import com.obrilia.pipphotoeffects.database.SaveConfigId;

import org.junit.Test;

public class MyBroadCastReceiverTest extends AdServerTest {
	/** Sends the broadcast that the alarm of the activity's first start holds, and waits for the receiver. */
	static void fireAlarm(Context context) throws Exception {
		// Sending the alarm's PendingIntent queues the broadcast, idling the main looper runs
		// onReceive, and finishBackground waits for the task it starts.
		shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		finishBackground();
	}

	@Test
	public void changedConfigIdEmptiesTheStoredApps() throws Exception {
		SelectImageActivity activity = start();
		// Inserted after the first start, 6 becomes the latest stored id, so the served 7 counts
		// as a change.
		new SaveConfigId().insertConfig("6", activity);
		fireAlarm(activity);
		assertEquals(0, new AppsAdTable().Count(activity));
		assertEquals("7", new SaveConfigId().getConfigId(activity));
	}

	@Test
	public void sameConfigIdKeepsTheStoredApps() throws Exception {
		SelectImageActivity activity = start();
		server.paths.clear();
		fireAlarm(activity);
		// The only request is the config; the stored apps are not downloaded again.
		assertEquals("[/ads/phpservice.php]", server.paths.toString());
		assertEquals(7, new AppsAdTable().Count(activity));
	}
}
