/*
 * Wraps an already built SqlCommand and a channel result, sending success and error straight to
 * that result.
 */
package app.galnerio.operation;

import io.flutter.plugin.common.MethodChannel;

import j7.SqlCommand;

public class ChannelResultOperation extends BaseOperation {

  public final MethodChannel.Result result;
  public final SqlCommand sqlCommand;
  public final Boolean inTransaction;

  public ChannelResultOperation(MethodChannel.Result result, SqlCommand sqlCommand, Boolean inTransaction) {
    this.result = result;
    this.sqlCommand = sqlCommand;
    this.inTransaction = inTransaction;
  }

  @Override
  public <T> T getArgument(String key) {
    return null;
  }

  @Override
  public String getMethod() {
    return null;
  }

  @Override
  public SqlCommand getSqlCommand() {
    // Returns the stored command rather than one built from arguments.
    return sqlCommand;
  }

  @Override
  public Boolean isInTransaction() {
    return inTransaction;
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    result.error(errorCode, errorMessage, errorDetails);
  }

  @Override
  public void success(Object result) {
    this.result.success(result);
    
  }

  @Override
  public ResultHandler getResultHandler() {
    return null;
  }
}
