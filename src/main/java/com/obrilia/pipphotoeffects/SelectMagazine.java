/*
 * Activity that opens the Uri passed in the "image" extra through the content resolver, decodes it
 * to a bitmap and shows it in magazine_image.
 */
package com.obrilia.pipphotoeffects;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture whose Uri SelectImageActivity hands on in the extra "image".
 */
public class SelectMagazine extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectmagazine);
		Uri imageUri = getIntent().getParcelableExtra("image");
		try {
			// A Uri that can't be opened throws IOException, which is only printed, so the view
			// stays empty; the stream is closed in finally even if showing the bitmap fails.
			InputStream in = getContentResolver().openInputStream(imageUri);
			try {
				((ImageView) findViewById(R.id.magazine_image)).setImageBitmap(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
