/*
 * Download callbacks: continue with the next video, or report one failed URL.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface OnVideoDownloadListener {

    void downloadNext();

    void downloadFail(String videoUrl);
}
