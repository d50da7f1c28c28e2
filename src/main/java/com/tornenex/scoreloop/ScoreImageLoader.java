/*
 * Downloads one user picture off the UI thread for a leaderboard row. onPreExecute sets
 * DrawableIds.d and doInBackground reads the URL into a Bitmap. onPostExecute shows that bitmap,
 * or DrawableIds.e when loading failed, but only if the ImageView's tag still names this task.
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

class ScoreImageLoader extends AsyncTask<String, Void, Bitmap> {
	final ScoreAdapter owner;
	private final ImageView imageView;

	ScoreImageLoader(ScoreAdapter owner, ImageView imageView) {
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
		// A recycled row may have started a newer task; skipping here keeps an older, slower
		// download from replacing the newer picture.
		if (this.imageView.getTag() != this) {
			return;
		}
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
		} else {
			this.imageView.setImageResource(DrawableIds.e);
		}
	}

}
