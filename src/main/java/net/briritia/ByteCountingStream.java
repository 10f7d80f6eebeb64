package net.briritia;

import androidx.annotation.NonNull;

import java.io.OutputStream;

/** Simple OutputStream that counts its bytes. */
public final class ByteCountingStream extends OutputStream {
  /**
   * Only counts what is written; no bytes are kept.
   */
  public long byteCount = 0;

  @Override
  public void write(int b) {
    byteCount++;
  }

  @Override
  public void write(byte[] b) {
    byteCount += b.length;
  }

  /** Counts len bytes of b starting at off, after checking the bounds. */
  @Override
  public void write(@NonNull byte[] b, int off, int len) {
    // off + len < 0 catches int overflow when off and len are both large.
    if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
      throw new IndexOutOfBoundsException();
    }
    byteCount += len;
  }
}
