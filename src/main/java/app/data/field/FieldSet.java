package app.data.field;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.diagnostic.Severity;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.fields.CheckRule;
import app.fields.FieldDefinitions;
import app.fields.SessionWriter;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.enumeration.sort.ValueField;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.InvalidLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Field definitions of an import source and the key fields used to match
 * existing elements.
 */
public class FieldSet {
	private Project target;
	private String sourceName;
	/**
	 * Result cached by resolveChosen. It is returned unchanged until clearFieldState drops it.
	 */
	private Element resolved;
	/**
	 * Entity type used to create new elements. It is picked once as the target's first entity type
	 * and kept across rows until cleared.
	 */
	private EntityType pendingChoice;
	private final FieldGroup host;
	private final SessionWriter collector;
	private final List<FieldDefinition> fields;
	/**
	 * Lookup by source name. Only rekey and readFrom fill it; addField and createFieldFrom add to
	 * fields without indexing.
	 */
	private final Map<String, FieldDefinition> fieldsByName;

	/**
	 * Creates a field set inside a field group.
	 *
	 * @param host the containing field group.
	 */
	public FieldSet(FieldGroup host) {
		this.host = host;
		this.collector = new SessionWriter();
		this.fields = new ArrayList<FieldDefinition>();
		this.fieldsByName = new HashMap<String, FieldDefinition>();
	}

	/**
	 * Creates a new empty field definition in this field set.
	 *
	 * @return the new field definition.
	 */
	public FieldDefinition addField() {
		FieldDefinition definition = new FieldDefinition(this);
		// The new definition is not entered in fieldsByName. Call rekey to make it findable by
		// getField.
		this.fields.add(definition);
		return definition;
	}

	/**
	 * Creates a field definition linked to a form element, with the element's
	 * field type and optional context.
	 *
	 * @param definition the form element that supplies the value.
	 * @return the new field definition, or null when the element is not useful as
	 *         an import field.
	 */
	public FieldDefinition createFieldFrom(FormElement definition) {
		if (definition.isCsvHiddenOnly()) {
			return null;
		}
		// A primitive must be calculable and not owned by its page's owner view. A weight must be
		// entity-valued and not always calculated.
		if (definition.asPrimitive() != null) {
			if (definition.asPrimitive().getOwner() == definition.getManager().getView()) {
				return null;
			}
			if (!definition.asPrimitive().isCalculable()) {
				return null;
			}
		}
		if (definition.summaryNameWeight() != null) {
			if (!definition.summaryNameWeight().isEntity()) {
				return null;
			}
			if (definition.summaryNameWeight().isAlwaysCalculated()) {
				return null;
			}
		}
		AbstractPrimitiveView field = definition.asPrimitive();
		ValueField weight = definition.summaryNameWeight();
		FieldType type = null;
		// The primitive decides the type when present. A weight alone can only yield ENTITY.
		if (field != null) {
			type = field.getOwner().getFieldType();
		} else if (weight != null && weight.isEntity()) {
			type = FieldType.ENTITY;
		}
		if (type == null) {
			return null;
		}
		FieldDefinition ret = this.addField();
		ret.setLinkedDefinition(definition);
		ret.setTypeOverride(type);
		// The weight's context is set even when the type came from the primitive.
		if (weight != null) {
			ret.setLinkAbstractDefinition(weight.getContext());
		}
		return ret;
	}

	/**
	 * Clears the entity type that was chosen for new elements.
	 */
	public void clearPendingChoice() {
		this.pendingChoice = null;
	}

	/**
	 * Clears the resolved element and the formatted field values.
	 *
	 * @param context the active import context.
	 */
	public void clearFieldState(Context2 context) {
		// Clears the cached element so the next resolveChosen matches again against new values.
		// pendingChoice is kept.
		this.resolved = null;
		for (FieldDefinition field : this.fields) {
			field.setFormattedValue(null);
		}
	}

