/*
 * Condition node that resolves a text operand for the current scope and records whether it meets a
 * fixed set of password requirements. The operand lives in a TextHolder, which supplies validity,
 * nested output and editing cases. It is saved under a "string" child.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.form.field.TextHolder;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;
import app.util.PasswordGenerator;

public class StrongPasswordRule extends AbstractNode
{
  public static final LocalizedText STRONG_PASSWORD_LABEL = new LocalizedText("strong password", "mot de passe fort");
  public static final Identifier STRONG_PASSWORD_KEY = new Identifier("strong_password");
  /**
   * The rule's only operand; it is resolved again on each evaluation.
   */
  private final TextHolder passwordOptions = new TextHolder(getRange(), true);

  public StrongPasswordRule(PageContext pageContext)
  {
    super(STRONG_PASSWORD_KEY, pageContext);
  }

  @Override
  protected Text getHeaderKey()
  {
    return HelpTips.tipStrongPassword;
  }

  @Override
  public boolean isValid()
  {
    return passwordOptions.isComplete();
  }

  @Override
  public void emitChildren(Context2 ctx, QueryStep plan, int depth, EvalContext perspective, boolean grouped)
  {
    ctx.output().addLabel(STRONG_PASSWORD_LABEL);
    // The operand is emitted one level deeper than the label.
    passwordOptions.emitTo(ctx, plan, depth + 1, perspective, grouped);
  }

  @Override
  protected void emitCases(Context2 ctx, Step block, EvalContext perspective)
  {
    passwordOptions.pushNext(ctx, block, perspective, this);
  }

  @Override
  protected PlanNode createContext(Context2 ctx, EvalContext perspective)
  {
    return new PlanNode(STRONG_PASSWORD_LABEL);
  }

  /**
   * Final, so subclasses cannot change the "string" child layout that readFrom and writeTo share.
   */
  @Override
  public final void readFrom(ValueReader socket)
  {
    super.readFrom(socket);
    passwordOptions.readFrom(socket.getChild("string"));
  }

  @Override
  public final void writeTo(ValueWriter socket, boolean strip)
  {
    super.writeTo(socket, strip);
    passwordOptions.writeTo(socket.addChild("string"), strip);
  }

  @Override
  public void applyCondition(Context2 ctx, ScopeFrame frame, TrackedStep step)
  {
    // The operand is resolved for this frame; when it gives no text, nothing is recorded.
    passwordOptions.resetAndApply(ctx, frame);
    final String candidate = passwordOptions.getText();
    if( candidate == null )
      return;
    // A new generator with the same requirements is built on every evaluation, so the result
    // depends only on the candidate text.
    final PasswordGenerator validator = new PasswordGenerator();
    validator.addRequirements(1, 1, 1, 1, "!\"#$%&\'()*+,-./:;<=>?@[\\]_{|}");
    step.recordBoolean(ctx, validator.meetsRequirements(candidate));
  }

  @Override
  public Text getOutputKey()
  {
    return STRONG_PASSWORD_LABEL;
  }

  @Override
  public boolean anyNeedsUpdate()
  {
    return false;
  }
}
