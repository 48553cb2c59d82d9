/*
 * Injection entry point that Hilt_MetaDownloadDialog.inject uses to fill a MetaDownloadDialog.
 */
package com.jalralix.threetiles.meta.download;

public interface MetaDownloadComponent {
  void injectMetaDownloadDialog(MetaDownloadDialog dialog);
}
