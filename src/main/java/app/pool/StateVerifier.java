/*
 * Tracks whether a pooled object has been released, so that use after release can throw. create
 * picks the implementation from the compile-time DEBUG constant, which is false, so it returns
 * ReleaseFlag.
 */
package app.pool;

import androidx.annotation.NonNull;

/**
 * A class to assert state in a testable way.
 */
public abstract class StateVerifier {
  public static final boolean DEBUG = false;

  @NonNull
  public static StateVerifier create() {
    if (DEBUG) {
      return new ReleaseTracker();
    } else {
      return new ReleaseFlag();
    }
  }

  public StateVerifier() {
  }

  public abstract void setReleased(boolean isReleased);

  public abstract void throwIfReleased();

  public static class ReleaseFlag extends StateVerifier {
    /**
     * volatile, so a release on one thread is seen by a check on another.
     */
    public volatile boolean isReleased;

    public ReleaseFlag() {
    }

    @Override
    public void setReleased(boolean isReleased) {
      this.isReleased = isReleased;
    }

    @Override
    public void throwIfReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }

  public static class ReleaseTracker extends StateVerifier  {
    public volatile RuntimeException releaseStack;

    public ReleaseTracker() {
    }

    @Override
    public void setReleased(boolean isReleased) {
      if (isReleased) {
        // Creating the exception here records the stack of the release call; throwIfReleased
        // attaches it as the cause, so the error shows where the object was released.
        releaseStack = new RuntimeException("Released");
      } else {
        releaseStack = null;
      }
    }

    @Override
    public void throwIfReleased() {
      if (releaseStack != null) {
        throw new IllegalStateException("Already released", releaseStack);
      }
    }
  }
}
