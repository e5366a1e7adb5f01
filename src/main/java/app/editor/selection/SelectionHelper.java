package app.editor.selection;

import app.core.Context2;
import app.text2.StringUtils;

public class SelectionHelper {

	/**
	 * These are static, so the last written key and name are shared by every context.
	 */
	private static String lastKey, lastValue;

	protected static String readSelection(Context2 ctx) {
		if (ctx.getSelectionHolder() == null) {
			return null;
		}
		String key = ctx.getSelectionHolder().getValue();
		// An empty value counts as no selection.
		if (StringUtils.isNullOrEmpty(key)) {
			return null;
		}
		return key;
	}

	/**
	 * Returns the selection held by the context, or the value stored with the
	 * last written key when the selection equals that key.
	 */
	public static String getSelection(Context2 ctx) {
		String key = readSelection(ctx);
		if (StringUtils.equalsIgnoreCaseNullSafe(key, lastKey)) {
			return lastValue;
		}
		return key;
	}

	public static void setSelection(Context2 ctx, String key, String name, boolean write) {
		// Unlike readSelection, there is no null check here: a selection holder is required. The
		// cached pair is updated only after the write returns.
		ctx.getSelectionHolder().write(ctx, key, write);
		SelectionHelper.lastKey = key;
		SelectionHelper.lastValue = name;
	}

}
