/*
 * Shiro CacheManager that builds a fresh SessionCache backed by a new ConcurrentHashMap on each
 * getCache call, so repeated calls with the same name share no entries.
 */
package framework.right.session;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.cache.CacheManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionCacheManger implements CacheManager {

    private static final Logger log = LoggerFactory.getLogger(SessionCacheManger.class);


    public <K, V> Cache<K, V> getCache(String name) throws CacheException {
        return new SessionCache<K, V>(name, new ConcurrentHashMap<Object, Object>());

    }

}
