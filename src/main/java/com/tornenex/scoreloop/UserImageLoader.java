/*
 * Downloads the shown user's picture off the UI thread into the ImageView from UserDetailObserver.
 * DrawableIds.d is shown while loading, then the bitmap, or DrawableIds.e when loading fails.
 */
package com.tornenex.scoreloop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tornenex.drahtkern.DrawableIds;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class UserImageLoader extends AsyncTask<String, Void, Bitmap> {
	final UserDetailObserver owner;
	private final ImageView imageView;

	UserImageLoader(UserDetailObserver owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	/**
	 * Any exception, including a malformed URL or a failed connection, is swallowed and yields
	 * null.
	 */
	protected Bitmap fetchBitmap(String... params) {
		Bitmap bitmap = null;

		try {
			final URL url = new URL(params[0]);
			final URLConnection conn = url.openConnection();
			conn.setUseCaches(true);
			final InputStream inputStream = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(inputStream);
			} finally {
				// The stream is closed even when decoding throws.
				inputStream.close();
			}
		} catch (Exception e) {
		}
		return bitmap;
	}

	@Override
	protected void onPreExecute() {
		this.imageView.setImageResource(DrawableIds.d);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return fetchBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	protected void showBitmap(Bitmap bitmap) {
		// Unlike ScoreImageLoader there is no tag check, so whichever task finishes last sets the
		// image.
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
		} else {
			this.imageView.setImageResource(DrawableIds.e);
		}
	}
}
