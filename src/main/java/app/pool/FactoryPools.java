/*
 * Builds object pools that create a new object when empty and reset each object when it is
 * returned. FactoryPool wraps an androidx Pools.Pool with an Allocator for misses and a Resetter
 * that runs on release. It also sets the released flag of Poolable objects, so use after release
 * can be detected through their StateVerifier. The factory methods pick an unsynchronised or a
 * synchronised backing pool, and listPool supplies ArrayLists that are cleared on return.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  public static final int DEFAULT_POOL_SIZE = 20;
  public static final String TAG = "FactoryPools";

  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }

  /**
   * Shared no-op resetter; emptyResetter casts it to any element type, which is sound because
   * reset never touches its argument.
   */
  public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simplePool(int size, @NonNull Allocator<T> allocator) {
    // SimplePool has no locking, unlike synchronizedPool below, so a pool made here must stay on
    // one thread.
    Pools.Pool<T> pool = new Pools.SimplePool<>(size);
    return wrapPool(pool, allocator);
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int size, @NonNull Allocator<T> allocator) {
    Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
    return wrapPool(pool, allocator);
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> wrapPool(@NonNull Pools.Pool<T> pool, @NonNull Allocator<T> allocator) {
    return wrapPoolWithResetter(pool, allocator, FactoryPools.<T>emptyResetter());
  }

  @NonNull
  public static <T> Pools.Pool<T> wrapPoolWithResetter(@NonNull Pools.Pool<T> pool, @NonNull Allocator<T> allocator, @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, allocator, resetter);
  }

  @NonNull
  public static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> listPool() {
    return listPool(DEFAULT_POOL_SIZE);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> listPool(int size) {
    return wrapPoolWithResetter(new Pools.SynchronizedPool<List<T>>(size),
      new Allocator<List<T>>() {
        @Override @NonNull public List<T> allocate() {
          return new ArrayList<>();
        }
      },
      new Resetter<List<T>>() {
        // Clearing on release means every acquired list starts empty, and a list's contents are
        // dropped as soon as it is returned.
        @Override public void reset(@NonNull List<T> object) {
          object.clear();
        }
      });
  }

  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Allocator<T> allocator;
    public final Resetter<T> resetter;

    public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Allocator<T> allocator, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.allocator = allocator;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // A miss on an empty backing pool never returns null; the allocator supplies a new object
      // instead.
      if (result == null) {
        result = allocator.allocate();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setReleased(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The object is marked released before reset, and the result of pool.release is returned.
      // That result is false when the backing pool is already full, and the instance is then not
      // kept. Releasing an instance that is already in the pool makes the androidx pool throw
      // IllegalStateException.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setReleased(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  public interface Allocator<T> {
    T allocate();
  }

  public interface Resetter<T> {
    void reset(@NonNull T object);
  }
}
