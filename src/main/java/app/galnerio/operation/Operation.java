/*
 * Describes one database request: its arguments, method, SQL command and flags, plus result
 * callbacks.
 */
package app.galnerio.operation;

import j7.SqlCommand;

public interface Operation extends ResultHandler {

  <T> T getArgument(String key);

  String getMethod();

  SqlCommand getSqlCommand();

  boolean isNoResult();

  Boolean isInTransaction();

  boolean isContinueOnError();

}
