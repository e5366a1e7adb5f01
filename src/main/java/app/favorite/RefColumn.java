/*
 * Checks a field's name against the names of other fields that share an entity type with it, at
 * warning level with no secondary severity. The name table is copied from the page's formatter
 * when the check is built, and processing refreshes the page into the collector.
 */
package app.favorite;

import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.fields.ActionTemplate;
import app.fields.AgreementSource;
import app.fields.SessionWriter;
import app.text.phrase.Text;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.text2.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RefColumn extends ActionTemplate {

	private final FormElement page;

	private final Project cache;

	public RefColumn(FormElement page, Project cache) {
		super(nameOf(page));
		this.page = page;
		this.cache = cache;
	}

	/** The field's name as it stands now, as the name table the check reads. */
	private static SessionWriter nameOf(FormElement page) {
		SessionWriter name = new SessionWriter();
		name.mergeFrom(page.getFormatter().getFormatKey());
		return name;
	}

	@Override
	public Text getName() {
		// Root fields use their root name; others use their label name.
		if (getPage().isRoot())
			return getPage().getRootName();
		else
			return (getPage()).getLabelName();
	}

	@Override
	public AgreementSource getType() {
		return FormElement.NAME_KEY;
	}

	@Override
	protected Severity primarySeverity(Context2 context) {
		return FormElement.WARNING_LEVEL;
	}

	@Override
	protected Severity secondarySeverity(Context2 context) {
		return null;
	}

	@Override
	protected Iterable<AgreementSource> getCandidates(Context2 context) {
		// Pages selectable under any entity type that selects this page; a set, so a page reached
		// through several types counts once.
		Set<FormElement> usable = new HashSet<FormElement>();
		for (EntityType type2 : getCache().entityTypesOf(context)) {
			if (!type2.isSelected(getPage()))
				continue;
			CollectionUtil.addAll(usable, type2.getSelectableEntities());
		}
		List<AgreementSource> result = new ArrayList<AgreementSource>();
		// Results follow the project's page order and leave out this page itself.
		for (FormElement page : getCache().pagesOf(context)) {
			if (usable.contains(page) && page != getPage())
				result.add(page.getFormatter().getAgreementSource());
		}
		return result;
	}

	@Override
	protected void doProcess(Context2 context, DiagnosticCollector collector) {
		getPage().refresh(context, collector);
	}

	protected Project getCache() {
		return cache;
	}

	protected FormElement getPage() {
		return page;
	}

}
