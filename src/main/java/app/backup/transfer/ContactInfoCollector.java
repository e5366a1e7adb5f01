package app.backup.transfer;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.metadata.Metadata;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds one contact per record of the projects that hold phone, e-mail or mailing address fields:
 * the name (a full name field, else the record's text), phones as keywords, e-mails as labels,
 * addresses as aliases, each with its field's name as property, and the project as source.
 */
public class ContactInfoCollector {

	private final AbstractExporter binder;
	private final List<Metadata> entries = new ArrayList<>();
	/** Projects the user switched off. */
	private final Set<Project> excluded = new HashSet<>();

	public ContactInfoCollector(AbstractExporter binder) {
		this.binder = binder;
	}

	public List<Metadata> getEntries() {
		return entries;
	}

	/**
	 * Whether some project holds a contact field.
	 */
	public boolean hasActiveEntry(Context2 context) {
		for (Project project : EntityManager.filterVisible(binder.getRegistry(), context)) {
			if (isEligible(context, project)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A toggle for each project with contact fields.
	 */
	public void applyAccessRules(Context2 context, Step parent) {
		for (final Project project : EntityManager.filterVisible(binder.getRegistry(), context)) {
			if (!isEligible(context, project)) {
				continue;
			}
			context.getWriter().addToggle(parent, project, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return !excluded.contains(project);
				}

				@Override
				public void setValue(boolean value) {
					if (value) {
						excluded.remove(project);
					} else {
						excluded.add(project);
					}
				}
			});
		}
	}

	public void collectContacts(Context2 context) {
		entries.clear();
		for (Project project : EntityManager.filterVisible(binder.getRegistry(), context)) {
			if (excluded.contains(project) || !isEligible(context, project)) {
				continue;
			}
			for (Element record : binder.copyElementPages(project)) {
				Metadata contact = new Metadata();
				boolean found = false;
				for (FormElement field : project.getFormElements(context)) {
					FieldType kind = kindOf(field);
					if (kind == null) {
						continue;
					}
					String value = field.asPrimitive().getLabel(context, record);
					if (value == null || value.isEmpty()) {
						continue;
					}
					switch (kind) {
					case FULL_NAME:
						contact.setOwner(value);
						continue;
					case PHONE:
						contact.addKeyword(value);
						break;
					case EMAIL:
						contact.addLabel(value);
						break;
					case MAILING_ADDRESS:
						contact.addAlias(value);
						break;
					default:
						continue;
					}
					contact.putProperty(value, field.render(context.getLanguage()));
					found = true;
				}
				if (!found) {
					continue;
				}
				if (contact.getOwner() == null) {
					// The record's text without its phones, e-mails and addresses.
					contact.setOwner(AbstractItemNode.renderToString(record, context, true, field -> isContactKind(kindOf(field))));
				}
				contact.setSource(project.render(context.getLanguage()));
				entries.add(contact);
			}
		}
	}

	private boolean isEligible(Context2 context, Project project) {
		for (FormElement field : project.getFormElements(context)) {
			if (isContactKind(kindOf(field))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isContactKind(FieldType kind) {
		return kind == FieldType.PHONE || kind == FieldType.EMAIL || kind == FieldType.MAILING_ADDRESS;
	}

	private static FieldType kindOf(FormElement field) {
		return field.asPrimitive() instanceof TextItem ? ((TextItem) field.asPrimitive()).getFieldType() : null;
	}
}
