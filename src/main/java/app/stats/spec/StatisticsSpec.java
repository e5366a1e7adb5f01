/*
 * Holds a saved statistics chart definition: the entity definition, up to two series, the
 * statistics shown per field, sort direction, cumulative and no-percent flags, and an optional
 * localized name. It persists itself through readFrom and writeTo under fixed keys, and renders as
 * its name or, if that is unset for the language, as the filter text built from the definition and
 * series. isComplete decides whether the spec is usable as a chart.
 */
package app.stats.spec;

import app.calc.number.SortDirection;
import app.core.Language;
import app.editor.rules.Project;
import app.fields.FieldDefinitions;
import app.grid.cell.AbstractPrimitiveView;
import h.b.d.ordering.Hideable;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.SlashText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StatisticsSpec implements Text, Persister, Hideable {

	/**
	 * Builds the definition forms followed by each set series' default format wrapped in
	 * SlashText, primary first. Returns null if the project is null or neither series is set.
	 */
	public static Text buildFilter(final Project project, final Series primary, final Series secondary) {
		if (project == null)
			return null;
		Text i;
		if (primary != null)
			i = new SlashText(primary.getDefaultFormat());
		else
			i = null;
		if (secondary != null) {
			final SlashText slashText = new SlashText(secondary.getDefaultFormat());
			if (i != null)
				i = new TextSequence(i, slashText);
			else
				i = slashText;
		}
		if (i == null)
			return null;
		return new TextSequence(Project.resolve(project).getForms(), i);
	}

	protected SortDirection sortDirection;
	private boolean noPercent;
	private boolean cumulative;
	private Project abstractDefinition;
	private Series primary;

	private Series secondary;

	/**
	 * Statistics chosen per field; a field with an empty set counts as having none.
	 */
	private final Map<AbstractPrimitiveView, Set<Statistic>> lines;

	private final LocalizedText name;

	public StatisticsSpec() {
		this(null, null, null);
	}

	public StatisticsSpec(final Project abstractDefinition, final Series primary, final Series secondary) {
		this.abstractDefinition = abstractDefinition;
		this.primary = primary;
		this.secondary = secondary;
		this.lines = new HashMap<AbstractPrimitiveView, Set<Statistic>>();
		this.name = new LocalizedText();
	}

	/**
	 * Creates the field's set on first use; adding the same statistic twice leaves the set
	 * unchanged.
	 */
	public void addStatistic(final AbstractPrimitiveView selected, final Statistic statistic) {
		Set<Statistic> list = this.lines.get(selected);
		if (list == null) {
			list = new HashSet<Statistic>();
			this.lines.put(selected, list);
		}
		list.add(statistic);
	}

	public void clearLines() {
		this.lines.clear();
	}

	public Project getAbstractDefinition() {
		return this.abstractDefinition;
	}

	public LocalizedText getName() {
		return this.name;
	}

	public Series getPrimary() {
		return this.primary;
	}

	public Series getSecondary() {
		return this.secondary;
	}

	public SortDirection getSortDirection() {
		return this.sortDirection;
	}

	@Override
	public boolean isHidden2() {
		return false;
	}

	public boolean hasAnyStatistic() {
		for (final AbstractPrimitiveView selected : this.lines.keySet())
			if (!this.lines.get(selected).isEmpty())
				return true;
		return false;
	}

	@Override
	public void readFrom(final ValueReader reader) {
		// Without a definition nothing else is read and the remaining fields keep their values.
		this.abstractDefinition = (Project) reader.getObject("abstract_definition");
		if (this.abstractDefinition == null)
			return;
		final ConfigNode child = reader.getChild("primary");
		if (child != null)
			this.primary = Series.create(this.abstractDefinition, child);
		final ConfigNode secondaryNode = reader.getChild("secondary");
		if (secondaryNode != null)
			this.secondary = Series.create(this.abstractDefinition, secondaryNode);
		// Each line entry maps a field to the statistics whose label flag is set. Lines are added
		// to the existing map, and a field read twice keeps only the last set.
		for (final ValueReader lineNode : reader.getChildren("line")) {
			final AbstractPrimitiveView selected = (AbstractPrimitiveView) lineNode.getObject("field");
			final Set<Statistic> set = new HashSet<Statistic>();
			this.lines.put(selected, set);
			for (final Statistic i : Statistic.values())
				if (lineNode.getFlag(i.getLabel().getValue()))
					set.add(i);
		}
		this.noPercent = reader.getFlag("no_percent");
		this.cumulative = reader.getFlag("cumulative");
		// Only the keys of LOW and HIGH are recognized; a missing or other value leaves the sort
		// direction as it was.
		final String string = reader.getString("sort_direction");
		if (string != null)
			if (SortDirection.LOW.getKey().getValue().equals(string))
				this.sortDirection = SortDirection.LOW;
			else if (SortDirection.HIGH.getKey().getValue().equals(string))
				this.sortDirection = SortDirection.HIGH;
		final ConfigNode nameNode = reader.getChild("name");
		if (nameNode != null)
			this.name.readFrom(nameNode);
	}

	@Override
	public void writeTo(final ValueWriter writer, final boolean external) {
		// For external writes, a hidden definition and hidden line fields are left out; the series
		// are still written, with the external flag passed on.
		if (this.abstractDefinition != null && (!external || !this.abstractDefinition.isHidden()))
			writer.setObject("abstract_definition", this.abstractDefinition);
		if (this.primary != null)
			this.primary.writeTo(writer.addChild("primary"), external);
		if (this.secondary != null)
			this.secondary.writeTo(writer.addChild("secondary"), external);
		for (final AbstractPrimitiveView selected : this.lines.keySet()) {
			if (external && selected != null && selected.isHidden())
				continue;
			final ValueWriter addChild = writer.addChild("line");
			addChild.setObject("field", selected);
			for (final Statistic i : this.lines.get(selected))
				addChild.setBoolean(i.getLabel().getValue(), true);
		}
		writer.setBoolean("no_percent", this.noPercent);
		writer.setBoolean("cumulative", this.cumulative);
		if (!this.name.isEmpty())
			this.name.writeTo(writer.addChild("name"), external);
		if (this.sortDirection != null)
			this.sortDirection.getKey().writeString("sort_direction", writer);
	}

	public boolean hasStatistic(final AbstractPrimitiveView selected, final Statistic statistic) {
		final Set<Statistic> list = this.lines.get(selected);
		if (list == null)
			return false;
		return list.contains(statistic);
	}

	public boolean isCumulative() {
		return this.cumulative;
	}

	/**
	 * A name set for the language wins; otherwise the filter text, or the generic statistic phrase
	 * when buildFilter gives null.
	 */
	@Override
	public String render(final Language language) {
		if (!this.name.isUnset(language))
			return this.name.render(language);
		final Text filter = buildFilter(this.getAbstractDefinition(), this.getPrimary(), this.getSecondary());
		return (filter == null ? Phrases.identity(FieldDefinitions.statistic).toText() : filter).render(language);
	}

	public boolean isNoPercent() {
		return this.noPercent;
	}

	/**
	 * The secondary slot must hold a series; the primary is optional. StatisticsNode puts a lone
	 * series into the secondary slot, so one-series specs pass. Fails when the definition is
	 * missing or hidden, or when any present series is not valid.
	 */
	public boolean isComplete() {
		if (this.abstractDefinition == null)
			return false;
		if (this.abstractDefinition.isHidden())
			return false;
		if (this.primary == null && this.secondary == null)
			return false;
		if (this.secondary == null)
			return false;
		if (this.primary != null && !this.primary.isValid())
			return false;
		if (this.secondary != null && !this.secondary.isValid())
			return false;
		return true;
	}

	public void setCumulative(final boolean cumulative) {
		this.cumulative = cumulative;
	}

	public void setNoPercent(final boolean noPercent) {
		this.noPercent = noPercent;
	}

	public void setSortDirection(final SortDirection sortDirection) {
		this.sortDirection = sortDirection;
	}

}
