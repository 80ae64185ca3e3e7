package com.fenvolio.android.word.ui.ch.md5;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips an archive into a folder. Progress goes to the handler as message 10 with arg1 the bytes
 * of the archive just handled, so the archive's whole size is reported once.
 */
public class ZipClass {

	public static void upZipFile(File zipFile, String folderPath, Handler handler) throws IOException {
		ZipFile zf = new ZipFile(zipFile);
		long reported = 0;
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			byte[] buf = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(folderPath, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					InputStream in = zf.getInputStream(entry);
					OutputStream os = new FileOutputStream(out);
					int count;
					while ((count = in.read(buf)) > 0) {
						os.write(buf, 0, count);
					}
					os.close();
					in.close();
				}
				long size = Math.max(0, entry.getCompressedSize());
				reported += size;
				sendProgress(handler, size);
			}
		} finally {
			zf.close();
		}
		// Headers and the directory count too, so the total equals the archive's size.
		sendProgress(handler, zipFile.length() - reported);
	}

	private static void sendProgress(Handler handler, long bytes) {
		if (handler != null && bytes > 0) {
			Message msg = Message.obtain();
			msg.what = 10;
			msg.arg1 = (int) bytes;
			handler.sendMessage(msg);
		}
	}
}
