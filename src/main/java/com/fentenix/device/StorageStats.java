package com.fentenix.device;

import java.io.File;

import android.os.StatFs;

/** Size of the file system that holds a path. */
final class StorageStats
{
  private final long size;

  private StorageStats(long size) {
    this.size = size;
  }

  static StorageStats of(File path)
  {
    StatFs statFs = new StatFs(path.getPath());
    // This is total size, not free space. Both factors are long, so large volumes do not overflow
    // int.
    return new StorageStats(statFs.getBlockCountLong() * statFs.getBlockSizeLong());
  }

  long getSize() {
    return size;
  }
}
