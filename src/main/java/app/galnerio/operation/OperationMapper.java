/*
 * Turns an operation's SQL command into a map with sql and arguments keys, returning null when the
 * operation has no command.
 */
package app.galnerio.operation;

import j7.SqlCommand;

import java.util.HashMap;
import java.util.Map;

public class OperationMapper {

  public static Map<String, Object> toMap(Operation operation) {
    Map<String, Object> sqlCommandMap = null;
    SqlCommand sqlCommand = operation.getSqlCommand();
    if (sqlCommand != null) {
        sqlCommandMap = new HashMap<>();
        sqlCommandMap.put("sql", sqlCommand.getSql());
        sqlCommandMap.put("arguments", sqlCommand.getArguments());
    }
    return sqlCommandMap;
}
}
