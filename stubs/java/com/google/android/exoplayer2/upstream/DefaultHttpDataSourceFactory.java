// Stand-in for ExoPlayer 2.9's DefaultHttpDataSourceFactory: makes DefaultHttpDataSources.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
  private final String userAgent;
  private final int connectTimeoutMillis;
  private final int readTimeoutMillis;

  /**
   * Ignores the listener and redirect flag, which the library passes on to each data source.
   */
  public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener,
      int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
    this.userAgent = userAgent;
    this.connectTimeoutMillis = connectTimeoutMillis;
    this.readTimeoutMillis = readTimeoutMillis;
  }

  @Override
  public DataSource createDataSource() {
    return new DefaultHttpDataSource(userAgent, connectTimeoutMillis, readTimeoutMillis);
  }
}
