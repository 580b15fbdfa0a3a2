/*
 * Stand-in for the servers that the app calls and that can't be had here: Last.fm's web service
 * (reached through this server as the JVM's HTTP proxy), the media server (top list, lyrics,
 * preview mp3 files) and the PC companion. It answers from stubs/catalog.txt on a free local port
 * and keeps what it is sent (top-list reports and songs sent to a PC).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
	/** Catalog records by kind: each a list of its fields. */
	private final Map<String, List<String[]>> records = new HashMap<String, List<String[]>>();
	/** Downloads of each "artist|title" for the top list, seeded from the catalog. */
	public final Map<String, Integer> top = new LinkedHashMap<String, Integer>();
	/** Durations of the top-list songs. */
	private final Map<String, Integer> durations = new HashMap<String, Integer>();
	/** The add requests that the PC companion accepted, as their query strings. */
	public final List<String> sentToPc = new ArrayList<String>();
	private final HttpServer server;
	public final String url;

	public StandInServer(String catalog) throws IOException {
		for (String line : Files.readAllLines(Paths.get(catalog), StandardCharsets.UTF_8))
			if (!line.startsWith("#") && line.contains("|")) {
				String[] fields = line.split("\\|");
				records.computeIfAbsent(fields[0], k -> new ArrayList<String[]>()).add(fields);
			}
		for (String[] t : list("top")) {
			top.put(t[1] + "|" + t[2], Integer.valueOf(t[3]));
			durations.put(t[1] + "|" + t[2], duration(t[1], t[2]));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private List<String[]> list(String kind) {
		return records.getOrDefault(kind, new ArrayList<String[]>());
	}

	private String[] artist(String name) {
		for (String[] a : list("artist"))
			if (a[1].equalsIgnoreCase(name))
				return a;
		return null;
	}

	/** Seconds of a catalog track, 0 for one it doesn't know. */
	private int duration(String artist, String title) {
		for (String[] album : list("album"))
			if (album[1].equalsIgnoreCase(artist))
				for (String track : album[3].split(";"))
					if (track.substring(0, track.lastIndexOf(':')).equalsIgnoreCase(title))
						return Integer.parseInt(track.substring(track.lastIndexOf(':') + 1));
		return 0;
	}

	private String albumOf(String artist, String title) {
		for (String[] album : list("album"))
			if (album[1].equalsIgnoreCase(artist) && (";" + album[3]).toLowerCase().contains(";" + title.toLowerCase() + ":"))
				return album[2];
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> q = new HashMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null)
				for (String pair : query.split("&"))
					if (pair.contains("="))
						q.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/2.0"))
				send(exchange, 200, lastFm(q));
			else if (path.equals("/image"))
				send(exchange, 200, image(q.get("name")));
			else if (path.equals("/get_top"))
				send(exchange, 200, topList());
			else if (path.equals("/add_to_top"))
				send(exchange, 200, addToTop(q));
			else if (path.equals("/get_lyrics"))
				send(exchange, 200, lyrics(q.get("artist"), q.get("title")));
			else if (path.equals("/preview"))
				preview(exchange, q);
			else if (path.equals("/api") && "add".equals(q.get("command")))
				send(exchange, 200, addToPc(q, query));
			else
				send(exchange, 404, "not found".getBytes());
		} catch (Exception e) {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int code, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : (body + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private JSONArray images(String name) throws Exception {
		String image = url + "/image?name=" + name.replace(' ', '+');
		return new JSONArray().put(new JSONObject().put("#text", image).put("size", "small"))
				.put(new JSONObject().put("#text", image).put("size", "medium"));
	}

	private JSONArray artists(List<String> names) throws Exception {
		JSONArray array = new JSONArray();
		for (String name : names)
			array.put(new JSONObject().put("name", name).put("image", images(name)));
		return array;
	}

	/** Last.fm's methods as the app calls them; Last.fm's error object for what it doesn't know. */
	private Object lastFm(Map<String, String> q) throws Exception {
		String method = q.get("method"), name = q.get("artist");
		// Every failure gets this error 6, even an unknown method, which Last.fm answers with
		// error 3.
		JSONObject error = new JSONObject().put("error", 6).put("message", "The artist you supplied could not be found");
		List<String> found = new ArrayList<String>();
		switch (method) {
			case "artist.getsimilar":
				if (artist(name) == null)
					return error;
				for (String similar : artist(name)[3].split(","))
					found.add(similar);
				return new JSONObject().put("similarartists", new JSONObject().put("artist", artists(found)));
			case "tag.gettopartists":
				for (String[] a : list("artist"))
					if (("," + a[2] + ",").toLowerCase().contains("," + q.get("tag").toLowerCase() + ","))
						found.add(a[1]);
				return found.isEmpty() ? error : new JSONObject().put("topartists", new JSONObject().put("artist", artists(found)));
			case "artist.search":
				for (String[] a : list("artist"))
					if (a[1].toLowerCase().contains(name.toLowerCase()))
						found.add(a[1]);
				return found.isEmpty() ? error : new JSONObject().put("results", new JSONObject().put("artistmatches", new JSONObject().put("artist", artists(found))));
			case "artist.gettopalbums":
				JSONArray albums = new JSONArray();
				for (String[] a : list("album"))
					if (a[1].equalsIgnoreCase(name))
						albums.put(new JSONObject().put("name", a[2]).put("image", images(a[2])));
				return albums.length() == 0 ? error : new JSONObject().put("topalbums", new JSONObject().put("album", albums));
			case "album.getinfo":
				for (String[] a : list("album"))
					if (a[1].equalsIgnoreCase(name) && a[2].equalsIgnoreCase(q.get("album"))) {
						JSONArray tracks = new JSONArray();
						for (String track : a[3].split(";"))
							tracks.put(new JSONObject().put("name", track.substring(0, track.lastIndexOf(':'))).put("duration", Integer.parseInt(track.substring(track.lastIndexOf(':') + 1))));
						return new JSONObject().put("album", new JSONObject().put("name", a[2]).put("tracks", new JSONObject().put("track", tracks)));
					}
				return error;
			case "track.getinfo":
				String album = albumOf(name, q.get("track"));
				if (album == null)
					return error;
				if ("json".equals(q.get("format")))
					return new JSONObject().put("track", new JSONObject().put("name", q.get("track")).put("album", new JSONObject().put("title", album)));
				// This XML answer holds only the track name and the album's title and image, far
				// fewer fields than Last.fm's track info.
				return "<lfm status=\"ok\">\n<track>\n<name>" + q.get("track") + "</name>\n<album>\n<title>" + album + "</title>\n<image size=\"large\">"
						+ url + "/image?name=" + album.replace(' ', '+') + "</image>\n</album>\n</track>\n</lfm>";
			default:
				return error;
		}
	}

	/** A 64 pixel square in a colour of the name's own. */
	private static byte[] image(String name) throws IOException {
		// Gives a single flat colour in place of real artwork.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private synchronized Object topList() throws Exception {
		List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(top.entrySet());
		entries.sort((a, b) -> b.getValue() - a.getValue());
		JSONArray results = new JSONArray();
		for (Map.Entry<String, Integer> e : entries) {
			String[] song = e.getKey().split("\\|");
			results.put(new JSONObject().put("title", song[1]).put("artist", song[0]).put("duration", durations.get(e.getKey())));
		}
		return new JSONObject().put("results", results);
	}

	private synchronized Object addToTop(Map<String, String> q) throws Exception {
		String key = q.get("artist") + "|" + q.get("title");
		top.put(key, top.getOrDefault(key, 0) + 1);
		durations.put(key, Integer.valueOf(q.get("duration")));
		return new JSONObject().put("success", true);
	}

	private Object lyrics(String artist, String title) throws Exception {
		for (String[] l : list("lyrics"))
			if (l[1].equalsIgnoreCase(artist) && l[2].equalsIgnoreCase(title))
				return new JSONObject().put("success", true).put("lyrics", l[3].replace("\\n", "\n"));
		return new JSONObject().put("success", false);
	}

	private synchronized Object addToPc(Map<String, String> q, String query) throws Exception {
		for (String[] account : list("pc"))
			if (account[1].equalsIgnoreCase(q.get("email"))) {
				sentToPc.add(query);
				return new JSONObject().put("success", true);
			}
		return new JSONObject().put("success", false).put("reason", "Unknown account");
	}

	/**
	 * The track's preview: MPEG-1 layer III frames at 128 kbps and 44.1 kHz for its duration. A
	 * Range request gets 206 and the rest from its start, unless ranges=none, as a server without
	 * range support answers; with cut=1 a request from the start stops halfway and stalls, as a
	 * broken connection does.
	 */
	private void preview(HttpExchange exchange, Map<String, String> q) throws Exception {
		int seconds = duration(q.get("artist"), q.get("title"));
		if (seconds == 0) {
			send(exchange, 404, "not found".getBytes());
			return;
		}
		// Only three header bytes of each 417-byte frame are set and the rest stay zero, so the
		// file carries no real audio. Worked example: 30 seconds gives 30·44100/1152 = 1148
		// frames, or 478716 bytes.
		byte[] mp3 = new byte[seconds * 44100 / 1152 * 417];
		for (int frame = 0; frame < mp3.length; frame += 417) {
			mp3[frame] = (byte) 0xFF;
			mp3[frame + 1] = (byte) 0xFB;
			mp3[frame + 2] = (byte) 0x90;
		}
		String range = "none".equals(q.get("ranges")) ? null : exchange.getRequestHeaders().getFirst("Range");
		// Only the start of a "bytes=N-" header is read. Any end the client asks for is ignored,
		// and the rest of the file is sent.
		int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
		if (range != null)
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (mp3.length - 1) + "/" + mp3.length);
		exchange.sendResponseHeaders(range == null ? 200 : 206, mp3.length - start);
		OutputStream body = exchange.getResponseBody();
		if ("1".equals(q.get("cut")) && start == 0) {
			body.write(mp3, 0, mp3.length / 2);
			body.flush();
			Thread.sleep(12000);
		} else
			body.write(mp3, start, mp3.length - start);
		exchange.close();
	}
}
