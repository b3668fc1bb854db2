/*
 * A generic wrapper over an injected RedisTemplate that gives value, hash and list operations
 * under keys the caller builds. Subclasses fix the key and entity types. Reads are cast to V
 * without checking, so a key that holds another type fails only where the result is used.
 */
package com.dortavik.common.repository.redis;

import com.dortavik.common.model.Entity;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

public class AbstractRedisRepository<K, V extends Entity> {

    @Autowired
    protected RedisTemplate template;

    public V get(K key) {
        return (V) template.opsForValue().get(key);
    }

    public void set(K key, V value) {
        template.opsForValue().set(key, value);
    }

    public Map getMap(K key) {
        return template.opsForHash().entries(key);
    }

    public void setMap(K key, Map map) {
        template.opsForHash().putAll(key, map);
    }

    public List<V> getList(K key) {
        // The indices 0 and -1 select the whole list, from left to right.
        return template.opsForList().range(key, 0, -1);
    }

    public void insertList(K key, V value, Long maxSize) {
        template.opsForList().rightPush(key, value);
        // A maxSize of -1 turns trimming off. Otherwise, after each right push, one element is
        // popped from the left once the size exceeds maxSize. With maxSize 3, a fourth push drops
        // the oldest entry.
        if (-1 != maxSize && maxSize < template.opsForList().size(key)) {
            template.opsForList().leftPop(key);
        }
    }
}
