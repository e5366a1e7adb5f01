/*
 * A single yes-or-no test on a form element. `EntityFilter` implements it and combines such tests.
 */
package app.entities;

import app.favorite.FormElement;

public interface EntityPredicate<T extends FormElement> {

  public boolean test(T element);

}
