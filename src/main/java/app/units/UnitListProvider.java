/*
 * Gives a displayable text that can also list example unit symbols for a context.
 */
package app.units;

import app.core.Context2;
import app.text.phrase.Text;

public interface UnitListProvider extends Text {

  abstract Iterable<String> listUnits(Context2 context);
}
