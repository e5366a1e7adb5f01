/*
 * Offers three operators for adding a picture field: drawing, signature and color. Each
 * createOperator asks the view's store for a new owner page, sets its display mode and returns it.
 * Signature and color also reset one policy on that page. All three constants are applicable in
 * every project and weight only the project manager's image type.
 */
package app.picture;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.option.DisplayMode;
import app.grid.cell.AbstractFieldCalculation;
import app.i18n.labels.SignatureNames;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;

import java.util.Collections;
import java.util.Map;

public enum PictureType implements OperatorProvider {
  DRAWING { @Override public FormElement createOperator(Context2 project, EntityView view, Project p, PlanBuilder out) {
    ReportImageElement imageTool = view.getStore().getOwnerPage();
    imageTool.setViewer(DisplayMode.DRAWING);
    return imageTool;
  }
  @Override
  public Noun getName() {
    return FieldDefinitions.drawing;
  }

  @Override
  public Icon2 getIcon() {
    return Icon2.PENPAINT;
  }}, SIGNATURE {

    @Override
    public FormElement createOperator(Context2 project, EntityView view, Project p, PlanBuilder out) {
      ReportImageElement imageTool = view.getStore().getOwnerPage();
      // Signature uses the same drawing viewer as DRAWING, and only the following storage-policy
      // reset sets it apart.
      imageTool.setViewer(DisplayMode.DRAWING);
      imageTool.resetStoragePolicy();
      return imageTool;
    }

    @Override
    public Noun getName() {
      return SignatureNames.INSTANCE;
    }

    @Override
    public Icon2 getIcon() {
      return Icon2.PEN2;
    }
  }, COLOR {

    @Override
    public FormElement createOperator(Context2 project, EntityView view, Project p, PlanBuilder out) {
      ReportImageElement imageTool = view.getStore().getOwnerPage();
      // Color switches to the color viewer and resets the size policy instead of the storage
      // policy.
      imageTool.setViewer(DisplayMode.COLOR);
      imageTool.resetSizePolicy();
      return imageTool;
    }

    @Override
    public Noun getName() {
      return FieldDefinitions.color;
    }

    @Override
    public Icon2 getIcon() {
      return Icon2.HIGHLIGHT;
    }
  };

  @Override
  public boolean isApplicable(Context2 project, Project map) {
    return true;
  }

  @Override
  public Map<AbstractFieldCalculation, Integer> getTypeMap(Project model) {
    // Weight 1 for the binder's picture field type only.
    return Collections.singletonMap(model.getManager().getImageType(), 1);
  }
}
