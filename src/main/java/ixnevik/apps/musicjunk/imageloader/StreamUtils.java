package ixnevik.apps.musicjunk.imageloader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class containing static methods for modifying streams
 */
public final class StreamUtils {
	/**
	 * Copy stream from input to output
	 * 
	 * @param is InputStream
	 * @param os OutputStream
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		// Copies in 1024-byte chunks until read returns -1. Neither stream is closed here. Any
		// exception ends the copy and is thrown on, so a partial output is not taken as the image.
		final int bufferSize = 1024;
		try {
			byte[] buffer = new byte[bufferSize];
			while (true) {
	             int count = is.read(buffer, 0, bufferSize);
	             if (count == -1)
	                 break;
	             os.write(buffer, 0, count);
	        }
		} catch (Exception ex){
			throw new IllegalStateException(ex);
		}
	}
}
