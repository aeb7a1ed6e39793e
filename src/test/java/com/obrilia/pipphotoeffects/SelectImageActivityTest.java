/*
 * Exercises SelectImageActivity's layout, back press, home-screen shortcut broadcast, the file
 * reset used for saving, and the bitmap scaling helpers.
 */
package com.obrilia.pipphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SelectImageActivityTest extends AdServerTest {

	@Test
	public void startShowsTheTilesTheBannerAndBothButtons() {
		SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		for (int id : new int[] { R.id.linear1_1, R.id.linear1_2, R.id.linear1_3, R.id.linear2_1, R.id.linear2_2,
				R.id.linear2_3, R.id.adView, R.id.gallery_btn, R.id.camera_btn }) {
			// Each of the six tiles, the banner and both buttons must be visible along with all
			// their ancestors.
			assertTrue(activity.findViewById(id).isShown());
		}
	}

	@Test
	public void backPressFinishes() {
		SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void addShortcutBroadcastsTheShortcut() {
		SelectImageActivity.addShortcut(RuntimeEnvironment.getApplication());
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
		assertEquals("Funny Photo Effects", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut launches an activity of another package, checked by class name only.
		Intent shortcut = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.pixoplay.funnyphotoeffects.FotoFunActivity", shortcut.getComponent().getClassName());
		Intent.ShortcutIconResource icon = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is given as package:type/name of this app's launcher drawable.
		assertEquals("com.obrilia.pipphotoeffects:drawable/ic_launcher", icon.resourceName);
	}

	@Test
	public void saveImageToSDCardReplacesTheFileWithAnEmptyOne() throws Exception {
		// A one-byte file at the path the method uses lets the test see whether it is replaced.
		File old = new File(Environment.getExternalStorageDirectory(), "Imp/PipPhotoImp.png");
		old.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(old);
		out.write(1);
		out.close();
		File file = SelectImageActivity.saveImageToSDCard();
		assertEquals(old, file);
		assertTrue(file.exists());
		// Length 0 shows the old byte is gone and an empty file took its place at the same path.
		assertEquals(0, file.length());
	}

	@Test
	public void convertBitmapScalesAPictureKeepingItsAspectRatio() throws Exception {
		SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		Bitmap converted = activity.convertBitmap(pngFile(40, 20));
		// A 40x20 picture must keep its 2:1 ratio after conversion, whatever size it ends up.
		assertEquals(converted.getWidth(), 2 * converted.getHeight());

		// A 10x30 bitmap with (90, 60) comes out 30 wide and 90 high, scaled by 3; with (60, 90)
		// it comes out 90 wide and 270 high, scaled by 9, so the 1:3 ratio is kept both times.
		Bitmap tall = activity.getResizedBitmap(Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888), 90, 60);
		assertEquals(90, tall.getHeight());
		assertEquals(30, tall.getWidth());
		Bitmap wide = activity.getResizedBitmap(Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888), 60, 90);
		assertEquals(90, wide.getWidth());
		assertEquals(270, wide.getHeight());
	}
}
