/*
 * Selects form elements across projects with a `test` predicate. `getEntities` filters one project
 * lazily, while `hasMatch` and `hasMatchWith` scan the visible projects of the source manager.
 * `withoutSeparated` and `and` return new filters on the same source that run extra checks around
 * this filter's `test`.
 */
package app.entities;

import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;

public abstract class EntityFilter<T extends FormElement> implements EntityPredicate {

  private final EntityManager source;
  
  protected EntityFilter(EntityManager source) {
    this.source = source;
  }

  /**
   * Returns a filtering view over the project's form elements that calls `test` on each element as
   * it is iterated.
   */
  public final Iterable<T> getEntities(Context2 context, Project project) {
    return (Iterable)new FavoriteIterable(project.getFormElements(context)) {
      
      @Override
      protected boolean matches(FormElement element) {
        return EntityFilter.this.test(element);
      }
    
    };
  }

  /**
   * Stops at the first visible project element that passes `test`. It returns false when no
   * visible project has one, including when there are no visible projects.
   */
  public final boolean hasMatch(Context2 context) {
    for(Project project : EntityManager.filterVisible(this.source, context)) {
      for(FormElement element : project.getFormElements(context)) {
        if(this.test(element)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns true at the first element that satisfies then, in any project holding an element this
   * filter accepts.
   */
  public final boolean hasMatchWith(Context2 context, EntityPredicate then) {
    for(Project project : EntityManager.filterVisible(this.source, context)) {
      boolean found = false;
      // First pass: only checks whether the project holds any element this filter accepts.
      for(FormElement left : project.getFormElements(context)) {
        if(this.test(left)) {
          found = true;
          break;
        }
      }
      if(!found) {
        continue;
      }
      // Second pass over the same project: the element accepted by `then` need not be the one
      // accepted by this filter. For example, one project holding both a and b returns true; a and
      // b in separate projects returns false.
      for(FormElement right : project.getFormElements(context)) {
        if(then.test(right)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Rejects separated elements before this filter's `test` is reached, and keeps this filter's
   * source.
   */
  public final EntityFilter withoutSeparated() {
    EntityFilter self = this;
    return new EntityFilter(this.source) {
      
      @Override
      public boolean test(FormElement element) {
        if(element.isSeparated()) {
          return false;
        }
        return self.test(element);
      }

    };
  }

  /**
   * Short-circuits: `then` is asked only about elements this filter already accepts.
   */
  public final EntityFilter<T> and(EntityPredicate<T> then) {
    EntityFilter self = this;
    return new EntityFilter(this.source) {
      
      @Override
      public boolean test(FormElement element) {
        if(!self.test(element)) {
          return false;
        }
        if(!then.test((T) element)) {
          return false;
        }
        return true;
      }
          
    };
  }
  
  @Override
  public abstract boolean test(FormElement element);
  
}
