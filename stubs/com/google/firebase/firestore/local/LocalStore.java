// Stand-in for the database's local store, kept in memory: remote document cache, per-user mutation queues and overlays, targets and index settings.
package com.google.firebase.firestore.local;

import app.dispatch.QuerySpec;
import auth.AccountUser;
import firebase.TimePoint;
import helpers.WrappingIterator;
import model.DocumentId;
import model.StoredDocument;
import mutation.WriteGroup;
import results.ResultTriple;
import sorted.SortedDocs;
import sorted.SortedKeys;
import util.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

public class LocalStore {
    public final LocalDatabase a;
    // c = mutation queue and d = overlays of the current user; e = remote documents; f = local view
    public MutationQueue c;
    public b_2 d;
    public final H_2 e = new H_2();
    public final a0_2 f = new a0_2(e);
    public final QueryEngine g = new QueryEngine();
    // h = document keys per target id; k = target id -> target data; l = query -> target id
    public final TargetKeys h = new TargetKeys();
    public final HashMap<Integer, f0_2> k = new HashMap<>();
    public final HashMap<Object, Integer> l = new HashMap<>();
    public final ArrayList<Object> indexConfigs = new ArrayList<>();
    // documents the index backfiller has indexed
    public final HashSet<DocumentId> indexed = new HashSet<>();
    public AccountUser user;
    private final HashMap<String, MutationQueue> queues = new HashMap<>();
    private final HashMap<String, b_2> overlays = new HashMap<>();

    public LocalStore(LocalDatabase database, AccountUser user) {
        this.a = database;
        c(user);
        database.runTransaction("Start IndexManager", new k_2(this, 0));
        database.runTransaction("Start MutationQueue", new k_2(this, 1));
    }

    public void c(AccountUser user) {
        this.user = user;
        c = queues.computeIfAbsent(user.uid, uid -> new MutationQueue());
        d = overlays.computeIfAbsent(user.uid, uid -> new b_2());
        f.d_2 = d;
    }

    // Runs the query on local documents. With usePrevious the keys of the query's earlier target
    // are returned as the remote keys.
    public ResultTriple b(QuerySpec query, boolean usePrevious) {
        Integer targetId = usePrevious ? l.get(query) : null;
        SortedKeys remoteKeys = new SortedKeys();
        if (targetId != null) {
            remoteKeys.addAll(h.keys.getOrDefault(targetId, new TreeSet<>()));
        }
        SortedDocs matching = new SortedDocs();
        for (StoredDocument doc : f.all().values()) {
            if (doc.isFound() && query.matches(doc)) {
                matching.put(doc.key, doc);
            }
        }
        return new ResultTriple(k.get(targetId), matching, remoteKeys);
    }

    public static final class MutationQueue {
        public final ArrayList<WriteGroup> batches = new ArrayList<>();
        public int nextBatchId = 1;
        public boolean started;

        public WriteGroup h(TimePoint localWriteTime, List baseWrites, List writes) {
            if (!started) {
                throw new IllegalStateException("Mutation queue not started");
            }
            WriteGroup batch = new WriteGroup(nextBatchId++, localWriteTime, baseWrites, writes);
            batches.add(batch);
            return batch;
        }

        public int latestBatchId() {
            return batches.isEmpty() ? -1 : batches.get(batches.size() - 1).id;
        }

        public List<WriteGroup> allBatches() {
            return batches;
        }
    }

    public static final class TargetKeys {
        public final HashMap<Integer, TreeSet<DocumentId>> keys = new HashMap<>();

        // Removes the target's keys and returns them.
        public Iterable<Object> u(int targetId) {
            TreeSet<DocumentId> removed = keys.remove(targetId);
            return () -> new WrappingIterator((removed == null ? new TreeSet<DocumentId>() : removed).iterator());
        }
    }

    public static final class QueryEngine {
        public final Settings g = new Settings();
    }

    public static final class Settings {
        // create indexes automatically
        public boolean b;
    }
}
