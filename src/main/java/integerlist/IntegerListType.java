/*
 * Declares the integer-list field type, names it in English and French, and supplies
 * IntegerListHandler as its view. compareValues walks two lists position by position to order
 * them.
 */
package integerlist;

import app.core.Context2;
import app.core.Identifier;
import app.fields.Noun;
import app.entities.EntityManager;
import app.grid.cell.AbstractFieldCalculation;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a list of integers.
 */
public final class IntegerListType extends AbstractFieldCalculation<List<Long>> {

  public static final Noun TYPE_INFO = new Noun("integer list", "integer lists",
      "liste d'entiers", "listes d'entiers", Noun.Gender.FEMININE);

  public IntegerListType(EntityManager entities) {
    super(entities, new Identifier("integerlist"), TYPE_INFO, false, null);
  }

  /**
   * Compares two sequences of integers by comparing them in positions, then comparing
   * length if all initial values are the same.
   */
  @Override
  public int compareValues(Context2 context, List<Long> firstSequence, List<Long> secondSequence) {

    // Walks both lists in step. At the first differing position the larger value sorts first: [5]
    // against [3] gives Long.compare(3, 5) = -1. When one list runs out first, the longer list
    // sorts first: [1, 2] against [1] returns -1 because the second iterator ends first. Equal
    // lengths and values give 0.
    Iterator<Long> firstIterator = firstSequence.iterator();
    Iterator<Long> secondIterator = secondSequence.iterator();

    while (true) {

      if (!firstIterator.hasNext()) {

        if (secondIterator.hasNext()) {
          return +1;
        }

        return 0;
      }

      if (!secondIterator.hasNext()) {
        return -1;
      }

      long firstInteger = firstIterator.next();
      long secondInteger = secondIterator.next();

      if (firstInteger != secondInteger) {
        return Long.compare(secondInteger, firstInteger);
      }
    }
  }

  @Override
  public IntegerListHandler getOwnerPage() {
    return new IntegerListHandler(this);
  }
}
