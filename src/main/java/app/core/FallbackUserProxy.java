/*
 * Wraps a user so that getDelegate returns a fallback user until a non-null delegate is set.
 * Setting null later switches back to the fallback.
 */
package app.core;

import app.locale.account.User;
import app.report.layout.BaseSettingsPage;

public class FallbackUserProxy extends UserProxy
  {
  private final User fallback;

  private boolean overridden;

  /**
   * The fallback user is BaseSettingsPage.NULL_USER.
   */
  public FallbackUserProxy(Context2 context)
    {
    this(context, null);
    }

  public FallbackUserProxy(Context2 context, User fallback)
    {
    super(context);
    // A null fallback is replaced by the shared NULL_USER, so getDelegate does not return null
    // while no delegate is set.
    this.fallback = fallback == null ? BaseSettingsPage.NULL_USER : fallback;
    }

  @Override
  public void setDelegate(User user)
    {
    overridden = user != null;

    super.setDelegate(user);
    }

  @Override
  public User getDelegate()
    {
    if (overridden)
      {
      return super.getDelegate();
      }
    else
      {
      return fallback;
      }
    }
  }
