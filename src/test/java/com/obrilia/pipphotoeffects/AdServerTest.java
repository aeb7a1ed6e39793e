package com.obrilia.pipphotoeffects;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.obrilia.pipphotoeffects.utils.Apis;

import adserver.AdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test against the ad server stand-in of stubs/, with the app's URLs pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTest {
	AdServer server;

	@Before
	public void startServer() throws Exception {
		startServer(new File("stubs/server/data"));
	}

	void startServer(File data) throws Exception {
		server = new AdServer(data);
		Apis.api_config = server.url("/ads/phpservice.php");
		Apis.api_clicks = server.url("/ads/clicks.php");
		// the icon and install-count URLs that the code fixes to ads-server.example reach the stand-in too
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() throws Exception {
		// what a test left running ends here, not at an outside host
		finishBackground();
		finishBackground();
		server.stop();
	}

	/** Waits for the AsyncTasks queued so far, then runs what they posted to the main thread. */
	static void finishBackground() throws Exception {
		FutureTask<Void> marker = new FutureTask<Void>(() -> { }, null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a PNG picture of the given size; returns its file Uri. */
	static Uri pngFile(int width, int height) throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(png);
	}

	/** Starts SelectImageActivity and lets it download the apps and their icons. */
	static SelectImageActivity start() throws Exception {
		SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		finishBackground();
		finishBackground();
		return activity;
	}
}
