/*
 * Renders an editor for one text style rule: a live sample, its name with a duplicate-name check,
 * a font choice, underline and strikethrough, a text colour, a highlight colour and a delete bar.
 * In each choice group, the option equal to the current value is marked, and each other option is
 * drawn as a button that sets the rule's field to it. Every edit writes straight into the rule and
 * then calls notifyChanged, which subclasses must supply; the delete step removes the rule from
 * its owning formatter.
 */
package app.sync.tasks;

import app.tree.ConfigNode;
import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import app.form.field.TextField;
import app.backup.transfer.MarkupFormatter;
import app.backup.transfer.StyleRule;
import app.report.layout.FontVariant;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.report.layout.TextDecoration;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.ExampleText;
import app.ui.labels.LabelName;
import app.ui.labels.NormalText;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text.phrase.Labels;
import app.text.phrase.Text;

import static app.form.option.Importance.BOLD;
import static app.form.option.Importance.ITALIC;
import static app.form.option.Importance.STRIKETHROUGH;
import static app.form.option.Importance.UNDERLINE;
import static app.fields.FieldDefinitions.white;
import static app.report.layout.DocumentBuilder.NORMAL_FONT;
import static app.text.phrase.Phrases.NONE;

public class TextStyleCommand extends WrappedStep {
public TextStyleCommand(Step parent, StyleRule style, MarkupFormatter owner) {
	super(parent);
	model = style;
	host = owner;
}
@Override
protected void renderBody(Context2 context) {
	// The sample is drawn from the rule's current font, decoration and colours, so it reflects
	// edits on the next render.
	context.getBuilder().startBlock().resetStateNoFlag()
		.addStyledItem(ExampleText.INSTANCE, getModel().font, getModel().textStyle,
				getModel().foreground, getModel().background);
	context.getBuilder().startAndAddText(LabelName.INSTANCE);
	// Duplicate-name problems are gathered into a fresh collector, and only the worst one is
	// reported.
	DiagnosticCollector diagnostics = new DiagnosticCollector();
	getModel().checkDuplicateName(context, diagnostics);
	diagnostics.reportWorst(context);
	context.getBuilder().addImageItem(new StringHandler() {
		@Override
		public String getValue() {
			return getModel().name; }
		@Override
		public void setValue(String value) {
			getModel().name = value;
			notifyChanged();
		}});
	context.getBuilder().startBlock();
	// The current option is marked instead of getting a button, so it shows as selected rather
	// than clickable; here null stands for the normal font.
	if (getModel().font == null)
		context.getBuilder().resetMarked();
	else context.getBuilder().addButtonNoText(new ChainStep(this) {
		@Override
		protected void perform(Context2 context) {
			getModel().font = null;
			notifyChanged(); }});
	context.getBuilder().addStyledItem(NormalText.INSTANCE, NORMAL_FONT, null, null, null);
	if (getModel().font == FontVariant.BOLD)
		context.getBuilder().resetMarked();
	else context.getBuilder().addButtonNoText(new ChainStep(this) {
		@Override
		protected void perform(Context2 context) {
			getModel().font = FontVariant.BOLD;
			notifyChanged(); }});
	context.getBuilder().addStyledItem(BOLD, FontVariant.BOLD, null, null, null);
	if (getModel().font == FontVariant.ITALIC)
		context.getBuilder().resetMarked();
	else context.getBuilder().addButtonNoText(new ChainStep(this) {
		@Override
		protected void perform(Context2 context) {
			getModel().font = FontVariant.ITALIC;
			notifyChanged(); }});
	context.getBuilder().addStyledItem(ITALIC, FontVariant.ITALIC, null, null, null);
	// Underline and strikethrough share the single textStyle field, so turning one on replaces the
	// other, and turning either off clears the field to no decoration.
	context.getBuilder().addToggleItem(this, new BooleanHandler() {
		@Override
		public boolean getValue() {
			return getModel().textStyle == TextDecoration.UNDERLINE;
		}
		@Override
		public void setValue(boolean value) {
			if (value)
				getModel().textStyle = TextDecoration.UNDERLINE;
			else getModel().textStyle = null;
			notifyChanged();
		}});
	context.getBuilder().addStyledItem(UNDERLINE, null, TextDecoration.UNDERLINE, null, null);
	context.getBuilder().addToggleItem(this, new BooleanHandler() {
		@Override
		public boolean getValue() {
			return getModel().textStyle == TextDecoration.STRIKETHROUGH;
		}
		@Override
		public void setValue(boolean value) {
			if (value)
				getModel().textStyle = TextDecoration.STRIKETHROUGH;
			else getModel().textStyle = null;
			notifyChanged();
		}});
	context.getBuilder().addStyledItem(STRIKETHROUGH, null, TextDecoration.STRIKETHROUGH, null, null);
	context.getBuilder().startBlock();
	if (getModel().foreground == null)
		context.getBuilder().resetMarked();
	else context.getBuilder().addButtonNoText(new ChainStep(this) {
		@Override
		protected void perform(Context2 context) {
			getModel().foreground = null;
			notifyChanged(); }});
	context.getBuilder().addContent(NONE);
	// Colours without a CSS name are skipped, and white is offered as a text colour only while a
	// background is set.
	for (final PaletteColor color : PaletteColor.values()) {
		if (PaletteColor.toCssName(color) == null)
			continue;
		if (color == PaletteColor.WHITE && getModel().background == null)
			continue;
		if (getModel().foreground == color)
			context.getBuilder().resetMarked();
		else context.getBuilder().addButtonNoText(new ChainStep(this) {
			@Override
			protected void perform(Context2 context) {
				getModel().foreground = color;
				notifyChanged(); }});
		// White is shown with the white label, and every other colour as a spacer in that colour.
		if (color == PaletteColor.WHITE)
			context.getBuilder().addContent(white);
		else context.getBuilder().addSpacer(color);
		}
	context.getBuilder().addSummaryPlus(Labels.HIGHLIGHTING);
	if (getModel().background == null)
		context.getBuilder().resetMarked();
	else context.getBuilder().addButtonNoText(new ChainStep(this) {
		@Override
		protected void perform(Context2 context) {
			getModel().background = null;
			notifyChanged(); }});
	context.getBuilder().addContent(NONE);
	// The highlight colours follow the same pattern, except that white is never offered here.
	for (final PaletteColor color : PaletteColor.values()) {
		if (PaletteColor.toCssName(color) == null)
			continue;
		if (color == PaletteColor.WHITE)
			continue;
		if (getModel().background == color)
			context.getBuilder().resetMarked();
		else context.getBuilder().addButtonNoText(new ChainStep(this) {
			@Override
			protected void perform(Context2 context) {
				getModel().background = color;
				notifyChanged(); }});
		if (color == PaletteColor.WHITE)
			context.getBuilder().addContent(white);
		else if (getModel().foreground == PaletteColor.WHITE) {
			context.getBuilder().addWhiteSpacer(color);
			}
		else context.getBuilder().addBlackSpacerColored(color);
		}
	// The delete bar is a confirmation step attached to the parent page, not to this editor, whose
	// rule it removes.
	context.getBuilder().addBar(new ConfirmStep(getParent()) {
		@Override
		public void collectItems(Context2 _context, CommandList commands) {
			commands.addIfNonZero(DeleteLabel2.instance, 1L, TextField.markupName);
			}
		@Override
		protected boolean shouldFallback(Context2 _context) {
			// Writes the rule into a fresh node from the owner's registry; an empty node means the
			// rule holds no settings, and shouldFallback then returns true.
			ConfigNode node = host.getOwner().getRegistry().newNode();
			getModel().writeTo(node, true);
			if (node.isEmpty())
				return true;
			return false;
			}
		@Override
		protected void handleSelect(Context2 _context) {
			// Removes this editor's rule from the formatter, then reports the change through the
			// same hook as the other edits.
			host.removeStyle(model);
			notifyChanged();
			}
		@Override
		public IconCode getIcon() {
			return Icon2.DELETE;
			}
		@Override
		protected Text computeCommand() {
			return DeleteLabel2.instance;
			}});
	}
/**
 * The rule itself is the key, so two editors on the same rule share one key.
 */
@Override
public Object getKey() {
	return model;
}
protected StyleRule getModel() {
	return model;
}
private final StyleRule model;
@Override
protected Text computeCommand() {
	return TextField.markupName.getText();
}
protected void notifyChanged() {
	// Must be overridden; the base implementation always fails.
	throw null;
}
private final MarkupFormatter host;
} // end TextStyleCommand
