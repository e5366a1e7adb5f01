package app.locale.account;

/**
 * A Subject, so permissions can be granted to groups and their rights added too.
 */
public interface Group extends Subject
  {
  long getId();
  }
