package app.locale.account;

import app.core.Context2;
import app.core.Language;
import app.text.phrase.Text;

/**
 * A user with a password hint, a password, a language and groups.
 */
public interface User extends Subject, Text
  {
  /**
   * NullUser returns 0 here.
   */
  long getId();

  String getPasswordHint();

  void setPasswordHint(Context2 context, String name);

  String getPassword();

  void setPassword(Context2 context, String password);

  /**
   * Implementations may return null, as NullUser does.
   */
  Language getLanguage();

  Iterable <Group> getGroups();

  boolean isAdmin();

  /**
   * Whether a user is signed in: NullUser, standing for nobody, has id 0 and is not active.
   */
  default boolean isActive()
    {
    return getId() != 0;
    }
  }
