/*
 * Supplies location-based plan operators as enum constants. The one constant, HERE, is named after
 * the place kind, maps the manager's location type to the value 1, and builds a place layer that
 * it links to a here-location step in the plan.
 */
package app.maps.actions;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.fields.Noun;
import app.grid.cell.AbstractFieldCalculation;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;

import java.util.Collections;
import java.util.Map;

public enum PlaceFilter
implements
OperatorProvider {

	HERE {

		@Override
		public Icon2 getIcon() {
			return null;
		}

		@Override
		public Noun getName() {
			return PlaceProvider.kind;
		}

		@Override
		public Map<AbstractFieldCalculation, Integer> getTypeMap(
				final Project data) {

			return Collections.singletonMap(data.getManager().getLocationType(), 1);
		}

		// HERE overrides the enum-wide default further down, so this constant reports itself as
		// never applicable.
		@Override
		public boolean isApplicable(
				final Context2 context,
				final Project data) {
			return false;
		}

		@Override
		public PlaceLayer createOperator(
				final Context2 context,
				final EntityView view,
				final Project data,
				final PlanBuilder output) {

			final PlaceLayer layer;
			layer = view.getColors().getOwnerPage();
			// The layer is marked with setAtCreation before its change listener is handed to the
			// plan builder.
			layer.setAtCreation();

			output.createHereLocation(layer.getChangeListener());

			return layer;
		}

	},

	;

	/**
	 * This default applies to any constant that does not override it.
	 */
	@Override
	public boolean isApplicable(
			final Context2 context,
			final Project data) {
		return true;
	}

}
