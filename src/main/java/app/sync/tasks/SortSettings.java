/*
 * Keeps display preferences: whether to open the first vault at launch, the binder sort order, and
 * a set of excluded vault ids. restore loads all three from AppSettings, reading exclusions as
 * numbered keys until the first empty one, and setExcluded rewrites that numbered run after each
 * change. buildPage adds a toggle for the launch preference and a sort step listing every order;
 * picking an order stores its name and clears the in-memory override, so getSortOrder then falls
 * back to the stored value.
 */
package app.sync.tasks;

import app.core.Context2;
import app.core.Feature;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.StringSetting;
import app.settings.TextSetting;
import app.backup.transfer.AbstractExporter;
import app.sync.tasks.BasePageSorter.SortOrder;
import app.text.phrase.Labels;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.ui.labels.SortOrderLabels;
import app.ui.labels.OpenLabel;
import app.text2.StringUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stores generic display settings.
 */
public class SortSettings implements Feature {

	/**
	 * a feature to start vault on startup.
	 */
	public final BooleanSetting openFirstPref = new BooleanSetting("openFirst");
	/**
	 * the sort order.
	 */
	public final TextSetting bindersSortPref = new TextSetting("bindersSort");

	/**
	 * Insertion-ordered, so the numbered keys written by setExcluded follow the order in which ids
	 * were added.
	 */
	private final Set<String> excludedIds = new LinkedHashSet<String>();

	/**
	 * In-memory override set by setSortOrder; while it is null, the stored preference decides.
	 */
	private SortOrder sortOrder;

	/**
	 * Retrieve the sort order to use.
	 *
	 * @return the ordering.
	 */
	public SortOrder getSortOrder() {
		if (sortOrder != null) {
			return sortOrder;
		}
		return findSortOrder();
	}

	/**
	 * Load the stored ordering.
	 *
	 * @return the ordering.
	 */
	protected SortOrder findSortOrder() {
		// The stored text is matched against each constant's name; a missing or unknown value
		// gives ALPHA.
		for (SortOrder next : SortOrder.values()) {
			if (StringUtils.equalsNullSafe(next.name(), bindersSortPref.getValue())) {
				return next;
			}
		}
		return SortOrder.ALPHA;
	}

	/**
	 * Check whether to exclude a vault.
	 *
	 * @param vaultId the vault id
	 * @return true if excluded.
	 */
	public boolean isExcluded(String vaultId) {
		return excludedIds.contains(vaultId);
	}

	/**
	 * Set excluded vault id.
	 *
	 * @param settings the settings to store the exclusions in
	 * @param vaultId  the vault id
	 * @param excluded true to exclude
	 */
	public void setExcluded(AppSettings settings, String vaultId, boolean excluded) {
		if (excluded) {
			excludedIds.add(vaultId);
		} else {
			excludedIds.remove(vaultId);
		}
		// Keys are numbered from 1: with two ids they go to centralExcludedId1 and
		// centralExcludedId2 and centralExcludedId3 is written empty. Keys left past that marker
		// by a longer earlier list stay stored but are never read, because restore stops at the
		// first empty key.
		int counter = 0;
		for (String nextId : excludedIds) {
			StringSetting next = new TextSetting("centralExcludedId" + (++counter));
			next.setValue(nextId);
			settings.storeSetting(next);
		}
		// mark the end
		settings.storeSetting(new TextSetting("centralExcludedId" + (++counter)));
	}

	/**
	 * Set the sort order.
	 *
	 * @param b the sortOrder to set
	 */
	public void setSortOrder(SortOrder b) {
		sortOrder = b;
	}

	@Override
	public FeatureType getType() {
		return FeatureType.DISPLAY;
	}

	@Override
	/**
	 * {@inheritDoc}
	 */
	public int getOrder() {
		return 0;
	}

	@Override
	/**
	 * {@inheritDoc}
	 */
	public void restore(AppSettings settings) {
		settings.restoreSetting(openFirstPref);
		settings.restoreSetting(bindersSortPref);
		int counter = 0;
		// Reads centralExcludedId1, centralExcludedId2 and so on until one is null or empty; the
		// ids found are added to the current set rather than replacing it.
		while (true) {
			StringSetting next = new TextSetting("centralExcludedId" + (++counter));
			settings.restoreSetting(next);
			String nextId = next.getValue();
			if (StringUtils.isNullOrEmpty(nextId)) {
				break;
			}
			excludedIds.add(nextId);
		}
	}

	@Override
	/**
	 * {@inheritDoc}
	 */
	public void buildPage(final Context2 context, final Step c) {
		context.getNavigator().setRoot(AbstractExporter.defaultType.getLayout());

		Text vaultPreload = new PatternText("$1 the first at launch", "$1 le premier au lancement",
				OpenLabel.INSTANCE);
		context.getNavigator().addToggle(c, vaultPreload, new BooleanHandler() {
			@Override
			public boolean getValue() {
				// The setting is restored before every read, so the toggle shows the stored value
				// even if it was changed elsewhere.
				context.getAppSettings().restoreSetting(openFirstPref);
				return openFirstPref.getEnabled();
			}

			@Override
			public void setValue(boolean b) {
				openFirstPref.setEnabled(b);
				context.getAppSettings().storeSetting(openFirstPref);
			}
		});

		context.getNavigator().addSortStep(new WrappedStep(c) {

			@Override
			public Object getKey() {
				return SortOrderLabels.INSTANCE;
			}

			@Override
			public IconCode getIcon() {
				return Icon2.SORT;
			}

			@Override
			protected Text getLabel() {
				return SortOrderLabels.INSTANCE;
			}

			@Override
			protected void renderBody(Context2 ctx) {
				for (final SortOrder order : SortOrder.values()) {
					// The current order is rendered as a skipped entry, so only the other orders
					// can be picked, while every order still gets its option label.
					if (order == findSortOrder()) {
						ctx.getNavigator().skipStep();
					} else {
						ctx.getNavigator().addStep(new ChainStep(c) {

							@Override
							protected void perform(Context2 con) {
								// Clearing the override makes getSortOrder return the order just
								// stored instead of an earlier setSortOrder value.
								sortOrder = null;
								bindersSortPref.setValue(order.name());
								con.getAppSettings().storeSetting(bindersSortPref);
							}
						});
					}
					ctx.getNavigator().addOptionLabel(order.getSortLabel());
				}
			}
		});

		// A hint is shown only when the stored order differs from the default ALPHA.
		if (findSortOrder() != SortOrder.ALPHA) {
			context.getNavigator().setHint(findSortOrder().getSortLabel());
		}
	}
}
