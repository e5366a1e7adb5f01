/*
 * Counts the fields on every page of the account's non-removed projects, keyed by the component
 * that owns each field's hidden filter, or by null for fields without one. A field that holds a
 * value adds its own count to counts. A field without a value adds one to secondCounts when its
 * hidden filter is always computed and has entries, or when its value field is always calculated.
 * renderBody shows the total of counts, one line per component with a nonzero count, then a
 * calculations section built the same way from secondCounts.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.form.option.CalculationTiming;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.CalculationsLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.HashMap;
import java.util.Map;

public class ContactStatsTask extends WrappedStep {

  private final AbstractExporter account;
  private final Map<FormBase, Long> counts;
  private final Map<FormBase, Long> secondCounts;
  /**
   * Set on the first computeCounts call; later calls keep the maps as they are, so the counts are
   * computed only once per instance.
   */
  private boolean computed;

  public ContactStatsTask(Step parent, AbstractExporter account) {
    super(parent);
    this.account = account;
    counts = new HashMap<>();
    secondCounts = new HashMap<>();
  }

  @Override
  protected void renderBody(Context2 context) {
    computeCounts(context);
    context.getBuilder().resetAll().addSectionText(Phrases.countOf(getTotal(), FormElement.NAME_KEY));
    for (FormBase i : getAccount().getRegistry().getComponents()) {
      addCounts(counts, context, i);
    }
    addCounts(counts, context, null);
    context.getBuilder().addSummaryPlus(CalculationsLabel.INSTANCE);
    for (FormBase i : getAccount().getRegistry().getComponents()) {
      addCounts(secondCounts, context, i);
    }

    addCounts(secondCounts, context, null);

  }

  /**
   * A null or zero count produces no line; the null key is shown with the base value type and the
   * multiple-field icon.
   */
  protected void addCounts(Map<FormBase, Long> computed, Context2 context, FormBase impl) {
    Long count = computed.get(impl);
    if (count == null) {
      return;
    }
    if (count == 0L) {
      return;
    }
    AgreementSource type = null;
    IconCode state = null;
    if (impl == null) {
      type = ValueField.baseType;
      state = Icon2.FIELD_MULTIPLE;
    } else {
      type = impl.getValueType();
      state = impl.getRenderer();
    }
    context.getBuilder().resetStateNoFlag();
    context.getBuilder().addIcon(state);
    context.getBuilder().addNumber(count).addLinePlain(type.getPluralForms());
  }

  public void computeCounts(Context2 context) {
    if (computed) {
      return;
    }
    computed = true;
    counts.clear();
    secondCounts.clear();
    for (Project p : EntityManager.filterNotRemoved(getAccount().getRegistry())) {
      for (Element page : getAccount().copyElementPages(p)) {
        for (FormElement f : AbstractItemNode.getItems(page, context)) {
          FormBase implicated;
          if (f.filterHidden() != null) {
            implicated = f.filterHidden().getOwner();
          } else {
            implicated = null;
          }
          long number;
          Map<FormBase, Long> hash;
          if (f.hasValue(page)) {
            number = f.getCount(context, page);
            // For example, a field with a value and a count of 3 whose hidden filter is owned by
            // component X adds 3 to counts under X.
            hash = counts;
          } else if (f.filterHidden() != null && f.filterHidden().getComputationPolicy() == CalculationTiming.ALWAYS && !f.filterHidden().hasNoEntries()) {
            number = 1;
            hash = secondCounts;
          } else if (f.getValueField() == null || !f.getValueField().isAlwaysCalculated()) {
            continue;
          } else {
            number = 1;
            hash = secondCounts;
          }
          Long have = hash.get(implicated);
          if (have == null) {
            have = 0L;
          }
          have += number;
          hash.put(implicated, have);
        }
      }
    }
    Long have = counts.get(null);
    if (have == null) {
      have = 0L;
    }
    // The null-key total is stored as counted, zero when every field has an owner.
    counts.put(null, have);
  }

  public long getTotal() {
    // Only counts is summed, so computeCounts must run first; on a fresh instance the maps are
    // empty and the total is 0. With counts {X:3, null:0} the total is 3.
    int total = 0;
    for (Long x : counts.values()) {
      total = (int) (total + x);
    }
    return total;
  }

  protected AbstractExporter getAccount() {
    return account;
  }

  @Override
  protected Text computeCommand() {
    return FormElement.NAME_KEY.toText();
  }
}
