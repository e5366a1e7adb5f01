/*
 * Returns every UnitType in declaration order, as a new list on each call.
 */
package app.units;

import java.util.ArrayList;
import java.util.List;

public class UnitTypes {

  public Iterable<UnitType> allTypes() {
    List<UnitType> result = new ArrayList<UnitType>();
    for (UnitType type : UnitType.values())
      result.add(type);
    return result;
  }
}