	/**
	 * Renders the source rules or the target warning, one step per field
	 * definition and, with a target, the key field toggles.
	 *
	 * @param context the active UI context.
	 * @param parent  the owning navigation step.
	 */
	public void applyTo(Context2 context, Step parent) {

		// Without a target, rules are written for the collector at warning severity. Candidates
		// come from the projects of the host's context, and there are none when the host has no
		// context.
		if (this.getTarget() == null) {
			getCollector().writeNamedTo(context, parent, false, new CheckRule(this.collector) {
				@Override
				protected Severity primarySeverity(Context2 context) {
					return Severity.WARNING;
				}

				@Override
				protected Severity secondarySeverity(Context2 context) {
					return Severity.WARNING;
				}

				@Override
				protected Iterable<AgreementSource> getCandidates(Context2 context) {
					if (FieldSet.this.getHost().getContext() == null) {
						return Collections.emptyList();
					}
					List<AgreementSource> ret = new ArrayList<AgreementSource>();
					for (Project project : EntityManager.filterActive(FieldSet.this.getHost().getContext())) {
						ret.add(project.getAgreementSource());
					}
					return ret;
				}
			}, Phrases.withNewPrefix(Project.PROJECT_LABEL).build());
		} else {
			// Rendering continues after this warning, but checkValid fails for a target with no
			// entity types.
			if (CollectionUtils.isEmpty(this.getTarget().entityTypes(context))) {
				context.getNavigator().showWarning(Phrases.zeroCount(FieldDefinitions.variety));
			}
		}

		context.getNavigator().startSection();
		// With no fields, only the error is shown: no field steps and no key page.
		if (this.fields.isEmpty()) {
			context.getNavigator().showError(Phrases.zeroCount(FormElement.NAME_KEY));
			return;
		}
		context.getNavigator().showMessageList(Phrases.countOfList(this.fields, FormElement.NAME_KEY));
		int fieldIndex = 0;
		for (FieldDefinition field : this.getFields()) {
			// PARENT fields get no step and no writeDefinition, and they don't advance the
			// numbering. For example, fields A, PARENT, B are labelled 1 and 2.
			if (field.getType() == FieldType.PARENT) {
				continue;
			}
			// Captured in a per-iteration local because the anonymous step's label reads it later.
			int position = ++fieldIndex;
			context.getNavigator().addStep(new WrappedStep(parent) {

				@Override
				protected void renderBody(Context2 context) {
					field.writeEditor(context, this);
				}

				@Override
				protected Text getLabel() {
					return new TextSequence(FormElement.NAME_KEY, new PlainText(position));
				}

				@Override
				protected MenuNode getPipeline() {
					return field.getDateValidator();
				}

				@Override
				public Object getKey() {
					// The step is keyed by its field object, not by its position.
					return field;
				}

			});
			field.writeDefinition(context);
		}

		// The key page needs a target, because keys are matched against the target's existing
		// elements.
		if (this.getTarget() != null) {
			context.getNavigator().startSection().addPage(new WrappedStep(parent) {
				@Override
				protected void renderBody(Context2 context) {
					for (final FieldDefinition field : FieldSet.this.getVisibleFields()) {
						context.getNavigator().addToggle(this, field, new BooleanHandler() {
							@Override
							public boolean getValue() {
								return field.isReplaceKey();
							}

							@Override
							public void setValue(boolean value) {
								field.setReplaceKey(value);
							}
						});
					}
				}

				@Override
				protected MenuNode getPipeline() {
					return MenuNode.withTitle(HelpTips.tipKeyFields);
				}

				@Override
				public boolean isEnabled(Context2 context) {
					return !CollectionUtils.isEmpty(FieldSet.this.getVisibleFields());
				}

				@Override
				public IconCode getIconCode() {
					return Icon2.KEY;
				}

				@Override
				protected Text getLabel() {
					// The count is recomputed on every label build, so it follows the toggles
					// without a stored total.
					int count = 0;
					for (final FieldDefinition field : FieldSet.this.getVisibleFields()) {
						if (field.isReplaceKey()) {
							count++;
						}
					}
					return Phrases.countOf(count, FieldDefinitions.key);
				}
			});
		}
	}

