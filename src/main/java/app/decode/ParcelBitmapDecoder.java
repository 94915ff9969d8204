/*
 * Adapts a Downsampler into a resource decoder for ParcelFileDescriptor sources, passing both the
 * support check and the decode straight through to it.
 */
package app.decode;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

/**
 * Decodes {@link Bitmap}s from {@link ParcelFileDescriptor}s.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class ParcelBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
  public final Downsampler decoder;

  public ParcelBitmapDecoder(Downsampler decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean handles(@NonNull ParcelFileDescriptor source, @NonNull Options options) {
    // Options are not consulted; whether the descriptor is supported is left entirely to the
    // Downsampler.
    return decoder.handles(source);
  }

  @Override
  @Nullable
  public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor source, int width, int height,
      @NonNull Options options)
      throws IOException {
    // Width, height and options go through unchanged, so sizing and format choices are made by the
    // Downsampler.
    return decoder.decode(source, width, height, options);
  }
}
