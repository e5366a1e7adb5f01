/*
 * Defines the contract for a preset operator kind. PlanBuilder.buildNode passes it the builder and
 * its current plan, then names and registers any non-null result.
 */
package app.query.plan;

import app.core.Context2;
import app.fields.Noun;
import app.report.layout.Icon2;
import app.entities.EntityView;
import app.favorite.FormElement;
import app.grid.cell.AbstractFieldCalculation;
import app.editor.rules.Project;

import java.util.Map;

public interface OperatorProvider {

	FormElement createOperator(Context2 context, EntityView repository, Project attributes, PlanBuilder builder);

	Noun getName();

	Icon2 getIcon();

	boolean isApplicable(Context2 context, Project draft);

	Map<AbstractFieldCalculation, Integer> getTypeMap(Project draft);

}
