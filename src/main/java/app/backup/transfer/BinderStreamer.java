/*
 * Writes a repository's types, options and entities to a line-based binder stream and reads them
 * back, in the fixed section order binder, abstract_definition, options, entity_key, entity_value.
 * Each record is one line starting with its section prefix, followed by continuation lines that
 * begin with a blank; importBinder gathers records in the shared buffer and parses each with
 * ConfigNode. Entity ids are renumbered through IdMapping: export assigns ids from 100001, and
 * import maps those to newly created elements so locks and field values follow the new ids. Both
 * directions count types, entities and field values in a TripleCounter.
 */
package app.backup.transfer;

import app.core.Context2;
import app.core.Coded;
import app.core.ErrorReporter;
import app.core.FallbackUserProxy;
import app.core.Identifier;
import h.b.d.io.LineReader;
import h.b.d.io.LineWriter;
import h.b.d.io.Throttle;
import app.editor.entity.EntityType;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.AccessGrant;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.favorite.FormElement;
import app.fields.Noun;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.locale.account.User;
import app.sync.diff.TripleCounter;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.text2.DebugUtil;
import app.text2.StringUtils;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.typeedit.TypeEditor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BinderStreamer {
  private final AbstractExporter repository;
  private final boolean readOnly;
  private final int minFreeId;
  private final boolean keepSerials;
  /**
   * Scratch buffer shared by every section of importBinder and exportBinder and cleared before
   * each use, so one instance must not run two imports or exports at once.
   */
  private final StringBuilder buffer;

  public BinderStreamer(AbstractExporter repository) {
    this(repository, false, 0, false);
  }

  /**
   * With readOnly set, the import skips binding native fields, silently skips keys with no entity
   * definition, and applies the current user's tier. The export then drops hidden types and keeps
   * ids below minFreeId (at least 2000) back. With keepSerials set, the export omits serials and
   * the import assigns fresh ones.
   */
  public BinderStreamer(AbstractExporter repository, boolean readOnly, int minFreeId, boolean keepSerials) {
    this.repository = repository;
    this.readOnly = readOnly;
    this.minFreeId = minFreeId;
    this.keepSerials = keepSerials;
    this.buffer = new StringBuilder();
  }

  /**
   * Gathers the type's own pages plus every entity linked to them from other non-removed types,
   * through a form element whose summaryNameWeight field points at this type. The LinkedHashSet
   * drops duplicates while keeping first-seen order. Each failure is swallowed at its own level,
   * so an unresolvable entity, element or type only shortens the result; if listing the registry
   * fails, only the type's own pages are returned.
   */
  protected static Iterable<Element> collectLinked(AbstractExporter repo, Project type) {
    Set<Element> entities = new LinkedHashSet<Element>();

    CollectionUtil.addAll(entities, repo.getElementPages(type));

    try {
      Iterable<Project> foreign = EntityManager.filterNotRemoved(repo.getRegistry());

      for (Project otherType : foreign) {
        if (otherType == type) {
          continue;
        }
        for (FormElement def : otherType.getFormElements()) {
          ValueField bf = def.summaryNameWeight();
          if (bf == null) {
            continue;
          }
          if (bf.getContext() != type) {
            continue;
          }
          // entities that cannot be resolved are skipped
          try {
            Iterable<? extends Element> otherEntities = repo.getElementPages(otherType);
            for (Element otherEntity : otherEntities) {
              try {
                Iterable<Element> them = bf.getAllLinked(otherEntity);
                CollectionUtil.addAll(entities, them);
              }
              catch (Throwable ignored) {
              }
            }
          }
          catch (Throwable ignored) {
          }
        }
      }
    }
    catch (Throwable ignored) {
    }
    return entities;
  }

  public AbstractExporter getRepository() {
    return repository;
  }

  protected EntityManager getEngine() {
    return getRepository().getRegistry();
  }

  /**
   * Reads sections strictly in the order exportBinder writes them. A section absent from the
   * stream is passed over, since its loop stops at the first line without its prefix and leaves
   * that line for the next loop.
   */
  public TripleCounter importBinder(Context2 workspace, LineReader reader) {
    TripleCounter result = new TripleCounter();
    boolean nextSection;
    String line;

    Throttle settings = getEngine().getSettings();
    // Passed as the context to the engine and repository calls below, wrapping the workspace with
    // the store's current user.
    FallbackUserProxy context = new FallbackUserProxy(workspace, getRepository().getStore().getCurrent());
    buffer.setLength(0);
    nextSection = false;
    line = reader.readLine();
    // Each section is a run of records with the same prefix; lines starting
    // with a blank continue the current record. The first line of the next
    // section is carried over to the following loop.
    while ((line != null) || (!nextSection)) {
      boolean flush;
      // At end of stream the buffer is flushed and the section ends; every later section repeats
      // this loop shape with its own prefix.
      if (line == null) {
        flush = true;
        nextSection = true;
      }
      else if (ConfigNode.startsWithBlank(line)) {
        flush = false;
      }
      else {
        // A new record flushes the previous one; a line without this section's prefix ends the
        // section after that flush.
        flush = buffer.length() > 0;
        if (line.startsWith("binder ")) {
          line = line.substring(7);
        }
        else {
          nextSection = true;
        }
      }
      if (flush) {
        // Outside read-only mode, each native entry is bound to the first engine field whose
        // identifier equals its own, and that field leaves the candidate set so two entries never
        // bind the same field; unmatched entries stay unbound.
        if (!readOnly) {
          ConfigNode node = new ConfigNode(settings);
          node.parseString(buffer.toString());
          Set<Coded> available = new LinkedHashSet<Coded>();
          CollectionUtil.addAll(available, getEngine().getAllFields());
          for (ValueReader child : node.getChildren("native")) {
            Identifier id = Identifier.readIdentifier(child);
            for (Iterator<Coded> itt = available.iterator(); itt.hasNext();) {
              Coded imported = itt.next();
              if (imported.getIdentifier().equals(id)) {
                child.registerUnderId(imported);
                itt.remove();
                break;
              }
            }
          }
        }
        buffer.setLength(0);
      }
      if (nextSection) {
        break;
      }
      buffer.append(' ');
      buffer.append(StringUtils.trim(line));
      line = reader.readLine();
    }

    buffer.setLength(0);
    if (!readOnly) {
      // Ids below 2000 are held back before any type is created, matching the reservation
      // exportBinder makes after writing the binder record.
      settings.reserveIdsBelow(2000);
      getRepository().onFinish();
    }
    Map<Project, ConfigNode> typeData = new HashMap<Project, ConfigNode>();
    buffer.setLength(0);
    nextSection = false;
    while ((line != null) || (!nextSection)) {
      boolean flush;
      if (line == null) {
        flush = true;
        nextSection = true;
      }
      else if (ConfigNode.startsWithBlank(line)) {
        flush = false;
      }
      else {
        flush = buffer.length() > 0;
        if (line.startsWith("abstract_definition ")) {
          line = line.substring(20);
        }
        else {
          nextSection = true;
        }
      }
      if (flush) {
        ConfigNode free = new ConfigNode(settings);
        free.parseString(buffer.toString());
        Identifier id = Identifier.readIdentifier(free);
        Noun nouns = Noun.load(free);
        // createEntity yields the Project the rest of the import refers to; its node is kept so
        // all types exist before any definition is read.
        typeData.put(getEngine().createEntity(id, nouns), free);
        result.incrementFirstCount();
        buffer.setLength(0);
      }
      if (nextSection) {
        break;
      }
      buffer.append(" ");
      buffer.append(StringUtils.trim(line));
      line = reader.readLine();
    }

    buffer.setLength(0);
    // The outer loop runs over serializer versions, so every imported type has finished pass i
    // before any type starts pass i+1; engine types without a record here are left alone.
    for (int i = 0; i < Project.VERSION_COUNT; i++) {
      for (Project type : getEngine().getEntities()) {
        ConfigNode def = typeData.get(type);
        if (def == null) {
          continue;
        }
        type.serializerFor(i).readFrom(def);
      }
    }
    // Covers each imported type together with its form elements, entity types and type editors;
    // when the store has no user for the current id, no tier is applied.
    if (readOnly) {
      Long userId = getRepository().getStore().getCurrent().getId();
      User user = getRepository().getStore().getById(userId);
      if (user != null) {
        for (Project type : typeData.keySet()) {
          getEngine().getTier().applyTo(context, type, user);
          for (FormElement def : type.getFormElements()) {
            getEngine().getTier().applyTo(context, def, user);
          }
          for (EntityType e : type.getEntityTypes()) {
            getEngine().getTier().applyTo(context, e, user);
          }
          for (TypeEditor e : type.getTypeEditors()) {
            getEngine().getTier().applyTo(context, e, user);
          }
        }
      }
    }

    buffer.setLength(0);
    nextSection = false;
    while ((line != null) || (!nextSection)) {
      boolean flush;
      if (line == null) {
        flush = true;
        nextSection = true;
      }
      else if (ConfigNode.startsWithBlank(line)) {
        flush = false;
      }
      else {
        flush = buffer.length() > 0;
        if (line.startsWith("options ")) {
          line = line.substring(8);
        }
        else {
          nextSection = true;
        }
      }
      if (flush) {
        ConfigNode option = new ConfigNode(settings);
        option.parseString(buffer.toString());
        // One options record feeds each repository part in turn and then initialize; the
        // pending-id set read here is the one that entity_key favorites are added to later.
        getRepository().getFileIndex().load(option, "synchronization");
        getRepository().getReports().readFrom(option);
        getRepository().getLayout().readFrom(option);
        getRepository().getFilters().readFrom(option);
        getRepository().getPendingIds().readFrom(option);
        getRepository().getMarkupFormatter().readFrom(option);
        getRepository().getWatermarkSettings().readFrom(option);
        getRepository().getConfiguration().readFrom(option);
        getRepository().initialize();

        // Export stores one past the largest lock value, so next - 1 hands onTimestamp that
        // largest value; e.g. a stored 13 gives 12.
        Long next = option.getLong("next_entity_matriculation");
        if (next != null) {
          getRepository().onTimestamp(next - 1);
        }
        buffer.setLength(0);
      }
      if (nextSection) {
        break;
      }
      buffer.append(" ");
      buffer.append(StringUtils.trim(line));
      line = reader.readLine();
    }

    buffer.setLength(0);
    if (readOnly) {
      getRepository().finishProcessing(context);
    }
    else {
      getRepository().finishProcessing(context);
    }
    // Collects old-id to new-id pairs from entity_key records; entity_value records later resolve
    // their own id, lock and field references through it.
    IdMapping idKeys = new IdMapping(getRepository());

    buffer.setLength(0);
    nextSection = false;
    ConfigNode key = new ConfigNode(settings);
    while ((line != null) || (!nextSection)) {
      boolean flush;
      if (line == null) {
        flush = true;
        nextSection = true;
      }
      else if (ConfigNode.startsWithBlank(line)) {
        flush = false;
      }
      else {
        flush = buffer.length() > 0;
        if (line.startsWith("entity_key ")) {
          line = line.substring(11);
        }
        else {
          nextSection = true;
        }
      }
      if (flush) {
        key.reset();
        key.parseString(buffer.toString());
        // Skipped records never enter idKeys, so their entity_value records are ignored below; a
        // record without an id is reported in either mode.
        EntityType e = (EntityType) key.getObject("entity_definition");
        if ((e == null) && (!readOnly)) {
          ErrorReporter.report();
        }
        else if (e != null) {
          Long oldId = key.getLong("id");
          if (oldId == null) {
            ErrorReporter.report();
          }
          else {
            AbstractItemNode item = getRepository().createElementDirect(context, e);
            idKeys.put(oldId, item.getId());

            AccessGrant access = new AccessGrant(getRepository().getStore());
            access.restore(key.getChild("creation"), idKeys, context);
            item.getRules().setUser(access.getUser());
            item.getRules().setDate(access.getDate());
            if (key.getFlag("archived")) {
              getEngine().setState(context, item, EntityState.ARCHIVED);
            }
            else {
              getEngine().setState(context, item, EntityState.CREATED);
            }
            if (key.getFlag("favorite")) {
              getRepository().getPendingIds().add(item.getId());
            }
            Long serial = key.getLong("serial");
            // A serial from the file is kept and passed to onTimestamp. Without one, or when
            // keepSerials is set, a new value comes from nextSequenceNumber.
            if ((serial == null) || (keepSerials)) {
              serial = getRepository().nextSequenceNumber();
            }
            else {
              getRepository().onTimestamp(serial);
            }
            // The serial is stored as a double in the lock field, the same field exportBinder
            // reads it from.
            getEngine().getLockField().storeValue(context, item, (double) serial);
            Long order = key.getLong("order");
            if (order != null) {
              getEngine().getOrderField().storeValue(context, item, (double) order);
            }
            item.onAttach();
            result.incrementSecondCount();
          }
        }
        buffer.setLength(0);
      }
      if (nextSection) {
        break;
      }
      buffer.append(" ");
      // Unlike the first three sections, entity_key and entity_value lines are appended untrimmed.
      buffer.append(line);
      line = reader.readLine();
    }

    buffer.setLength(0);
    DebugUtil.dumpStack();
    buffer.setLength(0);
    key = new ConfigNode(settings);
    nextSection = false;
    while ((line != null) || (!nextSection)) {
      boolean flush;
      if (line == null) {
        flush = true;
        nextSection = true;
      }
      else if (ConfigNode.startsWithBlank(line)) {
        flush = false;
      }
      else {
        flush = buffer.length() > 0;
        if (line.startsWith("entity_value ")) {
          line = line.substring(13);
        }
        else {
          nextSection = true;
        }
      }
      if (flush) {
        key.reset();
        key.parseString(buffer.toString());
        buffer.setLength(0);
        Long oldId = key.getLong("id");
        Long newId = idKeys.get(oldId);
        if (newId != null) {
          Element item = getRepository().getElementById(newId);
          Long lock = key.getLong("lock");
          // A lock of -1 is kept as is; any other lock is an old entity id and is translated, e.g.
          // lock 100003 becomes the new id created for key 100003.
          if (lock != null) {
            if (lock != -1) {
              lock = idKeys.get(lock);
            }
            getEngine().setSerialValue(context, item, lock);
          }
          for (ValueReader value : key.getChildren("field")) {
            // A field whose id does not resolve to a FormElement is reported and skipped; each
            // loaded value is counted and its item state cleared.
            FormElement def = (FormElement) value.getId();
            if (def == null) {
              ErrorReporter.report();
            }
            else {
              def.loadValue(context, item, value, idKeys);
              result.incrementThirdCount();
              AbstractItemNode.clearItemState(item, def);
            }
          }
        }
      }
      if (nextSection) {
        break;
      }
      buffer.append(' ');
      buffer.append(line);
      line = reader.readLine();
    }

    buffer.setLength(0);
    getRepository().reset(context);
    return result;
  }

  /**
   * Writes the sections importBinder reads, in the same order. Only entities whose isReady() is
   * false are written, gathered per type through collectLinked, and each later section walks those
   * same collections again.
   */
  public TripleCounter exportBinder(Context2 context, LineWriter writer) {
    TripleCounter result = new TripleCounter();

    // Types with at least one unready entity are recorded so they are written even when the checks
    // below would skip them; item state is cleared for every form element along the way.
    Set<Project> forced = new HashSet<Project>();
    for (Project type : getEngine().getEntities()) {
      for (Element entity : collectLinked(getRepository(), type)) {
        if (!entity.isReady()) {
          forced.add(type);
        }
        for (FormElement def : type.getFormElements()) {
          AbstractItemNode.clearItemState(entity, def);
        }
      }
    }

    Throttle settings = new Throttle(1000);
    ConfigNode binderData = new ConfigNode(settings);
    for (Coded coded : getEngine().getAllFields()) {
      // Each engine field is written as a native child carrying its identifier; import binds these
      // back to fields by identifier.
      ValueWriter child = binderData.addChild("native");
      child.setIdObject(coded);
      coded.getIdentifier().writeTo(child);
    }
    buffer.setLength(0);
    buffer.append("binder ");
    binderData.appendTo(writer.lineSeparator(), buffer);
    writer.writeLine(buffer.toString());

    // E.g. minFreeId 5000 reserves below 5000, while 0 or 1500 leaves the reservation at 2000.
    settings.reserveIdsBelow(2000);
    if (readOnly) {
      settings.reserveIdsBelow(Math.max(2000, minFreeId));
    }


    for (Project type : getEngine().getEntities()) {
      // Skipped types are never written. Read-only drops hidden types; otherwise hidden types are
      // always written, and a visible type is dropped only when it cannot be edited, has no form
      // elements and was not forced in by an unready entity.
      if (type.isSkipped()) {
        continue;
      }

      if (readOnly && type.isHidden()) {
        continue;
      }
      if (!readOnly && !type.isHidden()) {
        if (!type.allowsAction(context, ActionKind.EDIT_TYPE, null) && CollectionUtils.isEmpty(type.getFormElements())) {
          if (!forced.contains(type)) {
            continue;
          }
        }
      }
      ConfigNode t = new ConfigNode(settings);
      // All serializer versions write into one node, which import replays pass by pass.
      for (int i = 0; i < Project.VERSION_COUNT; i++) {
        type.serializerFor(i).writeTo(t, true);
      }
      buffer.setLength(0);
      t.appendTo(writer.lineSeparator(), buffer);
      writer.writeLine("abstract_definition " + buffer.toString());
      result.incrementFirstCount();
    }

    ConfigNode option = new ConfigNode(settings);
    getRepository().getFileIndex().save(option, "synchronization");
    getRepository().getReports().writeTo(option, true);
    getRepository().getLayout().writeTo(option, true);
    getRepository().getFilters().writeTo(option, true);
    getRepository().getMarkupFormatter().writeTo(option, true);
    getRepository().getWatermarkSettings().writeTo(option, true);
    getRepository().getConfiguration().writeTo(option, true);

    // Starts from getLimit and rises to one past the largest lock among unready entities; e.g.
    // limit 10 with locks 4 and 12 gives 13, and a null limit with a single lock 4 gives 5. If
    // nothing sets it, it stays null.
    Long nextid = getRepository().getLimit();
    for (Project type : getEngine().getEntities()) {
      for (Element entity : collectLinked(getRepository(), type)) {
        if (entity.isReady()) {
          continue;
        }
        Double lock = getEngine().getLockField().readValue(context, entity);
        if (lock == null) {
          continue;
        }
        long millis = lock.longValue();
        if (nextid == null) {
          nextid = millis + 1;
        }
        else if (millis >= nextid) {
          nextid = millis + 1;
        }
      }
    }
    option.setLong("next_entity_matriculation", nextid);

    buffer.setLength(0);
    buffer.append("options ");
    option.appendTo(writer.lineSeparator(), buffer);
    writer.writeLine(buffer.toString());

    IdMapping idKeys = new IdMapping(getRepository());
    buffer.setLength(0);
    // Export ids run 100001, 100002 and so on in walk order; idKeys maps each entity's own id to
    // its export id for the rest of the export.
    long nid = 100001;
    ConfigNode idData;
    FavoriteSet favorites = getRepository().getPendingIds();
    for (Project type : getEngine().getEntities()) {
      for (Element entity : collectLinked(getRepository(), type)) {
        if (entity.isReady()) {
          continue;
        }
        idData = new ConfigNode(settings);
        long nnid = nid + 1;
        idKeys.put(entity.getId(), nid);
        idData.setLong("id", nid);
        idData.setObject("entity_definition", entity.getSettings());

        AccessGrant access = new AccessGrant(getRepository().getStore(), entity.getRules());
        // A missing creation date or user is filled with the clock's current time and the
        // exporting user, so every key carries both.
        if (access.getDate() == null) {
          access.setDate(context.getClock().getNow());
        }
        if (access.getUser() == null) {
          access.setUser(context.getUser());
        }
        access.saveTo(idData.addChild("creation"), idKeys);

        if (!keepSerials) {
          Double serial = getEngine().getLockField().readValue(context, entity);
          if (serial != null) {
            idData.setLong("serial", serial.longValue());
          }
        }
        Double order = getEngine().getOrderField().readValue(context, entity);
        if (order != null) {
          idData.setLong("order", order.longValue());
        }
        // Reading the state may throw; the entity is then written without the archived flag.
        try {
          if (entity.getState() == EntityState.ARCHIVED) {
            idData.setBoolean("archived", Boolean.TRUE);
          }
        }
        catch (Throwable ignored) {
        }
        if (favorites.contains(entity.getId())) {
          idData.setBoolean("favorite", Boolean.TRUE);
        }
        buffer.setLength(0);
        buffer.append("entity_key ");
        idData.appendTo(writer.lineSeparator(), buffer);
        writer.writeLine(buffer.toString());
        buffer.setLength(0);
        result.incrementSecondCount();
        nid = nnid;
      }
    }

    // Only form elements the engine reports as bindings are written; a field whose isAllowed check
    // fails or throws is left out.
    Set<FormElement> unique = new HashSet<FormElement>();
    getEngine().collectBindings(unique);
    buffer.setLength(0);
    ConfigNode value = new ConfigNode(settings);
    for (Project type : getEngine().getEntities()) {
      for (Element entity : collectLinked(getRepository(), type)) {
        if (entity.isReady()) {
          continue;
        }
        value.reset();
        value.setLong("id", idKeys.get(entity.getId()));
        Long serial = getEngine().getSerialValue(context, entity);
        if (serial != null) {
          // Same -1 rule as on import: any other lock is an entity id translated to its export id.
          if (serial != -1) {
            serial = idKeys.get(serial);
          }
          value.setLong("lock", serial);
        }
        for (FormElement def : type.getFormElements()) {
          if (!unique.contains(def)) {
            continue;
          }
          try {
            if (!def.isAllowed(entity)) {
              continue;
            }
          }
          catch (Throwable ignored) {
            continue;
          }
          ConfigNode child = value.addChild("field");
          child.setIdObject(def);
          // The value is written with idKeys, as loadValue later reads it back with the import
          // mapping.
          def.applyHandleValue(context, entity, child, idKeys);
          result.incrementThirdCount();
          AbstractItemNode.clearItemState(entity, def);
        }
        buffer.setLength(0);
        buffer.append("entity_value ");
        value.appendTo(writer.lineSeparator(), buffer);
        writer.writeLine(buffer.toString());
        buffer.setLength(0);
      }
    }
    return result;
  }
}
