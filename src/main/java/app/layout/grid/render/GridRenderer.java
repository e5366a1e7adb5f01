/*
 * Draws the page grid as a clickable map. Each render reruns the layout and paints an 11-pixel box
 * for every owned slot, coloured by its project and inset by its state. Each box carries a link
 * that selects the slot. Without a selection it writes a legend of the drawn projects. With a
 * selection it writes a count heading and then renders each selected page. The step is enabled
 * only when more than one project is active and the board is not locked.
 */
package app.layout.grid.render;

import app.text2.CollectionUtils;
import app.core.Context2;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.LinkMapLabel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.editor.rules.Project;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ReportModel;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.editor.selection.PageNode;
import app.entities.EntityManager;
import app.layout.grid.PageGridLayout;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GridRenderer extends WrappedStep
{
  private final ReportModel board;
  private final PageGridLayout layout;
  /**
   * The menu node behind this step, showing two help tips.
   */
  public static final MenuNode STYLE = new MenuNode(LinkMapLabel.LINK_MAP) {

    @Override
    protected void build() {
      addText(HelpTips.tipBinderOverview);
      addText(HelpTips.tipOverviewDots);
    }
  };

  public GridRenderer(Step toolbar, AbstractExporter activeProject) {
    // Passes no wanted pages, so the layout treats every slot as visible.
    this(toolbar, activeProject, Collections.<Element> emptyList());
  }

  protected GridRenderer(Step toolbar, ReportModel source, Iterable<Element> pages) {
    super(toolbar);
    this.board = source;
    this.layout = new PageGridLayout(source);
    for (Element p : pages)
      layout.addPage(p);
  }

  @Override
  protected void renderBody(Context2 ctx) {
    this.getLayout().layout(ctx);
    // When no slot was claimed, a zero-count message replaces the canvas.
    if (!this.getLayout().isDirty()) {
      ctx.getOutput().writeMessage(
          Phrases.zeroCount(AbstractItemNode.defaultStyle));
      return;
    }

    Set<Project> rendered = new HashSet<Project>();
    int resolution = 11;
    // 20 cells of 11 pixels give the 220 by 220 canvas.
    ctx.getOutput().beginCanvas(220, 220);
    boolean first = true;
    for (int y = 0; y < 20; y++) {
      for (int x = 0; x < 20; x++) {
        int slot = this.getLayout().toSlot(x, y);
        final Project proj = this.getLayout().getOwner(slot);
        if (proj != null) {
          rendered.add(proj);
          // the current slot is drawn larger, unmarked slots smaller
          int marg;
          // The margin insets the box inside its cell: -2 grows it by 2 pixels on each side, and 2
          // shrinks it. Example: x=3 and marg 2 give pixels 35 to 41 instead of 33 to 43.
          if (slot == this.getLayout().getCurrentIndex())
            marg = -2;
          else if (this.getLayout().isVisible(slot))
            marg = 0;
          else if (getLayout().isHighlighted(slot))
            marg = 1;
          else
            marg = 2;
          ctx.getOutput().drawBox(x * resolution + marg, y * resolution + marg,
              x * resolution + resolution - marg - 1, y * resolution + resolution - marg - 1, null, false, proj.getColor(), false);
          // The link area covers the whole cell whatever the box margin.
          ctx.getOutput().addLinkArea(x * resolution, y * resolution, x * resolution + resolution, y * resolution + resolution,
              false, new ChainStep(this) {

                @Override
                protected void perform(Context2 ctx) {
                  // The click only stores the slot; the next renderBody call lays out again and
                  // fills the selection for it.
                  GridRenderer.this.getLayout().setCurrentIndex(slot);
                }
              });
        }
      }
    }
    // The legend lists only visible projects that own at least one drawn slot.
    if (this.getLayout().getCurrentIndex() == -1) {
      for (Project proj : EntityManager.filterVisible(this.getBoard().getEntityView(), ctx)) {
        if (!rendered.contains(proj))
          continue;
        // The separator goes between entries, not before the first.
        if (!first)
          ctx.getOutput().writeSeparator();

        first = false;
        ctx.getOutput().writeColor(proj.getColor(),
            1.0).writeLabel(Project.descriptorOf(proj).getLabel());
      }
      return;
    }
    // The heading counts the selected pages and names them with the descriptor of the project that
    // owns the selected slot.
    ctx.getOutput().writeHeading(
        Phrases.countOfList(getLayout().getSelection(),
            Project.descriptorOf(this.getLayout().getOwner(this.getLayout().getCurrentIndex()))));
    for (Element n : getLayout().getSelection()) {
      ctx.getOutput().write(new PageNode(this, n));
      AbstractItemNode.renderAll(ctx, n);
    }
  }

  @Override
  protected MenuNode getPipeline() {
    return STYLE;
  }

  protected ReportModel getBoard() {
    return board;
  }

  protected PageGridLayout getLayout() {
    return layout;
  }

  @Override
  public boolean isEnabled(Context2 ctx) {
    if (this.isCommandInherited())
      return false;
    // Zero or one active project leaves nothing to compare, so the map is disabled.
    if (CollectionUtils.count(EntityManager.filterActive(this.getBoard().getEntityView())) <= 1)
      return false;
    return !this.getBoard().isLocked(ctx, false);
  }

  @Override
  public IconCode computeState() {
    return Icon2.COMPASS;
  }

  @Override
  protected Text computeCommand() {
    return LinkMapLabel.LINK_MAP;
  }

}
