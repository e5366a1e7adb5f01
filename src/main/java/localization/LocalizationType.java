/*
 * Declares the language field type and reuses the shared language noun. Languages are ordered by
 * enum declaration position through compareOrdinal, which SortOrder also calls.
 */
package localization;

import app.core.Context2;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.entities.EntityManager;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;

/**
 * Represents the language associated to an entity.
 */
public final class LocalizationType extends AbstractFieldCalculation<Language> {

  public static final Noun TYPE_INFO = FieldDefinitions.language;

  public LocalizationType(EntityManager entities) {
    super(entities, new Identifier("localization"), TYPE_INFO, false, null);
  }

  /**
   * Subtracting ordinals gives a negative, zero or positive result. Ordinals are small
   * non-negative ints, so the difference cannot overflow. Example: ordinals 2 and 5 give -3, so
   * the first sorts before the second.
   */
  public static int compareOrdinal(Language first, Language second) {
    return first.ordinal() - second.ordinal();
  }

  @Override
  public AbstractPrimitiveView<Language> getOwnerPage() {
    return new LocalizationHandler(this);
  }

  @Override
  public int compareValues(Context2 context, Language first, Language second) {
    return compareOrdinal(first, second);
  }
}
