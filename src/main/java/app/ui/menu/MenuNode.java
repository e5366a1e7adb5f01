/*
 * Models a tree of menu pages whose content a subclass supplies in build. Each render calls
 * clearAndBuild, which empties the entry, group and child lists before build refills them, so
 * content added outside build is lost on the next render. renderPage pushes the node on the stack
 * of visited nodes and expands a snapshot of it onto the page. It also adds a footer action that
 * mails the titles in that snapshot. Children appear as redirect links whose step renders the
 * child's own page with that snapshot.
 */
package app.ui.menu;

import app.core.Context2;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.AskQuestionText;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public abstract class MenuNode {
	private boolean topLevel;
	private final Text title;
	private final List<MenuEntry> entries;
	private final List<MenuGroup> groups;
	private final List<MenuNode> children;

	public MenuNode() {
		this(null);
	}

	public MenuNode(Text title) {
		this.title = title;
		this.entries = new ArrayList<>();
		this.groups = new ArrayList<>();
		this.children = new ArrayList<>();
	}

	/**
	 * Returns null for a null title, and addChild ignores null, so the result can be passed
	 * straight in.
	 */
	public static MenuNode withTitle(Text title) {
		if (title == null)
			return null;

		return new MenuNode() {
			@Override
			protected void build() {
				addText(title);
			}
		};
	}

	public static MenuNode withSubtitle(Text subtitle) {
		if (subtitle == null)
			return null;

		return new MenuNode() {
			@Override
			protected void build() {
				addNote(subtitle);
			}
		};
	}

	/**
	 * Called by clearAndBuild before each expansion, to refill entries, children and groups
	 * through the add methods.
	 */
	protected abstract void build();

	/**
	 * Pushes this node for the length of the render and pops it at the end, so the caller's stack
	 * comes back unchanged. followingContent is expanded after this node's own content, using the same
	 * chain.
	 */
	public void renderPage(Context2 context, Step step, Stack<MenuNode> stack, MenuNode followingContent) {
		clearAndBuild();
		stack.push(this);

		// The child links and the footer action keep this clone, so the pop below leaves their
		// chain intact. For example, with stack [A], rendering B gives chain [A, B], and a child C
		// then renders with [A, B, C].
		Stack<MenuNode> chain = (Stack<MenuNode>) stack.clone();
		expand(context, step, chain);

		// followingContent is rebuilt and expanded on the same page but never pushed, so its title
		// is not in the mailed list.
		if (followingContent != null) {
			followingContent.clearAndBuild();
			followingContent.expand(context, step, chain);
		}

		// Sends the titles of the visited nodes to support
		ChainStep sendStep = new ChainStep(step) {
			@Override
			protected void perform(Context2 context) {

				StringBuilder stringBuilder = new StringBuilder();
				// Untitled nodes are skipped, and each title is followed by a space, so the text
				// ends with a space when any title is present.
				for (MenuNode node : chain) {
					if (node.getTitle() != null)
						stringBuilder.append(StringUtils.capitalizeFirst(node.getTitle().render(context.getLanguage())) + ' ');
				}

				context.getMailer().sendMail(Collections.singleton("support@company.example"), stringBuilder.toString(), null, null, null);
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return (context.getMailer() != null);
			}

			@Override
			public IconCode computeState() {
				return Icon2.HELPING;
			}

			@Override
			protected Text computeCommand() {
				return AskQuestionText.instance;
			}
		};

		context.getPage().getFooter().addAction(sendStep);

		stack.pop();
	}

	/**
	 * The returned step is keyed by this node and named by its title. Its body renders this node's
	 * page with the given stack and no following content.
	 */
	protected Step wrap(Step step, Stack<MenuNode> stack) {
		return new WrappedStep(step) {
			@Override
			protected void renderBody(Context2 context) {
				MenuNode.this.renderPage(context, this, stack, null);
			}

			@Override
			public Object getKey() {
				return MenuNode.this;
			}

			@Override
			public Text computeCommand() {
				return MenuNode.this.getTitle();
			}
		};
	}

	/**
	 * Writes entries, then child links, then groups. Child links and groups each get a leading
	 * separator only when they have content.
	 */
	protected void expand(Context2 context, Step step, Stack<MenuNode> stack) {
		if (!entries.isEmpty()) {
			for (MenuEntry entry : entries) {
				entry.apply(context, step);
			}
		}

		if (!CollectionUtils.isEmpty(getChildren())) {
			context.getPage().addSeparator();

			for (MenuNode child : getChildren()) {
				context.getPage().addLink(new RedirectStep(step) {
					@Override
					protected Step resolveRedirect(Context2 context) {
						return child.wrap(step, stack);
					}

					@Override
					public Object getKey() {
						return child;
					}

					@Override
					public Text computeCommand() {
						return child.getTitle();
					}
				});
			}
		}

		if (!groups.isEmpty()) {
			context.getPage().addSeparator();

			for (MenuGroup group : groups) {
				group.install(context, step);
			}
		}
	}

	public Iterable<MenuNode> getChildren() {
		return children;
	}

	public Text getTitle() {
		return title;
	}

	public void addChild(MenuNode child) {
		if (child == null)
			return;
		child.setTopLevel(false);
		children.add(child);
	}

	public void addSeparatedChild(MenuNode child) {
		if (child == null)
			return;

		addChild(child);
		// This must come after addChild, which sets the flag to false; in the reverse order the
		// flag would end up false.
		child.setTopLevel(true);
	}

	protected void clearAndBuild() {
		entries.clear();
		groups.clear();
		children.clear();

		build();
	}

	public void setTopLevel(boolean topLevel) {
		this.topLevel = topLevel;
	}

	public void addText(Text text) {
		if (text == null)
			return;

		entries.add(new MenuEntry(text, false, false, null, null, false));
	}

	public void addLabelled(Text text) {
		if (text == null)
			return;

		entries.add(new MenuEntry(text, false, false, null, FieldDefinitions.example, false));
	}

	public void addNote(Text text) {
		if (text == null)
			return;

		entries.add(new MenuEntry(text, false, false, null, FieldDefinitions.advice, false));
	}

	public void addIndented(Text text) {
		if (text == null)
			return;

		// The given text becomes the prefix and the main text is an empty inline string, so only
		// ColonText(text) appears, with no period.
		entries.add(new MenuEntry(new PlainText(""), false, false, null, text, true));
	}

	public void addPair(Text text, Text value) {
		if (text == null)
			return;

		// value becomes the prefix written before text. A null value makes this a plain entry,
		// like addText.
		entries.add(new MenuEntry(text, false, false, null, value, false));
	}

	public void addInline(Text text) {
		if (text == null)
			return;

		entries.add(new MenuEntry(text, false, false, null, null, true));
	}

	public void addNoWrap(Text text) {
		if (text == null)
			return;

		entries.add(new MenuEntry(text, false, true, null, null, false));
	}

	public void addBlock(Text text) {
		if (text == null)
			return;

		entries.add(new MenuEntry(text, true, false, null, null, false));
	}

	public void addKeyed(Text text, String key) {
		if (text == null)
			return;

		entries.add(new MenuEntry(text, false, false, key, null, false));
	}

	@Override
	public String toString() {
		if (getTitle() == null) {
			return null;
		}
		// Always renders in Language.EN, whatever the context's language.
		return getTitle().render(Language.EN);
	}
}
