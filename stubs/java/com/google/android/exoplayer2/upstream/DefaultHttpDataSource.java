// Stand-in for ExoPlayer 2.9's DefaultHttpDataSource: an HTTP(S) connection to the media address.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements DataSource {
  public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
  public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

  private final String userAgent;
  private final int connectTimeoutMillis;
  private final int readTimeoutMillis;
  private HttpURLConnection connection;
  private Uri uri;

  public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis) {
    this.userAgent = userAgent;
    this.connectTimeoutMillis = connectTimeoutMillis;
    this.readTimeoutMillis = readTimeoutMillis;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    uri = dataSpec.uri;
    connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
    connection.setConnectTimeout(connectTimeoutMillis);
    connection.setReadTimeout(readTimeoutMillis);
    connection.setRequestProperty("User-Agent", userAgent);
    int code = connection.getResponseCode();
    // A code outside 2xx throws a plain IOException here, where the library throws
    // HttpDataSource.InvalidResponseCodeException carrying the code and headers.
    if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + uri);
    return connection.getContentLengthLong();
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() {
    if (connection != null) connection.disconnect();
    connection = null;
  }
}
