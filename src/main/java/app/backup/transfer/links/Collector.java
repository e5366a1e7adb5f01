package app.backup.transfer.links;

import app.backup.transfer.ReportModel;
import app.layout.filter.Element;
import app.layout.filter.ExportList;

/**
 * The records a binder has collected: the ones whose ids its favourites set holds, in the set's
 * order. Ids of records that no longer exist are skipped.
 */
public final class Collector {

	private Collector() {
	}

	public static ExportList elementsOf(ReportModel source) {
		ExportList result = new ExportList();
		for (Long id : source.getFavorites().getIds()) {
			Element element = source.getElementById(id);
			if (element != null) {
				result.addItem(element);
			}
		}
		return result;
	}
}
