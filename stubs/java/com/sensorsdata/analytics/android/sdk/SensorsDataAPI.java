// Stand-in for the Sensors Analytics SDK (not served by any registry here): events and profile
// properties are recorded in memory, where getTrackedEvents/getProfile show them; nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Analytics facade. Until startWithConfigOptions has run, every call is ignored and the ids are
 * null, as the app expects from an SDK that is not initialised yet.
 */
public class SensorsDataAPI {

    private static final String PREFS = "sensorsdata";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";
    private static final String KEY_INSTALLATION_TRACKED = "installation_tracked";

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    /**
     * One recorded event: its name, the distinct id at that time, and the super properties merged
     * with the event's own properties (the latter win).
     */
    public static class TrackedEvent {
        public final String event;
        public final String distinctId;
        public final JSONObject properties;
        public final long time;

        TrackedEvent(String event, String distinctId, JSONObject properties, long time) {
            this.event = event;
            this.distinctId = distinctId;
            this.properties = properties;
            this.time = time;
        }
    }

    private SharedPreferences prefs;
    private SAConfigOptions options;
    private String anonymousId;
    private String loginId;
    private boolean trackFragmentAppViewScreen;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<TrackedEvent> events = new ArrayList<TrackedEvent>();

    private SensorsDataAPI() {
    }

    /**
     * Starts the SDK: keeps the options and loads this install's anonymous id, creating and
     * saving a random one the first time.
     */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        synchronized (INSTANCE) {
            INSTANCE.options = options;
            INSTANCE.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = INSTANCE.prefs.getString(KEY_ANONYMOUS_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                INSTANCE.prefs.edit().putString(KEY_ANONYMOUS_ID, id).apply();
            }
            INSTANCE.anonymousId = id;
        }
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    private boolean started() {
        return options != null;
    }

    /** Turns on page-view collection for Fragments; only the switch is kept. */
    public synchronized void trackFragmentAppViewScreen() {
        if (started()) {
            trackFragmentAppViewScreen = true;
        }
    }

    /** Merges these properties into the ones every later event carries. */
    public synchronized void registerSuperProperties(JSONObject properties) {
        if (started() && properties != null) {
            merge(superProperties, properties);
        }
    }

    public synchronized void unregisterSuperProperty(String name) {
        if (started()) {
            superProperties.remove(name);
        }
    }

    /** The random id of this install, or null before start. */
    public synchronized String getAnonymousId() {
        return anonymousId;
    }

    /** The login id when one is set, else the anonymous id; null before start. */
    public synchronized String getDistinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    /** Events from now on are recorded under this login id. An empty id is ignored. */
    public synchronized void login(String loginId) {
        if (started() && loginId != null && loginId.length() > 0) {
            this.loginId = loginId;
        }
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (!started() || eventName == null) {
            return;
        }
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (properties != null) {
            merge(all, properties);
        }
        events.add(new TrackedEvent(eventName, getDistinctId(), all, System.currentTimeMillis()));
    }

    /** Records the install event once per install; later calls do nothing. */
    public synchronized void trackInstallation(String eventName, JSONObject properties) {
        if (!started() || prefs.getBoolean(KEY_INSTALLATION_TRACKED, false)) {
            return;
        }
        track(eventName, properties);
        prefs.edit().putBoolean(KEY_INSTALLATION_TRACKED, true).apply();
    }

    /** Sets user profile properties, replacing earlier values. */
    public synchronized void profileSet(JSONObject properties) {
        if (started() && properties != null) {
            merge(profile, properties);
        }
    }

    /** Sets user profile properties that have no value yet; existing ones are kept. */
    public synchronized void profileSetOnce(JSONObject properties) {
        if (!started() || properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!profile.has(key)) {
                putQuietly(profile, key, properties.opt(key));
            }
        }
    }

    /** Stores a push id in the user profile under the given key. A null or empty id is ignored. */
    public synchronized void profilePushId(String pushTypeKey, String pushId) {
        if (started() && pushTypeKey != null && pushId != null && pushId.length() > 0) {
            putQuietly(profile, pushTypeKey, pushId);
        }
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<TrackedEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<TrackedEvent>(events));
    }

    /** A copy of the user profile properties set so far. */
    public synchronized JSONObject getProfile() {
        JSONObject copy = new JSONObject();
        merge(copy, profile);
        return copy;
    }

    private static void merge(JSONObject target, JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putQuietly(target, key, source.opt(key));
        }
    }

    private static void putQuietly(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            // Only a non-finite number is refused; such a value is left out.
        }
    }
}
