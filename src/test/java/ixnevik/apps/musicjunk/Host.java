package ixnevik.apps.musicjunk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import ixnevik.apps.musicjunk.imageloader.ServerConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The host's part in the tests: the stand-in servers with the app pointed at them, the engine
 * service that bindService connects to, and waiting for background work.
 */
public final class Host {
	private static StandInServer server;

	/** Starts the stand-in once and points Last.fm (through the proxy), the media server and the PC at it. */
	public static synchronized StandInServer server() throws Exception {
		// Only the first call starts the server. The proxy properties and URLs below are set again
		// on every call, which undoes a test that pointed them elsewhere.
		if (server == null)
			server = new StandInServer("stubs/catalog.txt");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
		ServerConfig.mediaServerUrl = server.url;
		ServerConfig.devServerUrl = server.url + "/api";
		return server;
	}

	/** Creates the engine and hands its binder to whoever binds EngineService. */
	public static EngineService engine() {
		// Tests call this before starting a screen that binds EngineService, because the binder
		// registered here only answers bindService calls made afterwards.
		EngineService engine = Robolectric.buildService(EngineService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), EngineService.class), engine.onBind(null));
		return engine;
	}

	/** Runs the main looper until the condition holds, for at most 40 seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks every 20 ms until 40000 ms have passed. Idling first runs the results that
		// background work posted to the main thread, so the condition sees them.
		for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
		}
		// Throws AssertionError, so a condition that never holds fails the test rather than
		// hanging it.
		fail("timed out");
	}
}
