package ixnevik.apps.musicjunk.imageloader;

/**
 * Static settings. Only enabled, devServerUrl and mediaServerUrl are visible outside this class.
 */
public final class ServerConfig {
	public static boolean enabled = true;
	private static int versionCodeA = 923825023;
	private static int versionCodeB = 65730605;
	public static String devServerUrl = "http://192.168.1.34:8888/api";
	public static String mediaServerUrl = "https://media-server.example";
}
