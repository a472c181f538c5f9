// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * Decides whether a data item (an ad, a list entry...) applies to a request. The item may carry:
 * <ul>
 *   <li>"start" / "end": ISO-8601 times ("2024-01-01T00:00:00+08:00"; without an offset the time is
 *       read in Asia/Shanghai, "2024-01-01 00:00:00" also works). The item is current when
 *       start &lt;= now &lt; end; a missing bound is open.</li>
 *   <li>"platforms": e.g. ["android"]; missing or empty means every platform.</li>
 *   <li>"minVersion" / "maxVersion": inclusive bounds on the app version ("5.0", "6.1.2").</li>
 * </ul>
 * A request that does not say its platform or version is not filtered on that.
 */
public final class Targeting {

    public static final ZoneId DEFAULT_ZONE = ZoneId.of("Asia/Shanghai");

    private Targeting() {}

    public static boolean applies(JsonObject item, Instant now, String platform, String version) {
        return isCurrent(item, now) && matchesPlatform(item, platform) && matchesVersion(item, version);
    }

    /** Why the item does not apply (for logs), or null when it applies. */
    public static String whyNot(JsonObject item, Instant now, String platform, String version) {
        Instant start = time(item, "start");
        Instant end = time(item, "end");
        if (start != null && now.isBefore(start)) return "not started (starts " + start + ")";
        if (end != null && !now.isBefore(end)) return "ended " + end;
        if (!matchesPlatform(item, platform)) return "not for platform " + platform;
        if (!matchesVersion(item, version)) return "not for version " + version;
        return null;
    }

    public static boolean isCurrent(JsonObject item, Instant now) {
        Instant start = time(item, "start");
        Instant end = time(item, "end");
        return (start == null || !now.isBefore(start)) && (end == null || now.isBefore(end));
    }

    public static boolean matchesPlatform(JsonObject item, String platform) {
        if (platform == null || platform.trim().isEmpty()) return true;
        JsonArray platforms = Json.array(item, "platforms");
        if (platforms.size() == 0) return true;
        for (JsonElement p : platforms) {
            if (p.isJsonPrimitive() && p.getAsString().equalsIgnoreCase(platform.trim())) return true;
        }
        return false;
    }

    public static boolean matchesVersion(JsonObject item, String version) {
        if (version == null || version.trim().isEmpty()) return true;
        String min = Json.str(item, "minVersion", null);
        String max = Json.str(item, "maxVersion", null);
        if (min != null && compareVersions(version, min) < 0) return false;
        if (max != null && compareVersions(version, max) > 0) return false;
        return true;
    }

    /** Compares dotted versions numerically ("6.10" &gt; "6.9", "6.0" == "6"); non-digits are ignored. */
    public static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? number(pa[i]) : 0;
            long y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The item's time member as an instant, or null when absent or blank. */
    public static Instant time(JsonObject item, String key) {
        String s = Json.str(item, key, null);
        if (s == null || s.trim().isEmpty()) return null;
        return parseTime(s.trim());
    }

    public static Instant parseTime(String s) {
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return LocalDateTime.parse(s).atZone(DEFAULT_ZONE).toInstant();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT))
                    .atZone(DEFAULT_ZONE).toInstant();
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("bad time in data file: " + s);
        }
    }
}
