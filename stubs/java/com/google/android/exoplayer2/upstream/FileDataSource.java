// Stand-in for ExoPlayer 2.9's FileDataSource: opens a local file.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Opens the local file at the URI's path read-only and returns the whole file's length, unlike
 * ExoPlayer, which seeks to the requested position and returns the bytes left.
 */
public final class FileDataSource implements DataSource {
  private RandomAccessFile file;
  private Uri uri;

  public static class FileDataSourceException extends IOException {
    public FileDataSourceException(IOException cause) {
      super(cause);
    }
  }

  @Override
  public long open(DataSpec dataSpec) throws FileDataSourceException {
    try {
      uri = dataSpec.uri;
      file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
      return file.length();
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    try {
      if (file != null) file.close();
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    } finally {
      file = null;
    }
  }
}
