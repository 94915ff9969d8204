package app.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

/** A resource wrapping an {@link BitmapDrawable}. */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {

  /**
   * Shared with every drawable returned by get(), so recycling it affects all of them.
   */
  public final Resources resources;
  public final Resource<Bitmap> bitmapResource;

  @Deprecated
  @SuppressWarnings("deprecation")
  public static BitmapDrawableResource obtain(Context context, Bitmap bitmap) {
    // Uses the application's Glide bitmap pool. create returns either null or a
    // BitmapDrawableResource, so the cast cannot fail.
    return (BitmapDrawableResource)
        create(context.getResources(),
            BitmapResource.obtain(bitmap, com.bumptech.glide.Glide.get(context).getBitmapPool()));
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static BitmapDrawableResource obtain(Resources resources, BitmapPool bitmapPool,
      Bitmap bitmap) {
    return (BitmapDrawableResource) create(resources, BitmapResource.obtain(bitmap, bitmapPool));
  }

  /**
   * Returns a new {@link BitmapDrawableResource} wrapping the given {@link
   * Bitmap} if the Bitmap is non-null or null if the given
   * Bitmap is null.
   *
   * @param resources Used to create a new {@link BitmapDrawable}.
   * @param bitmapResource A Resource wrapping a {@link Bitmap}.
   */
  @Nullable
  public static Resource<BitmapDrawable> create(
      @NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
    // A null bitmap resource gives a null result rather than a wrapper around nothing.
    if (bitmapResource == null) {
      return null;
    }
    return new BitmapDrawableResource(resources, bitmapResource);
  }

  /**
   * Constructor for {@link BitmapDrawableResource}.
   *
   * @param resources Used to create a new {@link BitmapDrawable}.
   * @param bitmapResource The resource to wrap.
   */
  public BitmapDrawableResource(
      @NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
    this.resources = Preconditions.checkNotNull(resources);
    this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
  }

  @Override
  @NonNull
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @Override
  @NonNull
  public BitmapDrawable get() {
    // Each call builds a new drawable over the same pooled bitmap, so drawables must not be used
    // after recycle().
    return new BitmapDrawable(resources, bitmapResource.get());
  }

  @Override
  public int getSize() {
    // Reports only the bitmap's size. The drawable wrapper is not counted against the cache.
    return bitmapResource.getSize();
  }

  @Override
  public void recycle() {
    // Returns the underlying bitmap to its pool. Every drawable handed out by get() then shares a
    // reused bitmap.
    bitmapResource.recycle();
  }

  @Override
  public void initialize() {
    // This is forwarded only when the wrapped resource supports it. Otherwise there is nothing to
    // prepare.
    if (bitmapResource instanceof Initializable) {
      ((Initializable) bitmapResource).initialize();
    }
  }
}
