/*
 * Fetches one image from the local test server through ImageLoader, then scans this process's open
 * descriptors under /proc/self/fd. It fails if any descriptor still links to a file named by the
 * URL's hashCode, which is the cache file name this test checks for.
 */
package ixnevik.apps.musicjunk.imageloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import ixnevik.apps.musicjunk.Host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Test
	public void aFetchedImageLeavesItsCachedFileClosed() throws Exception {
		String url = Host.server().url + "/image?name=Cover+Test";
		assertNotNull(new ImageLoader(RuntimeEnvironment.getApplication()).fetchBitmap(url));
		for (File descriptor : new File("/proc/self/fd").listFiles())
			try {
				assertFalse(Files.readSymbolicLink(descriptor.toPath()).toString().endsWith("/" + url.hashCode()));
			} catch (IOException e) {
				// closed since the listing
			}
	}
}
