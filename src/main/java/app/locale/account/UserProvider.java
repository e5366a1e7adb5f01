/*
 * Looks up users: the current one, one by id, or all of them.
 */
package app.locale.account;

public interface UserProvider
  {
  User getCurrent();

  User getById(long id);

  Iterable <User> getAll();
  }
