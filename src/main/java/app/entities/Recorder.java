package app.entities;

import app.core.Tagged;
import app.core.Context2;
import app.core.Permission;
import app.locale.account.Subject;
import h.b.d.io.Throttle;
import app.layout.filter.Element;
import app.rule.RuleBase;
import app.rule.RuleContext;

public final class Recorder {

  private final Throttle settings;

  public Recorder(Throttle settings) {
    this.settings = settings;
  }

  /**
   * The returned permission is the object from ruleContext.getState(), filled in place by apply.
   */
  public <T extends Enum<T> & Tagged> Permission<T> resolvePermission(
    Context2 context, RuleContext<T> ruleContext, Subject subject, Element element
  ) {
    Permission<T> result = ruleContext.getPermission();
    this.apply(result, context, ruleContext, subject, element);
    return result;
  }

  /**
   * Order matters: the subject's rights first, then the element rule, then finish. A null subject or
   * element, a missing index or a missing rule skips only its step; finish always runs.
   */
  protected <T extends Enum<T> & Tagged> void apply(
    Permission<T> permission, Context2 context, RuleContext<T> ruleContext, Subject subject, Element element
  ) {
    if(subject != null) {
      Integer index = this.getSettings().indexOf(ruleContext);
      if(index != null) {
        subject.addRights(index.intValue(), permission);
      }
    }
    if(element != null) {
      RuleBase<T> ruleBase = ruleContext.getRule();
      if(ruleBase != null) {
        ruleBase.apply(permission, context, element);
      }
    }
    permission.finish();
  }

  protected Throttle getSettings() {
    return this.settings;
  };

  /**
   * A null context is granted every permission.
   */
  public <T extends Enum<T> & Tagged> boolean contains(Context2 context, RuleContext<T> ruleContext, T value, Element element) {
    if(context == null) {
      return true;
    }
    return this.resolvePermission(context, ruleContext, context.getUser(), element).allows(value);
  }

  /**
   * Clears the rule state, then lets the subject grant into it under the settings key. Without a
   * subject nothing changes.
   */
  public <T extends Enum<T> & Tagged> void refresh(Context2 context, RuleContext<T> ruleContext, Subject subject) {
    if(subject == null) {
      return;
    }
    Permission<T> result = ruleContext.getPermission();
    result.clear();
    subject.grant(context, this.getSettings().keyOf(ruleContext), result);
  }

  /**
   * This has no null check on subject, unlike refresh and addAndPublish.
   */
  public <T extends Enum<T> & Tagged> void publish(Context2 context, RuleContext<T> ruleContext, Subject subject, Permission<T> permission) {
    subject.grant(context, this.getSettings().keyOf(ruleContext), permission);
  }

  /**
   * Starts from the subject-applied state without an element rule, adds each target, then
   * publishes. A null subject returns before anything is touched.
   */
  public <T extends Enum<T> & Tagged> void addAndPublish(Context2 context, RuleContext<T> ruleContext, Subject subject, Tagged ... targets) {
    if(subject == null) {
      return;
    }
    Permission<T> permission = ruleContext.getPermission();
    this.apply(permission, context, ruleContext, subject, null);
    for(Tagged target : targets) {
      permission.add(target);
    }
    this.publish(context, ruleContext, subject, permission);
  }

  /**
   * Gives the subject every right on the rule context and publishes them, so the user who
   * creates, repairs or imports an item holds full rights on it. A null subject changes nothing.
   */
  public <T extends Enum<T> & Tagged> void assignOwner(Context2 context, RuleContext<T> ruleContext, Subject subject) {
    if(subject == null) {
      return;
    }
    Permission<T> permission = ruleContext.getPermission();
    permission.grantAll();
    this.publish(context, ruleContext, subject, permission);
  }

  /** assignOwner, under the name the plan builder uses for a new item. */
  public <T extends Enum<T> & Tagged> void register(Context2 context, RuleContext<T> ruleContext, Subject subject) {
    this.assignOwner(context, ruleContext, subject);
  }

  /** assignOwner, under the name the binder import uses. */
  public <T extends Enum<T> & Tagged> void applyTo(Context2 context, RuleContext<T> ruleContext, Subject subject) {
    this.assignOwner(context, ruleContext, subject);
  }
	
}