	/**
	 * Shows the target or the collector with its field values, and reports an
	 * error when this field set is not valid.
	 *
	 * @param context the active UI context.
	 */
	public void commit(Context2 context) {
		if (this.getTarget() != null) {
			context.getNavigator().showTarget(this.getTarget());
		} else {
			context.getNavigator().showTarget(this.getCollector());
			for (FieldDefinition field : this.getFields()) {
				context.getNavigator().addFieldValues(field.getFieldValues());
			}
		}
		if (!this.checkValid(context)) {
			context.getNavigator().addDiagnostic(Severity.ERROR, InvalidLabel.INSTANCE);
		}
	}

	/**
	 * Sets the target from the plan builder when no target is set yet.
	 *
	 * @param context the active import context.
	 * @param builder the plan builder.
	 */
	public void bindSource(Context2 context, PlanBuilder builder) {
		// An existing target is never replaced by the builder's plan.
		if (this.target == null) {
			this.target = builder.initPlanFromName(this.getCollector().getTable());
		}
	}

	/**
	 * Clears the entity type that was chosen for new elements.
	 */
	public void clearChoice() {
		this.pendingChoice = null;
	}

	/**
	 * Resolves the row to the element selected by key fields, creating an element
	 * of the first entity type when no key match exists.
	 *
	 * @param context  the active import context.
	 * @param exporter the session that owns linked field definitions.
	 * @param elements the map handed on to the field types when storing values.
	 * @return the resolved target element, or null when no entity type is
	 *         available.
	 */
	public Element resolveChosen(Context2 context, AbstractExporter exporter, Map<AbstractPrimitiveView, Map<Object, Long>> elements) {
		// Repeated calls return the same element until clearFieldState, even if field values have
		// changed since.
		if (this.resolved != null) {
			return this.resolved;
		}
		EntityManager registry = exporter.getRegistry();
		// match key values
		List<FieldDefinition> keyFields = new ArrayList<FieldDefinition>();
		// Keys are fields that are used, searchable, marked as key and linked to a form element.
		for (FieldDefinition definition : this.fields) {
			if (definition.isIgnored() || !definition.getType().isSearchable() || !definition.isReplaceKey()
					|| definition.getLinkedDefinition() == null) {
				continue;
			}
			keyFields.add(definition);
		}
		// Each key narrows the previous key's matches. The first key scans every element of the
		// target; later keys scan only what is left. For example, key A matches {e1, e2}, and key
		// B checked against {e1, e2} keeps {e2}. A key with an empty value, or whose primitive
		// resolves to null, is skipped and does not narrow.
		if (!keyFields.isEmpty()) {
			Set<Element> matches = new HashSet<Element>();
			Set<Element> entities = null;
			for (FieldDefinition definition : keyFields) {
				String formattedValue = definition.getFormattedValue();
				if (StringUtils.isNullOrEmpty(formattedValue)) {
					continue;
				}
				// This number is used only for lock-field matching. It is null when the value
				// isn't numeric, and then nothing matches by number.
				Double keyNumber = context.getDataAccess().lookupNumber(context.getLocale(), formattedValue, null);
				FormElement linkField = definition.getLinkedDefinition();
				AbstractPrimitiveView realField = linkField.asPrimitive();
				ValueField weightField = linkField.summaryNameWeight();
				Iterable<Element> previousList;
				if (entities == null) {
					previousList = exporter.copyElementPages(this.getTarget());
				} else {
					previousList = entities;
				}
				if (realField != null) {
					Object oldObject = realField.resolveProperty(context, definition, formattedValue);
					if (oldObject == null) {
						continue;
					}
					for (Element element : previousList) {
						Object newObject = realField.getValue2(context, element);
						if (newObject == null) {
							continue;
						}
						// Equality comes from the field definition's compare, not from equals.
						int cmp = realField.getPrimitiveDefinition().compareValues(context, oldObject, newObject);
						if (cmp != 0) {
							continue;
						}
						matches.add(element);
					}
				} else if (weightField != null) {
					for (Element element : previousList) {
						// Only the first sub-element of the weight is compared.
						Element linked = CollectionUtils.firstOrNull(weightField.getSubsetValues(element));
						if (linked == null) {
							continue;
						}
						AbstractPrimitiveView keyField = definition.getLinkField();
						if (keyField == null) {
							// Without a key field, the sub-element is matched by its lock-field
							// number. Both sides are truncated to long, so 3.7 and 3.0 both match
							// 3.
							if (keyNumber == null) {
								continue;
							}
							Double subNumber = registry.getLockField().getValue2(context, linked);
							if (subNumber == null || keyNumber.longValue() != subNumber.longValue()) {
								continue;
							}
							matches.add(element);
							continue;
						}
						Object newObject = keyField.getValue2(context, linked);
						if (newObject == null) {
							continue;
						}
						Object oldObject = keyField.findValue(context, formattedValue);
						if (oldObject == null) {
							continue;
						}
						int cmp = keyField.getPrimitiveDefinition().compareValues(context, oldObject, newObject);
						if (cmp != 0) {
							continue;
						}
						matches.add(element);
					}
				}
				// a key without any match leaves the row unresolved
				if (matches.isEmpty()) {
					entities = null;
					break;
				}
				entities = matches;
				// A fresh set makes the next key collect into an empty set while entities keeps
				// this key's result.
				matches = new HashSet<Element>();
			}
			if (entities != null && !entities.isEmpty()) {
				// When several elements match, the first one from the HashSet iteration is taken,
				// so which one is unspecified.
				this.resolved = entities.iterator().next();
			}
		}
		boolean create = false;
		if (this.resolved == null) {
			// The first entity type of the target is chosen once and reused for later rows until a
			// clear call.
			if (this.pendingChoice == null) {
				EntityType type = null;
				for (EntityType definition : this.getTarget().entityTypes(context)) {
					type = definition;
					break;
				}
				this.pendingChoice = type;
			}
			if (this.pendingChoice == null) {
				return null;
			}
			this.resolved = exporter.createElement(context, this.pendingChoice);
			create = true;
		}
		// An existing locked element is returned without writing any values.
		if (!create && this.resolved.isLocked(context)) {
			return this.resolved;
		}
		for (FieldDefinition definition : this.fields) {
			if (definition.isIgnored()) {
				continue;
			}
			FormElement linkField = definition.getLinkedDefinition();
			if (linkField == null) {
				continue;
			}
			// Key fields are written only to new elements. On a matched element they hold what it
			// was matched by.
			if (!create && definition.isReplaceKey()) {
				continue;
			}
			String formattedValue = definition.getFormattedValue();
			// An empty value is never stored. Instead, a value the element holds in the field is
			// removed.
			if (StringUtils.isNullOrEmpty(formattedValue)) {
				if (linkField.isAllowed(this.resolved)) {
					linkField.removeValue(context, this.resolved);
				}
				continue;
			}
			// A value is stored only when the displayed value differs, so unchanged values are not
			// rewritten.
			if (!StringUtils.equalsNullSafe(definition.getType().display(context, this.resolved, linkField, definition),
					formattedValue)) {
				definition.getType().store(context, this.resolved, linkField, formattedValue, definition, elements);
			}
		}
		return this.resolved;
	}

