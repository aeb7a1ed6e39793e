/*
 * Exercises the picture flows of SelectImageActivity: a gallery pick and a camera capture each
 * open SelectMagazine with the picture's Uri, while a cancelled pick opens nothing, and
 * SelectMagazine shows the picture it is given. A content provider registered under the media
 * authority before each test answers the queries and calls that these flows make.
 */
package com.obrilia.pipphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoTest extends AdServerTest {
	/** Stands in for the system's media provider: each picked row has a DATA column; a scanned file gets row 2. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Every query gets the same single row, whatever Uri, projection or selection is asked
			// for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { "/sdcard/DCIM/picked.png" });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			// Any call gets a bundle whose EXTRA_STREAM is media row 2, the Uri the capture test
			// expects in EXTRA_OUTPUT.
			scanned.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2));
			return scanned;
		}

		@Override
		public String getType(Uri uri) {
			// Every Uri is reported as image/png.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts return null and deletes and updates change nothing, so nothing written
			// through this provider is kept.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	static void assertOpensSelectMagazine(SelectImageActivity activity, Uri image) {
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectMagazine.class.getName(), opened.getComponent().getClassName());
		assertEquals(image, opened.getParcelableExtra("image"));
	}

	@Before
	public void registerMediaProvider() {
		// Registered before each test, so media lookups of the activity reach MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	@Test
	public void galleryPickOpensSelectMagazineWithThePickedImage() {
		SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		activity.findViewById(R.id.gallery_btn).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick must target images on external storage.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// A cancelled result with no data must start no activity.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());

		Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		// A successful pick returns the row's content Uri, which must be handed on unchanged.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertOpensSelectMagazine(activity, picked);
	}

	@Test
	public void cameraPhotoOpensSelectMagazineWithTheCapturedFile() {
		SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
		activity.findViewById(R.id.camera_btn).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the platform hands the camera the media provider's Uri of the file in EXTRA_OUTPUT
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2),
				capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// The camera result carries no data intent, so the activity has to use the file it chose
		// itself.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		// Robolectric's external storage is not mounted: the photo goes to the cache dir
		assertOpensSelectMagazine(activity, Uri.fromFile(new File(activity.getCacheDir(), "PipPhoto.png")));
	}

	@Test
	public void selectMagazineShowsThePicture() throws Exception {
		// A 30x20 PNG; the drawable's intrinsic width of 30 shows it was decoded at full size.
		SelectMagazine magazine = Robolectric.buildActivity(SelectMagazine.class,
				new Intent().putExtra("image", pngFile(30, 20))).setup().get();
		ImageView image = (ImageView) magazine.findViewById(R.id.magazine_image);
		assertEquals(30, image.getDrawable().getIntrinsicWidth());
		// isShown holds only when the view and all its ancestors are visible and attached to a
		// window.
		assertTrue(image.isShown());
	}
}
