/*
 * Lays out the pages of active projects on a 20 by 20 grid of 400 slots, each slot owned by at
 * most one project and filled up to a shared budget. layout resets the grid and records the value
 * fields of visible projects as the links to follow. It derives the budget from the page count,
 * then expands every page from the centre slot, recursing through those links. findSlot walks
 * rings of growing radius around a position, using a quarter-wave sine table, and returns a slot
 * of the same project with room or claims a free one. expand also sets the visible and highlighted
 * flags and fills the selection for the slot given by setCurrentIndex.
 */
package app.layout.grid;

import app.text2.CollectionUtils;
import app.core.Context2;
import app.editor.rules.Project;
import app.backup.transfer.ReportModel;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PageGridLayout
{

  private static final int ANGLE_STEPS = 80;
  /**
   * One full turn is split into 80 steps of 2π/80 radians each.
   */
  private static final double ANGLE_STEP = 2 * Math.PI / ANGLE_STEPS;
  private final Set<ValueField> connectedNodes;
  private int budget;
  private int dirtyCount;
  private int currentIndex;
  // sine values for the first quarter turn
  private static final double[] SINE_TABLE = new double[ANGLE_STEPS / 4 + 1];
  static {
    int i = 0;
    for (double angle = 0; angle <= Math.PI / 2; angle += ANGLE_STEP, i++) {
      SINE_TABLE[i] = Math.sin(angle);
    }
  }
  /**
   * Expects offsets 0 to 79 and folds them onto the quarter table by symmetry; offset 30 reads
   * SINE_TABLE[40-30], and offset 50 becomes 10 and returns -SINE_TABLE[10].
   */
  public static double sine(int offset) {
    if (offset < ANGLE_STEPS / 4) {
      return SINE_TABLE[offset];
    } else if (offset < ANGLE_STEPS / 2) {
      return SINE_TABLE[ANGLE_STEPS / 2 - offset];
    }
    offset -= ANGLE_STEPS / 2;
    if (offset < ANGLE_STEPS / 4) {
      return -SINE_TABLE[offset];
    }
    return -SINE_TABLE[ANGLE_STEPS / 2 - offset];
  }

  public static double cosine(int offset) {
    // A quarter-turn shift turns sine into cosine; offset 0 reads sine(20) = SINE_TABLE[20], the
    // value at π/2, and the modulo keeps offsets 60 to 79 in range.
    return sine((offset + ANGLE_STEPS / 4) % ANGLE_STEPS);
  }
  /**
   * Ids already expanded in the current layout; they stop cycles in the link graph from recursing
   * forever.
   */
  private final Set<Long> loadedIds;
  /**
   * Page ids given through addPage; reset does not clear them, so they persist across layouts.
   */
  private final Set<Long> wantedIds;
  private Slot[] slots;
  private final ReportModel source;
  private final ExportList selection;


  public void addPage(Element n) {
    wantedIds.add(n.getId());
  }

  public PageGridLayout(ReportModel project) {
    source = project;
    wantedIds = new HashSet<Long>();
    loadedIds = new HashSet<Long>();
    // 400 slots for the 20 by 20 grid, indexed row by row as y*20+x.
    slots = new Slot[400];
    for (int i = 0, cnt = slots.length; i < cnt; i++) {
      slots[i] = new Slot();
    }
    selection = new ExportList();
    // -1 means no slot is selected.
    currentIndex = -1;
    connectedNodes = new LinkedHashSet<ValueField>();
  }

  /**
   * Clears the per-layout state but keeps wantedIds and currentIndex, so a selection survives
   * re-layout.
   */
  protected void reset() {
    connectedNodes.clear();
    loadedIds.clear();
    for (Slot s : slots) {
      s.clear();
    }
    selection.clear();
    dirtyCount = 0;
  }

  protected void expand(Context2 ctx, Element node, int position, Element owner, int level) {
    // The node is marked loaded before the slot search, so a node that finds no slot is not tried
    // again in this layout.
    if (loadedIds.contains(node.getId()))
      return;
    loadedIds.add(node.getId());
    // Children are placed near their parent's slot, which arrives here as position.
    int slot = findSlot(position, AbstractItemNode.dataSourceOf(node), owner);
    if (slot < 0)
      return;
    if (wantedIds.contains(node.getId())) {
      slots[slot].visible = true;
    }
    // A node placed from the selected slot (level above zero) highlights its own slot.
    if (position == currentIndex && level > 0)
      slots[slot].highlighted = true;
    // A node landing in the selected slot joins the selection, and its parent's slot is
    // highlighted.
    if (slot == currentIndex) {
      selection.addItem(node);
      if (level > 0)
        slots[position].highlighted = true;
    }

    // follow the links of the node into connected nodes
    for (FormElement con : AbstractItemNode.getItems(node, ctx)) {
      ValueField ref = con.getValueField();
      // Only value fields recorded by layout are followed.
      if (ref == null || !connectedNodes.contains(ref))
        continue;
      for (Element successor : ref.getValueSubset(ctx, node)) {
        expand(ctx, successor, slot, node, level + 1);
      }
    }

  }

  public void layout(Context2 ctx) {
    reset();
    List<Project> projs = new ArrayList<Project>();
    long numParts = 0;
    for (Project p : EntityManager.filterActive(this.getSource().getRegistry())) {
      if (p.isHidden())
        continue;
      for (FormElement con : p.getFormElements(ctx)) {
        ValueField ref = con.getValueField();
        // A field is skipped when it, or its owner, is already recorded.
        if (ref == null || connectedNodes.contains(ref) || connectedNodes.contains(ref.getOwner2()))
          continue;
        connectedNodes.add(ref);
      }
      long cnt = CollectionUtils.count(getSource().getElementPages(p));
      if (cnt == 0)
        continue;
      projs.add(p);
      numParts += cnt;
    }
    // At least 1, so the division cannot fail. Example: 1200 pages over 4 projects gives 1200/396
    // = 3, so each slot takes up to 3*3+1 = 10 pages.
    int divisor = Math.max(1, slots.length - projs.size());
    int defaultBudget = (int) (numParts / divisor);
    this.budget = defaultBudget * 3 + 1;
    for (Project p : projs) {
      for (Element n : this.getSource().getElementPages(p)) {
        // toSlot(10, 10) is slot 210, the grid centre.
        expand(ctx, n, this.toSlot(10, 10), null, 0);
      }
    }

  }

  public int toSlot(int x, int y) {
    // Row-major index with no bounds check; x and y are expected in 0 to 19.
    return y * 20 + x;
  }

  // Searches rings of growing radius around the position for a slot the node may use.
  protected int findSlot(int position, Project node, Element owner) {
    int x = position % 20;
    int y = position / 20;
    // level is the ring radius in cells, from 0 to 79.
    for (int level = 0; level < ANGLE_STEPS; level++) {
      int foundIdx = -1;
      int freeIdx = -1;
      int prevIdx = -1;

      for (int i = 0; i < ANGLE_STEPS; i++) {
        // The int cast truncates, so small radii map several angles to the same cell.
        int idx = (int) (x + cosine(i) * level);
        int idy = (int) (y + sine(i) * level);
        if (idx < 0 || idy < 0 || idx >= 20 || idy >= 20)
          continue;
        int next = this.toSlot(idx, idy);
        // Only back-to-back repeats of a cell are skipped; a cell reached again later in the ring
        // is checked again.
        if (next == prevIdx)
          continue;
        prevIdx = next;
        if (slots[next].owner == null) {
          freeIdx = next;
          continue;
        }
        // Slots of another project are never shared.
        if (slots[next].owner != node)
          continue;
        if (owner != null) {
          // With a parent given, a same-project slot whose ownerId is -1 is passed over.
          if (slots[next].ownerId == -1)
            continue;
          // A slot placed from a different parent with spare room is remembered as a fallback, and
          // the search goes on for a slot from the same parent.
          if (slots[next].ownerId != owner.getId() && slots[next].count < budget) {
            foundIdx = next;
            continue;
          }
        }
        // A full slot is passed over.
        if (slots[next].count == budget)
          continue;
        // A same-project slot with room from the same parent, or any one when there is no parent,
        // is taken at once.
        slots[next].count++;
        return next;
      }
      // A ring with no direct match uses the remembered slot from another parent, then the last
      // free slot seen in the ring, before growing the radius.
      if (foundIdx != -1) {
        slots[foundIdx].count++;
        return foundIdx;
      }
      if (freeIdx != -1) {
        slots[freeIdx].owner = node;
        slots[freeIdx].count = 1;
        if (owner != null) {
          slots[freeIdx].ownerId = owner.getId();
        }
        // Counts claimed slots; isDirty reports whether the last layout claimed any.
        dirtyCount++;
        return freeIdx;
      }
    }
    // -1 when no slot was found within 80 rings, and the caller then drops the node.
    return -1;
  }

  public Project getOwner(int slotId) {
    return slots[slotId].owner;
  }

  protected ReportModel getSource() {
    return this.source;
  }

  static class Slot
  {
    int count;
    Project owner;
    long ownerId;
    boolean highlighted;
    boolean visible;

    void clear() {
      count = 0;
      owner = null;
      ownerId = 0;
      highlighted = false;
      visible = false;
    }
  }

  public ExportList getSelection() {
    return selection;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public boolean isDirty() {
    return this.dirtyCount != 0;
  }

  public boolean isHighlighted(int slot) {
    return slots[slot].highlighted;
  }

  public boolean isVisible(int slot) {
    // With no wanted pages, every slot counts as visible.
    if (wantedIds.isEmpty())
      return true;
    return slots[slot].visible;
  }

  public void setCurrentIndex(int i) {
    currentIndex = i;
  }

}
