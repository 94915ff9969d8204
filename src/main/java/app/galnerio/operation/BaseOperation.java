/*
 * Supplies default Operation behaviour from named arguments: the sql and arguments entries build
 * the SqlCommand, and noResult, inTransaction and continueOnError come from Boolean entries read
 * through getArgument.
 */
package app.galnerio.operation;

import j7.SqlCommand;

import java.util.List;

public abstract class BaseOperation implements Operation {

  @Override
  public SqlCommand getSqlCommand() {
    return new SqlCommand(getSql(), getArguments());
  } 

  @Override
  public boolean isNoResult() {
    // Only a Boolean TRUE counts; a missing, null or non-Boolean entry gives false.
    return Boolean.TRUE.equals(getArgument("noResult"));
  }

  @Override
  public Boolean isInTransaction() {
    // Null when absent or not a Boolean, giving callers three states.
    return getBoolean("inTransaction");
  }
  
  @Override
  public boolean isContinueOnError() {
    return  Boolean.TRUE.equals(getArgument("continueOnError"));
  }

  public abstract ResultHandler getResultHandler();

  public final Boolean getBoolean(String key) {
    Object value = getArgument(key);
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    return null;
  }

  public final String getSql() {
    return (String) getArgument("sql");
  }

  public final List<Object> getArguments() {
    return (List) getArgument("arguments");
  }
}
