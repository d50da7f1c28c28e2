/* Stand-in for the Scoreloop SDK: a picture read from a content uri, kept as a file that its url names. */
package com.scoreloop.client.android.core.addon;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AndroidImage {
	public final String url;

	public AndroidImage(Uri uri, ContentResolver resolver) throws FileNotFoundException {
		try (InputStream in = resolver.openInputStream(uri)) {
			final File file = File.createTempFile("image", null);
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			url = file.toURI().toString();
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
	}
}
