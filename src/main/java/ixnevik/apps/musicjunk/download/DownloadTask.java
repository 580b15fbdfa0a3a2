/*
 * Downloads one track's audio file to external storage on its own thread, with resuming and
 * retrying driven by the public state field. start sets state 1 and launches run, which asks for
 * the bytes after bytesWritten and writes them while state stays 1. Failures set resultCode and
 * state 6, while network errors set state 4 and lead to a new start. After a complete transfer the
 * cover is embedded as an ID3 picture and the lyrics saved before state becomes 2; state 5 deletes
 * the partial file.
 */
package ixnevik.apps.musicjunk.download;

import ixnevik.apps.musicjunk.Track;

import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public final class DownloadTask
  implements Runnable
{
  /**
   * Bytes already on disk; it is both the Range offset and the seek position, and survives
   * retries.
   */
  public int bytesWritten;
  public String filePath;
  private String folderName;
  private String lyricsFolder;
  private File outFile = null;
  /**
   * 0 server refused, 1 storage not writable, 2 I/O error, 3 bad or unopenable output file, 4
   * network error, 5 any other exception.
   */
  public int resultCode;
  /**
   * 0 before start, 1 downloading, 2 done, 4 retrying, 5 cancelled, 6 failed with resultCode set.
   */
  public int state = 0;
  public Thread thread;
  public int totalBytes;
  public Track track;
  public String size;
  private Boolean useArtistFolder;

  public DownloadTask(Track track, String folderName, String lyricsFolder, Boolean useArtistFolder)
  {
    this.track = track;
    this.size = Integer.toString(track.size);
    this.totalBytes = 0;
    this.bytesWritten = 0;
    this.useArtistFolder = useArtistFolder;
    this.folderName = folderName;
    this.lyricsFolder = lyricsFolder;
  }

  /**
   * Writes lyrics to fileName plus ".txt" inside folderName on external storage. It returns true
   * only after the write completes, and false if storage is not writable, if the name leads
   * outside the folder or if any I/O step fails.
   */
  public static boolean saveLyrics(String fileName, String lyrics, String folderName)
  {
    File storageDir = Environment.getExternalStorageDirectory();
    if (!storageDir.canWrite())
      return false;
    File folder = new File(storageDir, folderName);
    File lyricsFile = new File(folder, fileName + ".txt");
    try
    {
      // Checked before mkdirs, so a name such as "../x" creates nothing outside the folder.
      if (!isInside(folder, lyricsFile))
      {
        Log.w("MusicStore", "Save lyrics: invalid file name " + fileName);
        return false;
      }
      folder.mkdirs();
      BufferedWriter writer = new BufferedWriter(new FileWriter(lyricsFile));
      try
      {
        writer.write(lyrics);
        writer.flush();
      }
      finally
      {
        writer.close();
      }
      return true;
    }
    catch (IOException exception)
    {
      Log.w("MusicStore", "Save lyrics: " + exception.toString());
    }
    return false;
  }

  /**
   * Canonical paths resolve "..", "." and symbolic links first. The appended separator stops a
   * sibling such as /sdcard/Music2 from matching the base /sdcard/Music.
   */
  private static boolean isInside(File base, File file)
    throws IOException
  {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator))
      basePath = basePath + File.separator;
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Each call makes a new thread, so a retry started from run continues on a fresh thread while
   * the old one returns.
   */
  public final void start()
  {
    this.state = 1;
    this.thread = new Thread(this, this.track.title + " - " + this.track.artist + ".mp3");
    this.thread.start();
  }

  public final synchronized void run()
  {
    RandomAccessFile randomAccessFile = null;
    InputStream inputStream = null;
    File storageDir = Environment.getExternalStorageDirectory();
    if (storageDir.canWrite())
    {
      try
      {
        // Pauses up to two seconds before each attempt; the method holds this object's monitor,
        // which wait requires.
        wait(2000L);
        URL url = new URL(this.track.url);
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        // A timeout raises SocketTimeoutException, which the catch below treats as a network error
        // and retries.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        // Resume after the bytes that are already on disk
        connection.setRequestProperty("Range", "bytes=" + this.bytesWritten + "-");
        int responseCode = connection.getResponseCode();
        if ((responseCode == 200) || (responseCode == 206))
        {
          // A 200 reply ignores the Range and sends the whole file, so it is written from the start.
          if (responseCode == 200)
            this.bytesWritten = 0;
          // Kept across retries, so a later 206 reply for the remaining part does not shrink it.
          if (this.totalBytes == 0)
            this.totalBytes = connection.getContentLength();
          File baseFolder = new File(storageDir, this.folderName);
          File folder = baseFolder;
          if (this.useArtistFolder.booleanValue())
            folder = new File(folder, this.track.artist);
          this.outFile = new File(folder, this.track.artist + " - " + this.track.title + ".mp3");
          this.filePath = this.outFile.getAbsolutePath();
          // Artist and title come from track data, so the full path is checked against the base
          // folder, and one leading outside it ends with resultCode 3.
          if (!isInside(baseFolder, this.outFile))
          {
            Log.e("MusicStore", this.filePath + ": invalid file name");
            this.resultCode = 3;
            this.state = 6;
          }
          else
          {
            folder.mkdirs();
            try
            {
              randomAccessFile = new RandomAccessFile(this.outFile, "rw");
              // After a 200 reply this seeks to 0 and overwrites; after a 206 the new bytes follow
              // those kept.
              randomAccessFile.seek(this.bytesWritten);
            }
            catch (FileNotFoundException fileNotFoundException)
            {
              Log.e("MusicStore", this.filePath + ": " + fileNotFoundException.toString());
              this.resultCode = 3;
              this.state = 6;
            }
          }
          inputStream = connection.getInputStream();
          // The loop also stops when state leaves 1, leaving bytesWritten as the offset for a
          // later attempt.
          while (this.state == 1)
          {
            byte[] buffer = new byte[1024];
            int count = inputStream.read(buffer);
            if (count == -1)
              break;
            randomAccessFile.write(buffer, 0, count);
            this.bytesWritten += count;
          }
        }
        else
        {
          // Any other status, such as 404 or 416, fails without a retry.
          Log.e("MusicStore", this.filePath + ": file not found");
          this.resultCode = 0;
          this.state = 6;
        }
      }
      catch (Exception exception)
      {
        // The network types are tested before IOException because they are its subclasses; in the
        // other order they would fail instead of retrying.
        if ((!(exception instanceof SocketException)) && (!(exception instanceof SocketTimeoutException)) && (!(exception instanceof UnknownHostException)))
        {
          if ((exception instanceof IOException))
          {
            Log.e("MusicStore", this.filePath + ": " + exception.toString());
            this.resultCode = 2;
            this.state = 6;
          }
          else
          {
            Log.e("MusicStore", this.filePath + ": " + exception.toString());
            this.resultCode = 5;
            this.state = 6;
          }
        }
        else
        {
          // Network problems lead to another attempt, unless the download was cancelled meanwhile
          Log.w("MusicStore", this.filePath + ": " + exception.toString());
          this.resultCode = 4;
          if (this.state != 5)
            this.state = 4;
        }
      }
      finally
      {
        if (this.outFile != null)
          try
          {
            randomAccessFile.close();
          }
          catch (Exception closeException)
          {
            Log.w("MusicStore", "Close File: " + closeException.toString());
          }
        if (inputStream != null)
          try
          {
            inputStream.close();
          }
          catch (Exception closeException)
          {
            Log.w("MusicStore", "Close Stream" + closeException.toString());
          }
      }
    }
    else
    {
      Log.e("MusicStore", this.filePath + ": sd card is not mounted");
      this.state = 6;
      this.resultCode = 1;
    }
    // A transfer that ended by reaching the end of the stream leaves state at 1.
    switch (this.state)
    {
    case 1:
      if (this.track.cover != null)
      {
        File audioFile = new File(this.filePath);
        try
        {
          MusicMetadataSet metadataSet = new MyID3().read(audioFile);
          MusicMetadata metadata = metadataSet.id3v2Clean;
          // When no id3v2Clean tag is read, a new one is made so the picture has somewhere to go.
          if (metadata == null)
            metadata = new MusicMetadata("id3v2Clean");
          ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
          // A cover too large to encode in memory raises OutOfMemoryError, caught below, so the
          // download still counts as finished.
          this.track.cover.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
          byte[] coverBytes = byteStream.toByteArray();
          metadata.addPicture(new ImageData(coverBytes, "image/jpeg", "Cover", 0));
          // The tagged copy is written beside the download with an extra ".mp3" suffix, then
          // replaces it by delete and rename.
          File taggedFile = new File(this.filePath + ".mp3");
          new MyID3().write(audioFile, taggedFile, metadataSet, metadata);
          audioFile.delete();
          taggedFile.renameTo(new File(this.filePath));
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
          Log.w("MusicStore", outOfMemoryError.toString());
        }
        catch (Exception exception)
        {
          Log.w("MusicStore", exception.toString());
        }
      }
      if (this.track.lyrics != null)
      {
        String lyricsName = this.track.artist + " - " + this.track.title;
        // The result is ignored, so a lyrics failure does not change the download's state.
        saveLyrics(lyricsName, this.track.lyrics, this.lyricsFolder);
      }
      this.state = 2;
      break;
    case 4:
      // Retries from bytesWritten on a new thread; this run then returns.
      start();
      break;
    case 5:
      // outFile is still null when the first attempt was cancelled before the server answered
      if (this.outFile != null)
        this.outFile.delete();
      break;
    default:
      break;
    }
  }
}
