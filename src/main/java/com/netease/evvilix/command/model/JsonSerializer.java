/*
 * Wraps one shared Jackson ObjectMapper that ignores unknown JSON properties. The read and write
 * methods catch exceptions, log them and return null. The exception is deserializeFrankly, which
 * lets IOException through so a caller can tell a failed parse apart and try another shape.
 */
package com.netease.evvilix.command.model;

import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.util.Collection;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

	/**
	 * 使用Jackson实现
	 * 
	 */

	public class JsonSerializer {

	    private static final String TAG = JsonSerializer.class.getName();
	    private static JsonSerializer instance;
	    private ObjectMapper impl;

	    static {
	        instance = new JsonSerializer();
	    }

	    private JsonSerializer() {
	        this.impl = new ObjectMapper();
	        // Turning this off lets stored JSON carry keys the model classes lack without the
	        // whole read failing.
	        this.impl.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	    }

	    public static JsonSerializer getInstance() {
	        if (instance == null) {
	            instance = new JsonSerializer();
	        }
	        return instance;
	    }

	    public <T> T deserialize(Reader json, Class<T> clz) {

	        T obj = null;
	        try {
	            obj = this.impl.readValue(json, clz);
	        } catch (Exception e) {
	            Log.e(TAG, e.getMessage());
	        }

	        return obj;
	    }

	    public <T> T deserialize(String jsonString, Class<T> clz) {

	        T obj = null;
	        try {
	            obj = this.impl.readValue(jsonString, clz);
	        } catch (Exception e) {
	            Log.e(TAG, e.getMessage());
	        }

	        return obj;
	    }

	    /**
	     * Builds an element-typed collection type so elements become instances of element, not
	     * maps. For example, List.class with NPMExchangeAccount.class yields a List of
	     * NPMExchangeAccount. The return type is Object, so callers cast.
	     */
	    public <T extends Collection<?>, V> Object deserialize(String json, Class<T> collection, Class<V> element) {
	        Object obj = null;
	        try {
	            obj = this.impl.readValue(json,
	                    this.impl.getTypeFactory().constructCollectionType(collection, element));
	        } catch (Exception e) {
	            Log.e(TAG, e.getMessage(), e);
	        }
	        return obj;
	    }

	    public <T> T deserializeFrankly(Reader json, Class<T> clz) throws IOException {
	        return this.impl.readValue(json, clz);
	    }

	    /**
	     * Returns the shared mapper itself. Configuring it changes behaviour for every caller of
	     * getInstance.
	     */
	    public ObjectMapper getMapper() {
	        return this.impl;
	    }

	    /**
	     * Returns null on failure. IniDiagnoseHandler passes that null on as its own failure
	     * value.
	     */
	    public String serialize(Object obj) {

	        String str = null;
	        try {
	            str = this.impl.writeValueAsString(obj);
	        } catch (Exception e) {
	            Log.e(TAG, e.getMessage());
	        }

	        return str;
	    }

	}
