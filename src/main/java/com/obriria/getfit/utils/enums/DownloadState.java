/*
 * Download lifecycle states: none, downloading, completed, or failed.
 */
package com.obriria.getfit.utils.enums;

public enum DownloadState {
    NONE,
    DOWNLOADING,
    COMPLETED,
    FAILED
}
