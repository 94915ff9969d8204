/*
 * Routes success and error to the handler the subclass returns, so that handler must be non-null
 * whenever either is called.
 */
package app.galnerio.operation;

public abstract class ResultForwardingOperation extends BaseOperation {

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    getResultHandler().error(errorCode, errorMessage, errorDetails);
  }

  @Override
  public abstract ResultHandler getResultHandler();

  @Override
  public void success(Object result) {
    getResultHandler().success(result);
  }
}
