/*
 * Keeps cookies in a static map from host to cookie name to cookie, filled from SharedPreferences
 * the first time an instance is built. Every add and remove writes through to the preferences. The
 * key is "host|name" and the value is a hex-encoded Java serialization of SerializableHttpCookie.
 * All access locks on the class object, including the lazy per-host maps from hostCookies. Reads
 * filter out expired cookies but leave them stored.
 */
package com.quararen.yum.kd358e.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化的CookieStore：按主机保存在SharedPreferences中（SerializableHttpCookie序列化）。
 * 所有实例共用同一份内存数据（首次创建时从SharedPreferences读入），
 * 因此网络层和AccountHelper看到的是同一批cookie。
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    /**
     * For example, cookie "sid" for host "host.test" is stored under the key "host.test|sid".
     */
    private static final String SEPARATOR = "|";

    /** host -> (cookie name -> cookie) */
    private static Map<String, Map<String, HttpCookie>> sCookies;
    /**
     * Set once, together with sCookies, on first construction.
     */
    private static SharedPreferences sPreferences;

    public PersistentCookieStore(Context context) {
        synchronized (PersistentCookieStore.class) {
            // Only the first construction loads; the Context of any later instance is not used.
            if (sCookies == null) {
                sPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                sCookies = new HashMap<>();
                for (Map.Entry<String, ?> entry : sPreferences.getAll().entrySet()) {
                    String key = entry.getKey();
                    // Entries that fail to decode are skipped in memory but stay in the
                    // preferences file.
                    HttpCookie cookie = decodeCookie((String) entry.getValue());
                    if (cookie != null) {
                        // The host is the text before the first '|', so "host.test|sid" gives
                        // "host.test".
                        String host = key.substring(0, key.indexOf(SEPARATOR));
                        hostCookies(host).put(cookie.getName(), cookie);
                    }
                }
            }
        }
    }

    private static Map<String, HttpCookie> hostCookies(String host) {
        Map<String, HttpCookie> map = sCookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            sCookies.put(host, map);
        }
        return map;
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        synchronized (PersistentCookieStore.class) {
            String host = uri.getHost();
            String key = host + SEPARATOR + cookie.getName();
            // An already expired cookie (for example max-age 0) works as a delete, both in memory
            // and in the preferences.
            if (cookie.hasExpired()) {
                hostCookies(host).remove(cookie.getName());
                sPreferences.edit().remove(key).apply();
            } else {
                hostCookies(host).put(cookie.getName(), cookie);
                // apply() commits to memory at once and writes the file in the background.
                sPreferences.edit().putString(key, encodeCookie(cookie)).apply();
            }
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        synchronized (PersistentCookieStore.class) {
            List<HttpCookie> list = new ArrayList<>();
            // The lookup uses the exact host string, with no domain matching, so cookies saved
            // under "a.host.test" are not returned for "host.test".
            Map<String, HttpCookie> map = sCookies.get(uri.getHost());
            if (map != null) {
                for (HttpCookie cookie : map.values()) {
                    // Expired cookies are left out of the result but not removed from the store.
                    if (!cookie.hasExpired()) {
                        list.add(cookie);
                    }
                }
            }
            return list;
        }
    }

    @Override
    public List<HttpCookie> getCookies() {
        synchronized (PersistentCookieStore.class) {
            List<HttpCookie> list = new ArrayList<>();
            for (Map<String, HttpCookie> map : sCookies.values()) {
                for (HttpCookie cookie : map.values()) {
                    if (!cookie.hasExpired()) {
                        list.add(cookie);
                    }
                }
            }
            return list;
        }
    }

    @Override
    public List<URI> getURIs() {
        synchronized (PersistentCookieStore.class) {
            List<URI> list = new ArrayList<>();
            for (String host : sCookies.keySet()) {
                // Only the host is kept, so every URI is rebuilt with the http scheme and no path.
                list.add(URI.create("http://" + host));
            }
            return list;
        }
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        synchronized (PersistentCookieStore.class) {
            Map<String, HttpCookie> map = sCookies.get(uri.getHost());
            // Returns false, without touching the preferences, when the host has no cookie of that
            // name.
            if (map == null || map.remove(cookie.getName()) == null) {
                return false;
            }
            // Rebuilds the same "host|name" key that add wrote.
            sPreferences.edit().remove(uri.getHost() + SEPARATOR + cookie.getName()).apply();
            return true;
        }
    }

    @Override
    public boolean removeAll() {
        synchronized (PersistentCookieStore.class) {
            sCookies.clear();
            // Empties the whole CookiePrefsFile as well as the memory map.
            sPreferences.edit().clear().apply();
            return true;
        }
    }

    /**
     * Serializes the wrapper and turns each byte into two lowercase hex digits. Returns null if
     * serialization throws.
     */
    private static String encodeCookie(HttpCookie cookie) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(new SerializableHttpCookie(cookie));
            out.close();
            StringBuilder sb = new StringBuilder();
            for (byte b : os.toByteArray()) {
                // Masking with 0xff makes a negative byte print as two digits: -1 becomes "ff",
                // not a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static HttpCookie decodeCookie(String hex) {
        // Reverses encodeCookie: each pair of digits is parsed in base 16, so "ff" gives 255,
        // which the cast turns into byte -1.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            // Corrupt data or an unexpected class leads to null, which the constructor skips.
            return ((SerializableHttpCookie) in.readObject()).getCookie();
        } catch (Exception e) {
            return null;
        }
    }
}
