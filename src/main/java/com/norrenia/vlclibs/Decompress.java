/*
 * Construction only stores the archive path and the target folder. unzip then streams each entry
 * through one 8 KB buffer and creates folders as it goes. An I/O failure is logged under TAG and
 * unzip returns normally, leaving behind whatever entries were already written.
 */
package com.norrenia.vlclibs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import android.util.Log;

/**
 * Unzips a file into a folder, keeping the entries' sub-folders.
 */
public class Decompress {
	private static final String TAG = "Decompress";

	private String mZipFile;
	private String mLocation;

	public Decompress(String zipFile, String location) {
		mZipFile = zipFile;
		mLocation = location;
	}

	public void unzip() {
		try {
			File root = new File(mLocation);
			// The root is created before the loop so that entries resolved against it have
			// somewhere to land; mkdirs returns false when the folder already exists, and that
			// result is ignored.
			root.mkdirs();
			ZipInputStream zin = new ZipInputStream(new FileInputStream(mZipFile));
			try {
				byte[] buffer = new byte[8192];
				ZipEntry ze;
				while ((ze = zin.getNextEntry()) != null) {
					File out = new File(root, ze.getName());
					if (ze.isDirectory()) {
						out.mkdirs();
						continue;
					}
					// An archive can list a file before its folder entry, or with no folder entry
					// at all, so each file's parent chain is created here.
					out.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(out);
					try {
						int n;
						while ((n = zin.read(buffer)) != -1)
							fout.write(buffer, 0, n);
					} finally {
						fout.close();
					}
					zin.closeEntry();
				}
			} finally {
				zin.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "unzip", e);
		}
	}
}
