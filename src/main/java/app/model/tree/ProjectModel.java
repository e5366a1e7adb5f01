/*
 * Binds a binder's encrypted block volume to in-memory tree state. A metadata record at the root
 * address names three more addresses: the model (class node), the document list and the sequence
 * counter. init reads these, and initStorage, onFinish and nextSequenceNumber allocate each one on
 * demand while it is still zero. The constructor fixes the call order: volume initialize, init,
 * initStorage, a fresh metadata read for the list settings, then onFinish unless only documents
 * are wanted. Each project gets a TreeNode whose address is stored in the document list. Entries
 * are reached by record address through a ContainerNode cache. Any change to a stored address, the
 * title or the download date goes through initialize, which rewrites the whole metadata record.
 */
package app.model.tree;

import app.account.AccountModule;
import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.core.InvalidColorException;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.sync.tasks.DownloadTask;
import app.sync.tasks.SizeLimit;
import ui.layout.step.Step;
import app.text2.StringUtils;
import app.tree.ConfigNode;
import crypt.store.BlockDevice;
import crypt.store.CryptVolume;
import h.b.d.io.FileTimestamps;
import app.io.RecordCursor;
import app.io.RecordWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectModel extends AbstractExporter {
    /**
     * Last model built by create while ErrorReporter.enabled is set; with reporting off it is
     * never updated.
     */
    private static ProjectModel current;
    /**
     * Tag written into the metadata and checked by init; metadata carrying a different non-blank
     * tag makes init throw.
     */
    private static final Identifier appTag = new Identifier("linote");
    /**
     * Volume addresses for the class node, the document list and the counter record; 0 means not
     * allocated yet, and each allocation is followed by initialize so the metadata records it.
     */
    private long modelAddress;
    private long documentAddress;
    private long statisticsAddress;
    private ClassNode classNode;
    /**
     * Next sequence number to hand out, loaded lazily from statisticsAddress; null until the first
     * nextSequenceNumber call.
     */
    private Long counter;
    private final CryptVolume dataStore;
    private final List<TreeNode> nodes;
    /**
     * One ContainerNode per record address, filled by getOrCreateEntry so repeated lookups of an
     * address return the same object.
     */
    private final Map<Long, ContainerNode> cache;
    private final long rootAddress;
    private final String id;
    private Date downloadDate;

    /**
     * init must set the addresses before initStorage checks modelAddress. The metadata is only
     * read afterwards, so it includes anything initialize wrote on the way.
     */
    public ProjectModel(BlockDevice device, String cryptId, boolean onlyDocuments, SizeLimit limit) {
        this.dataStore = new CryptVolume(device);
    	this.nodes = new ArrayList<TreeNode>();
    	this.cache = new HashMap<Long, ContainerNode>();
        this.id = cryptId;
        this.volume().initialize();
        // The root address is the block count the header holds once the volume is initialized.
        this.rootAddress = this.dataStore.getBlockCount();
        this.init(limit);
        this.initStorage(onlyDocuments);
        // Reads the metadata again, after initStorage may have rewritten it, to load the list
        // settings, the download date and the title.
        ConfigNode node = readMetadata(getRootAddress());
        getReportList().readFrom(node);
        getNoteList().readFrom(node);
        getFilters().readFrom(node);
        this.getFavorites().readFrom(node);
        getMarkupFormatter().readFrom(node);
        getWatermarkSettings().readFrom(node);
        getConfiguration().readFrom(node);
        this.downloadDate = node.getDate("downloadDate");
        // The title is kept under the metadata key author.
        this.title = node.getString("author");
        // A documents-only model skips onFinish, so no document list is loaded or created and
        // nodes stays empty.
        if (!onlyDocuments) {
        	this.onFinish();
        }
    }

    /**
     * Opens the device named by BinderFileNames.nextFileName in the context's file store; for a
     * full open it then runs processDocument with the same context.
     */
    public static ProjectModel open(Context2 c, boolean onlyDocuments) {
        FileTimestamps reader = c.getFiles().getTimestamps();
        BinderFileNames names = new BinderFileNames(reader);
        String final_id = names.nextFileName();
        BlockDevice page = reader.openDevice(final_id);
        ProjectModel init = ProjectModel.create(page, final_id, onlyDocuments, null);
        if (!onlyDocuments) {
        	init.processDocument(c);
        }
        return init;
    }

    private CryptVolume volume() {
        return this.dataStore;
    }


    public static ProjectModel createNew(BlockDevice device, String cryptId) {
        return ProjectModel.create(device, cryptId, false, null);
    }

    /**
     * Creates a model; with error reporting enabled it also becomes the tracked current model
     */
    public static ProjectModel create(BlockDevice device, String cryptId, boolean onlyDocuments, SizeLimit limit) {
        if (ErrorReporter.enabled) {
            if (current != null) {
                current.isFailed();
            }
        }
        ProjectModel model = new ProjectModel(device, cryptId, onlyDocuments, limit);
        if (ErrorReporter.enabled) {
            current = model;
        }
        return model;
    }

    @Override
    public Long getCentralId(Element node) {
        // The cast means any Element passed here must be a ContainerNode, or a ClassCastException
        // is thrown.
        return ((ContainerNode)node).getRecordId();
    }

    /** The binder menu's import page for this binder (CSV, XML, folders, addresses, the phone's contacts). */
    @Override
    protected Step createExtraAction(Step step) {
        return new DownloadTask(step, this);
    }

    @Override
    public boolean hasCustomHandling() {
        return this.volume().isOverflowed();
    }

    @Override
    public void onAfterWrite(Context2 c) {
        this.volume().writeStats(c);
    }

    @Override
    public void applyTimestamp(Context2 c) {
        // Takes a single value from the registry clock and stamps it on every cached entry, so all
        // entries loaded so far share one timestamp; records never loaded into the cache are not
        // touched.
        long value = this.getRegistry().getClock().nextSequence(c);
        for (Map.Entry<Long, ContainerNode> next : this.cache.entrySet()) {
            ContainerNode node = next.getValue();
            if (node == null) {
                continue;
            }
            node.setTimestamp(value);
        }
    }

    /**
     * Initializes in-memory state from the database
     */
    @Override
    public void onFinish() {
        // A zero document address means the list does not exist yet: its record is allocated and
        // the address saved to metadata, leaving nodes empty.
        if (this.documentAddress == 0) {
            this.documentAddress = this.getDataStore().allocateAddress();
            this.initialize();
        } else {
        	// Otherwise the list record holds pairs of project key and node address, in the layout
        	// getOrCreateNode writes.
        	RecordCursor maps = this.getDataStore().openCursor(this.documentAddress);
        	maps.begin();
        	while (!maps.isAtEnd()) {
        		try {
	        		// read resolves the stored key through the registry throttle; null means the
	        		// stored project could not be resolved to a registry project.
	        		Project target = (Project)maps.read(this.getRegistry().getThrottle());
	        		long address = maps.currentId();
	        		// An unresolved project is skipped. An error is reported only when the
	        		// registry has no project that is unattached, visible and outside the account
	        		// group.
	        		if (target == null) {
	        			Project found = null;
	        			List<Project> missing = new ArrayList<Project>();
	        			for (Project next : this.getRegistry().getProjects()) {
	        				boolean isContained = false;
	        				for (TreeNode inner : this.nodes) {
	        					if (inner.getTarget() == next) {
	        						isContained = true;
	        						break;
	        					}
	        				}
	        				if (isContained) {
	        					continue;
	        				}

	        				if (next.isHidden()) {
	        					continue;
	        				}
	        				if (next.getSettings()!=null && StringUtils.equalsNullSafe(next.getSettings().getValue(), AccountModule.GROUP_KEY.getValue())) {
	        					continue;
	        				}
	        				missing.add(next);
	        			}
	        			for (Project next : missing) {
	        				found = next;
	        				break;
	        			}
	        			if (found == null) {
	        				ErrorReporter.report();
	        			}
	        			continue;
	        		}
	        		// A resolved project becomes a TreeNode at the stored address, which then
	        		// loads its own children.
	        		TreeNode node = new TreeNode(this, address, target);
	        		nodes.add(node);
	        		node.load();
        		} catch (Throwable t) {
        			ErrorReporter.report();
        		}
        	}
        	maps.close();
        }
    }

    @Override
    public void close() {
        this.volume().shutdown();
    }

    @Override
    public void markFailed() {
        super.markFailed();
        this.volume().shutdown();
    }

    @Override
    public ContainerNode findById(long id) {
        // Zero or negative ids and addresses the volume rejects return null before any cursor is
        // opened.
        if (id <= 0) {
            return null;
        }
        if (!this.getDataStore().isValidAddress(id)) {
            return null;
        }
    	ContainerNode item = this.cache.get(id);
    	if (item != null) {
    		return item;
    	}
    	// On a cache miss, reads the entity type stored at the address; null means nothing is
    	// stored there, and nothing is cached.
    	RecordCursor cursor = this.getDataStore().openCursor(id);
    	cursor.begin();
    	EntityType cache  = (EntityType)cursor.read(this.getRegistry().getThrottle());
    	cursor.close();
    	if (cache == null) {
    		return null;
    	}
    	item = this.getOrCreateEntry(cache, id);
    	return item;
    }

    @Override
    public AbstractItemNode createElementImpl(Context2 c, EntityType cache) {
        // Allocates a fresh record address, finds or creates the editor project's node and the
        // handle for this entity type, has the handle write the new id, and returns the cached
        // entry for that address.
        long id = this.getDataStore().allocateAddress();
        TreeNode node = this.getOrCreateNode(cache.getEditor());
        RecordHandle doc = node.getOrAddChild(cache);
        doc.writeValue(id);
        AbstractItemNode entry = this.getOrCreateEntry(cache, id);
        return entry;
    }

    @Override
    public void shutdownAndDelete(boolean useTrash) {
        // The volume is shut down before its file is deleted.
        this.volume().shutdown();
        this.volume().delete(useTrash);
    }

    /**
     * Returns the next sequence number and stores the advanced counter
     *
     * @return
     */
    @Override
    public long nextSequenceNumber() {
        // First use on a fresh volume: the counter record is allocated, the counter starts at 1,
        // and initialize saves the new address.
        if (this.statisticsAddress == 0) {
            this.statisticsAddress = this.getDataStore().allocateAddress();
            this.counter = 1L;
            this.initialize();
        } else if (this.counter == null) {
            RecordCursor reader = this.getDataStore().openCursor(this.statisticsAddress);
            reader.begin();
            Long counter = reader.currentId();
            reader.close();
            if (counter == null) {
                this.counter = 1L;
            } else {
                this.counter = counter;
            }
        }
        // Example: counter 5 becomes 6, 6 is written back, and 5 is returned. The stored value is
        // therefore the next number to hand out.
        ++this.counter;
        RecordWriter writer = this.getDataStore().openWriter(this.statisticsAddress);
        writer.begin();
        writer.write(this.counter);
        writer.close();
        return this.counter - 1;
    }

    @Override
    public void initialize() {
        // Builds a new metadata node from the current fields and overwrites the record at the root
        // address; the download date and author are written only when set.
        ConfigNode metadata = this.getRegistry().newNode();
        appTag.writeTo(metadata);
        metadata.setLong("modelAddress", this.modelAddress);
        metadata.setLong("documentAddress", this.documentAddress);
        metadata.setLong("statisticsAddress", this.statisticsAddress);
        // The file index is stored under the key centralId, which init reads back with the same
        // key.
        this.getFileIndex().save(metadata, "centralId");
        this.getReportList().writeTo(metadata , false);
        this.getNoteList().writeTo(metadata , false);
        this.getFilters().writeTo(metadata , false);
        this.getFavorites().writeTo(metadata , false);
        this.getMarkupFormatter().writeTo(metadata , false);
        this.getWatermarkSettings().writeTo(metadata , false);
        this.getConfiguration().writeTo(metadata , false);
        if (this.downloadDate!=null) {
            metadata.setDate("downloadDate", this.downloadDate);
        }
        if (!StringUtils.isNullOrEmpty(this.title)) {
        	metadata.setString("author", this.title);
        }
        this.writeMetadata(metadata , this.getRootAddress());
    }

    @Override
    public void setTitle(String title) {
        // Setting the title persists it at once by rewriting all metadata.
        this.title = title;
        this.initialize();
    }

    @Override
    public void onTimestamp(long timestamp) {
        // Loading through nextSequenceNumber also consumes one number.
        if (this.counter == null) {
            this.nextSequenceNumber();
        }
        // Moves the counter past an externally seen timestamp. With counter 6 and timestamp 9 it
        // becomes 10, so nextSequenceNumber then returns 10.
        if (timestamp >= this.counter) {
            this.counter = timestamp + 1;
            RecordWriter w = this.getDataStore().openWriter(this.statisticsAddress);
            w.begin();
            w.write(this.counter);
            w.close();
        }
    }

    protected TreeNode getOrCreateNode(Project target) {
        // With error reporting on, a project the class node cannot look up is reported, but the
        // node is still found or created.
        if (ErrorReporter.enabled) {
            if (this.getTargetWriter().lookup(target) == null) {
                ErrorReporter.report();
            }
        }
        TreeNode node = this.findNode(target);
        if (node == null) {
            // A new project gets its own address. The whole document list is then rewritten from
            // nodes, so the stored order matches memory.
            long address = this.getDataStore().allocateAddress();
            node = new TreeNode(this, address, target);
            this.nodes.add(node);
            RecordWriter writer = this.getDataStore().openWriter(this.documentAddress);
            writer.begin();
            for (TreeNode next : this.nodes) {
                writer.put(this.getRegistry().getThrottle(), next.getTarget());
                writer.write(next.getAddress());
            }
            // The list is committed before the writer is closed.
            writer.commit();
            writer.close();
        }
        return node;
    }

    /**
     * @return the rootAddress
     */
    protected long getRootAddress() {
        return this.rootAddress;
    }

    /**
     * Matches projects by identity, not equals, scanning nodes linearly.
     */
    protected TreeNode findNode(Project t) {
        for (TreeNode next : this.getNodes()) {
            if (next.getTarget() == t) {
                return next;
            }
        }
        return null;
    }

    protected Iterable<TreeNode> getNodes() {
        return this.nodes;
    }

    @Override
    public Iterable<Element> getPagesFor(Project target) {
        TreeNode node = this.findNode(target);
        if (node == null) {
            // A project with no node yields an empty list rather than null.
            return Collections.emptyList();
        }
        return node.getAllContents();
    }

    /**
     * Gets the download date
     * 
     * @return
     */
    public Date getDownloadDate() {
        return this.downloadDate;
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Caching storage for editor entries
     * 
     * @param editor
     * @param dbRef
     * @return
     */
    ContainerNode getOrCreateEntry(EntityType editor, long dbRef) {
        // An existing entry is returned as is, even if the editor passed now differs from the one
        // it was created with.
        ContainerNode entry = this.cache.get(dbRef);
        if (entry == null) {
            entry = new ContainerNode(editor, this, dbRef);
            this.cache.put(dbRef, entry);
        }
        return entry;
    }

    public ContainerNode getCached(long recordId) {
        // Looks only in the cache and never reads the volume, so an address not loaded yet returns
        // null.
        return this.cache.get(recordId);
    }

    @Override
    public String getTemplateName() {
        return this.id;
    }

    @Override
    public ClassNode getTargetWriter() {
        return this.classNode;
    }

    @Override
    public CryptVolume getDataStore() {
        return this.volume();
    }

    protected void init(SizeLimit limit) {
        if (limit!=null && limit.getLimit()!=null) {
            // With a size limit, fixed addresses are used and no metadata is read.
            // statisticsAddress stays 0 until nextSequenceNumber allocates it.
            this.modelAddress = 256;
            // intValue truncates the limit to an int before it widens back to long.
            this.documentAddress = limit.getLimit().intValue();
        } else {
     	    // Without a limit, the metadata at the root address decides: a blank tag means a new
     	    // volume, and a foreign tag is rejected.
     	    ConfigNode node = this.readMetadata(this.getRootAddress());
            Identifier tag = Identifier.readIdentifier(node);
            if (tag.isBlank()) {
            	/*
            	 * No metadata yet; a large volume is rejected
            	 */
                if (this.volume().isLarge()) {
                    abort();
                    this.volume().shutdown();
                    throw new InvalidColorException();
                }
                return;
            }
            // A mismatched tag or a null node aborts, shuts the volume down and throws.
            if (!tag.equals(ProjectModel.appTag) || node == null) {
                abort();
                this.volume().shutdown();
                throw new InvalidColorException();
            }
            this.modelAddress = node.getLongValue("modelAddress");
            // A valid tag with no model address is rejected. markFailed also shuts the volume down
            // before the exception is thrown.
            if (this.modelAddress == 0) {
                abort();
                this.markFailed();
                throw new InvalidColorException();
            }
            this.documentAddress = node.getLongValue("documentAddress");
            // A zero value here is allowed; nextSequenceNumber allocates the counter record on
            // first use.
            this.statisticsAddress = node.getLongValue("statisticsAddress");
            this.getFileIndex().load(node, "centralId");
        }
    }

    protected void initStorage(boolean onlyDocuments) {
        // A zero model address means nothing is stored yet: it is allocated, the metadata is
        // saved, and a new class node is created. apply(null) runs only for a full open; otherwise
        // the class node is loaded from its address.
        if (this.modelAddress == 0) {
            this.modelAddress = this.getDataStore().allocateAddress();
            this.initialize();
            this.classNode = new ClassNode(this, this.modelAddress);
            if (!onlyDocuments) {
            	this.classNode.apply(null);
            }
        } else {
            this.classNode = new ClassNode(this, this.modelAddress);
            this.classNode.load();
        }
    }


    /**
     * Reads the metadata node stored at the given address
     *
     * @return
     */

    public final ConfigNode readMetadata(long rootAddress) {
    	// Returns a new node filled from the record at the address; the tag is not checked here.
    	ConfigNode root = this.getRegistry().newNode();
        RecordCursor reader = this.getDataStore().openCursor(rootAddress);
        reader.begin();
        root.readFrom(reader);
        reader.close();
    	return root;
    }

    /**
     * Writes the metadata node to the given address
     *
     */
    public final void writeMetadata(ConfigNode tree, long rootAddress) {
        RecordWriter w = this.getDataStore().openWriter(rootAddress);
        w.begin();
        tree.serialize(w);
        w.close();
    }

    public void setDownloadDate(Date downloadDate) {
        // Setting the download date persists it at once by rewriting all metadata.
        this.downloadDate = downloadDate;
        this.initialize();
    }

    public void mergeWith(ProjectModel first) {
        // Keeps the higher of the two configuration versions, e.g. 3 and 5 give 5. The other
        // model's download date is adopted only when this one has none, and setDownloadDate then
        // rewrites the metadata.
        int master = this.getConfiguration().getVersion();
        int other = first.getConfiguration().getVersion();
        this.getConfiguration().setVersion(Math.max(master, other));
        if (this.getDownloadDate()==null && first.getDownloadDate()!=null) {
        	this.setDownloadDate(first.getDownloadDate());
        }
    }

    @Override
    public Long getLimit() {
        // Returns the in-memory counter, which is null until nextSequenceNumber or onTimestamp has
        // loaded it.
        return this.counter;
    }
}
