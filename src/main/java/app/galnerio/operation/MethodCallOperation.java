/*
 * Adapts a platform channel method call: arguments and the method name come from the MethodCall,
 * and success or error, forwarded by the parent class, reach the channel's Result through the
 * inner handler.
 */
package app.galnerio.operation;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MethodCallOperation extends ResultForwardingOperation {

  public class ChannelResultHandler implements ResultHandler {
    public final MethodChannel.Result result;

    public ChannelResultHandler(MethodChannel.Result result) {
      this.result = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      result.error(errorCode, errorMessage, errorDetails);
    }

    @Override
    public void success(Object result) {
      this.result.success(result);
    }
  }

  public final MethodCall call;
  /**
   * Built once in the constructor, so getResultHandler never returns null and forwarding always
   * reaches the channel.
   */
  public final ChannelResultHandler resultHandler;

  public MethodCallOperation(MethodCall call, MethodChannel.Result result) {
    this.call = call;
    this.resultHandler = new ChannelResultHandler(result);
  }

  @Override
  public <T> T getArgument(String key) {
    return (T) call.argument(key);
  }

  @Override
  public String getMethod() {
    return call.method;
  }

  @Override
  public ResultHandler getResultHandler() {
    return resultHandler;
  }
}
