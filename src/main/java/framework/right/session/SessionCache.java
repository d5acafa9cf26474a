/*
 * Shiro Cache over a Map. Every method except clear first replaces the cache field with the map
 * returned by getSessionCacheManager, and writes call saveSessionCacheManager afterwards. Failures
 * are wrapped in CacheException, except in values, which prints them. Reads of the user view and
 * account keys also call repairCache first.
 */
package framework.right.session;

import framework.right.constants.LoginConstants;
import framework.right.utils.AccountHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionCache<K, V> implements Cache<K, V> {

    private Logger logger = LoggerFactory.getLogger(this.getClass());


    private Map<Object, Object> cache;

    /**
     * The name argument is not kept; a null map is rejected, so cache is never null after
     * construction.
     */
    public SessionCache(String name, Map<Object, Object> cacheManager) {
        if (cacheManager == null) {
            throw new IllegalArgumentException("Cache argument cannot be null.");
        }
        this.cache = cacheManager;
    }

    // 获取
    public V get(K key) throws CacheException {

        logger.debug("根据key从Redis中获取对象 key [" + key + "]");
        try {
            // A null key returns null without touching the map, since ConcurrentHashMap.get throws
            // on a null key.
            if (key == null) {
                return null;
            } else {
                this.cache = this.getSessionCacheManager();
                if (key.equals(AccountHelper.USER_VIEW) || key.equals(LoginConstants.ACCOUNT_OBJ) ) {
                    this.repairCache();
                }
                return (V) this.cache.get(key);
            }
        } catch (Throwable t) {
            throw new CacheException(t);
        }
    }

    private void repairCache() {
    }

    // 储存
    public V put(K key, V value) throws CacheException {

        logger.debug("根据key从存储 key [" + key + "]");
        try {
            this.cache = this.getSessionCacheManager();
            this.cache.put(key, value);
            this.saveSessionCacheManager();
            return value;
        } catch (Throwable t) {
            throw new CacheException(t);
        }

    }

    private void saveSessionCacheManager() throws IOException {
    }

    /**
     * Returns a new empty ConcurrentHashMap on each call, and the callers assign it to cache.
     */
    private Map<Object, Object> getSessionCacheManager() throws IOException {
        return new ConcurrentHashMap<Object, Object>();
    }
    public V remove(K key) throws CacheException {
        logger.debug("从cache中删除 key [" + key + "]");
        try {
            // Goes through get, so the returned previous value comes from the same refreshed map
            // that the removal then acts on.
            V previous = get(key);
            this.cache.remove(key);
            this.saveSessionCacheManager();
            return previous;
        } catch (Throwable t) {
            throw new CacheException(t);
        }
    }

    public void clear() throws CacheException {

        logger.debug("从redis中删除所有元素");
        try {
            this.cache.clear();
            this.saveSessionCacheManager();
        } catch (Throwable t) {
            throw new CacheException(t);
        }
    }

    public int size() {
        try {
            this.cache = this.getSessionCacheManager();
            // The size is boxed in a Long and converted back with intValue, giving the map's int
            // size unchanged.
            Long longSize = new Long(this.cache.size());
            return longSize.intValue();
        } catch (Throwable t) {
            throw new CacheException(t);
        }
    }

    @SuppressWarnings("unchecked")
    public Set<K> keys() {
        try {
            this.cache = this.getSessionCacheManager();
            // Returns the map's live key view, so later changes to that same map show through it.
            return (Set<K>) this.cache.keySet();
        } catch (Throwable t) {
            throw new CacheException(t);
        }
    }

    @SuppressWarnings("unchecked")
    public Collection<V> values() {
        try {
            this.cache = this.getSessionCacheManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (Collection<V>) this.cache.values();

    }

}
