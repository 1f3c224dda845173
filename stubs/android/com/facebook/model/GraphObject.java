/* Stand-in for the Facebook SDK's model.GraphObject: a Graph object over its JSON. */
package com.facebook.model;

import org.json.JSONObject;

/**
 * The SDK's GraphObject is an interface, made by GraphObject.Factory.
 */
public class GraphObject {
    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }

    public Object getProperty(String propertyName) {
        return json.opt(propertyName);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
