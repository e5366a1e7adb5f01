/*
 * Query node that passes when the export profile currently active in the application has the same
 * name as the one stored here, compared without regard to case. The user picks a name from the
 * profile source's list in emitCases, and the name is saved and loaded under the printProfile key.
 * An empty name makes the node invalid and skips evaluation.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.fields.FieldDefinitions;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class PrintProfileOperator 
extends AbstractNode
{
	public final static Text printProfileType = Phrases.combined(FieldDefinitions.export, FieldDefinitions.profile).toText();
	public final static Identifier printProfileName = new Identifier("print_profile");
	
	/**
	 * The selected profile name; null or empty means no profile is chosen.
	 */
	private String profile;
	
	public PrintProfileOperator(PageContext owner)
	{
		super(printProfileName, owner);
	}

	@Override
	protected Text getHeaderKey()
	{
		return HelpTips.tipExportProfileUsed;
	}
	
	@Override
	public Text getOutputKey()
	{
		return printProfileType;
	}

	@Override
	public boolean isValid()
	{
		return !StringUtils.isNullOrEmpty(profile);
	}

	@Override
	public void emitChildren(Context2 app, 
		QueryStep queryStep, int index, EvalContext path, boolean addSpace)
	{
		app.getBuilder().addContent(printProfileType);
		app.getBuilder().addBoldText(profile);
	}
	
	protected PlanNode createContext(Context2 context, EvalContext path)
	{
		return new PlanNode(printProfileType);
	}

	protected void emitCases(Context2 context, Step step, EvalContext currentPath)
	{
		for (String name : context.getProfileSource().listNames())
		{
			PlainText nameText = new PlainText(name);
			// The name already selected, matched without regard to case, is shown bold and marked
			// instead of being offered as a button.
			if (StringUtils.equalsIgnoreCaseNullSafe(name, profile))
			{
				context.getBuilder().markAndAddBold(nameText);
				continue;
			}
				
			context.getBuilder().addButtonWithText
			(
				new ChainStep(step)
				{
					@Override
					protected void perform(Context2 app)
					{
						profile = name;						
					}
				},
				nameText
			);
		}
	}
	
	public void readFrom(ValueReader reader)
	{
		super.readFrom(reader);
		
		profile = reader.getString("printProfile");
	}

	@Override
	public void writeTo(ValueWriter writer, boolean update)
	{
		super.writeTo(writer, update);
		
		writer.setString("printProfile", profile);
	}
	
	@Override
	public boolean anyNeedsUpdate()
	{
		return false;
	}
	
	public void applyCondition(Context2 app, ScopeFrame event, TrackedStep current)
	{
		// Without a selection or a profile source nothing is recorded, so the step neither passes
		// nor fails.
		if (StringUtils.isNullOrEmpty(profile))
			return;
		
		if (app.getProfileSource() == null)
			return;
		
		String currentProfile = app.getProfileSource().getCurrentName();
		
		// No active profile counts as a mismatch, so false is recorded rather than nothing.
		if (StringUtils.isNullOrEmpty(currentProfile))
		{
			current.recordBoolean(app, false);
			return;
		}
		
		// For example, stored "Invoice" with active "INVOICE" records true, while "Invoice" with
		// "Quote" records false.
		current.recordBoolean(app, StringUtils.equalsIgnoreCaseNullSafe(currentProfile, profile));
	}

}
