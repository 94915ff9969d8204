/*
 * Decodes a Bitmap from an InputStream on Android P and later by first reading the entire stream
 * into a ByteBuffer, then handing an ImageDecoder source over that buffer to a
 * BitmapImageDecoderResourceDecoder.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

@RequiresApi(api = Build.VERSION_CODES.P)
public final class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

  @Override
  @Nullable
  public Resource<Bitmap> decode(
      @NonNull InputStream source, int width, int height, @NonNull Options options)
      throws IOException {
    // The whole stream is buffered in memory before decoding, so memory use grows with the encoded
    // size of the image.
    ImageDecoder.Source byteBufferSource =
        ImageDecoder.createSource(ByteBufferUtil.fromStream(source));
    return decoder.decode(byteBufferSource, width, height, options);
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options)
      throws IOException {
    // Accepts every stream; data that cannot be decoded only shows up as a failure inside decode.
    return true;
  }
}
