/*
 * Hides elements whose entity type the user has switched off among the project's variety types.
 * The exclusions set holds the switched-off types. addItems offers one toggle per type, checked
 * when that type is not excluded. readFrom and save round-trip the set as "exclusion" children.
 * matches rejects any element whose settings type is in the set, and an empty set means the filter
 * is inactive.
 */
package app.filter;

import app.core.Context2;
import app.core.Language;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

import java.util.LinkedHashSet;
import java.util.Set;

public class ExclusionFilter implements Filter {

	private final Project source;
	/**
	 * Because this is a set, switching the same type off twice stores it once. Insertion order
	 * fixes the order in which save writes the types.
	 */
	private final Set<EntityType> exclusions;

	public ExclusionFilter(Project src) {
		this.source = src;
		this.exclusions = new LinkedHashSet<>();
	}

	@Override
	public void addItems(Context2 context, Step step, Refreshable refreshable) {
		for (EntityType et : getSource().getEntitiesOf(TourPartType.VARIETY)) {
			context.builder().addToggle(step, et, new BooleanHandler() {
				@Override
				public boolean getValue() {
					// A toggle reads as checked when the type is included, the inverse of
					// membership in the set.
					return !exclusions.contains(et);
				}

				@Override
				public void setValue(boolean value) {
					if (!value) {
						exclusions.add(et);
					} else {
						exclusions.remove(et);
					}
					refreshable.onChanged();
				}
			});

		}
	}

	protected Project getSource() {
		return source;
	}

	@Override
	public boolean supportsExclusion() {
		return true;
	}

	@Override
	public void clear() {
		this.exclusions.clear();
	}

	@Override
	public boolean isEmpty() {
		return this.exclusions.isEmpty();
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public void readFrom(ValueReader reader) {
		for (ValueReader exc : reader.getChildren("exclusion")) {
			// The child's id is cast to EntityType, and children with a null id are skipped.
			EntityType et = (EntityType) exc.getId();
			if (et == null) {
				continue;
			}
			this.exclusions.add(et);
		}
	}

	@Override
	public boolean isFixed() {
		return false;
	}

	@Override
	public void addOptions(Context2 context) {
		context.builder().beginFilter(TourPartType.VARIETY.getSource().getForms());
	}


	@Override
	public void save(ValueWriter writer, boolean simplified) {
		writer.setString("serial", "subtype");

		for (EntityType et : exclusions) {
			// In simplified mode, types whose summary name is hidden are left out of the output,
			// so loading that output includes them again.
			if (simplified && et.isSummaryHiddenName()) {
				continue;
			}
			writer.addChild("exclusion").setIdObject(et);
		}
	}

	@Override
	public String describe(Language ui) {
		return TourPartType.VARIETY.getSource().getForms().render(ui);
	}

	@Override
	public FormElement getField() {
		return null;
	}

	@Override
	public void refresh(Context2 context) {
	}

	@Override
	public void applyState(Context2 context, Element object) {
	}

	@Override
	public void addToggleItems(Context2 context, Step step, Refreshable refreshable) {
	}

	@Override
	public boolean matches(Context2 context, Element object) {
		// Any type not in the set passes.
		EntityType st = object.getSettings();
		return !exclusions.contains(st);
	}
}
