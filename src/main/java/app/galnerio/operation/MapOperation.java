/*
 * Runs one operation described by a map and records its outcome instead of replying at once, so a
 * caller can later collect it as a result map, an error map or a channel error. The noResult flag,
 * fixed at construction, decides whether anything is added to a results list.
 */
package app.galnerio.operation;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapOperation extends ResultForwardingOperation {

  /**
   * Keeps only the latest call of each kind; fields stay null until one arrives.
   */
  public class ResultRecorder implements ResultHandler {
    public String errorCode;
    public String errorMessage;
    public Object errorDetails;
    public Object successValue;

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
      this.errorDetails = errorDetails;
    }

    @Override
    public void success(Object result) {
      this.successValue = result;
    }
  }

  public final Map<String, Object> arguments;
  public final boolean noResult;
  public final ResultRecorder resultRecorder;

  public MapOperation(Map<String, Object> arguments, boolean noResult) {
    this.resultRecorder = new ResultRecorder();
    this.arguments = arguments;
    this.noResult = noResult;
  }

  @Override
  public <T> T getArgument(String key) {
    return (T) arguments.get(key);
  }

  @Override
  public boolean isNoResult() {
    return noResult;
  }

  @Override
  public ResultHandler getResultHandler() {
    return resultRecorder;
  }

  @Override
  public String getMethod() {
    return (String) arguments.get("method");
  }

  /**
   * For example success(5) yields {result=5}; with no success recorded the value is null.
   */
  public Map<String, Object> getResultMap() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("result", resultRecorder.successValue);
    return map;
  }
  
  public void addResultTo(List<Map<String, Object>> results) {
    // With noResult set nothing is added, so the list holds entries only for operations that want
    // a reply.
    if (!isNoResult()) {
      results.add(getResultMap());
    }
  }

  /**
   * Nests the recorded error as {error={code=..., message=..., data=...}}; unset fields map to
   * null.
   */
  public Map<String, Object> getErrorMap() {
    Map<String, Object> map = new HashMap<String, Object>();
    Map<String, Object> errorDataMap = new HashMap<String, Object>();
    errorDataMap.put("code", resultRecorder.errorCode);
    errorDataMap.put("message", resultRecorder.errorMessage);
    errorDataMap.put("data", resultRecorder.errorDetails);
    map.put("error", errorDataMap);
    return map;
  }

  public void addErrorTo(List<Map<String, Object>> results) {
    if (!isNoResult()) {
      results.add(getErrorMap());
    }
  }

  /**
   * Sends the recorded error over the channel; before any error call all three values are null.
   */
  public void sendError(MethodChannel.Result result) {
    result.error(resultRecorder.errorCode, resultRecorder.errorMessage, resultRecorder.errorDetails);
  }
}
