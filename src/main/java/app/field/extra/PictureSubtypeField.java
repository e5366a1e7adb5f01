/*
 * Records the logo of an entity's type from the target scope as a picture style. The field has no
 * inputs or stored state of its own. It is therefore always valid, binds no cases, and only adds a
 * footer label when its children are emitted.
 */
package app.field.extra;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.Step;

/**
 * A field that collects subtype picture from element.
 */
public class PictureSubtypeField extends AbstractNode {

	public static final Text PICTURE_TYPE =
			Phrases.combined(AbstractItemNode.defaultStyle, FieldDefinitions.variety).resolve();
	public static final Identifier PICTURE_KEY = new Identifier("entity_subtype_picture");

	public PictureSubtypeField(PageContext context) {
		super(PICTURE_KEY, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipVarietyIcon;
	}

	/**
	 * No input can be incomplete, so the field is always valid.
	 */
	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void emitChildren(Context2 context, QueryStep step, int depth, EvalContext declarations, boolean recursive) {
		context.builder().addFooter(PICTURE_TYPE);
	}

	/**
	 * Nothing is bound here, since the field has no editable settings.
	 */
	@Override
	protected void emitCases(Context2 context, Step step, EvalContext declarations) {
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext declarations) {
		return new PlanNode(PICTURE_TYPE);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame target, TrackedStep progress) {
		// The entity comes from peekEntity on the target frame. When it returns null, nothing is
		// recorded.
		Element entity = target.peekEntity();
		if(entity == null) return;

		// The picture is the logo of the entity type, and a null picture records nothing.
		PixelGrid picture = entity.getSettings().getLogo(context);
		if(picture == null) return;

		progress.recordStyle(picture);
	}

	@Override
	public Text getOutputKey() {
		return PICTURE_TYPE;	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
