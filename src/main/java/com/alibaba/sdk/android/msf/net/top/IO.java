/*
 * Static helpers for moving data between files, streams, URLs, byte arrays and strings. The
 * File-taking copy methods open their files, pass the streams to copy(InputStream, OutputStream)
 * and close only what they opened. toByte and toString read in chunks of a caller-given size.
 * close and toByte wrap IOExceptions in the unchecked RtException, while copy, toOutputStream and
 * the toString methods print or swallow failures and return partial results.
 */
package com.alibaba.sdk.android.msf.net.top;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IO
{
  /**
   * A null argument is ignored, so finally blocks can pass streams that were never opened. A
   * failing close surfaces as RtException instead of a checked exception.
   */
  public static void close(Closeable b)
  {
    if (b != null)
    {
      try
      {
        b.close();
      }
      catch (IOException e)
      {
        throw new RtException(e);
      }

    }
  }

  /**
   * A failure to open either file is printed, not thrown, so the caller cannot tell that nothing
   * was copied.
   */
  public static void copy(File from, File to)
  {
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    try
    {
      inputStream = new FileInputStream(from);
      outputStream = new FileOutputStream(to);
      IO.copy(inputStream, outputStream);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    finally
    {
      IO.close(outputStream);
      IO.close(inputStream);
    }
  }

  public static void copy(File from, OutputStream to)
  {
    FileInputStream fromstream = null;
    try
    {
      fromstream = new FileInputStream(from);
      copy(fromstream, to);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    finally
    {
      close(fromstream);
    }
  }

  public static void copy(InputStream from, File to)
  {
    FileOutputStream outputStream = null;
    try
    {
      outputStream = new FileOutputStream(to);
      copy(from, outputStream);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    finally
    {
      close(outputStream);
    }
  }

  /**
   * Copies in 500-byte chunks until end of stream. Neither stream is flushed or closed here. A
   * read or write error stops the loop after printing and leaves the bytes copied so far.
   */
  public static void copy(InputStream is, OutputStream os)
  {
    byte[] s = new byte[500];
    int len = 0;
    try
    {
      while ((len = is.read(s)) != -1)
      {
        os.write(s, 0, len);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) throws FileNotFoundException
  {
    IO.toByte(new FileInputStream("e:/mima"), 100);
  }

  public static byte[] toByte(File f, int bufferSize)
  {
    FileInputStream inputStream = null;
    try
    {
      inputStream = new FileInputStream(f);
      return toByte(inputStream, bufferSize);
    }
    catch (IOException e)
    {
      throw new RtException(e);
    }
    finally
    {
      close(inputStream);
    }
  }

  /**
   * Each read is copied into an array of exactly the bytes read, then the pieces are joined. For
   * example, a 1200-byte stream with bufferSize 500 reads 500, 500 and 200, totalLen becomes 1200,
   * and the pieces land at positions 0, 500 and 1000. An empty stream gives an empty array, and
   * the stream is not closed here.
   */
  public static byte[] toByte(InputStream is, int bufferSize)
  {
    List<byte[]> buffers = new ArrayList<byte[]>();
    byte[] buffer = new byte[bufferSize];
    int len = 0;
    int totalLen = 0;
    try
    {
      while ((len = is.read(buffer)) != -1)
      {
        totalLen += len;
        byte[] l = new byte[len];
        System.arraycopy(buffer, 0, l, 0, len);
        buffers.add(l);
      }

    }
    catch (IOException e)
    {
      throw new RtException(e);
    }
    byte[] bs = new byte[totalLen];
    int pos = 0;
    for (byte[] buf : buffers)
    {
      int bl = buf.length;
      System.arraycopy(buf, 0, bs, pos, buf.length);
      pos += bl;
    }
    return bs;
  }

  /**
   * length is the read chunk size passed to toByte, not a limit on the returned bytes. The URL
   * stream is closed afterwards.
   */
  public static byte[] toByte(URL url, int length)
  {
    InputStream is = null;
    try
    {
      is = url.openStream();
      return toByte(is, length);
    }
    catch (IOException e)
    {
      throw new RtException(e);
    }
    finally
    {
      close(is);
    }
  }

  /**
   * Missing parent directories are created first. Any exception, including an unknown charset, is
   * printed instead of thrown, so the file may be absent or empty afterwards.
   */
  public static void toOutputStream(String content, File dest, String charset)
  {
    FileOutputStream out = null;
    try
    {
      if (!dest.getParentFile().exists())
      {
        dest.getParentFile().mkdirs();
      }
      out = new FileOutputStream(dest);
      OutputStreamWriter writer = new OutputStreamWriter(out, charset);
      writer.append(content);
      writer.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        close(out);
      }
      catch (RtException e)
      {
        e.printStackTrace();
      }
    }
  }

  public static String toString(File file, int bufferSize, String charset)
  {
    return toString(file.getPath(), bufferSize, charset);
  }

  /**
   * The reader is left open. An IOException is printed, and the text read before it is returned.
   */
  public static String toString(Reader reader, int bufferSize)
  {
    StringBuffer sb = new StringBuffer();
    char[] buffer = new char[bufferSize];
    int len = 0;
    try
    {
      while ((len = reader.read(buffer)) != -1)
      {
        sb.append(buffer, 0, len);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return sb.toString();
  }

  /**
   * A missing file or unsupported charset makes the result empty. The reader is closed whether or
   * not reading succeeded.
   */
  public static String toString(String path, int bufferSize, String charset)
  {
    StringBuffer sb = new StringBuffer();
    Reader reader = null;
    try
    {
      reader = new InputStreamReader(new FileInputStream(path), charset);
      char[] buffer = new char[bufferSize];
      int len = 0;
      while ((len = reader.read(buffer)) != -1)
      {
        sb.append(buffer, 0, len);
      }

    }
    catch (Exception e)
    {
      // on error, return whatever was read so far
    }
    finally
    {
      IO.close(reader);
    }
    return sb.toString();
  }
}
