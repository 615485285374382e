/*
 * Abstract reporting agent that owns an in-memory log cache and merges it with the log stored for
 * the device. mergeLogs counts the pending cached entries and does work only when there are some.
 * It then loads the stored JSON, rebuilds the valid records from it, appends the cached records,
 * combines event groups by key, empties the cache and saves the result. The constructor starts a
 * background HandlerThread whose looper backs the handler. mergeLogs is synchronized on the agent
 * and takes the LogCache monitor only for the copy-and-clear step.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReportAgent implements ErrorHandler, ReportListener {
	private final SessionTracker sessionTracker = new SessionTracker();
    final Object lock = new Object();
    protected final LogCache logCache = new LogCache();
    protected final ConfigStore config = new ConfigStore();
    protected final int typeOne = 1;
    protected final int typeTwo = 2;
    protected final int typeThree = 3;
    protected final int typeFour = 4;
    protected final int typeFive = 5;
    private final String bodyKey = "body";
    private final String headerKey = "header";
    private int sendIndex = -1;
    private long lastSendTime = -1L;
    private long lastUpdateTime = -1L;
    private long lastCheckTime = -1L;
    String appKey = null;
    String appChannel = null;
    private boolean initialized = false;
    private final Handler handler;


    public ReportAgent() {
        final HandlerThread mainLooperTread = new HandlerThread("MobclickAgent");
        // start() must come before getLooper(), which waits for the looper to be ready and returns
        // null for a thread that is not alive; work posted to the handler runs on this thread, not
        // the caller's.
        mainLooperTread.start();
        this.handler = new Handler(mainLooperTread.getLooper());
    }
    
    
    // 从外部存储中读取日志, 与缓存中的日志合并后再写回
    public final synchronized void mergeLogs(final Context context) {

        // check log refresh is needed or not
        final LogCache logCache = this.logCache;
        final LogBatch current = logCache.batch;
        int ekvCount = 0;
        // ekv entries are counted by their items, not by their groups: two groups holding 3 and 0
        // items add 3.
        for (final Object next : current.ekvs) {
            ekvCount = ((EventGroup) next).items.size() + ekvCount;
        }
        // When nothing is pending, for example when all lists are empty or hold only empty event
        // groups, the method returns without loading or saving anything.
        if (current.launches.size() + ekvCount + current.terminates.size() + current.events.size() + current.errors.size() > 0) {
            // need to reload the body
            final String deviceId = DeviceId.get(context);
            // Stored records are looked up by device id; a null result leaves merged empty, so
            // only the cached records are saved.
            final JSONObject stored = LogStore.load(context, deviceId);
            final LogBatch merged = new LogBatch();
            if (stored != null) {
                // One try covers all five sections: an exception stops reading the sections that
                // follow, but records already added to merged are kept, and the merge and save
                // still run.
                try {
                    if (stored.has("launch")) {
                        final JSONArray jsonArray = stored.getJSONArray("launch");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            final LaunchInfo launchInfo = new LaunchInfo();
                            launchInfo.fromJson(jsonArray.getJSONObject(i));
                            // LaunchInfo.fromJson swallows its own errors, so a malformed entry
                            // just fails isValid and is dropped; terminate and event entries below
                            // are filtered the same way.
                            if (launchInfo.isValid()) {
                                merged.launches.add(launchInfo);
                            }
                        }
                    }
                    if (stored.has("terminate")) {
                        final JSONArray jsonArray2 = stored.getJSONArray("terminate");
                        for (int j = 0; j < jsonArray2.length(); ++j) {
                            final TerminateInfo terminateInfo = new TerminateInfo();
                            terminateInfo.fromJson(jsonArray2.getJSONObject(j));
                            if (terminateInfo.isValid()) {
                                merged.terminates.add(terminateInfo);
                            }
                        }
                    }
                    if (stored.has("event")) {
                        final JSONArray jsonArray3 = stored.getJSONArray("event");
                        for (int k = 0; k < jsonArray3.length(); ++k) {
                            final EventInfo eventInfo = new EventInfo();
                            eventInfo.fromJson(jsonArray3.getJSONObject(k));
                            if (eventInfo.isValid()) {
                                merged.events.add(eventInfo);
                            }
                        }
                    }
                    if (stored.has("ekv")) {
                        final JSONArray jsonArray4 = stored.getJSONArray("ekv");
                        for (int l = 0; l < jsonArray4.length(); ++l) {
                            final EventGroup eventGroup = new EventGroup();
                            final JSONObject jsonObject = jsonArray4.getJSONObject(l);
                            if (jsonObject != null) {
                                if (jsonObject.length() != 0) {
                                    // An ekv entry is an object whose first key is the group key;
                                    // only that key's array is read, and an empty object leaves
                                    // the key null, so the group is dropped below.
                                    eventGroup.key = (String)jsonObject.keys().next();
                                }
                                if (eventGroup.key != null) {
                                    final JSONArray itemArray = jsonObject.getJSONArray(eventGroup.key);
                                    for (int itemIndex = 0; itemIndex < itemArray.length(); ++itemIndex) {
                                        final EventItem eventItem = new EventItem();
                                        final JSONObject itemObject = itemArray.getJSONObject(itemIndex);
                                        if (itemObject != null) {
                                            try {
                                                eventItem.id = itemObject.getString("id");
                                                eventItem.timestamp = itemObject.getLong("ts");
                                                if (itemObject.has("du")) {
                                                    eventItem.duration = itemObject.getLong("du");
                                                }
                                                // After id, ts and the optional du are taken, they
                                                // are removed from the parsed object so that every
                                                // remaining key becomes a string attribute;
                                                // {"id":"x","ts":5,"du":2,"k":"v"} gives id x,
                                                // timestamp 5, duration 2 and attributes {k=v}.
                                                itemObject.remove("id");
                                                itemObject.remove("ts");
                                                itemObject.remove("du");
                                                final Iterator<String> keys = itemObject.keys();
                                                while (keys.hasNext()) {
                                                    final String next = keys.next();
                                                    eventItem.attributes.put(next, itemObject.getString(next));
                                                }
                                            } catch (final Exception ex) {
                                                // A failing or null item is still added with
                                                // whatever fields were set, and the validation below
                                                // then rejects it.
                                                ex.printStackTrace();
                                            }
                                        }
                                        eventGroup.items.add(eventItem);
                                    }
                                }
                            }
                            // 分组需有 key 和至少一项, 且每一项都有 id, 时间戳和属性
                            boolean groupValid = false;
                            // One bad item discards the whole group: an item {"id":"x","ts":5} has
                            // no attributes and one with ts 0 has no positive timestamp, so either
                            // drops its group.
                            if (eventGroup.key != null && eventGroup.items.size() != 0) {
                                groupValid = true;
                                for (final Object next : eventGroup.items) {
                                    final EventItem item = (EventItem) next;
                                    boolean itemValid;
                                    if (item.id != null && item.timestamp > 0L) {
                                        if (item.attributes.isEmpty()) {
                                            Logger.logInvalid();
                                            itemValid = false;
                                        }
                                        else {
                                            itemValid = true;
                                        }
                                    }
                                    else {
                                        Logger.logInvalid();
                                        itemValid = false;
                                    }
                                    if (!itemValid) {
                                        groupValid = false;
                                        break;
                                    }
                                }
                            }
                            if (groupValid) {
                                merged.ekvs.add(eventGroup);
                            }
                        }
                    }
                    if (stored.has("error")) {
                        final JSONArray jsonArray6 = stored.getJSONArray("error");
                        for (int errorIndex = 0; errorIndex < jsonArray6.length(); ++errorIndex) {
                            final CrashInfo crashInfo = new CrashInfo();
                            crashInfo.fromJson(jsonArray6.getJSONObject(errorIndex));
                            // addError keeps only non-null records that pass CrashInfo.isValid.
                            merged.addError(crashInfo);
                        }
                    }
                } catch (final Exception ex) {
                    Logger.error("merge log body eror", ex);
                }
            }
            // LogCache.addError synchronizes on this same object, so no error can be added between
            // copying the cached lists and clearing them.
            synchronized (logCache) {
                final LogBatch cached = logCache.batch;
                // In each list, stored records come first and cached ones follow; the cached
                // objects are shared, not copied.
                merged.launches.addAll(cached.launches);
                merged.terminates.addAll(cached.terminates);
                merged.events.addAll(cached.events);
                merged.errors.addAll(cached.errors);
                final ArrayList cachedGroups = cached.ekvs;
                // When the cache holds no event groups, stored groups are kept as parsed, even if
                // two of them share a key.
                if (!cachedGroups.isEmpty()) {
                    HashMap groupsByKey = new HashMap();
                    // Cached groups are bucketed by key first, so cached duplicates merge into the
                    // first cached group with that key, and a stored group then merges into that
                    // cached group or is added on its own.
                    for (final Object cachedGroup : cachedGroups) {
                        if (groupsByKey.containsKey(((EventGroup)cachedGroup).key)) {
                            ((EventGroup)groupsByKey.get(((EventGroup)cachedGroup).key)).merge((EventGroup)cachedGroup);
                        }
                        else {
                            groupsByKey.put(((EventGroup) cachedGroup).key, cachedGroup);
                        }
                    }
                    for (final Object storedGroup : merged.ekvs) {
                        if (groupsByKey.containsKey(((EventGroup)storedGroup).key)) {
                            ((EventGroup)groupsByKey.get(((EventGroup)storedGroup).key)).merge((EventGroup)storedGroup);
                        }
                        else {
                            groupsByKey.put(((EventGroup) storedGroup).key, storedGroup);
                        }
                    }
                    // merged.ekvs is rebuilt from the map, so the group order follows HashMap
                    // iteration, not the stored or cached order.
                    merged.ekvs.clear();
                    for (final EventGroup eventGroup3 : (Collection<EventGroup>) groupsByKey.values()) {
                        merged.ekvs.add((Object)eventGroup3);
                    }
                }
                // Clearing the live cache lists while still holding the lock removes them from
                // memory; merged keeps its own references through the earlier addAll calls.
                final LogBatch batch = logCache.batch;
                batch.launches.clear();
                batch.terminates.clear();
                batch.events.clear();
                batch.ekvs.clear();
                batch.errors.clear();
            }
            // Saving happens outside the LogCache lock, so new errors can be cached while the
            // merged batch is being written.
            LogStore.save(context, merged, deviceId);
        }
    }
   
}