	/**
	 * Returns the definition with the supplied source name.
	 *
	 * @param name the source name.
	 * @return the matching definition, or null.
	 */
	public FieldDefinition getField(String name) {
		// Only fields entered through rekey or readFrom are found.
		return this.fieldsByName.get(name);
	}

	/**
	 * Returns the field definitions in order.
	 *
	 * @return the field definitions.
	 */
	public Iterable<FieldDefinition> getFields() {
		return this.fields;
	}

	/**
	 * Links a record of this set's project to the record it was nested in, through this project's
	 * link field to the parent's project.
	 */
	public void linkElements(Context2 context, Element parent, Element element) {
		Project parentProject = parent.getSettings().getProject();
		for (FormElement field : getTarget().getFormElements(context)) {
			ValueField link = field.asValueField();
			if (link != null && link.getContext() == parentProject) {
				link.addLink(context, element, parent);
				return;
			}
		}
	}

	/**
	 * Returns the used field definitions whose type can serve as a key.
	 *
	 * @return the key candidate definitions.
	 */
	protected Iterable<FieldDefinition> getVisibleFields() {
		List<FieldDefinition> ret = new ArrayList<FieldDefinition>();
		for (FieldDefinition field : this.getFields()) {
			// Fields that are used, have a type and are searchable. These are the ones offered as
			// keys.
			if (field.isIgnored() || field.getType() == null || !field.getType().isSearchable()) {
				continue;
			}
			ret.add(field);
		}
		return ret;
	}

