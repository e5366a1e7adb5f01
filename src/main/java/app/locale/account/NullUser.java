/*
 * Implements User with no state: each getter returns 0, false or null, and each setter or action
 * does nothing. Because getId returns 0, the inherited isActive reports false.
 */
package app.locale.account;

import app.core.Context2;
import app.core.Language;
import app.core.Permission;
import app.diagnostic.DiagnosticCollector;
import app.fields.AgreementSource;
import app.text.phrase.Text;

public class NullUser implements User
  {
  @Override
  public long getId()
    {
    return 0;
    }

  @Override
  public AgreementSource getType()
    {
    return null;
    }

  @Override
  public String getPasswordHint()
    {
    return null;
    }

  @Override
  public void setPasswordHint(Context2 context, String name)
    {
    }

  @Override
  public Text getName()
    {
    return null;
    }

  @Override
  public String getPassword()
    {
    return null;
    }

  @Override
  public void setPassword(Context2 context, String password)
    {
    }

  @Override
  public Language getLanguage()
    {
    return null;
    }

  @Override
  public String render(Language language)
    {
    return null;
    }

  @Override
  public void grant(Context2 context, long group, Permission permission)
    {
    }

  @Override
  public void apply(Context2 context, DiagnosticCollector collector)
    {
    }

  @Override
  public void addRights(long group, Permission permission)
    {
    }

  @Override
  public void fill(Context2 context, DiagnosticCollector collector)
    {
    }

  @Override
  public Iterable<Group> getGroups()
    {
    // Callers get null here rather than an empty iterable and must check before looping.
    return null;
    }

  @Override
  public boolean isAdmin()
    {
    return false;
    }
  }
