/*
 * Holds one PrecisionDate result for a query. resetState clears it, each labelled value passes
 * through addDate, which overwrites it here, and fetchValue returns whatever is left, or null if
 * nothing arrived.
 */
package app.calendar.recurrence;

import app.calendar.PrecisionDate;
import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.ResultQuery;

public class DateValueHolder extends ResultQuery
{
  protected PrecisionDate value;

  public DateValueHolder(EntityView view, boolean multi)
  {
    // Lists primitive values over the given view; multi is passed through as given.
    super(new ListingOptions(ValueKind.PRIMITIVE, view.getView(), true, multi));
  }

  @Override
  protected void resetState()
  {
    value = null;
  }

  @Override
  protected void onLabel(PrecisionDate value)
  {
    addDate(value);
  }

  /**
   * Keeps the date received; the finders keep the earliest or the latest instead.
   */
  protected void addDate(PrecisionDate value)
  {
    this.value = value;
  }

  @Override
  public PrecisionDate fetchValue()
  {
    return value;
  }
}