	/**
	 * Returns the collector of this field set.
	 *
	 * @return the source collector for this field set.
	 */
	public SessionWriter getCollector() {
		return this.collector;
	}

	/**
	 * Returns the field group that contains this field set.
	 *
	 * @return the parent field group.
	 */
	public FieldGroup getHost() {
		return this.host;
	}

	/**
	 * Returns the source name.
	 *
	 * @return the source name.
	 */
	public String getSourceName() {
		return this.sourceName;
	}

	/**
	 * Returns the selected import target, or null when none is set.
	 *
	 * @return the selected import target, or null.
	 */
	public Project getTarget() {
		return this.target;
	}

	/**
	 * Checks that the target, if any, has entity types and that no field
	 * definition reports a problem.
	 *
	 * @param context the active import context.
	 * @return true when the field set is valid.
	 */
	public boolean checkValid(Context2 context) {
		if (this.getTarget() != null) {
			if (CollectionUtils.isEmpty(this.getTarget().entityTypes(context))) {
				return false;
			}
		}
		for (FieldDefinition field : this.getFields()) {
			if (field.validate() != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Restores this field set from stored configuration values.
	 *
	 * @param valueReader the configuration values for this field set.
	 */
	public void readFrom(ValueReader valueReader) {
		this.target = (Project) valueReader.getId();
		this.sourceName = valueReader.getString("source_name");
		for (ValueReader reader : valueReader.getChildren("field")) {
			FieldDefinition field = new FieldDefinition(this);
			this.fields.add(field);
			field.readFrom(reader);
			// The field is indexed only after readFrom, once its source name is known.
			this.rekey(field, field.getSourceName());
		}
	}

	/**
	 * Writes this field set to configuration values.
	 *
	 * @param valueWriter the configuration values for this field set.
	 * @param isBatch     whether a read-only target is left out.
	 */
	public void writeTo(ValueWriter valueWriter, boolean isBatch) {
		// With isBatch true, a read-only target is left out; a missing target is written as before.
		if (!isBatch || this.target == null || !this.target.isReadOnly()) {
			valueWriter.setIdObject(this.target);
		}
		valueWriter.setString("source_name", this.sourceName);
		for (FieldDefinition definition : this.fields) {
			definition.writeTo(valueWriter.addChild("field"), isBatch);
		}
	}

	/**
	 * Moves a field definition to a new source name and updates the name map.
	 *
	 * @param definition the field being renamed.
	 * @param sourceName the new source name.
	 */
	public void rekey(FieldDefinition definition, String sourceName) {
		// The old name is removed first, so a rename leaves no stale entry. If another field
		// already has the new name, it loses its map entry but stays in fields.
		this.fieldsByName.remove(definition.getSourceName());
		definition.setSourceName(sourceName);
		this.fieldsByName.put(sourceName, definition);
	}

	/**
	 * Sets the source name.
	 *
	 * @param sourceName the source name.
	 */
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * Sets the import target, or null for none.
	 *
	 * @param target the import target, or null.
	 */
	public void setTarget(Project target) {
		this.target = target;
	}
}
