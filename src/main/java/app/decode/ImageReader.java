/*
 * Defines a reader that reports an image's orientation and type from its header and then decodes
 * it into a Bitmap. One implementation reads from a ParcelFileDescriptor and the other from an
 * InputStream. Both keep a rewinder around the source so that each header query and each decode
 * starts from the beginning of the data, which lets callers ask for type, orientation and pixels
 * in any order on the same source. Header calls go through ImageHeaderParserUtils with the parser
 * list and the byte ArrayPool, while decode hands the rewound source straight to BitmapFactory
 * with the caller's options.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.Preconditions;

/**
 * Reads image data and its header information (orientation and type) from a source.
 */
public interface ImageReader {
  /**
   * Returns whatever BitmapFactory returns for these options, which can be null when the data
   * cannot be decoded or when the options ask only for bounds.
   */
  @Nullable
  Bitmap decode(BitmapFactory.Options options) throws IOException;

  int getOrientation() throws IOException;

  ImageHeaderParser.ImageType getType() throws IOException;

  void close();

  @RequiresApi(21)
  final class ParcelImageReader implements ImageReader {
    public final ArrayPool pool;
    public final List<ImageHeaderParser> parsers;

    public final ParcelFileDescriptorRewinder rewinder;

    public ParcelImageReader(
        ParcelFileDescriptor parcel, List<ImageHeaderParser> parsers, ArrayPool pool) {
      this.pool = Preconditions.checkNotNull(pool);
      this.parsers = Preconditions.checkNotNull(parsers);
      rewinder = new ParcelFileDescriptorRewinder(parcel);
    }

    @Override
    @Nullable
    public Bitmap decode(BitmapFactory.Options options) throws IOException {
      // Rewinds the descriptor before decoding so an earlier header read does not leave it partway
      // through the file.
      return BitmapFactory.decodeFileDescriptor(
          rewinder.rewindAndGet().getFileDescriptor(), null, options);
    }

    @Override
    public int getOrientation() throws IOException {
      // The rewinder itself is passed rather than its descriptor, so the utility can rewind before
      // asking each parser.
      return ImageHeaderParserUtils.getOrientation(parsers, rewinder, pool);
    }

    @Override
    public void close() {
      // Do nothing.
    }

    @Override
    public ImageHeaderParser.ImageType getType() throws IOException {
      return ImageHeaderParserUtils.getType(parsers, rewinder, pool);
    }
  }

  final class StreamImageReader implements ImageReader {
    public final InputStreamRewinder rewinder;
    public final ArrayPool pool;
    public final List<ImageHeaderParser> parsers;

    public StreamImageReader(InputStream is, List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
      pool = Preconditions.checkNotNull(byteArrayPool);
      this.parsers = Preconditions.checkNotNull(parsers);
      rewinder = new InputStreamRewinder(is, byteArrayPool);
    }

    @Override
    public int getOrientation() throws IOException {
      // Rewinds first so the orientation is read from the stream's start even after decode or
      // getType has consumed part of it.
      return ImageHeaderParserUtils.getOrientation(parsers, rewinder.rewindAndGet(), pool);
    }

    @Override
    @Nullable
    public Bitmap decode(BitmapFactory.Options options) throws IOException {
      return BitmapFactory.decodeStream(rewinder.rewindAndGet(), null, options);
    }

    @Override
    public void close() {
      // Only the stream reader has something to release here; the parcel reader's close does
      // nothing.
      rewinder.cleanup();
    }

    @Override
    public ImageHeaderParser.ImageType getType() throws IOException {
      return ImageHeaderParserUtils.getType(parsers, rewinder.rewindAndGet(), pool);
    }
  }
}
