package app.ui.translation;

import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.fields.Noun;
import app.form.option.TextCase;
import app.grid.cell.AbstractFieldCalculation;
import app.entities.EntityView;
import app.i18n.labels.DescriptionTerms;
import app.i18n.labels.NameTerms;
import app.i18n.labels.TitleLabels;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;

import java.util.Collections;
import java.util.Map;

/**
 * Presets creating multilingual text fields for names, titles and
 * descriptions.
 */
public enum TranslationKind implements OperatorProvider {

  /**
   * Represents the name translation field.
   */
  NAME {

    @Override
    public FormElement createOperator(Context2 context, EntityView view,
        Project source, PlanBuilder planBuilder) {
      TranslationEditor editor = view.getSource().getOwnerPage();
      // NAME and TITLE are set up the same way: bold and first letter upper case. They stay
      // single-line, so inline editing and history remain possible.
      editor.asBold();
      editor.setFormat(TextCase.FIRST_UPPER);
      return editor;
    }

    @Override
    public Noun getName() {
      return NameTerms.INSTANCE;
    }

  },

  /**
   * Represents the title translation field.
   */
  TITLE {

    @Override
    public FormElement createOperator(Context2 context, EntityView view,
        Project source, PlanBuilder planBuilder) {
      TranslationEditor editor = view.getSource().getOwnerPage();
      editor.asBold();
      editor.setFormat(TextCase.FIRST_UPPER);
      return editor;
    }

    @Override
    public Noun getName() {
      return TitleLabels.instance;
    }

  },

  /**
   * Represents the description translation field.
   */
  DESCRIPTION {

    @Override
    public FormElement createOperator(Context2 context, EntityView view,
        Project source, PlanBuilder planBuilder) {
      TranslationEditor editor = view.getSource().getOwnerPage();
      // Three lines make the editor multiline. This turns off inline editing, history and text
      // mode, and adds the link to the full editor.
      editor.setLineCount(3);
      editor.setFormat(TextCase.NONE);
      editor.setFormPolicy();
      return editor;
    }

    @Override
    public Noun getName() {
      return DescriptionTerms.INSTANCE;
    }

  },

  /**
   * This semicolon ends the constant list so the shared methods below can follow.
   */
  ;


  /**
   * These presets have no icon.
   *
   * @return always null.
   */
  @Override
  public Icon2 getIcon() {
    return null;
  }

  @Override
  public boolean isApplicable(Context2 context, Project source) {
    // Every preset applies to any project.
    return true;
  }

  @Override
  public Map<AbstractFieldCalculation, Integer> getTypeMap(
      Project source) {
    // The map holds a single entry, mapping the binder's translation field type to 1;
    // Collections.singletonMap makes it immutable.
    return Collections.singletonMap(source.getManager().getLabelType(), 1);
  }

}
