/*
 * Prepares bitmaps for a square classifier input: a centred square is cut from the source, scaled
 * to the target size, and rotated about the centre if asked. An instance owns one target bitmap,
 * made in the constructor and redrawn by every preprocessImage call. Each call therefore returns
 * the same object and overwrites the previous result. The nested class adapts a ByteBuffer to
 * InputStream.
 */
package com.jaltafen.photosfiltering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ImagePreprocessor {

  private static final boolean SAVE_PREVIEW_BITMAP = false;

  private Bitmap croppedBitmap;

  public ImagePreprocessor(int width, int height) {
    croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
  }

  /**
   * Example: a 400×300 source drawn into a 224×224 target gives minDim 300, offsets −50 and 0, and
   * scale 224/300 ≈ 0.747, so source columns 50–350 fill the target. The offset is applied before
   * the scale, and the rotation comes last. A target that isn't square throws.
   */
  public static void drawTransformedBitmap(
      final Bitmap originalBitmap, final Bitmap transformedBitmap, final int orientation) {
    if ((transformedBitmap.getWidth() != transformedBitmap.getHeight())) {
      throw new IllegalArgumentException();
    }

    final float minDim = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight());

    final Matrix tMatrix = new Matrix();

    final float scaleFactor = transformedBitmap.getHeight() / minDim;
    float postTranslationOffsetX = Math.max(0, originalBitmap.getWidth() - minDim) / 2f * -1;
    float postTranslationOffsetY = Math.max(0, originalBitmap.getHeight() - minDim) / 2f * -1;

    tMatrix.preTranslate(postTranslationOffsetX, postTranslationOffsetY);
    tMatrix.postScale(scaleFactor, scaleFactor);

    if (orientation != 0) {
      tMatrix.postTranslate(-transformedBitmap.getWidth() / 2f, -transformedBitmap.getHeight() / 2f);
      tMatrix.postRotate(orientation);
      tMatrix.postTranslate(transformedBitmap.getWidth() / 2f, transformedBitmap.getHeight() / 2f);
    }
    final Canvas canvas = new Canvas(transformedBitmap);
    canvas.drawBitmap(originalBitmap, tMatrix, null);
  }

  public Bitmap preprocessImage(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    // Draws from a mutable ARGB_8888 copy. If the copy is null, the target keeps its earlier
    // contents.
    Bitmap workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    if (croppedBitmap != null) {
      if (workingBitmap != null) {
        drawTransformedBitmap(workingBitmap, croppedBitmap, 0);
      }
    }

    return croppedBitmap;
  }

  public static class ByteBufferBackedInputStream extends InputStream {

    public ByteBuffer buffer;

    public ByteBufferBackedInputStream(ByteBuffer buf) {
      buffer = buf;
    }

    public int read() {
      if (!buffer.hasRemaining()) {
        return -1;
      }
      // Masking gives 0–255, so a byte with all bits set isn't mistaken for the −1 end-of-stream
      // value.
      return buffer.get() & 0xFF;
    }

    public int read(byte[] bytes, int off, int len) {
      if (!buffer.hasRemaining()) {
        return -1;
      }

      // Reads are clamped to what remains and advance the position of the shared public buffer.
      len = Math.min(len, buffer.remaining());
      buffer.get(bytes, off, len);
      return len;
    }
  }
}
