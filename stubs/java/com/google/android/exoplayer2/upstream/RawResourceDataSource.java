// Stand-in for ExoPlayer 2.9's RawResourceDataSource: opens a res/raw resource by its
// "rawresource:///<id>" address.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource implements DataSource {
  public static final String RAW_RESOURCE_SCHEME = "rawresource";

  private final Resources resources;
  private InputStream stream;
  private Uri uri;

  public static class RawResourceDataSourceException extends IOException {
    public RawResourceDataSourceException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  public RawResourceDataSource(Context context) {
    resources = context.getResources();
  }

  public static Uri buildRawResourceUri(int rawResourceId) {
    return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
  }

  @Override
  public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
    uri = dataSpec.uri;
    try {
      // Any scheme is accepted and only the last path segment is read, where the library rejects a
      // URI whose scheme is not rawresource.
      int id = Integer.parseInt(uri.getLastPathSegment());
      stream = resources.openRawResource(id);
      // Always reports an unknown length, where the library returns the resource's length from its
      // file descriptor when that is known.
      return -1;
    } catch (NumberFormatException | NullPointerException | Resources.NotFoundException e) {
      throw new RawResourceDataSourceException("Cannot open raw resource " + uri, e);
    }
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws RawResourceDataSourceException {
    try {
      if (stream != null) stream.close();
    } catch (IOException e) {
      throw new RawResourceDataSourceException("Cannot close " + uri, e);
    } finally {
      stream = null;
    }
  }
}
